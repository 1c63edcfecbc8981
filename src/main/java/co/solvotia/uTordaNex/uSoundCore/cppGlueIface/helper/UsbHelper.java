/*
 * Finds one particular USB device through the system UsbManager and opens a connection to it,
 * keeping that connection in a static field so that closeDevice can close it later. init must run
 * first.
 */
package co.solvotia.uTordaNex.uSoundCore.cppGlueIface.helper;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public class UsbHelper {
    private static UsbManager sManager;
    private static UsbDeviceConnection sDeviceConnection;

    public static void init(Context context) {
        sManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }
    public static boolean isInitialized() {
        return sManager != null;
    }


    /**
     * This needs init to have run first; with sManager still null, getDeviceList throws a
     * NullPointerException. isInitialized checks for that.
     */
    public static UsbDeviceConnection openDevice() {
        HashMap<String, UsbDevice> deviceList = sManager.getDeviceList();
        Object[] devices = deviceList.keySet().toArray();

        UsbDevice device = null;

        // The last attached device with the expected product and vendor id wins
        for (int i = 0; i < devices.length; i++) {
            UsbDevice candidate = deviceList.get(devices[i]);
            if(candidate.getProductId() == 10694 && candidate.getVendorId() == 2235) {
                device = candidate;
            }
        }

        if(device != null) {
            // UsbManager.openDevice returns null when opening fails, so a device can match and
            // this method still return null. A new connection replaces any earlier one held in
            // sDeviceConnection.
            sDeviceConnection = sManager.openDevice(device);

            return sDeviceConnection;
        }

        return null;
    }

    /**
     * This only closes the connection stored by the most recent openDevice call; it does nothing
     * if no connection was ever opened.
     */
    public static void closeDevice() {
        if(sDeviceConnection != null) {
            sDeviceConnection.close();
        }
    }
}
