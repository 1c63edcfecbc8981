/*
 * Runs Android runtime permission requests for an activity and reports each step as an event
 * through NetworkBridge. requestPermissions keeps only the permissions not yet granted and may
 * show one explanation dialog first, firing the system request when it closes. The system's answer
 * has to be passed to the static onRequestPermissionsResult, which logs each outcome, offers a
 * settings dialog for permissions the system will no longer ask about, and runs a callback left
 * waiting by checkPermissions. A single lazily created instance holds the pending permission names
 * and callback, and a static counter of open dialogs, shared by both paths, lets a new dialog
 * start only when the counter is 0.
 */
package com.solvotia.usound.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import co.solvotia.uTordaNex.nsp.network.NetworkBridge;

import com.solvotia.usound.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class PermissionManager {
    /**
     * Created by getInstance; the static result handler reads it to find a waiting callback and
     * skips that step while it is still null.
     */
    private static PermissionManager instance=null;
    /**
     * Names still missing from the last requestPermissions call; the OK listener of an explanation
     * dialog reads this field when clicked, so a newer call made before the click changes what
     * that click requests.
     */
    private String[] pendingPermissions;
    /**
     * Number of open permission dialogs, both explanation and settings ones; a dialog is shown
     * only at 0, and the system request waits until the count is back at 0.
     */
    private static int pendingDialogCount=0;
    /** The callback of a checkPermissions call that waits for the answer to the request. */
    private PermissionCallback pendingCallback;

    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private PermissionManager() {
    }

    /**
     * Run by checkPermissions right away, or later by onRequestPermissionsResult once everything
     * asked for is granted.
     */
    public interface PermissionCallback {
        void onGranted();
    }
    /**
     * Pairs a permission name with an HTML explanation; an empty explanation means no explanation
     * dialog is built. Being a non-static inner class, it is created through an instance, as in
     * manager.new PermissionInfo(name, text).
     */
    public class PermissionInfo{
        private String permission;
        private String explanation;
        /**
         * Set by filterPermissionsNeedingRequest only when an explanation is due;
         * requestPermissions treats a non-null builder as "show this before requesting".
         */
        private AlertDialog.Builder dialogBuilder=null;

        public PermissionInfo(String perm,String exp)
        {
            this.permission=perm;
            this.explanation=exp;
        }

        /**
         * Shows the dialog and counts it only when no other permission dialog is open; otherwise
         * the builder is stored but not shown here, so its OK listener does not run from this
         * call.
         */
        private void showDialog(AlertDialog.Builder dialogBuilder){
            this.dialogBuilder = dialogBuilder;
            if(this.dialogBuilder!=null && PermissionManager.pendingDialogCount==0)
            {
                PermissionManager.pendingDialogCount++;
                this.dialogBuilder.show();
            }
        }

        private AlertDialog.Builder getDialogBuilder() {
            return dialogBuilder;
        }

        private void setDialogBuilder(AlertDialog.Builder dialogBuilder) {
            this.dialogBuilder = dialogBuilder;
        }

        private String getExplanation() {
            return explanation;
        }

        public String getPermission() {
            return permission;
        }
    }

    /**
     * Request codes 1 and 2 get the microphone text followed by the settings instructions; any
     * other code gives an empty string, so the settings dialog shows no body text.
     */
    private static String getPermissionMessage(Activity activity, int permissionCode) {
        String message = "";

        switch (permissionCode) {
            case 1:
            case 2:
                message = activity.getString(R.string.popup_permissions_msg_mic)+activity.getString(R.string.popup_permissions_config_screen);
                break;

        }
        return message;
    }

    /**
     * Handles the system's answer for each permission: a grant is logged as GRANTED, a denial
     * where a rationale may still be shown is logged as DENIED, and a denial where it may not is
     * met with a dialog leading to the app's settings page.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void onRequestPermissionsResult(final Activity activity, final int requestCode,
                                                  final String[] permissions,int[] grantResults){
        // Assumes permissions and grantResults are the same length, as the system supplies them.
        boolean granted = true;
        for(int i=0; i<permissions.length;i++)
        {
            final String permission = permissions[i];
            if(grantResults[i]==PackageManager.PERMISSION_DENIED)
            {
                granted = false;
                // After a denial, false here means the system will not show its rationale again
                // for this permission, so asking in the app is no longer useful and only the
                // settings page can change it.
                if(!activity.shouldShowRequestPermissionRationale(permission))
                {

                    // Only one dialog at a time: further permanently denied permissions in the
                    // same answer get no dialog and no "DENIED NASK" event, though they still make
                    // the result count as not granted.
                    if (PermissionManager.pendingDialogCount == 0)
                    {

                        // Counted before show, because each way of closing the dialog below
                        // decrements once.
                        PermissionManager.pendingDialogCount++;
                        AlertDialog settings= new AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.popup_permissions_title))
                                .setMessage(Html.fromHtml(getPermissionMessage(activity,requestCode)))
                                .setIcon(R.drawable.ic_warning_alert)
                                .setPositiveButton(activity.getString(R.string.popup_permission_settings), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            JSONObject json=new JSONObject();
                                            json.put("eventcode",getEventCode(permission));
                                            json.put("eventdetails"," >> POPOUP NASK >> CONFIG");
                                            NetworkBridge.getInstanceHandle(activity).sendEventHandle(json);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    // A button click dismisses without calling the cancel
                                    // listener, so this decrement and the cancel listener's never
                                    // both run for one dialog.
                                    PermissionManager.pendingDialogCount--;
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A "package:" URI with this app's package name makes the
                                    // settings action open this app's own details page.
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        PermissionManager.pendingDialogCount--;
                                        try {
                                            JSONObject json=new JSONObject();
                                            json.put("eventcode",getEventCode(permission));
                                            json.put("eventdetails"," >> POPOUP NASK >> CANCEL");
                                            NetworkBridge.getInstanceHandle(activity).sendEventHandle(json);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        PermissionManager.pendingDialogCount--;
                                    }
                        }).show();

                        // Logged only when the settings dialog was actually shown above.
                        try {
                            JSONObject json=new JSONObject();
                            json.put("eventcode",getEventCode(permission));
                            json.put("eventdetails"," >> DENIED NASK");
                            NetworkBridge.getInstanceHandle(activity).sendEventHandle(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    try {
                        JSONObject json=new JSONObject();
                        json.put("eventcode",getEventCode(permission));
                        json.put("eventdetails"," >> DENIED");
                        NetworkBridge.getInstanceHandle(activity).sendEventHandle(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            else
            {
                try {
                    JSONObject json=new JSONObject();
                    json.put("eventcode",getEventCode(permission));
                    json.put("eventdetails"," >> GRANTED");
                    NetworkBridge.getInstanceHandle(activity).sendEventHandle(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        // The answer has come: a callback that waited for it runs once, if all was granted.
        if (instance != null && instance.pendingCallback != null) {
            // Cleared before it is invoked so it runs at most once, and a denial drops it, so the
            // caller must call checkPermissions again to wait for a later request.
            PermissionCallback callback = instance.pendingCallback;
            instance.pendingCallback = null;
            if (granted) {
                callback.onGranted();
            }
        }
    }

    private static boolean isPermissionGranted(Activity activity,String permission)
    {
        return(ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns the permissions not yet granted, in input order. For those where the system would
     * show a rationale and an explanation is given, it also attaches an unshown explanation dialog
     * and logs the event; every missing permission is returned, with or without a dialog.
     */
    private PermissionInfo[] filterPermissionsNeedingRequest(Activity activity, PermissionInfo[] permissions)
    {
        ArrayList<PermissionInfo> neededPermissions= new ArrayList<>();

        for(PermissionInfo perm: permissions) {
            if (!isPermissionGranted(activity, perm.getPermission())) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(activity, perm.permission) && !perm.getExplanation().equals(""))
                {
                    AlertDialog.Builder dialog;
                    // The flag-taking fromHtml overload exists from Android N; older versions use
                    // the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        dialog=new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.popup_permissions_title))
                            .setMessage(Html.fromHtml(perm.getExplanation(), Html.FROM_HTML_MODE_LEGACY)).setIcon(R.drawable.ic_warning_alert);
                    else
                        dialog=new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.popup_permissions_title))
                            .setMessage(Html.fromHtml(perm.getExplanation())).setIcon(R.drawable.ic_warning_alert);

                    // Attached to the info so requestPermissions can find and show it after
                    // filtering.
                    perm.setDialogBuilder(dialog);
                    try {
                        JSONObject json=new JSONObject();
                        json.put("eventcode",getEventCode(perm.getPermission()));
                        json.put("eventdetails"," >> POPOUP EXPL");
                        NetworkBridge.getInstanceHandle(activity).sendEventHandle(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                neededPermissions.add(perm);
            }
        }
        PermissionInfo []neededPermissionsArray = new PermissionInfo[neededPermissions.size()];
        neededPermissions.toArray(neededPermissionsArray);
        return neededPermissionsArray;
    }

