/*
 * Shows a non-cancelable dialog with female and male radio buttons, prechecked from the stored
 * "user_gender" preference, and reports the choice as a boolean to the caller's callbacks. The
 * save listener reads only the female radio at click time. Both buttons dismiss through the shared
 * dialog field. The shown flag keeps a second dialog from opening until the dismiss listener
 * clears it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.R;
import com.solvotia.usound.utility.FontCache;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public final class GenderInputDialog {
    private AlertDialog dialog;

    private boolean shown;

    /**
     * onSave gets true only when female is checked and false otherwise. onCancel runs on
     * cancel. The radios start from the stored "user_gender", default "M". A stored value other
     * than "F" or "M" leaves both unchecked.
     */
    public final void showGenderInput(FragmentActivity activity, final Function1<? super Boolean, Unit> onSave,
                                      final Function0<Unit> onCancel) {
        // Does nothing while a dialog from this instance is open.
        if (!shown) {
            AlertDialog.Builder dialBuilder = new AlertDialog.Builder(activity);
            // Only the save and cancel buttons can close it; back press and outside taps can't.
            dialBuilder.setCancelable(false);
            final View viewDialog = View.inflate(dialBuilder.getContext(), R.layout.dialog_input_gender, null);
            TextView title = viewDialog.findViewById(R.id.dig_title_gender);
            Typeface tf = FontCache.instance.getRegularTypeface();
            if (tf != null) title.setTypeface(tf);
            ((RadioButton) viewDialog.findViewById(R.id.dig_rb_female)).setChecked("F".equals(BasePrefs.getString(dialBuilder.getContext(),
                    "user_gender", "M")));
            ((RadioButton) viewDialog.findViewById(R.id.dig_rb_male)).setChecked("M".equals(BasePrefs.getString(dialBuilder.getContext(),
                    "user_gender", "M")));
            Button cancel = viewDialog.findViewById(R.id.dig_b_cancel);
            tf = FontCache.instance.getSemiBoldTypeface();
            if (tf != null) cancel.setTypeface(tf);
            cancel.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    onCancel.invoke();
                    // Reads the field at click time; it is set before the dialog can be clicked.
                    Dialog dialog = GenderInputDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            Button save = viewDialog.findViewById(R.id.dig_b_save);
            tf = FontCache.instance.getSemiBoldTypeface();
            if (tf != null) save.setTypeface(tf);
            save.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Reads the female radio when save is clicked, not when the dialog opened, so
                    // a change the user made is included.
                    onSave.invoke(((RadioButton) viewDialog.findViewById(R.id.dig_rb_female)).isChecked());
                    Dialog dialog = GenderInputDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            dialBuilder.setView(viewDialog);
            dialBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public final void onDismiss(DialogInterface dialog) {
                    // Cleared on every dismiss, so showGenderInput can open a new dialog
                    // afterwards.
                    shown = false;
                }
            });
            dialog = dialBuilder.create();
            dialog.show();
            // Set only after show returns, matching the guard checked on entry.
            shown = true;
        }
    }
}
