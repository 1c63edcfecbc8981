/*
 * Positive-button handler for the headphones popup; it clears EarphonesPopup's shown flag and
 * closes its dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;

final class OkListener implements DialogInterface.OnClickListener {
   public static final OkListener INSTANCE = new OkListener();

   public final void onClick(DialogInterface dialog, int which) {
      EarphonesPopup.INSTANCE.dismissDialog();
   }
}
