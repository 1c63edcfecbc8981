/*
 * Keeps one lazily created instance that tracks where audio goes and whether an external output is
 * usable, and tells the app and native engine when that changes. setContext must come first: it
 * stores the context and UsbManager, adopts the context as IUpdateMessage listener when it
 * implements it, registers the receivers and scans for USB. Receivers update the shared fields
 * externalConnected, mode and the USB flags, then mostly disable the effect, send STOP and call
 * requestCoreConfig. USB access runs from checkForUsbDevice through askUsbPermission to
 * UsbPermissionReceiver, which sets mode 2 once granted.
 */
package co.solvotia.uTordaNex.uSoundCore.manager;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import co.solvotia.uTordaNex.uSoundCore.cppGlueIface.helper.UsbHelper;
import co.solvotia.uTordaNex.uSoundCore.iface.IUpdateMessage;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;
import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

import java.util.Arrays;
import java.util.HashMap;

/*
 * Audio I/O device manager
 *
 * Detects USB audio devices, wired headsets and bluetooth audio, listens for their
 * connection changes and asks the app to reconfigure the audio engine.
 */

public class UsbAudioIoManager {

    /**
     * Created in registerIoReceivers and set back to null in unregisterIoReceivers, which skips
     * any that are null.
     */
    private UsbAttachReceiver usbAttachReceiver;
    private UsbDetachReceiver usbDetachReceiver;
    private UsbPermissionReceiver usbPermissionReceiver;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private BluetoothConnectReceiver bluetoothConnectReceiver;
    private BluetoothDisconnectReceiver bluetoothDisconnectReceiver;
    private AudioNoisyReceiver audioNoisyReceiver;

    /**
     * Fetched in setContext; while it is null, checkForUsbDevice finds nothing and
     * askUsbPermission does not ask.
     */
    private UsbManager usbManager = null;

    private Context context;
    /**
     * Mirrors connectedState. The Bluetooth receivers and the headset plug and unplug branches
     * check it, so a repeated connect or disconnect event is ignored.
     */
    private boolean externalConnected = false;
    private boolean hasMicrophone = false;
    /**
     * Starts false and changes only through setExternalConnected.
     */
    private MutableLiveData<Boolean> connectedState = new MutableLiveData<>(false);
    public LiveData<Boolean> connectedLiveData = connectedState;
    private int mode = 0;//standard-0; earphone-1; usb-2
    private boolean usbDeviceConnected = false; //device is connected to USB
    private boolean receiversRegistered = false; //if this IoManager is registered to listen to connection/disconnection events
    private boolean usbPermissionGranted = false;//if this app has permission to use USB device
    private boolean askingPermission = false;//this app is asking user permission to use USB device

    /**
     * Returns false until setContext has run; otherwise it runs the full check, which can also
     * rescan USB and change route and mode.
     */
    public boolean isExternalAudioIoDeviceConnected(boolean fromEngine) {
        if (context != null) {
            return checkExternalAudioIoDevice(context, fromEngine);
        }
        return false;
    }

    private int route = 0; // none-0; headphones-1; bluetooth-2; usb-3

