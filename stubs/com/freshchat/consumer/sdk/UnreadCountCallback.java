// Stand-in for the Freshchat SDK's UnreadCountCallback (com.freshchat.consumer.sdk), which no
// registry here serves: receives the unread message count.
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {
    void onResult(FreshchatCallbackStatus status, int count);
}
