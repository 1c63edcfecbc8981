/*
 * Static helpers that act on the toolbar with id aom_inc_toolbar in an activity's layout. They
 * install it as the support action bar, add a back arrow, set a semi-bold title, color it, or hide
 * the action bar. Each method does nothing for a null activity, and those that look up the toolbar
 * do nothing when the layout lacks it. Methods that cast expect an AppCompatActivity.
 */
package com.solvotia.usound.utility;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.solvotia.usound.R;

public class ToolbarHelper {

    public static void setupBackToolbar(Activity activity) {
        if (activity != null) {
            AppCompatActivity compatActivity =(AppCompatActivity) activity;
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.aom_inc_toolbar);
            if (toolbar != null) {
                // The toolbar must be installed as the action bar first, because the up-arrow
                // settings go through getSupportActionBar. The white back arrow then replaces the
                // default up indicator.
                compatActivity.setSupportActionBar(toolbar);
                if (compatActivity.getSupportActionBar() != null) {
                    compatActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
                    compatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    compatActivity.getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(activity, R.drawable.ic_arrow_back_white));
                }
            }
        }
    }

    public static void setToolbarTitle(Activity activity, String title) {
        if (activity != null) {
            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.aom_inc_toolbar);
            if (toolbar != null) {

        SpannableString spannableString = new SpannableString(title);
        // The span runs from 0 to the title's length, so every character uses the semi-bold font.
        // The typeface comes from CustomTypefaceSpan's shared cache.
        spannableString.setSpan(new CustomTypefaceSpan(activity, "OpenSans-SemiBold.ttf"), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toolbar.setTitle(spannableString);
                AppCompatActivity compatActivity =(AppCompatActivity) activity;
                compatActivity.setSupportActionBar(toolbar);
            }
        }
    }


    /**
     * @param type "color" to tint the toolbar with color resources; otherwise {@code color} is used as a background drawable
     * @param color color resource, or drawable resource when {@code type} is not "color"
     * @param colorTitle color resource for the title and the navigation icon
     */
    public static void applyToolbarStyle(Activity activity, String type, int color, int colorTitle) {
        if (activity != null) {

            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.aom_inc_toolbar);
            if (toolbar != null) {
                // The "color" branch also tints the navigation icon, so the toolbar must already
                // have one, as setupBackToolbar gives it. Any other type only swaps the background
                // and leaves the title and icon colors as they were.
                if (type.equals("color")) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(activity, color));
                    toolbar.setTitleTextColor(ContextCompat.getColor(activity, colorTitle));
                    toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(activity, colorTitle), PorterDuff.Mode.SRC_ATOP);
                } else {
                    toolbar.setBackground(ContextCompat.getDrawable(activity, color));
                }
            }
        }
    }

    /**
     * Hides whatever action bar the activity currently has, whether or not it came from the
     * toolbar.
     */
    public static void hideActionBar(Activity activity) {
        if (activity != null) {
            AppCompatActivity compatActivity =(AppCompatActivity) activity;
            if (compatActivity.getSupportActionBar() != null) {
                compatActivity.getSupportActionBar().hide();
            }
        }
    }

    public static void attachToolbar(Activity activity) {
        if (activity != null) {
            AppCompatActivity compaActivity = (AppCompatActivity) activity ;
            Toolbar tbToolbar = (Toolbar) activity.findViewById(R.id.aom_inc_toolbar);
            if (tbToolbar != null) {
                compaActivity.setSupportActionBar(tbToolbar);
            }
        }
    }
}
