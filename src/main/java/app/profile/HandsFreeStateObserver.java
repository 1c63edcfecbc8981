/*
 * Shows the earphones popup when the observed flag turns true and dismisses it when it turns
 * false, using the shared popup instance with the held activity.
 */
package app.profile;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.ui.dialog.EarphonesPopup;

final class HandsFreeStateObserver<T> implements Observer<Boolean> {
  final FragmentActivity activity;

  public final void onChanged(Boolean it) {
    if (it) {
      EarphonesPopup.INSTANCE.showEarphonesPopup(this.activity);
    } else {
      EarphonesPopup.INSTANCE.dismissDialog();
    }

  }

  HandsFreeStateObserver(FragmentActivity activity) {
    this.activity = activity;
  }
}
