/*
 * A NumberPicker that restyles any EditText child as it is added, giving it the regular Open Sans
 * asset font, size 25 and a black input color. Because the hook is on addView, this also covers
 * the entry field that the platform picker adds to itself.
 */
package com.solvotia.usound.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.solvotia.usound.R;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children that are not EditText views are left unchanged. The typeface is loaded from assets
     * again on every call.
     */
    private void applyTextStyle(View v) {
        if (v instanceof EditText) {
            ((EditText) v).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf"));
            ((EditText) v).setTextSize(25);
            ((EditText) v).setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_input_text ));
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        applyTextStyle(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        applyTextStyle(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        applyTextStyle(child);

    }
}
