/*
 * Shows a non-cancelable dialog of microphone advice, inflated from a custom layout, with a
 * message chosen by the withMic flag. A static dialog reference and shown flag make calls while it
 * is open do nothing. dismissDialog, reached from the accept button through DismissListener,
 * closes the dialog and clears the flag.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;


import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.utility.FontCache;

import kotlin.jvm.internal.Intrinsics;

public final class MicAdvicePopup {
   private static AlertDialog dialog;
   private static boolean shown;
   public static final MicAdvicePopup INSTANCE = new MicAdvicePopup();

   private MicAdvicePopup() {
   }

   public final void dismissDialog() {
      if (shown) {
         Dialog current = dialog;
         if (current != null) {
            current.dismiss();
         }

         shown = false;
      }
   }

   /**
    * withMic chooses between the msg_with_mic and msg_without_mic strings. Fonts are applied only
    * when FontCache returns a typeface.
    */
   public final void showMicAdvice(FragmentActivity activity, boolean withMic) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      if (!shown) {
         AnalyticsTracker.trackEvent(activity, "uAwayScreen", "Tap", "MicAdvicePopUp");
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         // Back presses and outside taps do not close the dialog, so the accept button's listener
         // is what clears the shown flag.
         builder.setCancelable(false);
         View viewDialog = View.inflate(builder.getContext(), R.layout.dialog_advice_mic, null);
         TextView actv_dam_title = (AppCompatTextView)viewDialog.findViewById(R.id.actv_dam_title);
         Typeface typeface = FontCache.instance.getSemiBoldTypeface();
         if (typeface != null) {
            actv_dam_title.setTypeface(typeface);
         }

         TextView actv_dam_msg = (AppCompatTextView)viewDialog.findViewById(R.id.actv_dam_msg);
         Typeface messageTypeface = FontCache.instance.getRegularTypeface();
         if (messageTypeface != null) {
            actv_dam_msg.setTypeface(messageTypeface);
         }

         actv_dam_msg.setText(activity.getString(withMic ? R.string.msg_with_mic : R.string.msg_without_mic));
         Button acceptButton = (AppCompatButton)viewDialog.findViewById(R.id.acb_dam_accept);
         typeface = FontCache.instance.getRegularTypeface();
         if (typeface != null) {
            acceptButton.setTypeface(typeface);
         }

         ((AppCompatButton)viewDialog.findViewById(R.id.acb_dam_accept)).setOnClickListener(DismissListener.INSTANCE);
         builder.setView(viewDialog);
         AlertDialog alertDialog = builder.create();
         alertDialog.show();
         dialog = alertDialog;
         shown = true;
      }

   }
}
