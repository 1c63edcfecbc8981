/*
 * Second-level mapper: turns a VolumeController into its left-volume LiveData, so the left volume
 * stream follows the controller the current service exposes; the Object overload casts.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import co.solvotia.uTordaNex.uSoundCore.manager.VolumeController;

import androidx.arch.core.util.Function;

final class LeftVolumeMapper implements Function {
   public static final LeftVolumeMapper INSTANCE = new LeftVolumeMapper();

   public final LiveData<Integer> apply(VolumeController it) {
      return it.getLeftVolume();
   }

   @Override
   public Object apply(Object o) {
      return apply((VolumeController) o);
   }
}
