/*
 * Maps a UawayService to its playing-state LiveData, letting UTordaNexRepository's isPlaying
 * stream follow whichever service is current; the Object overload casts and delegates.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import com.solvotia.usound.service.UawayService;

final class IsPlayingMapper implements Function {
   public static final IsPlayingMapper INSTANCE = new IsPlayingMapper();

   public final LiveData<Boolean> apply(UawayService it) {
      return it.getPlayingState();
   }

   @Override
   public Object apply(Object o) {
      return apply((UawayService) o);
   }
}
