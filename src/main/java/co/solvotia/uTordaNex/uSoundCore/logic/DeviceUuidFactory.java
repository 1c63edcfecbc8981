/*
 * Produces a per-device identifier string. The constructor fills a static UUID once per process.
 * It first reuses the "device_id" preference; otherwise it derives a name-based UUID from
 * ANDROID_ID or the telephony device id, and falls back to a random UUID, which it then stores.
 * generateUniqueId builds the factory, strips the hyphens and writes the result under "unique_id".
 * Both public handles end up running generateUniqueId, so each call also constructs the factory
 * and rewrites "unique_id".
 */
package co.solvotia.uTordaNex.uSoundCore.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;

import co.solvotia.uTordaNex.nsp.network.MessageContainer;
import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidFactory {
    private static final String tag = "CustomLog:" + DeviceUuidFactory.class.getSimpleName();

    /**
     * Static, so once any construction has set it, later constructions skip all lookup work and
     * getUuid returns the same value.
     */
    private static UUID uuid;

    @SuppressLint({"HardwareIds","MissingPermission"})
    private DeviceUuidFactory(Context context) {
        // Double-checked: the outer test avoids taking the class lock once the value is set, and
        // the inner test stops a second thread that waited on the lock from computing and storing
        // again.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    final String id = BasePrefs.getString(context, "device_id", null);
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id);

                    } else {
                        Log.i(tag, "Calculating uniqueId...");
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            // A missing id or the one listed value is not used, and the telephony
                            // id or a random UUID is tried instead.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes hashes the bytes into a type-3 UUID, so the
                                // same ANDROID_ID always yields the same UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                String deviceId = null;
                                try {
                                    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    if (null != tm){
                                        // getDeviceId can throw, for example SecurityException
                                        // without the phone-state permission. The catch below logs
                                        // it and leaves deviceId null, which leads to the random
                                        // fallback.
                                        deviceId = tm.getDeviceId();
                                    } else {
                                        // The location reported in the error message is taken from
                                        // frame two of the current thread's stack trace.
                                        String className = Thread.currentThread().getStackTrace()[2].getClassName();
                                        String simpleClassName =className.substring(className.lastIndexOf(".") + 1);
                                        String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
                                        String line = String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber());
                                        NetworkBridge.getInstanceHandle(context)
                                                .sendErrorHandle(
                                                        new MessageContainer(MessageTags.ERROR_TYPE, "NullPointerException"),
                                                        new MessageContainer(MessageTags.ERROR_MESSAGE,"tm is null"),
                                                        new MessageContainer(MessageTags.ERROR_FULL_CLASS_NAME,className),
                                                        new MessageContainer(MessageTags.ERROR_CLASS_NAME,simpleClassName),
                                                        new MessageContainer(MessageTags.ERROR_METHOD_NAME,methodName),
                                                        new MessageContainer(MessageTags.ERROR_LINE,line)
                                                );
                                    }
                                } catch (Exception e){
                                    Log.e(tag, "Exception:" + e.toString());
                                }

                                // A random UUID differs on every run; it stays stable only because
                                // it is persisted below and reread from "device_id" next time.
                                uuid = null != deviceId ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) :
                                        UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            Log.e(tag, "Exception:" + e.toString());
                            // "utf8" is a charset the Java platform always supports, so this path
                            // is not expected in practice; it rethrows unchecked, since
                            // constructors here declare no checked exceptions.
                            throw new RuntimeException(e);
                        }
                        // Write the value out to the prefs file
                        Log.i(tag, "Saving uniqueId to storage...");
                        // Reached on every freshly computed path, including the ANDROID_ID one, so
                        // later processes take the fromString branch instead.
                        BasePrefs.putString(context, "device_id", uuid.toString());
                    }
                }
            }
        }
    }

    @Keep
    public static String getUniqueIdHandle(final Context context){
        return loadUniqueId(context);
    }

    @Keep
    public static String calcUniqueIdHandle(Context context){
        return generateUniqueId(context);
    }

    private static String loadUniqueId(Context context) {
        // Java evaluates the default argument before the lookup. generateUniqueId therefore runs
        // and overwrites "unique_id" even when a stored value exists, and that fresh value is what
        // is normally returned.
        return BasePrefs.getString(context, "unique_id", generateUniqueId(context));
    }

    private static String generateUniqueId(Context context) {
        final DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
        // Removing the four hyphens turns the 36-character UUID text into 32 hex characters.
        String uuid = deviceUuidFactory.getUuid().toString().replace("-", "");
        BasePrefs.putString(context, "unique_id", uuid);
        return uuid;
    }

    private UUID getUuid() {
        return uuid;
    }
}
