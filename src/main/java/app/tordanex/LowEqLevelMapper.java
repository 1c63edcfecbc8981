/*
 * Maps a UawayService to its low-EQ margin LiveData for Transformations.switchMap; the Object
 * overload casts its argument to UawayService and delegates.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import com.solvotia.usound.service.UawayService;

final class LowEqLevelMapper implements Function {
   public static final LowEqLevelMapper INSTANCE = new LowEqLevelMapper();

   public final LiveData<Integer> apply(UawayService it) {
      return it.getLowEqMarginLive();
   }

   @Override
   public Object apply(Object o) {
      return apply((UawayService) o);
   }
}
