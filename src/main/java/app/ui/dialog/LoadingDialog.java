/*
 * Builds and shows a non-cancelable alert from the dialog_loading layout, giving its title the
 * cached semibold typeface and its text and button the regular one. The shown flag stops repeat
 * calls from stacking a second dialog: it is set after the dialog is shown and cleared by the
 * dismiss listener, so show only works again once the previous dialog has closed.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * Notice with a progress bar, shown when an imported test is new. Its ok button dismisses it.
 */
public final class LoadingDialog {
    /**
     * The ok handler reads this field when clicked, by which time it holds the dialog built in the
     * same call.
     */
    private AlertDialog dialog;

    /**
     * While true, show returns at once without building anything.
     */
    private boolean shown;

    public final void show(FragmentActivity activity) {
        if (!shown) {
            AlertDialog.Builder dialBuilder = new AlertDialog.Builder(activity);
            // Not cancelable, so it closes only through its ok button.
            dialBuilder.setCancelable(false);
            final View viewDialog = View.inflate(dialBuilder.getContext(), R.layout.dialog_loading, null);
            TextView tvTitle = viewDialog.findViewById(R.id.dl_tv_title);
            Typeface tf = FontCache.instance.getSemiBoldTypeface();
            // FontCache can return null, and then the layout's own typeface stays.
            if (tf != null) tvTitle.setTypeface(tf);
            TextView tvText = viewDialog.findViewById(R.id.dl_tv_text);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) tvText.setTypeface(tf);
            Button bOk = viewDialog.findViewById(R.id.dl_b_ok);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) bOk.setTypeface(tf);
            bOk.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Dialog dialog = LoadingDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            dialBuilder.setView(viewDialog);
            dialBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public final void onDismiss(DialogInterface dialog) {
                    // Android calls this on every dismissal, so clearing the flag here covers the
                    // ok button and any other close.
                    shown = false;
                }
            });
            dialog = dialBuilder.create();
            dialog.show();
            shown = true;
        }
    }
}
