/*
 * Assigns the repository field that every TordaNexFacade method delegates to.
 */
package app.tordanex;

public final class TordaNexFacade_MembersInjector {
  public static void injectUTordaNexRepository(
      TordaNexFacade instance, UTordaNexRepository uTordaNexRepository) {
    instance.uTordaNexRepository = uTordaNexRepository;
  }
}
