/*
 * Shows a non-cancelable yes/no dialog: the yes button runs the caller's callback and then
 * dismisses, while no only dismisses. The shown flag is set after show and cleared by the dismiss
 * listener, so repeated calls can't stack dialogs. The buttons reach the dialog through the dialog
 * field assigned at create.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import com.solvotia.usound.R;
import com.solvotia.usound.utility.FontCache;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public final class DefaultHearingDialog {
    private AlertDialog dialog;

    private boolean shown;

    public final void showDefaultHearing(FragmentActivity activity, final Function0<Unit> callback) {
        // Returns without effect while a dialog from this instance is still open.
        if (!shown) {
            AlertDialog.Builder dialBuilder = new AlertDialog.Builder(activity);
            // Back press and outside touches can't close it; only yes or no ends it.
            dialBuilder.setCancelable(false);
            final View viewDialog = View.inflate(dialBuilder.getContext(), R.layout.dialog_default_hearing, null);
            TextView tvTitle = viewDialog.findViewById(R.id.ddh_tv_title);
            Typeface tf = FontCache.instance.getSemiBoldTypeface();
            if (tf != null) tvTitle.setTypeface(tf);
            TextView tvBody = viewDialog.findViewById(R.id.ddh_tv_body);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) tvBody.setTypeface(tf);
            Button bYes = viewDialog.findViewById(R.id.ddh_b_yes);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) bYes.setTypeface(tf);
            Button bNo = viewDialog.findViewById(R.id.ddh_b_no);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) bNo.setTypeface(tf);
            ((Button) viewDialog.findViewById(R.id.ddh_b_yes)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Callback first, then dismiss, so the callback runs while the dialog is still
                    // showing.
                    callback.invoke();
                    Dialog dialog = DefaultHearingDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            ((Button) viewDialog.findViewById(R.id.ddh_b_no)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Closes without invoking the callback, so the caller gets no signal for this
                    // choice.
                    Dialog dialog = DefaultHearingDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            dialBuilder.setView(viewDialog);
            dialBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public final void onDismiss(DialogInterface dialog) {
                    // Cleared on any dismiss, so the next showDefaultHearing call can build a new
                    // dialog.
                    shown = false;
                }
            });
            dialog = dialBuilder.create();
            dialog.show();
            shown = true;
        }
    }
}
