package app.profile;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import app.ui.dialog.MicAdvicePopup;

final class MicAdviseObserver<T> implements Observer<Boolean> {
  final FragmentActivity activity;

  final UAwayFragment fragment;

  /**
   * Each advice popup shows at most once: its preference flag is set right after showing. A true
   * value shows the hands-free advice when hasMicrophone is true, otherwise the device advice; false
   * shows nothing.
   */
  public final void onChanged(Boolean it) {
    boolean handsFreeSuggested = BasePrefs.getBoolean(this.activity, "mic_advise_hands_free", false);
    boolean micLimitsSuggested = BasePrefs.getBoolean(this.activity, "mic_advise_device", false);
    if (it) {
      if (this.fragment.getViewModel().hasMicrophone()) {
        if (!handsFreeSuggested) {
          MicAdvicePopup.INSTANCE.showMicAdvice(this.activity, true);
          BasePrefs.putBoolean(this.activity, "mic_advise_hands_free", true);
        }
      } else if (!micLimitsSuggested) {
        MicAdvicePopup.INSTANCE.showMicAdvice(this.activity, false);
        BasePrefs.putBoolean(this.activity, "mic_advise_device", true);
      }
    }

  }

  MicAdviseObserver(FragmentActivity activity, UAwayFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }
}
