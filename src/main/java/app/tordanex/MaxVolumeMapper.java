/*
 * Second-level mapper: turns a VolumeController into its max-volume LiveData, so the max volume
 * stream follows the controller the current service exposes; the Object overload casts.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import co.solvotia.uTordaNex.uSoundCore.manager.VolumeController;

import androidx.arch.core.util.Function;

final class MaxVolumeMapper implements Function {
   public static final MaxVolumeMapper INSTANCE = new MaxVolumeMapper();

   public final LiveData<Integer> apply(VolumeController it) {
      return it.getMaxVolume();
   }

   @Override
   public Object apply(Object o) {
      return apply((VolumeController) o);
   }
}
