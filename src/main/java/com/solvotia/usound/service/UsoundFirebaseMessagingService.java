/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. The data payload of
 * each incoming message is first copied into a Bundle. Messages that the Freshchat SDK recognizes
 * go straight to that SDK. Every other message becomes a local notification through
 * UsoundNotificationManager and is then acknowledged to the backend through NetworkBridge with its
 * message id. A new registration token is posted to the backend and handed to Freshchat, so both
 * end up with the same current token.
 */
package com.solvotia.usound.service;

import android.os.Bundle;

import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solvotia.usound.manager.UsoundNotificationManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A firebase messaging service to handle incoming push technology requests for our application.
 */

public final class UsoundFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Wraps the token as {"tokenfirebase": token} for the backend. A JSONException is only
     * printed, and in that case nothing is sent.
     */
    private final void sendTokenToServer(String token) {
        try {
            JSONObject tokenfirebase = new JSONObject();
            tokenfirebase.put("tokenfirebase", token);
            NetworkBridge.getInstanceHandle(this).sendTokenFirebaseHandle(tokenfirebase);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle bundle = new Bundle();
        // The bundle collects every data key as a string and is passed whole to the notification,
        // so those extras travel with it. It stays empty when the message carries no data.
        if (!remoteMessage.getData().isEmpty()) {
            Log.d("PUSH_NOTIFICATION_CHECK", "Message data payload: " + remoteMessage.getData());
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                Log.d("PUSH_NOTIFICATION_CHECK", "Message data payload: key: " + key + " value: " + value);
                bundle.putString(key, value);
            }
        }
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Log.d("PUSH_NOTIFICATION_CHECK", "isFreshchatNotification");
            Freshchat.handleFcmMessage(getApplicationContext(), remoteMessage);
        } else {
            String strTitle = bundle.getString("messagetitle");
            String strMessage = bundle.getString("messagebody");
            String strPushID = bundle.getString("messageid");

            // Title and body from the notification block take priority over messagetitle and
            // messagebody from the data, but each one is replaced only when it is non-null. A
            // message with only a notification title still needs messagebody in its data.
            if (remoteMessage.getNotification() != null) {
                Log.d("PUSH_NOTIFICATION_CHECK", "Message Notification Body: " + remoteMessage.getNotification().getBody());
                String title = remoteMessage.getNotification().getTitle();
                if (title != null) {
                    strTitle = title;
                }
                String body = remoteMessage.getNotification().getBody();
                if (body != null) {
                    strMessage = body;
                }
            }

            Log.d("freshchat", "NOOO isFreshchatNotification");
            // handle push notification for your own channel
            UsoundNotificationManager notificationManager = new UsoundNotificationManager();
            Log.d("PUSH_NOTIFICATION_CHECK", "showing notification");

            // A notification is shown only when both a title and a body were found, from either
            // source.
            if (strTitle != null && strMessage != null) {
                notificationManager.showPushNotification(this, bundle, strTitle, strMessage);
            }

            Log.d("communicationmanager-id-push", strPushID);
            // The delivery report is sent whether or not a notification was shown, and it carries
            // the messageid value read from the data.
            try {
                JSONObject pushId = new JSONObject();
                pushId.put("pushid", strPushID);
                NetworkBridge.getInstanceHandle(this).sendPushNotificationDeliveryHandle(pushId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Runs on each token refresh, and the backend and Freshchat both receive the same token.
        sendTokenToServer(token);
        Freshchat.getInstance(this).setPushRegistrationToken(token);
    }
}
