/*
 * Turns a fragment name into a new fragment instance, using the same name strings that
 * MenuIntentFactory puts in the "mFragment" extra.
 */
package com.solvotia.usound.manager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.onboarding.AboutFragment;
import app.onboarding.FeedbackFragment;
import app.onboarding.HelpFragment;
import app.onboarding.HelpSettingsFragment;
import app.profile.ProfileFragment;

public class FragmentFactory {

    public static Fragment createFragment(Activity activity, String fragmentName) {


        // A null name makes the string switch throw a NullPointerException, so callers must pass a
        // non-null name.
        switch (fragmentName) {
            case "profileFragment":
                return new ProfileFragment();

            case "feedbackFragment":
                return new FeedbackFragment();

            case "aboutFragment":
                return new AboutFragment();

            case "helpFragment":
                return new HelpFragment();

            case "helpPreferenceFragment":
                return new HelpSettingsFragment();
        }

        // Any name not matched above, including an empty one or a misspelled one, falls through to
        // a new about screen, so a non-null name never yields null.
        return new AboutFragment();
    }
}
