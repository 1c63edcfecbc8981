package app.tordanex;

import androidx.lifecycle.LiveData;

import co.solvotia.uTordaNex.uSoundCore.manager.AudioStateHolder;

import androidx.arch.core.util.Function;

import com.solvotia.usound.service.UawayService;

final class ProgramConfigurationMapper implements Function {
   public static final ProgramConfigurationMapper INSTANCE = new ProgramConfigurationMapper();

   /**
    * Its result is what getProgramConfiguration returns, in both the repository and the facade.
    */
   public final LiveData<AudioStateHolder> apply(UawayService it) {
      return it.getProgramConfigLive();
   }

   @Override
   public Object apply(Object o) {
      return apply((UawayService) o);
   }
}
