/*
 * Onboarding activity that starts network checks, sets up the image loader, shows a full-screen
 * splash fragment and then routes the user. When the splash ends, users with a stored rennorio
 * result and a finished first registration go straight to MainActivity, and all others see the
 * welcome fragment. Fragments are swapped by tag through showFragment, and the tag stored there
 * decides what onBackPressed does. On every resume it imports data from the partner app's provider
 * and rewrites the standard_hearing preference from the new_test_available flag.
 */
package com.solvotia.usound.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.onboarding.SplashFragment;
import app.onboarding.TestResultsFragment;
import app.onboarding.WelcomeFragment;

import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;

import com.solvotia.usound.R;
import com.solvotia.usound.importexport.ImportExportHelper;
import com.solvotia.usound.manager.PermissionManager;
import com.solvotia.usound.utility.ToolbarHelper;

import app.rennorio.RennorioResult;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.lang.ref.WeakReference;

public class TestRegistrationActivity extends BasePushActivity implements SplashFragment.SplashListener,
        WelcomeFragment.Callbacks, TestResultsFragment.TestResultsListener {


    /**
     * Tag of the last fragment passed to showFragment. It is set first by onCreate and read by
     * onBackPressed.
     */
    private String currentFragmentTag;

    /**
     * Handler that finishes the activity on message code 1. It holds only a weak reference, so a
     * queued message does not keep the activity reachable.
     */
    private static class FinishHandler extends Handler {

        private WeakReference<TestRegistrationActivity> activityRef;

        private FinishHandler(TestRegistrationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been collected, in which case the message is dropped.
            if (activityRef.get() == null) return;

            if (msg.what == 1) {
                activityRef.get().finish();
            }
        }
    }

    @Override
    public void onNextPressed() {

        // Carries show_fragment set to 0 into MainActivity. Finishing afterwards removes
        // onboarding from the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_fragment", 0);
        startActivity(intent);
        finish();
    }

    public void showFragment(String onboardingCode) {
        currentFragmentTag = onboardingCode;

        Fragment fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Each known code maps to a new fragment instance, and the same code becomes that
        // fragment's tag in the fragment manager.
        switch (onboardingCode) {
            case "splashScreenFragment":
                fragment = new SplashFragment();
                break;
            case "welcomeFragment":
                fragment = new WelcomeFragment();
                break;
            case "testResultsFragment":
                fragment = new TestResultsFragment();
                break;
            default:
                fragment = null;
        }

        try {
            transaction.replace(R.id.fl_cai_frame, fragment, onboardingCode);
            // commitAllowingStateLoss lets the swap go ahead even after the activity state has
            // been saved, where commit would throw. The catch covers any remaining
            // IllegalStateException.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSplashFinished() {
        // Leaves the full-screen mode that onCreate set for the splash before the next screen
        // appears.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        new RennorioResult(this);

        // Users with a stored rennorio and a finished first registration skip the welcome
        // screen.
        if(RennorioResult.isRennorioSet(this) && BasePrefs.getBoolean(this, "KEY_FIRST_REGISTRATION_DONE", false)) {

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        } else {
            showFragment("welcomeFragment");
        }
    }

    @Override
    public void onBackPressed() {
        // Back from welcome closes onboarding, and back from test results moves on to MainActivity
        // as if next were pressed. On the splash no case matches and super is not called, so the
        // press is ignored.
        switch (currentFragmentTag) {
            case "welcomeFragment":
                finish();
                break;

            case "testResultsFragment":
                onNextPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("TEST_RECEIVED", "starting");
        super.onCreate(savedInstanceState);

        // The first call obtains the NetworkBridge instance. The next three ask it to check
        // status, check version support and flush messages.
        NetworkBridge.getInstanceHandle(this);
        NetworkBridge.getInstanceHandle(this).checkStatusHandle();
        NetworkBridge.getInstanceHandle(this).sendCheckVersionSupportHandle();
        NetworkBridge.getInstanceHandle(this).flushMessagesHandle();

        // Set the content view
        setContentView(R.layout.activity_app_intro);

        /* ImageLoader Library Init */
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
        // Normal and cached image loads share AsyncTask's thread pool executor.
        config.taskExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        config.taskExecutorForCachedImages(AsyncTask.THREAD_POOL_EXECUTOR);
        // NORM_PRIORITY is 5, so the thread pool size is 3.
        config.threadPoolSize(Thread.NORM_PRIORITY - 2);
        // Priority 4 is one below Thread.NORM_PRIORITY.
        config.threadPriority(4);
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.denyCacheImageMultipleSizesInMemory();
        // The memory cache is an LRU of 2 * 1024 * 1024 = 2,097,152 bytes, and only one size of
        // each image is kept in memory.
        config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        config.memoryCacheSize(2 * 1024 * 1024);
        ImageLoaderConfiguration iLConfig = config.build();
        // ImageLoader is a process-wide singleton, so this configuration applies to every later
        // user of it.
        ImageLoader.getInstance().init(iLConfig);

        Log.i("TEST_RECEIVED", "about to call");
        ToolbarHelper.attachToolbar(this);
        ToolbarHelper.hideActionBar(this);
        // Full screen is set here for the splash and cleared again in onSplashFinished.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        showFragment("splashScreenFragment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded to PermissionManager together with this activity.
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so partner data is picked up each time the user returns, for
        // example after launchPartnerApp.
        new ImportExportHelper().importFromProvider(this);

        String test = BasePrefs.getString(this, "standard_hearing");

        // Once standard_hearing holds usxs-test it is kept. Otherwise it becomes usxs-test when an
        // import has set new_test_available, and no-test when it has not.
        if(!test.equals("usxs-test")) {
            BasePrefs.putString(this, "standard_hearing", BasePrefs.getBoolean(this, "new_test_available", false) ? "usxs-test" : "no-test");
        }

        new FinishHandler(this);
    }
}
