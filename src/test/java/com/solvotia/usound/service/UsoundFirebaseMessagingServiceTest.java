package com.solvotia.usound.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.solvotia.usound.AppTestBase;
import com.solvotia.usound.activity.MainActivity;
import com.solvotia.usound.activity.TestRegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UsoundFirebaseMessagingServiceTest extends AppTestBase {

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void deliver(Intent push) {
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1. Each call builds a
        // fresh service instance, so no state carries over between deliveries.
        Robolectric.buildService(UsoundFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void aPushShowsItsNotificationAndReportsItsDelivery() throws Exception {
        deliver(new Intent().putExtra("messagetitle", "Hello").putExtra("messagebody", "A new program")
                .putExtra("messageid", "push-7").putExtra("simple_question", "How do you hear?"));

        assertNotNull(notifications().getNotificationChannel("uSound main"));
        Notification shown = shadowOf(notifications()).getNotification(102);
        assertEquals("uSound main", shown.getChannelId());
        assertEquals("Hello", shadowOf(shown).getContentTitle());
        assertEquals("A new program", shadowOf(shown).getContentText());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("How do you hear?", open.getStringExtra("simple_question"));

        // A notification payload names the title and body instead.
        deliver(new Intent().putExtra("gcm.notification.title", "Hi").putExtra("gcm.notification.body", "News")
                .putExtra("messageid", "push-8"));
        // Id 102 now holds the second push, whose body comes from gcm.notification.body rather
        // than a messagebody extra.
        assertEquals("News", shadowOf(shadowOf(notifications()).getNotification(102)).getContentText());

        Robolectric.buildActivity(TestRegistrationActivity.class).create();
        assertTrue(awaitMessage("pushnotificationdelivery") && awaitMessage("push-8"));
        // The match needs pushid before action in the logged JSON text, so it depends on key
        // order.
        assertTrue(String.join("\n", server.received()).contains("{\"pushid\":\"push-7\",\"action\":\"pushnotificationdelivery\""));
    }

    @Test
    public void aFreshchatPushGoesToFreshchatOnly() {
        Freshchat freshchat = Freshchat.getInstance(app);
        deliver(new Intent().putExtra("source", "freshchat_user").putExtra("messagebody", "Reply"));
        assertEquals(1, freshchat.getHandledMessages().size());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void aNewTokenGoesToTheServerAndFreshchat() throws Exception {
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-1"));
        assertEquals("tok-1", Freshchat.getInstance(app).getPushRegistrationToken());
        Robolectric.buildActivity(TestRegistrationActivity.class).create();
        assertTrue(awaitMessage("tok-1"));
    }
}
