/*
 * Hands a TordaNexFacade to a MainActivity by writing it straight into the activity's
 * uawayController field.
 */
package com.solvotia.usound.activity;

import app.tordanex.TordaNexFacade;

public final class ActivityRepositoryInjector {
  public static void injectRepository(MainActivity instance, TordaNexFacade repository) {
    instance.uawayController = repository;
  }
}