/**
 * Only RECORD_AUDIO has its own event code; every other permission is reported with 0.
 */
private static int getEventCode(String perm)
{
    switch (perm)
    {
        case android.Manifest.permission.RECORD_AUDIO: return 30;
    }
    return 0;
}

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
    }

    public static PermissionManager getInstance() {
        createInstance();
        return instance;
    }

    /**
     * Does nothing below Android M, where permissions are granted at install. Example: microphone
     * with an explanation due plus one other missing permission gives pendingPermissions of both
     * names; the microphone dialog opens with the count at 1, so no request is made yet; its OK
     * brings the count to 0 and requests both names together.
     */
    public void requestPermissions(final Activity activity, final int requestCode, PermissionInfo[] permissions)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            PermissionInfo[] neededPermissions = filterPermissionsNeedingRequest(activity,permissions);
            if(neededPermissions.length > 0)
            {
                // All missing names go into one system request, including those without an
                // explanation dialog.
                pendingPermissions= new String[neededPermissions.length];
                for(int i=0; i<neededPermissions.length;i++)
                {
                    pendingPermissions[i]=neededPermissions[i].getPermission();
                    final AlertDialog.Builder ab=neededPermissions[i].getDialogBuilder();
                    if(ab != null)
                    {
                        // Each dialog's OK lowers the count, and the request fires only when the
                        // last open dialog closes.
                        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionManager.pendingDialogCount--;
                                if(PermissionManager.pendingDialogCount == 0){
                                    ActivityCompat.requestPermissions(activity, pendingPermissions, requestCode);
                                }
                            }
                        };
                        ab.setPositiveButton(R.string.ok, okListener);
                        // Back or an outside tap closes the explanation as OK does.
                        ab.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });

                        // May not show anything if another dialog is already open; see showDialog.
                        neededPermissions[i].showDialog(ab);
                    }
                }
                // No dialog is open, either because none was due or none could be shown, so the
                // request goes out at once.
                if(pendingDialogCount == 0){
                    ActivityCompat.requestPermissions(activity,pendingPermissions, requestCode);
                }
            }
        }
    }

    /**
     * The callback runs at once when every permission is granted; otherwise it waits for the answer
     * to the request and runs then if all was granted. An empty array counts as granted.
     */
    public void checkPermissions(final Activity activity, final String[] permissions, final PermissionCallback callback)
    {
        boolean granted = true;
        // Checks every permission without stopping early; any single missing one makes the result
        // false.
        for (final String permission : permissions) {
            if(ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                granted=false;
            }
        }
        if (granted){
            callback.onGranted();
        } else {
            // Replaces any earlier waiting callback, and nothing here starts a request, so it runs
            // only after a request's answer reaches onRequestPermissionsResult.
            pendingCallback = callback;
        }
    }
}
