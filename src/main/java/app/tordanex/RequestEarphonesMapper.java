/*
 * Maps a UawayService to the LiveData from getProcessingState, which the repository exposes as
 * getRequestEarphones; the Object overload casts its argument and delegates.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import com.solvotia.usound.service.UawayService;

final class RequestEarphonesMapper implements Function {
   public static final RequestEarphonesMapper INSTANCE = new RequestEarphonesMapper();

   public final LiveData<Boolean> apply(UawayService it) {
      return it.getProcessingState();
   }

   @Override
   public Object apply(Object o) {
      return apply((UawayService) o);
   }
}
