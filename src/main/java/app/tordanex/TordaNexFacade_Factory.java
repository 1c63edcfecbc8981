/*
 * Dagger Factory that always yields one existing TordaNexFacade: get returns the facade given at
 * creation through getSelf, and checkNotNull throws with the provider message if that call
 * returned null.
 */
package app.tordanex;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TordaNexFacade_Factory implements Factory<TordaNexFacade> {
  private final TordaNexFacade facade;

  public TordaNexFacade_Factory(TordaNexFacade facade) {
    this.facade = facade;
  }

  @Override
  public TordaNexFacade get() {
    return provideFacade(facade);
  }

  public static TordaNexFacade_Factory create(TordaNexFacade facade) {
    return new TordaNexFacade_Factory(facade);
  }

  public static TordaNexFacade provideFacade(TordaNexFacade facade) {
    return Preconditions.checkNotNull(facade.getSelf(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
