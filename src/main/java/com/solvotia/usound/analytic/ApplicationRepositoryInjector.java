/*
 * Hands a TordaNexFacade to a ServerConnectedApplication by writing it into its public repository
 * field.
 */
package com.solvotia.usound.analytic;

import app.tordanex.TordaNexFacade;

public final class ApplicationRepositoryInjector {
  public static void injectRepository(ServerConnectedApplication instance,
      TordaNexFacade repository) {
    instance.repository = repository;
  }
}
