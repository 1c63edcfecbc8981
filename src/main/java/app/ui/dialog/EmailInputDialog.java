/*
 * Shows a non-cancelable dialog that asks for an email address, prefilled from the stored
 * "user_email" preference. It returns the address through a callback only when the address is
 * non-empty and matches a simple pattern. On a failed check, the save listener sets an error on
 * the field and refocuses it; otherwise it calls onSave and dismisses. attachFocusListener makes
 * the soft keyboard show when the field gains focus. The shown flag blocks a second dialog until
 * the dismiss listener clears it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.google.android.material.textfield.TextInputLayout;
import com.solvotia.usound.R;
import com.solvotia.usound.utility.FontCache;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.regex.Pattern;

public final class EmailInputDialog {
    private AlertDialog dialog;

    private boolean shown;

    /**
     * onSave gets the trimmed email only after it passes both checks. onCancel runs on cancel.
     * Each runs before the dismiss.
     */
    public final void showEmailInput(FragmentActivity activity, final Function1<? super String, Unit> onSave,
                                     final Function0<Unit> onCancel) {
        if (!shown) {
            AlertDialog.Builder dialBuilder = new AlertDialog.Builder(activity);
            dialBuilder.setCancelable(false);
            final View viewDialog = View.inflate(dialBuilder.getContext(), R.layout.dialog_input_email, null);
            TextView title = viewDialog.findViewById(R.id.die_title_email);
            Typeface tf = FontCache.instance.getRegularTypeface();
            if (tf != null) title.setTypeface(tf);
            TextInputLayout til = viewDialog.findViewById(R.id.die_til_email);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) til.setTypeface(tf);
            AutoCompleteTextView actv = viewDialog.findViewById(R.id.die_actv_email);
            tf = FontCache.instance.getRegularTypeface();
            if (tf != null) actv.setTypeface(tf);
            actv.setHint(R.string.registration_input_email);
            // An unset preference gives an empty field, which the save check rejects.
            actv.setText(BasePrefs.getString(actv.getContext(), "user_email", ""));
            Button cancel = viewDialog.findViewById(R.id.die_b_cancel);
            tf = FontCache.instance.getSemiBoldTypeface();
            if (tf != null) cancel.setTypeface(tf);
            cancel.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    onCancel.invoke();
                    Dialog dialog = EmailInputDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            final Button save = viewDialog.findViewById(R.id.die_b_save);
            tf = FontCache.instance.getSemiBoldTypeface();
            if (tf != null) save.setTypeface(tf);
            save.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Local flag for a failed check; it shadows the outer cancel button variable.
                    boolean cancel = false;
                    AutoCompleteTextView autoCompEmail = viewDialog.findViewById(R.id.die_actv_email);
                    String email = autoCompEmail.getText().toString().trim();
                    // The text is trimmed first, so an input of only spaces counts as empty and
                    // gets the obligatory-data error.
                    if (TextUtils.isEmpty(email)) {
                        autoCompEmail = viewDialog.findViewById(R.id.die_actv_email);
                        autoCompEmail.setError(save.getContext().getString(R.string.error_obligatory_data));
                        cancel = true;
                    } else {
                        email = ((AutoCompleteTextView) viewDialog.findViewById(R.id.die_actv_email)).getText().toString().trim();
                        // Reached only for non-empty text; a pattern mismatch sets the
                        // invalid-data error instead.
                        if (EmailInputDialog.this.isInvalidEmail(email)) {
                            ((AutoCompleteTextView) viewDialog.findViewById(R.id.die_actv_email)).setError(save.getContext().getString(R.string.error_invalid_data));
                            cancel = true;
                        }
                    }
                    if (cancel) {
                        // On either error the dialog stays open and focus returns to the field.
                        viewDialog.findViewById(R.id.die_actv_email).requestFocus();
                    } else {
                        // The text is read and trimmed again, giving the same value that was
                        // validated.
                        onSave.invoke(((AutoCompleteTextView) viewDialog.findViewById(R.id.die_actv_email)).getText().toString().trim());
                        Dialog dialog = EmailInputDialog.this.dialog;
                        if (dialog != null) dialog.dismiss();
                    }
                }
            });
            dialBuilder.setView(viewDialog);
            dialBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public final void onDismiss(DialogInterface dialog) {
                    // Cleared on any dismiss, so the next call builds a new dialog.
                    shown = false;
                }
            });
            dialog = dialBuilder.create();
            // Attached before the focus request below, so that gaining focus can reach the
            // listener.
            attachFocusListener(viewDialog.findViewById(R.id.die_actv_email), dialog);
            viewDialog.findViewById(R.id.die_actv_email).requestFocus();
            dialog.show();
            shown = true;
        }
    }

    private final boolean isInvalidEmail(String email) {
        Pattern emailPattern = Pattern.compile("^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,3}$", Pattern.CASE_INSENSITIVE);
        return !emailPattern.matcher(email.trim()).matches();
    }

    private final void attachFocusListener(EditText editText, final Dialog dialog) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Window w = dialog.getWindow();
                    // Asks for the soft keyboard to stay visible on the dialog window; a null
                    // window is skipped.
                    if (w != null) w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }
}
