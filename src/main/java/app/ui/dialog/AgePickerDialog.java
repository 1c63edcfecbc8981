/*
 * Shows a modal picker for the user's age, prefilled from the stored "user_age" preference, and
 * passes the chosen value to the caller's callbacks. showAgePicker builds the view, applies cached
 * fonts, recolors the wheel divider through applyDividerColor, and wires the save and cancel
 * buttons. The shown flag stops a second dialog from opening while one is open. Only the dismiss
 * listener clears it, and the buttons close the dialog through the dialog field.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;


import com.solvotia.usound.R;
import com.solvotia.usound.utility.CustomNumberPicker;
import com.solvotia.usound.utility.FontCache;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;

public final class AgePickerDialog {
    private AlertDialog dialog;

    private boolean shown;

    /**
     * onSave gets the picked age on save and onCancel runs on cancel. Both run before the
     * dismiss.
     */
    public final void showAgePicker(FragmentActivity activity, final Function1<? super Integer, Unit> onSave,
                                    final Function0<Unit> onCancel) {
        if (!shown) {
            AlertDialog.Builder dialBuilder = new AlertDialog.Builder(activity);
            // Not cancelable, so back press and outside touches don't close it; only the two
            // buttons end the dialog.
            dialBuilder.setCancelable(false);
            View viewDialog = View.inflate(dialBuilder.getContext(), R.layout.dialog_age_picker, null);
            TextView tv = viewDialog.findViewById(R.id.dap_title_age);
            Typeface tf = FontCache.instance.getRegularTypeface();
            // A null typeface from the cache leaves the layout's default font in place.
            if (tf != null) tv.setTypeface(tf);
            // A mutable int holder, so the anonymous listeners can update and read the current
            // age.
            final Ref.IntRef age = new Ref.IntRef();
            // A stored value that is not an integer string makes parseInt throw
            // NumberFormatException here, before anything is shown.
            age.element = Integer.parseInt(BasePrefs.getString(dialBuilder.getContext(),
                    "user_age", "18"));
            CustomNumberPicker agePicker = viewDialog.findViewById(R.id.dap_cnp_age);
            agePicker.setMinValue(18);
            agePicker.setMaxValue(99);
            agePicker.setWrapSelectorWheel(true);
            agePicker.setValue(age.element);
            // findViewById on a view first matches the view itself, so cnp is the same picker seen
            // as a NumberPicker.
            final NumberPicker cnp = agePicker.findViewById(R.id.dap_cnp_age);
            applyDividerColor(cnp, ContextCompat.getColor(agePicker.getContext(), R.color.color_primary));
            // Registered after setValue, so age.element keeps the parsed stored value, even one
            // outside 18 to 99, until the user moves the wheel; e.g. stored "25" with no scrolling
            // saves 25.
            agePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                    age.element = newVal;
                }
            });
            Button cancel = viewDialog.findViewById(R.id.dap_b_cancel);
            Typeface tfSemiBold = FontCache.instance.getSemiBoldTypeface();
            if (tfSemiBold != null) cancel.setTypeface(tfSemiBold);
            cancel.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    onCancel.invoke();
                    Dialog dialog = AgePickerDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            Button save = viewDialog.findViewById(R.id.dap_b_save);
            tfSemiBold = FontCache.instance.getSemiBoldTypeface();
            if (tfSemiBold != null) save.setTypeface(tfSemiBold);
            save.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    onSave.invoke(age.element);
                    Dialog dialog = AgePickerDialog.this.dialog;
                    if (dialog != null) dialog.dismiss();
                }
            });
            dialBuilder.setView(viewDialog);
            dialBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public final void onDismiss(DialogInterface dialog) {
                    // Runs on every dismiss, whichever button caused it, so the next call can
                    // build a fresh dialog.
                    shown = false;
                }
            });
            dialog = dialBuilder.create();
            dialog.show();
            shown = true;
        }
    }

    // Recolors the picker's selection divider through the private NumberPicker field.
    private final void applyDividerColor(NumberPicker np, int color) {
        // Scans NumberPicker's own declared fields by name; if none is called mSelectionDivider,
        // the loop ends and the divider keeps its default look.
        for (Field pf : NumberPicker.class.getDeclaredFields()) {
            if ("mSelectionDivider".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    // A ColorDrawable of the given color replaces the divider drawable on this
                    // picker instance only.
                    pf.set(np, new ColorDrawable(color));
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
                // Stops after the first matching field, whether or not the set succeeded.
                break;
            }
        }
    }
}
