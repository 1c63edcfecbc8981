/*
 * Sends screen views and events to both Firebase Analytics and the app's own server through
 * NetworkBridge. Each method builds the Firebase call and a JSON object from the same arguments. A
 * JSONException while building the JSON only prints a stack trace, after Firebase has already been
 * called. A null activity makes trackScreen do nothing and makes trackEvent log the event details
 * as an error.
 */
package com.solvotia.usound.analytic;

import android.app.Activity;
import android.os.Bundle;

import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    public static void trackScreen(Activity context, String screenName) {
        if (context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplication());
            // Passing null as the class override lets Firebase use the activity's own class name.
            mFirebaseAnalytics.setCurrentScreen(context, screenName, null /* class override */);

            try {
                JSONObject extra = new JSONObject();
                extra.put("screenscreen", screenName);
                NetworkBridge.getInstanceHandle(context).sendScreenHandle(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackEvent(Activity context, String category, String action, String event) {
        if (context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplication());
            Bundle bundle = new Bundle();
            // Events go to Firebase as SELECT_CONTENT, with the event name as item id and the
            // category as content type. The action is sent only to the server.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, event);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, category);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            try {
                JSONObject extra = new JSONObject();
                extra.put("category", category);
                extra.put("actionaction", action);
                extra.put("tag", event);
                NetworkBridge.getInstanceHandle(context).sendEventScreenHandle(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            String body = "Category: " + category + " -Action: " + action + " -Event: " + event;
            Log.e("AnalyticsTracker-Event ERROR!", body);
        }
    }

}
