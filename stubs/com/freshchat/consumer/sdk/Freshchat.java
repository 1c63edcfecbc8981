// Stand-in for the Freshchat SDK entry point (com.freshchat.consumer.sdk.Freshchat), which no
// registry here serves. No chat service is reached: the instance keeps what it is given (config,
// user, user properties, push token), counts the conversation screens asked for, and counts each
// Freshchat push it handles as one unread message, announced with the MessageCountChanged local
// broadcast. Opening the conversations marks everything read.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Freshchat {
    public static final String FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED = "com.freshchat.consumer.sdk.MessageCountChanged";

    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private String pushRegistrationToken;
    private int conversationsShown;
    private int unreadCount;
    private final List<RemoteMessage> handledMessages = new ArrayList<>();

    private Freshchat(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized Freshchat getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new Freshchat(application);
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        this.user = user;
    }

    public void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        userProperties.putAll(properties);
    }

    public void setPushRegistrationToken(String token) {
        pushRegistrationToken = token;
    }

    public void getUnreadCountAsync(UnreadCountCallback callback) {
        callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, unreadCount);
    }

    /** Stands for opening the conversation screen: it is counted and every message becomes read. */
    public static void showConversations(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.conversationsShown++;
        freshchat.setUnreadCount(0);
    }

    /** Freshchat marks its pushes with the data entry "source" = "freshchat_user". */
    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return "freshchat_user".equals(remoteMessage.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage remoteMessage) {
        Freshchat freshchat = getInstance(context);
        freshchat.handledMessages.add(remoteMessage);
        freshchat.setUnreadCount(freshchat.unreadCount + 1);
    }

    private void setUnreadCount(int count) {
        if (count != unreadCount) {
            unreadCount = count;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED));
        }
    }

    public FreshchatConfig getConfig() {
        return config;
    }

    public Map<String, String> getUserProperties() {
        return Collections.unmodifiableMap(userProperties);
    }

    public String getPushRegistrationToken() {
        return pushRegistrationToken;
    }

    public int getConversationsShownCount() {
        return conversationsShown;
    }

    public List<RemoteMessage> getHandledMessages() {
        return Collections.unmodifiableList(handledMessages);
    }
}
