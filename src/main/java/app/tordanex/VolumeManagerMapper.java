/*
 * First volume layer: maps a UawayService to its VolumeController LiveData, whose output the max,
 * left and right volume mappers then switch on; the Object overload casts and delegates.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import co.solvotia.uTordaNex.uSoundCore.manager.VolumeController;

import androidx.arch.core.util.Function;

import com.solvotia.usound.service.UawayService;

final class VolumeManagerMapper implements Function {
   public static final VolumeManagerMapper INSTANCE = new VolumeManagerMapper();

   public final LiveData<VolumeController> apply(UawayService it) {
      return it.getVolumeManagerLive();
   }

   @Override
   public Object apply(Object o) {
      return apply((UawayService) o);
   }
}
