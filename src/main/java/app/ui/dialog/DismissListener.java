/*
 * Button handler for the microphone advice dialog that closes it through MicAdvicePopup's shared
 * state.
 */
package app.ui.dialog;

import android.view.View;

final class DismissListener implements View.OnClickListener {
   public static final DismissListener INSTANCE = new DismissListener();

   public final void onClick(View it) {
      MicAdvicePopup.INSTANCE.dismissDialog();
   }
}
