/*
 * Provider for UTordaNexRepository that returns the given instance via getSelf, with checkNotNull
 * throwing the provider message if it were null.
 */
package app.tordanex;

import dagger.internal.Preconditions;

public final class UTordaNexRepositoryModule {
    public static UTordaNexRepository provideRepository(UTordaNexRepository uTordaNexRepository) {
        return Preconditions.checkNotNull(uTordaNexRepository.getSelf(), "Cannot return null from a non-@Nullable @Provides method");
    }

   public UTordaNexRepositoryModule() {
   }
}
