/*
 * Checks the uAway notification that UawayService posts while the amplifier runs. notificationView
 * inflates the posted collapsed RemoteViews into a view tree, so the tests can read its texts and
 * click its buttons as the system would. Two tests pretend to run on Android 7.1 by setting
 * Build.VERSION.SDK_INT and restore it in finally, since that static field is shared with later
 * tests in the JVM.
 */
package com.solvotia.usound.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.MainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import app.profile.UAwayScreenTestBase;

public class UsoundNotificationManagerTest extends UAwayScreenTestBase {

    /** The collapsed uAway notification as the system would draw it. */
    private View notificationView() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification by the id from the manager's companion and applies its
        // contentView to a fresh parent, so each call reflects the latest post.
        return shadowOf(manager).getNotification(UsoundNotificationManager.Companion.getUawayNotificationId())
                .contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationShowsTheProgramAndTheOnOffState() {
        // The program and on/off controls are drawn into the notification on devices before
        // Android 8; from 8 on the service keeps a fixed foreground notification.
        int sdk = Build.VERSION.SDK_INT;
        // N_MR1 is the last release before Android 8, so the service takes its pre-8 path here.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            startAmplifier();
            String[] titles = app.getResources().getStringArray(R.array.uaway_program_titles);
            View view = notificationView();
            // After start, the first program title is shown and the on/off button carries the
            // pause text.
            assertEquals(titles[0], text(view, R.id.tv_num_program_name_min));
            assertEquals(app.getString(R.string.notif_uaway_pause), text(view, R.id.ib_num_program_on_off_min));

            // The home button moves to the second program, and the notification follows.
            activity.findViewById(R.id.faa_acib_home).performClick();
            idle(100);
            assertEquals(titles[1], text(notificationView(), R.id.tv_num_program_name_min));

            // Clicking the inflated button stops playback, and the button then shows the active
            // text.
            notificationView().findViewById(R.id.ib_num_program_on_off_min).performClick();
            idle(100);
            assertFalse(service.isPlaying());
            assertEquals(app.getString(R.string.notif_uaway_active), text(notificationView(), R.id.ib_num_program_on_off_min));
        } finally {
            // Restoring the real value keeps the other tests on the host's default SDK.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void serviceNotificationChannelLetsTheNotificationShow() {
        // From Android 8 the service's notification is shown through its channel.
        openMainScreen();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(UsoundNotificationManager.Companion.getUawayNotificationId());
        // A channel of importance NONE would keep the notification hidden, so any other importance
        // passes.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, manager.getNotificationChannel(notification.getChannelId()).getImportance());
    }

    @Test
    public void eachTapOnTheNotificationOpensTheApp() throws Exception {
        // Before Android 8 the notification carries the intent that opens the app.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            startAmplifier();
            // The amplifier is switched off from the notification first, so the tap is checked
            // while it is paused.
            notificationView().findViewById(R.id.ib_num_program_on_off_min).performClick();
            idle(100);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent tap = shadowOf(manager).getNotification(UsoundNotificationManager.Companion.getUawayNotificationId()).contentIntent;
            // Sending the same pending intent twice checks that it opens MainActivity on every
            // tap, not only the first.
            for (int i = 0; i < 2; i++) {
                tap.send();
                assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
