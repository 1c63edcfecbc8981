/*
 * Maps a UawayService to the LiveData from getDefaultMarginLive for Transformations.switchMap; the
 * Object overload casts its argument to UawayService and delegates to it.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import com.solvotia.usound.service.UawayService;

final class MaxEqLevelMapper implements Function {
   public static final MaxEqLevelMapper INSTANCE = new MaxEqLevelMapper();

   public final LiveData<Integer> apply(UawayService it) {
      return it.getDefaultMarginLive();
   }

   @Override
   public Object apply(Object o) {
      return apply((UawayService) o);
   }
}
