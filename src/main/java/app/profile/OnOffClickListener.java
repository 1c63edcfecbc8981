/*
 * Handles taps on the on/off toggle. The toggle's checked state is first forced back to the view
 * model's play state, so the tap's own flip does not pick the branch. When not playing, it
 * requests microphone permission and, once granted, triggers version and status checks and a
 * refresh. When playing, it resets the view model to idle. The toggle is redrawn later by
 * PlayingStateObserver when getIsPlaying emits.
 */
package app.profile;

import android.Manifest;
import android.view.View;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import co.solvotia.uTordaNex.nsp.network.NetworkBridge;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.manager.PermissionManager;

final class OnOffClickListener implements View.OnClickListener {
  final ToggleButton toggleButton;

  final FragmentActivity activity;

  final UAwayFragment fragment;

  public final void onClick(View view) {
    Boolean isPlaying = this.fragment.getViewModel().getIsPlaying().getValue();
    // A null play state counts as not playing, so a tap before any value arrives takes the start
    // branch.
    this.toggleButton.setChecked(isPlaying != null ? isPlaying : false);
    if (!this.toggleButton.isChecked()) {
      AnalyticsTracker.trackEvent(this.activity, "uAwayScreen", "Tap", "OnOff");
      FragmentActivity currentActivity = this.fragment.getActivity();
      // A fragment that is no longer attached skips the permission request, and the tap then only
      // records the analytics event.
      if (currentActivity != null) {
        // The request uses code 2 and the microphone message. onGranted is the only callback
        // method overridden here.
        PermissionManager.getInstance().requestPermissions(currentActivity, 2, new PermissionManager.PermissionInfo[]{PermissionManager.getInstance().new PermissionInfo(Manifest.permission.RECORD_AUDIO, this.activity.getString(R.string.popup_permissions_msg_mic))});
        PermissionManager.getInstance().checkPermissions(this.activity, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionManager.PermissionCallback() {
          public void onGranted() {
            NetworkBridge.getInstanceHandle(OnOffClickListener.this.activity).sendCheckVersionSupportHandle();
            NetworkBridge.getInstanceHandle(OnOffClickListener.this.activity).checkStatusHandle();
            OnOffClickListener.this.fragment.getViewModel().refreshIfIdle();
          }
        });
      }
    } else {
      AnalyticsTracker.trackEvent(this.activity, "uAwayScreen", "Tap", "OnOff");
      // Stopping goes through resetToIdle; the toggle and buttons change only when the view model
      // emits a new play state.
      this.fragment.getViewModel().resetToIdle();
    }
  }

  OnOffClickListener(ToggleButton toggleButton, FragmentActivity activity, UAwayFragment fragment) {
    this.toggleButton = toggleButton;
    this.activity = activity;
    this.fragment = fragment;
  }
}
