/*
 * Maps a UawayService to its mid-EQ margin LiveData for Transformations.switchMap; the Object
 * overload casts its argument to UawayService and delegates to it.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import com.solvotia.usound.service.UawayService;

final class MidEqLevelMapper implements Function {
   public static final MidEqLevelMapper INSTANCE = new MidEqLevelMapper();

   public final LiveData<Integer> apply(UawayService it) {
      return it.getMidEqMarginLive();
   }

   @Override
   public Object apply(Object o) {
      return apply((UawayService) o);
   }
}
