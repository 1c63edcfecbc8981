/*
 * Turns an options-menu item id into an intent that opens OverflowMenuActivity, carrying the name
 * of the screen to show in the "mFragment" extra. The names are the strings
 * FragmentFactory.createFragment matches, so a menu item and its fragment are tied together only
 * by these literals.
 */
package com.solvotia.usound.manager;

import android.content.Context;
import android.content.Intent;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.OverflowMenuActivity;

public class MenuIntentFactory {
    /**
     * Returns null for any id other than the ones handled here. Every branch opens
     * OverflowMenuActivity and they differ only in the "mFragment" extra, whose values match
     * FragmentFactory's names.
     */
    public static Intent createIntent(Context context, int menuLinkId) {
        // Stays null unless one of the cases below matches, which is how unhandled ids produce the
        // null result.
        Intent intent = null;
        // Only used to fill the extra; it is left empty when no case matches.
        String fragmentName = "";

        switch (menuLinkId) {
            case R.id.action_about:
                intent = new Intent(context, OverflowMenuActivity.class);
                fragmentName = "aboutFragment";
                // A new menu entry needs both a case here and the same name in FragmentFactory,
                // otherwise the activity is handed a name that falls back to the about screen.
                intent.putExtra("mFragment", fragmentName);
                break;
            case R.id.action_freshchat:
                intent = new Intent(context, OverflowMenuActivity.class);
                fragmentName = "feedbackFragment";
                intent.putExtra("mFragment", fragmentName);
                break;
            case R.id.action_profile:
                intent = new Intent(context, OverflowMenuActivity.class);
                fragmentName = "profileFragment";
                intent.putExtra("mFragment", fragmentName);
                break;
            case R.id.action_help:
                intent = new Intent(context, OverflowMenuActivity.class);
                fragmentName = "helpFragment";
                intent.putExtra("mFragment", fragmentName);
                break;
            case R.id.action_help_settings:
                intent = new Intent(context, OverflowMenuActivity.class);
                fragmentName = "helpPreferenceFragment";
                intent.putExtra("mFragment", fragmentName);
                break;
        }
        return intent;
    }
}
