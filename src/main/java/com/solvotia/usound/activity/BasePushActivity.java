/*
 * Base activity that reports and shows push notifications carried in launch intents. Both onCreate
 * and onNewIntent pass the intent's extras to handlePushMessage. When a non-empty messageid is
 * present, that method sends it to the server as a pushid JSON object through NetworkBridge. It
 * then shows the notification dialog with the extras whether or not an id was found. onCreate
 * skips all of this when the intent carries a show_fragment extra.
 */
package com.solvotia.usound.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;

import com.solvotia.usound.manager.PushNotificationDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePushActivity extends AppCompatActivity {

    public final void handlePushMessage(Bundle extras) {
        // Calling equals on the literal keeps the empty-string test from failing on null. A
        // missing id skips only the report, not the dialog.
        if (!"".equals(extras.getString("messageid")) && extras.getString("messageid") != null) {
            Log.d("PUSH_NOTIFICATION_CHECK_ID", "handling id message: " + extras.getString("messageid"));
            try {
                JSONObject data = new JSONObject();
                data.put("pushid", extras.getString("messageid"));
                NetworkBridge.getInstanceHandle(this).sendPushNotificationOpenHandle(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("PUSH_NOTIFICATION_CHECK", "handling push message");
        new PushNotificationDialog().showNotification(this, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PUSH_NOTIFICATION_CHECK", "onCreate");
        Intent intent = getIntent();
        // Intents with a show_fragment extra, like the one TestRegistrationActivity.onNextPressed
        // builds, are not treated as pushes and fall through to the error log.
        if (!intent.hasExtra("show_fragment")) {
            if (intent.getExtras() != null) {
                handlePushMessage(intent.getExtras());
                return;
            }
        }
        Log.e("PUSH_NOTIFICATION_CHECK", "push message bundle not found.");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("PUSH_NOTIFICATION_CHECK", "onNewIntent");
        if (intent.getExtras() != null) {
            handlePushMessage(intent.getExtras());
        } else {
            Log.e("PUSH_NOTIFICATION_CHECK", "push message bundle not found.");
        }
    }
}
