// Stand-in for the Freshchat SDK's FreshchatCallbackStatus (com.freshchat.consumer.sdk), which no
// registry here serves: the outcome passed to a Freshchat callback.
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS
}
