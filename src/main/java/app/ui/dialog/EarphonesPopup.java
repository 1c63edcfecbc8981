/*
 * Shows a non-cancelable alert asking the user to connect headphones. One dialog and a shown flag
 * are kept in static fields, so repeated calls while it is open do nothing. The OK button's
 * OkListener calls dismissDialog, which closes the dialog and clears the flag so the popup can
 * appear again.
 */
package app.ui.dialog;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class EarphonesPopup {
   private static AlertDialog dialog;
   private static boolean shown;
   public static final EarphonesPopup INSTANCE = new EarphonesPopup();

   private EarphonesPopup() {
   }

   /**
    * Does nothing unless the popup is marked shown; when it is, the flag is reset even if no
    * dialog is stored.
    */
   public final void dismissDialog() {
      if (shown) {
         Dialog current = dialog;
         if (current != null) {
            current.dismiss();
         }

         shown = false;
      }
   }

   public final void showEarphonesPopup(FragmentActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      if (!shown) {
         AnalyticsTracker.trackEvent(activity, "uAwayScreen", "Tap", "EarphonesDisconnectedPopup");
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         builder.setTitle(activity.getString(R.string.popup_connectheadphones_title));
         builder.setMessage(activity.getString(R.string.popup_connectheadphones_msg));
         builder.setIcon(R.drawable.ic_headset_black);
         builder.setCancelable(false);
         builder.setPositiveButton(R.string.ok, OkListener.INSTANCE);
         AlertDialog alertDialog = builder.create();
         alertDialog.show();
         dialog = alertDialog;
         shown = true;
      }

   }
}
