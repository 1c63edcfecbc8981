/*
 * Shows one overflow destination chosen by the "mFragment" intent extra. The destination either
 * replaces a container with a fragment from FragmentFactory or, for feedback, opens Freshchat
 * conversations and finishes. Before that, onCreate pushes the stored email, a first name cut from
 * it and a map of profile and hearing-test properties to Freshchat. navigateTo, an interface
 * callback, relies on setupFromIntent having looked up the three views, which happens only when
 * the extra is present.
 */
package com.solvotia.usound.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.solvotia.uTordaNex.nsp.iface.IUpdateNspMessage;
import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;
import co.solvotia.uTordaNex.uSoundCore.iface.IUpdateMessage;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvotia.usound.R;
import com.solvotia.usound.manager.FragmentFactory;
import com.solvotia.usound.utility.ToolbarHelper;

import app.rennorio.RennorioResult;
import app.rennorio.DeviceFilter;
import app.onboarding.HelpSettingsFragment;
import app.profile.ProfileFragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class OverflowMenuActivity extends BasePushActivity implements HelpSettingsFragment.NavigationListener,
        ProfileFragment.ProfileListener, IUpdateNspMessage, IUpdateMessage {

    private FrameLayout fragmentContainer;
    private BottomNavigationView bottomNav;
    private View feedbackView;

    private Bundle savedState;

    private void applyPendingUi() {

    }

    @Override
    public void navigateTo(String name) {
        // Hides the feedback view and bottom navigation, shows the container, and replaces its
        // content with the factory's fragment for name; currentFragment keeps the latest one.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        currentFragment = FragmentFactory.createFragment(this, name);
        feedbackView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        bottomNav.setVisibility(View.GONE);
        transaction.replace(R.id.aom_bnb_framelayout, currentFragment);
        transaction.commit();
    }

    Fragment currentFragment = null;

    @Override
    public void updateNspApp(Bundle b)
    {
        b.getInt("message");
    }

    @Override
    public void updateApp(Bundle b)
    {
    }

    public void checkNetworkStatus() {
        NetworkBridge.peekInstance().checkStatusHandle();
    }

    public void setupFromIntent() {

        ToolbarHelper.setupBackToolbar(this);

        // Runs only when the extras hold a non-null "mFragment"; a name matching no case leaves
        // the layout with the bottom navigation hidden.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("mFragment") != null) {
            String fragment = getIntent().getExtras().getString("mFragment");

            feedbackView = findViewById(R.id.aom_inc_framelayout);
            fragmentContainer = (FrameLayout) findViewById(R.id.aom_bnb_framelayout);
            bottomNav = (BottomNavigationView) findViewById(R.id.aom_bnb_navigationBar);

            bottomNav.setVisibility(View.GONE);

            if (DeviceFilter.isUnsupportedDevice()) {
                applyPendingUi();
            }

            switch (fragment) {
                case "feedbackFragment":
                    feedbackView.setVisibility(View.VISIBLE);
                    fragmentContainer.setVisibility(View.GONE);
                    bottomNav.setVisibility(View.GONE);
                    // Hands over to Freshchat's conversation screen and finishes this activity, so
                    // back from the chat returns to the caller.
                    Freshchat.showConversations(getApplicationContext());
                    finish();
                    break;
                case "profileFragment":
                    navigateTo("profileFragment");
                    break;
                case "helpFragment":
                    navigateTo("helpFragment");
                    break;
                case "helpPreferenceFragment":
                    navigateTo("helpPreferenceFragment");
                    break;
                case "aboutFragment":
                    navigateTo("aboutFragment");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overflow_menu);

        savedState = savedInstanceState;

        FreshchatUser user = Freshchat.getInstance(getApplicationContext()).getUser();

        user.setEmail(BasePrefs.getString(OverflowMenuActivity.this, "user_email"));
        // The first name is the email up to its last '@', e.g. "name@host" gives "name"; when
        // there is no '@', or it is the first character, the whole string is used.
        user.setFirstName(BasePrefs.getString(OverflowMenuActivity.this, "user_email").substring(0, BasePrefs.getString(OverflowMenuActivity.this, "user_email").lastIndexOf('@') > 0 ?
                BasePrefs.getString(OverflowMenuActivity.this, "user_email").lastIndexOf('@') :
                BasePrefs.getString(OverflowMenuActivity.this, "user_email").length()));
        try {
            // A MethodNotAllowedException only prints its trace, so setup continues to the
            // property map and the intent handling.
            Freshchat.getInstance(getApplicationContext()).setUser(user);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

        Map<String, String> userPropertyMap = new HashMap<String, String>();
        // "user_gender" defaults to "M"; any value other than "M" maps to the female label.
        userPropertyMap.put("Sexo", getString(BasePrefs.getString(this, "user_gender", "M").equals("M") ? R.string.register_sex_male : R.string.register_sex_female));
        userPropertyMap.put("Edad", BasePrefs.getString(this, "user_age"));
        userPropertyMap.put("Tipo licencia", "Premium");
        String result;
        String leftDegree = "";
        String rightDegree = "";
        final RennorioResult rennorioResult = new RennorioResult(this);

        // Without "start_test" every result key gets "no_hizo_test". With the test but no stored
        // rennorio they get "no_set".
        if (BasePrefs.getString(this, "user_test_choice", "skip_test").equals("start_test")) {
            if(RennorioResult.isRennorioSet(OverflowMenuActivity.this)) {
                // Ear 1 is reported first and ear 2 second, matching the L_R order of the keys; a
                // classification outside the four listed labels leaves that side's degree empty.
                String leftStr = rennorioResult.classifyEar(1);

                switch (leftStr) {
                    case "normal":
                        leftDegree = "Normal";
                        break;
                    case "mild":
                        leftDegree = "Leve";
                        break;
                    case "moderate":
                        leftDegree = "Moderado";
                        break;
                    case "severe":
                        leftDegree = "Severo";
                        break;
                }

                String rightStr = rennorioResult.classifyEar(2);

                switch (rightStr) {
                    case "normal":
                        rightDegree = "Normal";
                        break;
                    case "mild":
                        rightDegree = "Leve";
                        break;
                    case "moderate":
                        rightDegree = "Moderado";
                        break;
                    case "severe":
                        rightDegree = "Severo";
                        break;
                }

                result = leftDegree + " // " + rightDegree;
                userPropertyMap.put("Grado perdida L_R", result);

                // Each side is 100 minus its loss degree, e.g. losses of 30 and 45 give "70 //
                // 55".
                result = String.valueOf(100 - rennorioResult.getLossDegree(1)) + " // " +
                        String.valueOf(100 - rennorioResult.getLossDegree(2));
                userPropertyMap.put("Porcentaje audicion L_R", result);

                // Arrays.toString formats each side, e.g. "[10, 20] // [15, 25]".
                result = Arrays.toString(rennorioResult.getLeftValues()) + " // " + Arrays.toString(rennorioResult.getRightValues());
            }
            else{
                result = "no_set";
                userPropertyMap.put("Grado perdida L_R", result);
                userPropertyMap.put("Porcentaje audicion L_R", result);
            }
        } else {
            result = "no_hizo_test";
            userPropertyMap.put("Grado perdida L_R", result);
            userPropertyMap.put("Porcentaje audicion L_R", result);
        }

        // Raw values are sent only when rennorio is set; otherwise this key repeats the same
        // marker string.
        userPropertyMap.put("Valores L_R", result);

        try {
            Freshchat.getInstance(getApplicationContext()).setUserProperties(userPropertyMap);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        // Intent handling runs last, so a feedback request finishes the activity only after the
        // Freshchat user and properties are set.
        setupFromIntent();
        checkNetworkStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("BillingManager", "BUY BUTTON PRESSED 0");
        // The toolbar's up arrow is treated the same as the back key.
        if(item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNetworkStatus();
    }
}
