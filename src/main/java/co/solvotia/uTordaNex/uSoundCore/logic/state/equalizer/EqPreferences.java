/*
 * Persists three equalizer band values as integers through BasePrefs under fixed keys behind a
 * single instance, and every getter falls back to 0 when its key is unset. syncInitialParams sends
 * the stored values over NetworkBridge once, guarded by an "initialize_value" flag that both it
 * and resetAll set to 1. resetAll also zeroes the band values and three optimized keys.
 */
package co.solvotia.uTordaNex.uSoundCore.logic.state.equalizer;

import android.content.Context;

import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulate data persistence logic
 */

public final class EqPreferences {

    /**
     * Every getter returns this when its key has never been written, and resetAll writes it back.
     */
    private static final int defaultValue = 0;

	private static String lowKey = "low_eq_value";
	private static String midKey = "mid_eq_value";
	private static String highKey = "high_eq_value";

    // Static Instance of EqPreferences
    public static final EqPreferences INSTANCE;

    // Instantiation for singleton
    static {
        INSTANCE = new EqPreferences();
    }



    public int getHighValue(Context context) {
        return BasePrefs.getInt(context, highKey, defaultValue);
    }

    public void setHighValue(Context context, int value) {
        BasePrefs.putInt(context, highKey, value);
    }

    public int getLowValue(Context context) {
        return BasePrefs.getInt(context, lowKey, defaultValue);
    }

    public void setLowValue(Context context, int value) {
        BasePrefs.putInt(context, lowKey, value);
    }

    public int getMidValue(Context context) {
        return BasePrefs.getInt(context, midKey, defaultValue);
    }

    public void setMidValue(Context context, int value) {
        BasePrefs.putInt(context, midKey, value);
    }

    public void syncInitialParams(Context context) {
        // -1 is the fallback for a flag that was never written. Once the flag is 1, set here or by
        // resetAll, later calls send nothing.
        if(BasePrefs.getInt(context, "initialize_value", -1) == -1 ) {
            JSONObject params = new JSONObject();
            try {
                params.put(MessageTags.PROFILEEQLOW, BasePrefs.getInt(context, lowKey, defaultValue));
                params.put(MessageTags.PROFILEEQMID, BasePrefs.getInt(context, midKey, defaultValue));
                params.put(MessageTags.PROFILEEQHIGH, BasePrefs.getInt(context, highKey, defaultValue));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetworkBridge.getInstanceHandle(context).sendInitialParamsHandle(params);
            // The flag is set only after the send call returns, so an exception thrown by the send
            // leaves it unset and a later call tries again.
            BasePrefs.putInt(context, "initialize_value", 1);
        }
    }

    public void resetAll(Context context) {
        // The optimized keys are cleared only here. Setting the flag to 1 stops
        // syncInitialParams from sending after a reset.
        BasePrefs.putInt(context, highKey, defaultValue);
        BasePrefs.putInt(context, midKey, defaultValue);
        BasePrefs.putInt(context, lowKey, defaultValue);
        BasePrefs.putInt(context, "low_eq_optimized_value", defaultValue);
        BasePrefs.putInt(context, "mid_eq_optimized_value", defaultValue);
        BasePrefs.putInt(context, "high_eq_optimized_value", defaultValue);
        BasePrefs.putInt(context, "initialize_value", 1);
    }

    private EqPreferences(){ }
}
