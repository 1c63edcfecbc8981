/*
 * Second-level mapper: turns a VolumeController into its right-volume LiveData, so the right
 * volume stream follows the controller the current service exposes; the Object overload casts.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import co.solvotia.uTordaNex.uSoundCore.manager.VolumeController;

import androidx.arch.core.util.Function;

final class RightVolumeMapper implements Function {
   public static final RightVolumeMapper INSTANCE = new RightVolumeMapper();

   public final LiveData<Integer> apply(VolumeController it) {
      return it.getRightVolume();
   }

   @Override
   public Object apply(Object o) {
      return apply((VolumeController) o);
   }
}
