/*
 * Hosts a two-page tabbed screen. The pager holds UAwayFragment first and, second, one of two
 * results fragments chosen from a stored hearing-standard preference. onStart starts and binds
 * UawayService once per activity instance. The connection callback hands the bound service to the
 * controller and sets serviceBound, which onDestroy reads to stop the service before unbinding.
 * Tab selection runs through selectTab, refreshes the on/off icon pair and the font, and reports a
 * network event plus an analytics screen for the chosen position. An unread-chat receiver is
 * registered in onResume and removed in onPause to swap the chat menu icon.
 */
package com.solvotia.usound.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.solvotia.uTordaNex.nsp.network.MessageContainer;
import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.google.android.material.tabs.TabLayout;
import com.solvotia.usound.R;
import com.solvotia.usound.activity.callback.EmptyMainCallbacks;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.manager.MenuIntentFactory;
import com.solvotia.usound.manager.PermissionManager;
import com.solvotia.usound.service.UawayService;
import com.solvotia.usound.utility.LockableViewPager;
import com.solvotia.usound.utility.ToolbarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import app.di.inject.MainActivityInjectorImpl;
import app.rennorio.DeviceFilter;
import app.onboarding.BaseFragment;
import app.onboarding.FragmentListPagerAdapter;
import app.profile.ResultsAltFragment;
import app.profile.ResultsWithoutTestFragment;
import app.profile.UAwayFragment;
import app.tordanex.TordaNexFacade;
import app.viewmodel.MainViewModel;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends BasePushActivity {

    // Viewpager
    private LockableViewPager viewPager;
    private TabLayout tabLayout;
    private Typeface typeface;

    /**
     * Static, so it is shared by every instance and read directly by the static MainHandler; it is
     * assigned only in onServiceConnected.
     */
    private static UawayService uawayService;
    private Intent serviceIntent;
    private Bundle savedState;
    /**
     * Starts from the "show_fragment" intent extra in onCreate, is updated by selectTab, and is
     * reapplied through selectTab on every onResume.
     */
    private int selectedTab = 0;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or unbindUawayService;
     * onDestroy uses it to decide whether to stop the service.
     */
    private boolean serviceBound = false;

    /**
     * When non-null, onBackPressed calls it instead of the default back handling.
     */
    private BackPressListener backListener = null;

    /**
     * When non-null, selectTab calls its onCallback instead of moving the pager, and it is passed
     * to the current fragment's setToolbar.
     */
    private EmptyMainCallbacks currentFragment;
    /**
     * Receives the bound UawayService in onServiceConnected so playback calls can reach it.
     */
    TordaNexFacade uawayController;
    private MainViewModel viewModel;

    @SuppressWarnings("WeakerAccess")
    public interface BackPressListener {
        void onCallback();
    }



    /**
     * Handler that checks if the audio session is still playing
     */
    private static class MainHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep a destroyed activity in memory;
         * handleMessage checks that the reference still resolves.
         */
        private WeakReference<MainActivity> activityRef;

        private MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            // Acts only on message code 21, and only while the activity is alive and bound;
            // elapsed playback is logged only while the service reports it is playing.
            if (activityRef != null && activityRef.get() != null && message.what == 21) {
                if (activityRef.get().isServiceBound()) {
                    if (uawayService.isPlaying()) {
                        uawayService.logPlaybackElapsed();
                    }
                }
            }
        }
    }

    /**
     * Always resolves through the application context, so the registration in onResume and the
     * removal in onPause use the same LocalBroadcastManager instance.
     */
    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        Log.d("getLocalBroadcastManager", "freshchat");
        return LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Displays a selected TabFragment
     */
    private void selectTab(final int item) {
        // With a currentFragment set, the pager is left where it is and only selectedTab and the
        // toolbar change.
        if (currentFragment != null) {
            currentFragment.onCallback();
        }
        else if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        selectedTab = item;
        // getCurrentFragment reads the pager's current position, so after the else branch this is
        // the fragment at item; currentFragment may be null here.
        if (getCurrentFragment() != null) {
            getCurrentFragment().setToolbar(currentFragment);
        }
    }

    /**
     * Set the tabs font and apply it
     */
    private void applyTabFont() {
        // Child 0 of the TabLayout is the strip of tab views; each tab's TextView children get the
        // typeface loaded in findViews, so findViews must have run first.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }
    /**
     * Resizes the tab icons to 36dp and reapplies the tab font
     */
    private void resizeTabIcons(){
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int childCount = vgTab.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof ImageView) {
                    ImageView icon = (ImageView) tabViewChild;
                    ViewGroup.LayoutParams params = icon.getLayoutParams();
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // Converts 36dp with the screen density, e.g. a density of 2.0 gives 72 px for
                    // both height and width.
                    int height = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 36, metrics );
                    int width = (int)TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 36, metrics );

                    params.height = height;
                    params.width = width;
                    icon.setLayoutParams(params);
                }
            }
        }
        applyTabFont();
    }

    /****
     * UAWAY SERVICE CONFIGURATION
     *****/
    // This defines a single object to represent the connection to the service
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Matches on the class name so only the UawayService connection is handled; the binder
            // cast relies on that service returning its LocalBinder.
            if (className.getClassName().equals(UawayService.class.getName())) {
                UawayService.LocalBinder binder = (UawayService.LocalBinder) service;
                uawayService = binder.getService();
                uawayController.setService(binder.getService());

                serviceBound = true;

                // Written on every successful connection, not only the first.
                BasePrefs.putString(MainActivity.this, "first_time_play", "Y");
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            if (className.getClassName().equals(UawayService.class.getName())) {
                serviceBound = false;
            }
        }
    };

    private void unbindUawayService() {
        // The guard keeps unbindService from running on a connection that was never established or
        // was already released.
        if (isServiceBound()) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    private void initImageLoader() {
    /* IMAGE LOADER CONFIGURATION */
        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        // Both normal and cached-image loads share AsyncTask's thread pool, with three loader
        // threads taking tasks in FIFO order.
        builder.taskExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        builder.taskExecutorForCachedImages(AsyncTask.THREAD_POOL_EXECUTOR);
        builder.threadPoolSize(3);
        builder.threadPriority(4);
        builder.tasksProcessingOrder(QueueProcessingType.FIFO);
        builder.denyCacheImageMultipleSizesInMemory();
        // 2097152 bytes is 2 × 1024 × 1024, a 2 MB LRU memory cache; keeping one size per image
        // keeps it from filling with rescaled copies.
        builder.memoryCache(new LruMemoryCache(2097152));
        builder.memoryCacheSize(2097152);
        final ImageLoaderConfiguration config = builder.build();

        ImageLoader.getInstance().init(config);
        /* IMAGE LOADER CONFIGURATION */
    }

    /**
     * Must run after setContentView, because both views are looked up in the inflated
     * activity_main layout.
     */
    private void findViews() {
        // Tab layout
        tabLayout = (TabLayout)findViewById(R.id.tl_am_tabLayout);
        viewPager = (LockableViewPager)findViewById(R.id.vp_cm_viewPager);

        // Fonts
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    private void updateTabIcons() {
        if (tabLayout != null) {
            int icon_uaway = R.drawable.ic_hearing_on;
            int icon_results = R.drawable.ic_results_off;

            // Tabs 0 and 1 must exist; they are created by setupWithViewPager from the two pages
            // added in onCreate.
            tabLayout.getTabAt(0).setIcon(icon_uaway);
            tabLayout.getTabAt(1).setIcon(icon_results);

            tabLayout.getTabAt(0).setText(R.string.uaway_tab_title);
            tabLayout.getTabAt(1).setText(R.string.results_tab_title);

            int currentItem = viewPager.getCurrentItem();
            // Position 0 shows hearing on and results off; positions 1 and 2 show hearing off and
            // results on. The font is reapplied afterwards because resetting the text can reset
            // the TextView styling.
            switch (currentItem) {
                case (0): // uAway Fragment
                    icon_uaway = R.drawable.ic_hearing_on;
                    icon_results = R.drawable.ic_results_off;
                    tabLayout.getTabAt(0).setIcon(icon_uaway);
                    tabLayout.getTabAt(1).setIcon(icon_results);
                    break;
                case(1):
                    icon_uaway = R.drawable.ic_hearing_off;
                    icon_results = R.drawable.ic_results_on;
                    tabLayout.getTabAt(0).setIcon(icon_uaway);
                    tabLayout.getTabAt(1).setIcon(icon_results);
                    break;
                case(2):
                    icon_uaway = R.drawable.ic_hearing_off;
                    icon_results = R.drawable.ic_results_on;
                    tabLayout.getTabAt(0).setIcon(icon_uaway);
                    tabLayout.getTabAt(1).setIcon(icon_results);
                    break;
            }

            applyTabFont();
        }
    }

    /**
     * Listener for tab selection
     */
    private void setupTabListener() {
        // Listener to change the pager/tab
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // selectTab runs first so that updateTabIcons reads the pager position of the
                // newly chosen tab.
                selectTab(tab.getPosition());

                updateTabIcons();
                // Tab icons are resized again on each selection for devices that DeviceFilter
                // flags, because updateTabIcons resets them.
                if (DeviceFilter.isUnsupportedDevice()) {
                    resizeTabIcons();
                }

                JSONObject event;
                // Each position sends a JSON event with its own event code and the stored user
                // email as details, then records its own analytics screen name. A JSONException
                // only prints its trace, so screen tracking still runs.
                switch (tab.getPosition()) {
                    case (0): // uAway Fragment
                        try {
                            event = new JSONObject();
                            event.put("eventcode", 24);
                            event.put("eventdetails", BasePrefs.getString(MainActivity.this, "user_email"));

                            NetworkBridge.getInstanceHandle(MainActivity.this).sendEventHandle(event);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        AnalyticsTracker.trackScreen(MainActivity.this, "uAwayScreen");
                        break;
                    case(1):
                        try {
                            event = new JSONObject();
                            event.put("eventcode", 33);
                            event.put("eventdetails", BasePrefs.getString(MainActivity.this, "user_email"));

                            NetworkBridge.getInstanceHandle(MainActivity.this).sendEventHandle(event);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        AnalyticsTracker.trackScreen(MainActivity.this, "EqualizerScreen");
                        break;
                    case(2):
                        try {
                            event = new JSONObject();
                            event.put("eventcode", 23);
                            event.put("eventdetails", BasePrefs.getString(MainActivity.this, "user_email"));

                            NetworkBridge.getInstanceHandle(MainActivity.this).sendEventHandle(event);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        AnalyticsTracker.trackScreen(MainActivity.this, "TestResultBothScreen");
                        break;
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply fonts to inflated views; onCreateView
        // completes the hook for each created view.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Starts an Intent for the OverflowMenuActivity class
     */
    public void openOverflowMenu() {
        Intent intent = new Intent(this, OverflowMenuActivity.class);
        // Records which screen opened the overflow menu before the activity starts.
        BasePrefs.putString(MainActivity.this, "fragment_caller", "mainActivity");
        startActivity(intent);
    }

    /**
     * getCurrentFragment returns the actual fragment being displayed on the screen
     *
     * @return BaseFragment fragment
     */
    public BaseFragment getCurrentFragment() {
        // Returns null when there is no pager or adapter; otherwise returns the adapter's fragment
        // for the current position.
        if (viewPager == null) {
            return null;
        }
        int mViewPagerPosition = viewPager.getCurrentItem();
        BaseFragment fragment = null;

        FragmentListPagerAdapter mAdapter = (FragmentListPagerAdapter) viewPager.getAdapter();
        if (mAdapter != null) {
            fragment = (BaseFragment) mAdapter.getItem(mViewPagerPosition);
        }
        return fragment;
    }
    public void checkNetworkStatus() {
        NetworkBridge.getInstance(this).checkStatusHandle();
    }

    public boolean isServiceBound() {
        return serviceBound;
    }

    @Override
    public void onBackPressed() {
        Log.d("on_Back", "MAIN");
        if (backListener != null) {
            backListener.onCallback();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the layout, views and listeners are set up.
        MainActivityInjectorImpl.create().inject(this);

        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        new MainHandler(MainActivity.this);
        // The extra picks the initial tab, defaulting to 0; it takes effect when onResume calls
        // selectTab.
        selectedTab = getIntent().getIntExtra("show_fragment", 0);

        AnalyticsTracker.trackScreen(MainActivity.this, "uAwayScreen");

        initImageLoader();

        savedState = savedInstanceState;

        findViews();

        // Setup of the viewPager
        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        // Position 0 must be UAwayFragment, because icons and events are keyed by position. The
        // second page is ResultsWithoutTestFragment when "standard_hearing" equals "usxs-test",
        // otherwise ResultsAltFragment.
        mAdapter.addFragment(new UAwayFragment()); // Order is important
        if (BasePrefs.getString(MainActivity.this, "standard_hearing").equals("usxs-test")) {
            mAdapter.addFragment(new ResultsWithoutTestFragment());
        }
        else {
            mAdapter.addFragment(new ResultsAltFragment());
        }

        if (viewPager != null) {
            viewPager.setAdapter(mAdapter);
            // A limit of 2 keeps both pages alive when switching tabs.
            viewPager.setOffscreenPageLimit(2);

            // Keeps the tab indicator in step with swipes; the tabs are built from the adapter by
            // setupWithViewPager, so icons can be set only after that call.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setupWithViewPager(viewPager);

            updateTabIcons();
            if (DeviceFilter.isUnsupportedDevice()) {
                resizeTabIcons();
            }
            // The selection listener is added after the initial icon setup, so building the tabs
            // does not send tab events.
            setupTabListener();
        }

        ToolbarHelper.attachToolbar(this);

        if(getSupportActionBar() != null) {
            getSupportActionBar().addOnMenuVisibilityListener(new ActionBar.OnMenuVisibilityListener() {
                @Override
                public void onMenuVisibilityChanged(boolean isDrawerOpen) {
                    if (isDrawerOpen) {
                        AnalyticsTracker.trackEvent(MainActivity.this, "ToolBar", "Tap", "OpenedMenu");
                    }
                }
            });
        } else {
            // Without an action bar, an error report is sent instead. The class name is cut after
            // its last dot, e.g. a.b.Main gives Main, and it goes along with the method name and
            // line number as MessageContainer fields.
            String fullClassName = Thread.currentThread().getStackTrace()[2].getClassName();
            String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
            String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
            String lineNumber = String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber());

            NetworkBridge.getInstanceHandle(MainActivity.this).sendErrorHandle(new MessageContainer("errortype", "NullPointerException"),
                    new MessageContainer("errormessage", "getSupportActionBar() is null"),
                    new MessageContainer("errorfullclassname", fullClassName),
                    new MessageContainer("errorclassname", className),
                    new MessageContainer("errormethodname", methodName),
                    new MessageContainer("errorline", lineNumber));
        }

        checkNetworkStatus();
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        // Each time the idle flag becomes true, the overflow menu activity is opened.
        viewModel.getIdleFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if(status)
                    openOverflowMenu();
            }
        });
        // Freshchat is initialised at the end of onCreate, before onResume registers the unread
        // receiver and before the menu asks for the unread count.
        FreshchatConfig freshchatConfig =
                new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return CalligraphyContextWrapper.onActivityCreateView(this, parent, super.onCreateView(parent, name, context, attrs), name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // While bound, the service's own onDestroy and stopService run before the unbind;
        // unbindUawayService then clears serviceBound.
        if (serviceBound) {
            uawayService.onDestroy();
            uawayService.stopService();
        }
        unbindUawayService();
        // Hands volume keys back to the default stream for the next screen.
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if(MenuIntentFactory.createIntent(this, item.getItemId()) != null) {
            startActivity(MenuIntentFactory.createIntent(this, item.getItemId()));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("onPause", "freshchat");
        getLocalBroadcastManager(getApplicationContext())
                .unregisterReceiver(unreadReceiver);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_freshchat);
        // The count arrives asynchronously and only switches the icon to the notification variant;
        // resetting it to the plain icon is left to unreadReceiver.
        Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus status, int count) {
                if (count > 0) {
                    menuItem.setIcon(R.drawable.ic_chat_notification);
                }
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All permission results are delegated to PermissionManager together with this activity.
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored tab on every resume, including the first, before the receiver is
        // registered and playback is requested.
        selectTab(selectedTab);
        checkNetworkStatus();
        Log.d("onResume", "freshchat");
        IntentFilter unreadIntentFilter = new IntentFilter(Freshchat.FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED);
        getLocalBroadcastManager(getApplicationContext())
                .registerReceiver(unreadReceiver, unreadIntentFilter);

        viewModel.play();
    }

    @Override
    public void onStart() {
        // The null check makes starting and binding happen once per activity instance. Starting
        // the service before binding keeps it running independently of the binding, and Android O
        // and later require startForegroundService for this.
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, UawayService.class);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }

            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        super.onStart();
    }

    /**
     * On each unread-count broadcast, the chat menu icon is set to the notification variant
     * while the count is above zero, and back to the plain icon otherwise.
     */
    BroadcastReceiver unreadReceiver = new BroadcastReceiver() {

        // The count is fetched again asynchronously rather than read from the broadcast, and the
        // menu item view is looked up by id when the result arrives.
        public void onReceive(Context context, Intent intent) {
            Log.d("onReceive", "freshchat");
            Freshchat.getInstance(MainActivity.this.getApplicationContext())
                    .getUnreadCountAsync(new UnreadCountCallback() {
                        @Override
                        @SuppressLint("RestrictedApi")
                        public void onResult(FreshchatCallbackStatus status, int count) {
                            Log.d("onResult", "freshchat");
                            // shows the unread-messages icon
                            ActionMenuItemView unreadMessageCount = MainActivity.this.findViewById(R.id.action_freshchat);
                            unreadMessageCount.setIcon(getResources().getDrawable(count > 0 ? R.drawable.ic_chat_notification : R.drawable.ic_chat));
                        }
                    });
        }
    };
}
