/*
 * Builds and shows a non-cancelable alert from the dialog_new_version layout, giving the title the
 * cached semibold typeface and the text and both buttons the regular one. Accept first runs the
 * caller's callback and then dismisses. Cancel only dismisses. A shown flag, set after the dialog
 * appears and cleared by the dismiss listener, makes a call made while one is open a no-op, so a
 * single instance shows at most one dialog at a time.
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

/**
 * Shown after the app was updated. Both buttons dismiss it, and only accept runs the callback.
 */
public final class NewVersionDialog {
    /**
     * Read by the button handlers at click time, after create has assigned it.
     */
    private AlertDialog dialog;

    /**
     * While true, show returns without building or showing anything.
     */
    private boolean shown;

    public final void show(FragmentActivity activity, final Function0<Unit> callback) {
        if (!shown) {
            AlertDialog.Builder dialBuilder = new AlertDialog.Builder(activity);
            // Not cancelable, so it closes only through its accept and cancel buttons.
            dialBuilder.setCancelable(false);
            final View viewDialog = View.inflate(dialBuilder.getContext(), R.layout.dialog_new_version, null);
            TextView tvTitle = viewDialog.findViewById(R.id.dnv_tv_title);
            Typeface tf = FontCache.instance.getSemiBoldTypeface();
            // FontCache can return null, and then the layout's typeface is kept.
            if (tf != null) tvTitle.setTypeface(tf);
            TextView tvText = viewDialog.findViewById(R.id.dnv_tv_text);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) tvText.setTypeface(tf);
            Button bCancel = viewDialog.findViewById(R.id.dnv_b_cancel);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) bCancel.setTypeface(tf);
            Button bAccept = viewDialog.findViewById(R.id.dnv_b_accept);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) bAccept.setTypeface(tf);
            bAccept.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // The callback runs before dismiss, so if it throws, the dialog stays open and
                    // shown stays true.
                    callback.invoke();
                    Dialog dialog = NewVersionDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            bCancel.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Dialog dialog = NewVersionDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            dialBuilder.setView(viewDialog);
            dialBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // Reached after either button dismisses, which lets the next show call build a new
                // dialog.
                public final void onDismiss(DialogInterface dialog) {
                    shown = false;
                }
            });
            dialog = dialBuilder.create();
            dialog.show();
            shown = true;
        }
    }
}
