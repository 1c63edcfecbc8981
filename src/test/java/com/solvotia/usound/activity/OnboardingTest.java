package com.solvotia.usound.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvotia.usound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void splashLeadsToWelcome() {
        TestRegistrationActivity activity = Robolectric.buildActivity(TestRegistrationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("welcomeFragment"));
        assertNotNull(activity.findViewById(R.id.frw_acb_skip_test));
    }
}
