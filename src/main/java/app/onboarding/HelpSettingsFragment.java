/*
 * Shows the help entries as a preference screen built from an XML resource and gives two entries
 * click handlers. One opens a link taken from a string resource through an ACTION_VIEW intent, and
 * the other asks the host activity to navigate by the name "feedbackFragment". The host is
 * captured as a NavigationListener when the fragment attaches and released on detach.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.utility.ToolbarHelper;

public class HelpSettingsFragment extends androidx.preference.PreferenceFragmentCompat {

    private NavigationListener listener;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        AnalyticsTracker.trackScreen(getActivity(), "HelpScreen");
        addPreferencesFromResource(R.xml.fragment_settings);
        // setupPreferences runs last, after the addPreferencesFromResource call, because it looks
        // up preferences by key.
        setupPreferences();
    }

    public void setupPreferences() {
        ToolbarHelper.setToolbarTitle(getActivity(), getString(R.string.help_toolbar));

        // The XML resource must define preferences keyed "pref_btn_faq" and "pref_btn_feedback",
        // because both lookups depend on them.
        Preference button = (Preference) findPreference("pref_btn_faq");
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AnalyticsTracker.trackEvent(getActivity(), "HelpScreen", "Tap", "FaqButton");
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_faq_link)));
                startActivity(i);
                // Returning false reports the click as not handled, so the preference's default
                // click handling still runs after this listener.
                return false;
            }
        });

        Preference feedbackButton = (Preference) findPreference("pref_btn_feedback");
        feedbackButton.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                AnalyticsTracker.trackEvent(getActivity(), "HelpScreen", "Tap", "FeedbackButton");
                listener.navigateTo("feedbackFragment");
                return false;
            }
        });
    }

    /**
     * The host activity implements this and decides what the passed screen name means.
     */
    public interface NavigationListener {
        public void navigateTo(String fragment);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast fails, the stack trace is
            // printed and listener keeps its previous value.
            listener = (HelpSettingsFragment.NavigationListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (HelpSettingsFragment.NavigationListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment drops its reference to the host once detached.
        this.listener = null;
    }
}
