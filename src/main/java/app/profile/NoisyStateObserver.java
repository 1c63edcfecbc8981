package app.profile;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;


import com.solvotia.usound.R;

final class NoisyStateObserver<T> implements Observer<Boolean> {
  final FragmentActivity activity;

  final UAwayFragment fragment;

  /**
   * Redraws the noisy button when its active flag changes. The play state from getIsPlaying
   * sets airState, and an unset value counts as not playing, which disables the button.
   */
  public final void onChanged(Boolean it) {
    AppCompatImageButton button = (AppCompatImageButton)this.fragment.findCachedView(R.id.faa_acib_noisy);
    AppCompatTextView text = (AppCompatTextView)this.fragment.findCachedView(R.id.faa_actv_noisy);
    Boolean isPlaying = this.fragment.getViewModel().getIsPlaying().getValue();
    boolean airState = isPlaying == null ? false : isPlaying;
    this.fragment.updateButtonState(this.activity, button, text, airState, it.booleanValue(), R.drawable.ic_noisy_on, R.drawable.ic_noisy_off);
  }

  NoisyStateObserver(FragmentActivity activity, UAwayFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }
}
