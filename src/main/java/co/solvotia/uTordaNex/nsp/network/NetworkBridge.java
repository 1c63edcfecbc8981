/*
 * Builds JSON messages for the NSP server, adds device identity, app version and a timestamp to
 * each one, and passes it to CommunicationManager together with one shared response callback. A
 * single lazily created instance holds a weak reference to the most recently supplied Context.
 * Every send uses that Context for preferences, package lookups and device queries. Most public
 * entry points are @Keep methods ending in Handle; each is a thin wrapper around a private sender
 * that stamps an ACTION value and calls sendToNsp. The callback branches on the ACTION string of
 * each response, updates BasePrefs flags for version support and licence state, and posts result
 * codes to the static uiHandler when one is set.
 */
package co.solvotia.uTordaNex.nsp.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;
import co.solvotia.uTordaNex.uSoundCore.logic.DeviceUuidFactory;

import com.jaredrummler.android.device.DeviceName;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class have messages formed for sending proposes in the NSPSDK.
 */

public class NetworkBridge {

    //Static variables
    private static NetworkBridge instance = null;
    /**
     * Receives the result codes 27, 31, 32 and 33 posted by the callback. While it is null, the
     * callback still updates preferences but posts nothing.
     */
    private static Handler uiHandler = null;

    //Attributes
    private WeakReference<Context> contextRef;

    //Constructor
    private NetworkBridge() {
    }


    /**
     * Synchronized so that two first callers cannot both create an instance. It replaces
     * contextRef on every call, so the latest caller's Context serves all later sends and all
     * callback work.
     */
    private static synchronized void initialize(Context context) {
        if (null == instance) {
            instance = new NetworkBridge();
        }
        instance.contextRef = new WeakReference<>(context);
    }

    public static NetworkBridge getInstance(Context context) {
        initialize(context);
        return instance;
    }