    /**
     * Checks in priority order, so Bluetooth A2DP wins over a wired headset. A wired headset
     * counts only when checkForUsbDevice returns false, and that call may itself mark a USB
     * device, change mode or start a permission request. Example: a wired headset with no USB
     * audio device and no pending request gives headphones and sets mode 1. The same headset while
     * permission is being asked gives speaker or the string "null", because checkForUsbDevice
     * returns true then.
     */
    private String getOutputRoute(Context context) {

        if (context == null) {
            throw new NullPointerException("IoManager does not have a context. Init IoManager with IoManager.getInstance(context) method to enable IoManager.getInstance().");
        } else {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (am != null) {
                // AudioManager.getDevices exists only from API 23, so older devices skip this log.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_ALL);
                    Log.d("HeadSetPlugInTest", "devices: " + Arrays.toString(devices));
                }
                if (am.isBluetoothA2dpOn()) {
                    return "bluetooth";
                }else
                if (am.isWiredHeadsetOn() && !checkForUsbDevice()) {
                    mode = 1;
                    return "headphones";
                }else
                if (am.isSpeakerphoneOn()) {
                    return "speaker";
                }else
                    return "null";
            }
            return "standard";
        }
    }

    /**
     * Sends HEADSET_CONNECTED or HEADSET_DISCONNECTED on every call, even when the value does not
     * change, and only when a listener is set.
     */
    private void setExternalConnected(boolean connected){
        externalConnected = connected;
        connectedState.setValue(connected);
        if(updateListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(IUpdateMessage.MESSAGE_CODE, (connected) ? IUpdateMessage.HEADSET_CONNECTED : IUpdateMessage.HEADSET_DISCONNECTED);
            updateListener.updateApp(bundle);
        }
    }

    /**
     * Acts only while an external output is marked connected. In USB mode 2 it just marks the
     * output disconnected and keeps the engine setup. Otherwise it stops the effect, sends STOP,
     * falls back to mode 0 and requests a new core config.
     */
    public class BluetoothDisconnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("BLUETOOTH_CHECK", "disconnect request");

            if(externalConnected && intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)){
                setExternalConnected(false);
                if (mode ==2) return;

                UsoundLibAdapter.getInstance().setEffectEnabled(false);
                notifyStateChanged();

                mode = 0;
                requestCoreConfig();
            }
        }
    }

    /**
     * Acts only while nothing is marked connected. If effect 0 is already enabled it stops after
     * marking the connection, leaving mode and the engine config as they are.
     */
    public class BluetoothConnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("BLUETOOTH_CHECK", "connect request");

            if (!externalConnected && intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                setExternalConnected(true);
                if (UsoundLibAdapter.getInstance().isEffectEnabled(0)) return;

                mode = 1;
                requestCoreConfig();
            }
        }
    }

    /**
     * Does not check externalConnected, so each noisy event sends HEADSET_DISCONNECTED and,
     * outside USB mode, reconfigures the engine.
     */
    public class AudioNoisyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("BLUETOOTH_CHECK", "audio becoming noisy");
            setExternalConnected(false);

            if (mode ==2) return;
            UsoundLibAdapter.getInstance().setEffectEnabled(false);
            notifyStateChanged();

            mode = 0;
            requestCoreConfig();
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            String action = intent.getAction();
            int microphone = intent.getIntExtra("microphone", -1);
            // Read for every received intent, so hasMicrophone becomes false whenever the extra is
            // missing (-1) or 0.
            hasMicrophone = microphone == 1;
            if (intent.hasExtra("state") && (action.equals(Intent.ACTION_HEADSET_PLUG))) {

                // Unplug (state 0) while connected. Example: headset removed in mode 1 with no USB
                // device flagged and no Bluetooth route: the output is marked disconnected, the
                // effect is turned off, STOP is sent, mode is set to 0, then the core config
                // request below runs.
                if(externalConnected && (intent.getIntExtra("state", -1) == 0)){
                    setExternalConnected(false);

                    if (mode == 2) return;// mode must be usb:2 so return

                    UsoundLibAdapter.getInstance().setEffectEnabled(false);
                    notifyStateChanged();

                    if (!getOutputRoute(context).equals("bluetooth") ) {
                        // mode cannot be 2 here because of the earlier return, so this resets mode
                        // only when no USB device is flagged.
                        if (!usbDeviceConnected || (mode == 2)) mode = 0;
                    }
                }else
                if((!externalConnected) && (intent.getIntExtra("state", -1) == 1)){
                    setExternalConnected(true);

                    if (UsoundLibAdapter.getInstance().isEffectEnabled(0)) return;

                    mode = 1;
                    Log.d("HeadSetPlugInTest", "microphone: " + intent.getIntExtra("microphone", -1));
                }
                else
                    if(audioManager.isBluetoothA2dpOn()){
                        setExternalConnected(true);
                        if (UsoundLibAdapter.getInstance().isEffectEnabled(0)) return;

                        mode = 1;
                    }
                else return;

                // Reached after an unplug outside USB mode, a plug, or the A2DP case, whenever
                // none of them returned early.
                requestCoreConfig();
            }

        }
    }

    private class UsbDetachReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                Log.d("IOMANAGER_CHECK:UsbEarphoneDisconnectionReceiver", "received USB detached action");
                usbPermissionGranted = false;
                usbDeviceConnected = false;//usb device not connected anymore
                // The USB flags were just cleared, so this recomputes from headphones and
                // Bluetooth only: 1 if either is present, else 0.
                mode = isExternalAudioIoDeviceConnected(false)?1:0;
                requestCoreConfig();

                // Here the effect is disabled and STOP sent after the core config request, not
                // before it.
                UsoundLibAdapter.getInstance().setEffectEnabled(false);
                notifyStateChanged();
            }
        }
    }

    private class UsbPermissionReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Must match the action of the PendingIntent built in askUsbPermission and the filter
            // in registerIoReceivers.
            if(intent.getAction().equals("com.solvotia.usound.USB_PERMISSION")){
                Log.d("IOMANAGER_CHECK:UsbEarphonePermissionReceiver", "received permission answer");

                UsoundLibAdapter.getInstance().setEffectEnabled(false);
                notifyStateChanged();

                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    Log.d("IOMANAGER_CHECK:UsbEarphonePermissionReceiver", "permission granted by user");
                    usbPermissionGranted = true;
                    mode = 2;
                } else {
                    Log.e("IOMANAGER_CHECK:UsbEarphonePermissionReceiver", "permission denied by user");

                    mode = isExternalAudioIoDeviceConnected(false)?1:0;
                    usbPermissionGranted = false;
                }
                // Cleared on either answer, so a later checkForUsbDevice can ask again after a
                // denial.
                askingPermission = false;
                requestCoreConfig();
            }
        }
    }

    private class UsbAttachReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                Log.d("IOMANAGER_CHECK:UsbEarphoneConnectionReceiver", "received USB attached action");
                // The result is not needed; checkForUsbDevice updates the USB flags, mode and
                // connection state itself and asks for permission when required.
                checkForUsbDevice();
            }
        }
    }

    //returns true if headphones, bluetooth or a permitted USB audio device is available
    public boolean checkExternalAudioIoDevice(Context context, boolean fromEngine){

        // The local externalConnected shadows the field, which this method never changes.
        // getOutputRoute runs twice, and each run can call checkForUsbDevice.
        boolean externalConnected = getOutputRoute(context).equals("headphones");
        boolean isBluetooth = getOutputRoute(context).equals("bluetooth");

        // fromEngine only matters for a USB device that is present but not yet permitted; it
        // triggers another scan, which may ask for permission.
        if (usbDeviceConnected && !usbPermissionGranted) {
            if(fromEngine) checkForUsbDevice();
        }
        // Route priority is headphones 1, Bluetooth 2, USB 3. A USB device still sets route 3
        // without permission, but the method then returns false unless headphones or Bluetooth are
        // present.
        if (externalConnected) route=1;else
        if (isBluetooth) route=2;else
        if (usbDeviceConnected) route=3;

        Log.d("IOMANAGER_CHECK:isExternalAudioIoDeviceConnected", "mIsConnected="+((usbDeviceConnected)?"true":"false")+"hasPermission="+((usbPermissionGranted)?"true":"false"));
        Log.d("IOMANAGER_CHECK:isExternalAudioIoDeviceConnected", "checking for usb earphones: "+((usbDeviceConnected&&usbPermissionGranted)?"avaiable":"unavailable"));

        return (((usbDeviceConnected&&usbPermissionGranted)||externalConnected||isBluetooth));
    }

    public int getRouteState() {
        // Called for its side effect of updating route; its boolean result is dropped.
        isExternalAudioIoDeviceConnected(false);
        return route;
    }

    public int getCurrentMode(){
        return mode;
    }

    //singleton
    private static UsbAudioIoManager instance;
    public static UsbAudioIoManager getInstance() {
        if (instance == null) {
            instance = new UsbAudioIoManager();
        }
        return instance;
    }
    private UsbAudioIoManager(){
        instance = this;
    }

    public int getMode(){
        // Promotes standard mode 0 to 1 when the route check reports Bluetooth; the check runs on
        // every call and can rescan USB.
        if((mode==0)&&(getRouteState()==2)) mode = 1;
        return mode;
    }

    //check if there is a compatible USB device connected and do we have permission to use it
    private boolean checkForUsbDevice(){
        Log.d("IOMANAGER_CHECK:checkForUsbDevice", "hasUsbPermission="+((usbPermissionGranted)?"true":"false")+" isAskingPermission="+((askingPermission)?"true":"false"));
        //check if USB device is plugged in
        if ((!usbPermissionGranted)&&(!askingPermission)){
            Log.d("IOMANAGER_CHECK:checkForUsbDevice", "checking for connected USB device");
            //check device list
            if (usbManager == null) {
                Log.e("IOMANAGER_CHECK:checkForUsbDevice", "UsbManager is null");
                return false;
            }
            Log.d("IOMANAGER_CHECK:checkForUsbDevice", "getting device list");
            // Scans the attached devices. A match needs an audio-class first interface plus fixed
            // vendor and product ids, and the first match ends the scan.
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            if (deviceList == null) {
                Log.e("IOMANAGER_CHECK:checkForUsbDevice", "devicelist is null");
                return false;
            }
            //search for usb audio devices with the expected vendor and product id
            for (UsbDevice device : deviceList.values()) {
                //if device is found
                if ((device.getInterfaceCount() > 0) && (device.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO)&&(device.getVendorId() == 2235) && (device.getProductId() == 10694)) {
                    Log.d("IOMANAGER_CHECK:checkForUsbDevice", "device found");

                    // If another external output is active with effect 0 enabled, the effect is
                    // stopped before the USB device takes over.
                    if(externalConnected && UsoundLibAdapter.getInstance().isEffectEnabled(0)) {
                        UsoundLibAdapter.getInstance().setEffectEnabled(false);
                        notifyStateChanged();
                    }
                    // The device is marked present and connected before permission is known. With
                    // permission it is used at once (mode 2, true). Without it the request is sent
                    // and false is returned, and UsbPermissionReceiver finishes when the user
                    // answers.
                    usbDeviceConnected = true;
                    setExternalConnected(true);
                    //device is found, check if usb manager has permission already
                    if (usbManager.hasPermission(device)) {
                        Log.d("IOMANAGER_CHECK:checkForUsbDevice", "usb manager has permission");
                        usbPermissionGranted = true;//has permission already
                        mode = 2;
                        return true;
                    }
                    else{
                        Log.d("IOMANAGER_CHECK:checkForUsbDevice", "does not have permission");
                        askUsbPermission(device);//ask permission but return false anyway, we will enable the app once user has given permission
                        return false;
                    }
                }
            }
            Log.d("IOMANAGER_CHECK:checkForUsbDevice", "NO DEVICES FOUND");
            return false;
        }
        else return true;
    }

    //asks the user for permission to use the USB device
    private void askUsbPermission(UsbDevice audioDevice){
        if(context != null) {
            if(usbManager != null){
                // Set before the request so checkForUsbDevice stops rescanning until
                // UsbPermissionReceiver clears it.
                askingPermission = true;
                Intent intent = new Intent("com.solvotia.usound.USB_PERMISSION");
                PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                if(audioDevice != null && permissionIntent != null) {
                    Log.d("IOMANAGER_CHECK:askUsbPermission", "requesting permission");
                    usbManager.requestPermission(audioDevice, permissionIntent);//ask for permission
                }else{
                    Log.e("IOMANAGER_CHECK:askUsbPermission", "audioDevice or permissionIntent is null");
                }
            }else{
                Log.e("IOMANAGER_CHECK:askUsbPermission", "mUsbManager is null");
            }
        }else{
            Log.e("IOMANAGER_CHECK:IoManager", "Initializing UsbManager askUsbPermission context is null");
        }
    }

    /**
     * Sends message 8 after refreshing the engine; like the other messages, only when a listener
     * is set.
     */
    private void requestCoreConfig(){
        Log.d("IOMANAGER_CHECK:requestCoreConfig", "requesting core config");
        // The engine is refreshed first and the effect disabled next, so the app receives
        // CORE_CHANGE with the effect already off.
        UsoundLibAdapter.getInstance().refreshEngine();

        UsoundLibAdapter.getInstance().setEffectEnabled(false);

        Bundle bundle = new Bundle();
        bundle.putInt(IUpdateMessage.MESSAGE_CODE, IUpdateMessage.CORE_CHANGE);

        if(updateListener != null) {
            updateListener.updateApp(bundle);
        }
    }

    /**
     * Sends STOP only when a listener is set; receivers call it right after disabling the effect.
     */
    private void notifyStateChanged(){
        if((updateListener != null)) {
            Bundle bundle = new Bundle();
            bundle.putInt(IUpdateMessage.MESSAGE_CODE, IUpdateMessage.STOP);
            updateListener.updateApp(bundle);
        }
    }

    /**
     * Taken from the context in setContext. If that context does not implement IUpdateMessage, the
     * cast fails and the previous listener, or null, is kept. Every message is skipped while it is
     * null.
     */
    private IUpdateMessage updateListener;

    public void setContext(Context newContext){
        // Receivers are unregistered before context is replaced, because unregisterIoReceivers
        // works on the old context still stored in the field.
        if(context != newContext) {
            if(receiversRegistered) unregisterIoReceivers();
            context = newContext;
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            // UsbHelper is initialised once, with the application context rather than the given
            // one.
            if(!UsbHelper.isInitialized()) UsbHelper.init(context.getApplicationContext());
            try {
                updateListener = (IUpdateMessage) context;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        // Runs on every call, including with the same context, where registerIoReceivers only logs
        // that it is already registered.
        registerIoReceivers();
        checkForUsbDevice();
    }


    public int getFramesPerBuffer() {

        if (context == null)
            throw new IllegalStateException("Context not properly set");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String framesPerBuffer = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        // parseInt throws NumberFormatException when the property is missing or not a number.
        int frames = Integer.parseInt(framesPerBuffer);
        if (frames == 0)
            frames = 1024; //no value reported, fall back to 1024

        // While routed to Bluetooth, the reported size is added until there are at least 1024
        // frames; for example 192 becomes 384, 576, 768, 960 and then 1152. Each test calls
        // getRouteState, which reruns the device checks.
        while ((getRouteState() ==2) && (frames < 1024) && (frames != 0)) {
            frames = frames +Integer.parseInt(framesPerBuffer); // use a larger buffer while routed to bluetooth
        }

        return frames;
    }

    public int getSampleRate() {

        if (context == null)
            throw new IllegalStateException("Context not properly set");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String samplesPerSec = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        int reportedRate = Integer.parseInt(samplesPerSec);

        // Always returns 48000. The reported rate is still parsed, so a missing or non-numeric
        // property throws NumberFormatException first.
        return 48000;
    }

    public boolean hasMicrophone(){
        return hasMicrophone;
    }

    public void registerIoReceivers(){
        if((receiversRegistered == false)&&(context != null)) {

            // Set before registering, so a failure partway still leaves the flag true, and
            // unregisterIoReceivers will try the receivers already created.
            receiversRegistered = true;
            //register usb connect/disconnect listeners
            try {
                Log.d("IOMANAGER_CHECK:registerIoReceivers", "registering usb connection/disconnection receivers");
                usbAttachReceiver = new UsbAttachReceiver();
                // Registered with no handler, so each onReceive runs on the main thread, which the
                // LiveData setValue calls in setExternalConnected require.
                context.registerReceiver(usbAttachReceiver, new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED));
                usbDetachReceiver = new UsbDetachReceiver();
                context.registerReceiver(usbDetachReceiver, new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED));
                usbPermissionReceiver = new UsbPermissionReceiver();
                context.registerReceiver(usbPermissionReceiver, new IntentFilter("com.solvotia.usound.USB_PERMISSION"));
                headsetPlugReceiver = new HeadsetPlugReceiver();
                context.registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
                bluetoothConnectReceiver = new BluetoothConnectReceiver();
                context.registerReceiver(bluetoothConnectReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
                bluetoothDisconnectReceiver = new BluetoothDisconnectReceiver();
                context.registerReceiver(bluetoothDisconnectReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
                audioNoisyReceiver = new AudioNoisyReceiver();
                context.registerReceiver(audioNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

            } catch (Exception e) {
                Log.e("IOMANAGER_CHECK:registerIoReceivers", "Error registering receivers");
                e.printStackTrace();
            }
        }else{
            Log.e("IOMANAGER_CHECK:registerIoReceivers", "Error allready registered or context null");
        }
    }

    public void unregisterIoReceivers(){
        if ((receiversRegistered == true) && (context != null)) {
            // An exception from one unregisterReceiver call skips the remaining receivers, while
            // the flag is already false.
            receiversRegistered = false;
            try {
                //unregister usb connect/disconnect listeners
                Log.d("IOMANAGER_CHECK:unregisterIoReceivers", "unregistering usb connection/disconnection receivers");
                if (usbAttachReceiver != null) {
                    context.unregisterReceiver(usbAttachReceiver);
                    usbAttachReceiver = null;
                }
                if (usbDetachReceiver != null) {
                    context.unregisterReceiver(usbDetachReceiver);
                    usbDetachReceiver = null;
                }
                if (usbPermissionReceiver != null) {
                    context.unregisterReceiver(usbPermissionReceiver);
                    usbPermissionReceiver = null;
                }
                if (headsetPlugReceiver != null) {
                    context.unregisterReceiver(headsetPlugReceiver);
                    headsetPlugReceiver = null;
                }
                if (bluetoothConnectReceiver != null) {
                    context.unregisterReceiver(bluetoothConnectReceiver);
                    bluetoothConnectReceiver = null;
                }
                if (bluetoothDisconnectReceiver != null) {
                    context.unregisterReceiver(bluetoothDisconnectReceiver);
                    bluetoothDisconnectReceiver = null;
                }
                if (audioNoisyReceiver != null) {
                    context.unregisterReceiver(audioNoisyReceiver);
                    audioNoisyReceiver = null;
                }

            } catch (Exception e) {
                Log.e("IOMANAGER_CHECK:registerIoReceivers", "Error unregistering receivers");
                e.printStackTrace();
            }
        }else{
            Log.e("IOMANAGER_CHECK:registerIoReceivers", "Error not registered or context null");
        }
    }

}
