/*
 * Maps a UawayService to its high-EQ margin LiveData for Transformations.switchMap; the Object
 * overload casts its argument and delegates, so other input types throw ClassCastException.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import com.solvotia.usound.service.UawayService;

final class HighEqLevelMapper implements Function {
   public static final HighEqLevelMapper INSTANCE = new HighEqLevelMapper();

   public final LiveData<Integer> apply(UawayService it) {
      return it.getHighEqMarginLive();
   }

   @Override
   public Object apply(Object o) {
      return apply((UawayService) o);
   }
}