    /**
     * Each sender that takes a JSONObject writes into the caller's own object. After the call, the
     * caller's object also holds the action and the fields that sendToNsp adds. Here a failed put
     * is only printed, and the message is still sent.
     */
    private void sendFeedback(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONMESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    private void sendEvent(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONEVENT);
            message.put(MessageTags.ELAPSEDTIME, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    private void sendScreen(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONSCREEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    /**
     * performanceData must be JSON array text. If it fails to parse, the exception is printed and
     * nothing is sent, because the sendToNsp call sits inside the same try.
     */
    public void sendPerformance(String performanceData) {
        try {
            JSONArray array = new JSONArray(performanceData);
            JSONObject message = new JSONObject();
            message.put("array", array);
            // sendToNsp later runs addVersionInfo, which puts VERSIONCODE again and replaces this
            // string with the installed version code.
            message.put(MessageTags.VERSIONCODE, "210");
            message.put(MessageTags.ACTION, MessageTags.ACTIONPERFORMANCE);
            sendToNsp(message, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the senders that print the error and carry on, this one passes a JSON failure through
     * sneakyThrow. The JSONException therefore reaches the caller even though the method declares
     * no throws clause.
     */
    public void sendPushNotificationDelivery(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONPUSHNOTIFICATIONDELIVERY);
            message.put(MessageTags.ELAPSEDTIME, 0);
            sendToNsp(message, true);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public void sendPushNotificationOpen(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONPUSHNOTIFICATIONOPEN);
            message.put(MessageTags.ELAPSEDTIME, 0);
            sendToNsp(message, true);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private void sendFirstRegistration(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONFIRSTREGISTER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    /**
     * Sends only the action. The reply arrives in callback.success, which stores the response's
     * versionsupport boolean in BasePrefs.
     */
    private void sendCheckVersionSupport() {
        JSONObject message = new JSONObject();
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONCHECKVERSIONSUPPORT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    /**
     * Queues three batched messages in this order: device details, then the app version (only when
     * it changed), then a licence check whose response updates the licence prefs and posts code
     * 27.
     */
    private void checkStatus() {
        sendDeviceInfo();
        registerAppVersion();
        sendCheckLicense();
    }

    private void sendRennorio(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONAUDIOMETRY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    private void sendEditProfile(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONEDITPROFILE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    private void sendInitialParams(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONINITIALIZEDPARAMS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    private void sendEventScreen(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONEVENTSCREEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    /**
     * Declares JSONException instead of catching it. A failed put therefore stops the send and
     * reaches the caller through sendTokenFirebaseHandle.
     */
    private void sendTokenFirebase(JSONObject message) throws JSONException {
        message.put(MessageTags.ACTION, MessageTags.ACTIONTOKENFIREBASE);
        message.put(MessageTags.ELAPSEDTIME, 0);
        sendToNsp(message, true);
    }

    private void sendPromotionalCode(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONPROMOTIONALCODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The only sender in this class that passes false for batch.
        sendToNsp(message, false);
    }
    private void sendProgram(JSONObject message) {
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONPROGRAM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }


    /**
     * Every outgoing message passes through here. The three helpers run after the sender's own
     * puts, so their values override anything a sender put under uniqueid, versioncode,
     * versionname, timestamp or typesend.
     */
    private void sendToNsp(JSONObject message, boolean batch) {
        message = addUniqueId(message);
        message = addVersionInfo(message);
        message = addTimestamp(message);
        if (callback != null) {
            CommunicationManager.sendMessageHandle(message, callback, batch);
        } else {
            Log.e("NetworkBridge:sendMessageToNSP: error:", "callback is null");
        }
    }


    /**
     * Reads the Context through the static instance. Returns true only when an active network
     * exists and reports itself connected; returns false when there is no active network.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) NetworkBridge.instance.contextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }


    /**
     * Formats the device's local time as 14 digits: four for the year, then two each for month,
     * day, hour (00-23), minute and second, so 14:05:09 ends in 140509. Locale.ENGLISH keeps the
     * digits ASCII whatever the device language is.
     */
    private JSONObject addTimestamp(JSONObject message) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        String currentDateAndTime = sdf.format(new Date());

        try {
            message.put(MessageTags.TIMESTAMP, currentDateAndTime);
            message.put(MessageTags.TYPESEND, "L");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Uses the id stored by DeviceUuidFactory. It falls back to calcUniqueIdHandle only when the
     * stored value is the empty string.
     */
    private JSONObject addUniqueId(JSONObject message) {
        String uniqueId = DeviceUuidFactory.getUniqueIdHandle(contextRef.get());
        if (uniqueId.equals("")) {
            uniqueId = DeviceUuidFactory.calcUniqueIdHandle(contextRef.get());
        }
        try {
            message.put(MessageTags.UNIQUEID, uniqueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * If the package lookup fails, the message still gets versioncode 0 and an empty versionname;
     * the keys are not skipped.
     */
    private JSONObject addVersionInfo(JSONObject message) {
        PackageManager manager = contextRef.get().getPackageManager();
        PackageInfo info = null;
        int versionCode = 0;
        String versionName = "";
        try {
            info = manager.getPackageInfo(contextRef.get().getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            message.put(MessageTags.VERSIONCODE, versionCode);
            message.put(MessageTags.VERSIONNAME, versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Unlike getInstance, this neither creates the instance nor replaces its Context.
     */
    public static NetworkBridge peekInstance() {
        return instance;
    }

    @SuppressWarnings("unused")
    @Keep
    public static NetworkBridge getInstanceHandle(Context context) {
        return NetworkBridge.getInstance(context);
    }

    @SuppressWarnings("unused")
    @Keep
    public void checkStatusHandle() {
        checkStatus();
    }

    @SuppressWarnings("UnusedDeclaration")
    @Keep
    public void flushMessagesHandle() {
        flushMessages();
    }

    @SuppressWarnings("UnusedDeclaration")
    @Keep
    public void sendRennorioHandle(JSONObject message) {
        sendRennorio(message);
    }

    @SuppressWarnings("UnusedDeclaration")
    @Keep
    public void sendEventHandle(JSONObject message) {
        sendEvent(message);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendInitialParamsHandle(JSONObject message) {sendInitialParams(message);}

    @SuppressWarnings("unused")
    @Keep
    public void sendEventScreenHandle(JSONObject message) {
        sendEventScreen(message);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendScreenHandle(JSONObject message) {
        sendScreen(message);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendPushNotificationDeliveryHandle(JSONObject message) {
        sendPushNotificationDelivery(message);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendPushNotificationOpenHandle(JSONObject message) {
        sendPushNotificationOpen(message);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendFirstRegistrationHandle(JSONObject message) {
        sendFirstRegistration(message);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendFeedbackHandle(JSONObject message) {
        sendFeedback(message);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendEditProfileHandle(JSONObject message) {
        sendEditProfile(message);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendCheckVersionSupportHandle() {
        sendCheckVersionSupport();
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendTokenFirebaseHandle(JSONObject message) throws JSONException {
        sendTokenFirebase(message);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendPromotionalCodeHandle(JSONObject message) {
        sendPromotionalCode(message);
    }

    /**
     * Accepts any objects, but only MessageContainer elements become fields; see sendErrorEvent.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Keep
    public void sendErrorHandle(Object... messageContainers) {
        sendErrorEvent(messageContainers);
    }

    @SuppressWarnings("unused")
    @Keep
    public void sendProgramHandle(JSONObject message) {sendProgram(message);}

    @SuppressWarnings("unused")
    @Keep
    public void sendSubscriptionHandle(Object... messageContainers) {
        sendSubscription(messageContainers);
    }

    /**
     * A JSONException or MissingResourceException is caught by the outer handler, and the partial
     * message is still sent at the end. For example, a locale with no ISO3 code throws at the
     * language put, so language, country and every later key are left out.
     */
    private void sendDeviceInfo() {
        JSONObject message = new JSONObject();
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONDEVICE);
            message.put(MessageTags.MANUFACTURER, Build.MANUFACTURER);
            message.put(MessageTags.MODEL, Build.MODEL);
            message.put(MessageTags.MARKETNAME, DeviceName.getDeviceName());
            Log.i("NetworkBridgeDeviceLog", "aver - " + Build.TAGS);
            DisplayMetrics metrics = contextRef.get().getResources().getDisplayMetrics();
            // Pixel counts, density and the SDK level are sent as strings, built by "" +
            // concatenation, not as JSON numbers.
            message.put(MessageTags.WIDTHPIXELS, "" + metrics.widthPixels);
            message.put(MessageTags.HEIGHTPIXELS, "" + metrics.heightPixels);
            message.put(MessageTags.DENSITYDPI, "" + metrics.densityDpi);
            // Width and height in inches form the legs of a right triangle, and the result is
            // rounded to one decimal. Example: 1080x1920 at 420 dpi on both axes gives 2.571 and
            // 4.571 inches. The sum of squares is 27.51, and its square root, 5.245, is sent as
            // "5.2".
            double screenDiagonal = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
            screenDiagonal = (double) Math.round(screenDiagonal * 10.0) / 10.0;
            message.put(MessageTags.DIAGINCHES, "" + screenDiagonal);
            message.put(MessageTags.LANGUAGE, contextRef.get().getResources().getConfiguration().locale.getISO3Language());
            message.put(MessageTags.COUNTRY, contextRef.get().getResources().getConfiguration().locale.getISO3Country());
            message.put(MessageTags.ANDROIDVERSION, Build.VERSION.RELEASE);
            message.put(MessageTags.ANDROIDSDK, "" + Build.VERSION.SDK_INT);
            TelephonyManager tm = null;
            if (contextRef != null && contextRef.get() != null) {
                tm = (TelephonyManager) contextRef.get().getSystemService(Context.TELEPHONY_SERVICE);
            }
            // The "ZZ" pattern gives the offset from UTC in RFC 822 form, for example "+0100" for
            // one hour ahead.
            SimpleDateFormat format = new SimpleDateFormat("ZZ", Locale.ENGLISH);
            message.put(MessageTags.TIMEZONE, format.format(new Date()));
            try {
                // deviceid, simserialnum and simsuscrib are "empty" on every path that reaches
                // them. Only the network and SIM country and operator names and the SIM state come
                // from TelephonyManager.
                message.put(MessageTags.DEVICEID, "empty");
                if (tm != null) {
                    message.put(MessageTags.NETCOUNTRYISO, tm.getNetworkCountryIso());
                    message.put(MessageTags.NETOPERNAME, tm.getNetworkOperatorName());
                    message.put(MessageTags.SIMCOUNTRYISO, tm.getSimCountryIso());
                    message.put(MessageTags.SIMOPERNAME, tm.getSimOperatorName());
                    message.put(MessageTags.SIMSTATE, String.valueOf(tm.getSimState()));
                } else {
                    // When there is no TelephonyManager, each of the five telephony fields gets
                    // this placeholder instead of being left out.
                    message.put(MessageTags.NETCOUNTRYISO, "NULLtelephonyManager");
                    message.put(MessageTags.NETOPERNAME, "NULLtelephonyManager");
                    message.put(MessageTags.SIMCOUNTRYISO, "NULLtelephonyManager");
                    message.put(MessageTags.SIMOPERNAME, "NULLtelephonyManager");
                    message.put(MessageTags.SIMSTATE, "NULLtelephonyManager");
                }
                message.put(MessageTags.SIMSERIALNUM, "empty");
                message.put(MessageTags.SIMSUSCRIB, "empty");
            } catch (SecurityException e) {
                e.printStackTrace();
                message.put(MessageTags.DEVICEID, "empty");
                message.put(MessageTags.NETCOUNTRYISO, "xx");
                message.put(MessageTags.NETOPERNAME, "empty");
                message.put(MessageTags.SIMCOUNTRYISO, "xx");
                message.put(MessageTags.SIMOPERNAME, "empty");
                message.put(MessageTags.SIMSERIALNUM, "empty");
                message.put(MessageTags.SIMSTATE, "1");
                message.put(MessageTags.SIMSUSCRIB, "empty");
            }
        } catch (JSONException | MissingResourceException e1) {
            e1.printStackTrace();
        }
        sendToNsp(message, true);
    }

    /**
     * Sends the version action only when the installed version code differs from the stored one.
     * Example: stored 209 and installed 210 sets versionsupport to true, stores 210 and sends the
     * message. The next call finds 210 equal and only logs.
     */
    private void registerAppVersion() {
        PackageManager manager = contextRef.get().getPackageManager();
        PackageInfo info = null;

        int versionCode = 0;
        try {
            info = manager.getPackageInfo(contextRef.get().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The int version code is stored under the key "app_version_name".
        if (versionCode != BasePrefs.getInt(contextRef.get(), "app_version_name")) {
            if (versionCode > 0) {
                BasePrefs.putBoolean(contextRef.get(), "versionsupport", true);
                BasePrefs.putInt(contextRef.get(), "app_version_name", versionCode);

                JSONObject message = new JSONObject();
                try {
                    message.put(MessageTags.ACTION, MessageTags.ACTIONVERSION);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendToNsp(message, true);
            } else {
                // Reached for any code of 0 or less, including the 0 left when the package lookup
                // fails. In that case nothing is stored or sent.
                Log.e("NetworkBridge Error", "error: version code returned negative number");
            }
        } else {
            Log.i("NetworkBridge Error", "version was not created as it is already registered in server");
        }


    }

    /**
     * Each argument is cast to MessageContainer and put under its tag. An element that is not a
     * container, or whose put fails, is printed and skipped, and the rest are still added. A
     * repeated tag keeps the last value. ACTION is put after the loop, so a container tagged
     * "action" cannot change the message kind. With no arguments, the message carries only the
     * action.
     */
    private void sendSubscription(Object... messageContainers) {
        JSONObject message = new JSONObject();
        for (Object msg : messageContainers) {
            MessageContainer container;
            try {
                container = (MessageContainer) msg;
                message.put(container.getTag(), container.getValue());
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }
        }
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONSUBSCRIPTION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    private void sendCheckLicense() {
        JSONObject message = new JSONObject();
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONACTIVATION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    /**
     * Uses the same container loop as sendSubscription and finishes with the errorevent action.
     */
    private void sendErrorEvent(Object... messageContainers) {
        JSONObject message = new JSONObject();
        for (Object msg : messageContainers) {
            MessageContainer container;
            try {
                container = (MessageContainer) msg;
                message.put(container.getTag(), container.getValue());
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
            }
        }
        try {
            message.put(MessageTags.ACTION, MessageTags.ACTIONERROR);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNsp(message, true);
    }

    //Callback
    private CommunicationManager.Callback callback = new CommunicationManager.Callback() {
        @Override
        public void failure(JSONObject response) {
            Log.e("NetworkBridge Error", "callback received failure -->" + response.toString());
            try {
                // A response without an action throws here, and the exception is only printed, so
                // no code is posted.
                String action = response.getString(MessageTags.ACTION);

                if (action.equals(MessageTags.ACTIONPROMOTIONALCODE)) {
                    if (uiHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 33;
                        uiHandler.sendMessage(msg);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void success(JSONObject responseObject) {
            Log.i("NetworkBridge", "callback received success:");

            try {
                // Once the Context has been collected, the whole response is ignored, including
                // the UI codes.
                if (contextRef != null && contextRef.get() != null) {
                    Log.i("NetworkBridge", "action:" + responseObject.getString(MessageTags.ACTION));
                    if (responseObject.getString(MessageTags.ACTION).equals(MessageTags.ACTIONCHECKVERSIONSUPPORT)) {
                        if(responseObject.getBoolean("versionsupport")){
                            BasePrefs.putBoolean(contextRef.get(), "versionsupport", true);
                        } else {
                            BasePrefs.putBoolean(contextRef.get(), "versionsupport",false);
                        }
                    }

                    // If "active" or "expiration" is missing, the JSONException ends handling
                    // here, possibly after "active" was already stored. Code 27 is then not
                    // posted, and the later branches are skipped.
                    if (responseObject.getString(MessageTags.ACTION).equals(MessageTags.ACTIONACTIVATION) && contextRef != null && contextRef.get() != null) {
                        BasePrefs.putBoolean(contextRef.get(), "licence_activated",
                                responseObject.getBoolean("active"));
                        BasePrefs.putString(contextRef.get(), "licence_expiration",
                                responseObject.getString("expiration"));

                        if (uiHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = 27;
                            uiHandler.sendMessage(msg);
                        }
                    }

                    // Re-checks the licence after a subscription succeeds. The licence response
                    // later updates the licence prefs and posts code 27.
                    if (responseObject.getString(MessageTags.ACTION).equals(MessageTags.ACTIONSUBSCRIPTION)) {
                        sendCheckLicense();
                    }
                    if (responseObject.getString(MessageTags.ACTION).equals(MessageTags.ACTIONPROMOTIONALCODE) &&
                            contextRef != null && contextRef.get() != null) {
                        // A missing codevalid key throws. A false codevalid posts 32 and leaves
                        // the licence prefs untouched.
                        if (responseObject.getBoolean("codevalid")) {
                            BasePrefs.putBoolean(contextRef.get(), "licence_activated",
                                    responseObject.getBoolean("active"));
                            BasePrefs.putString(contextRef.get(), "licence_expiration",
                                    responseObject.getString("expiration"));
                            if (uiHandler != null) {
                                Message msg = Message.obtain();
                                msg.what = 31; // PROMOTIONAL CODE VALID;
                                uiHandler.sendMessage(msg);
                            }
                        } else {
                            if (uiHandler != null) {
                                Message msg = Message.obtain();
                                msg.what = 32; // PROMOTIONAL CODE INVALID;
                                uiHandler.sendMessage(msg);
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                Log.e("NetworkBridge Error", "response exception:" + e.toString());
            }
        }
    };

    /**
     * Asks CommunicationManager to flush only when isNetworkConnected returns true. Called
     * offline, it does nothing.
     */
    @SuppressWarnings("UnusedDeclaration")
    private void flushMessages() {
        if (isNetworkConnected()) {
            CommunicationManager.flushMessageHandle(callback);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged. At call sites written as throw sneakyThrow(e), the compiler infers T as
        // RuntimeException, and no return value is ever produced.
        throw (T) thrown;
    }
}
