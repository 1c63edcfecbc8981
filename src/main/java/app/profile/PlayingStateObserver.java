/*
 * Redraws the whole control panel whenever the view model's play state changes. The on/off toggle
 * mirrors the state. Each of the three mode buttons is redrawn through updateButtonState with the
 * new play state and its own active flag from the view model. The two indicator points switch
 * image, and the on and off volume bars swap visibility. A null value fails the not-null check
 * instead of counting as not playing.
 */
package app.profile;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;


import com.solvotia.usound.R;
import com.solvotia.usound.utility.VerticalSeekBar;

import kotlin.jvm.internal.Intrinsics;

final class PlayingStateObserver<T> implements Observer<Boolean> {
  final FragmentActivity activity;

  final UAwayFragment fragment;

  public final void onChanged(Boolean isPlaying) {
    ToggleButton onOffButton = (ToggleButton)this.fragment.findCachedView(R.id.faa_tb_on_off);
    Intrinsics.checkNotNullExpressionValue(onOffButton, "faa_tb_on_off");
    Intrinsics.checkNotNullExpressionValue(isPlaying, "isPlaying");
    // Setting checked here brings the toggle in line with the view model after OnOffClickListener
    // forced it back to the previous state.
    onOffButton.setChecked(isPlaying);
    // A mode flag that is null or false counts as inactive, because areEqual compares it with
    // true. Example: playing true with getNoisyActive null gives an enabled noisy button showing
    // the off drawable.
    this.fragment.updateButtonState(this.activity, (AppCompatImageButton)this.fragment.findCachedView(R.id.faa_acib_noisy), (AppCompatTextView)this.fragment.findCachedView(R.id.faa_actv_noisy), isPlaying, Intrinsics.areEqual(this.fragment.getViewModel().getNoisyActive().getValue(), true), R.drawable.ic_noisy_on, R.drawable.ic_noisy_off);
    this.fragment.updateButtonState(this.activity, (AppCompatImageButton)this.fragment.findCachedView(R.id.faa_acib_conversation), (AppCompatTextView)this.fragment.findCachedView(R.id.faa_actv_conversation), isPlaying, Intrinsics.areEqual(this.fragment.getViewModel().getConversationActive().getValue(), true), R.drawable.ic_conversation_on, R.drawable.ic_conversation_off);
    this.fragment.updateButtonState(this.activity, (AppCompatImageButton)this.fragment.findCachedView(R.id.faa_acib_home), (AppCompatTextView)this.fragment.findCachedView(R.id.faa_actv_home), isPlaying, Intrinsics.areEqual(this.fragment.getViewModel().getHomeActive().getValue(), true), R.drawable.ic_home_on, R.drawable.ic_home_off);
    ((AppCompatImageView)this.fragment.findCachedView(R.id.faa_aciv_point_l2)).setImageResource(isPlaying ? R.drawable.ic_point_on : R.drawable.ic_point_off);
    ((AppCompatImageView)this.fragment.findCachedView(R.id.faa_aciv_point_r2)).setImageResource(isPlaying ? R.drawable.ic_point_on : R.drawable.ic_point_off);
    // The on and off bars of each side always have opposite visibility: playing shows the on bars
    // and hides the off bars, stopped does the reverse.
    VerticalSeekBar bar = (VerticalSeekBar)this.fragment.findCachedView(R.id.faa_vsb_left_on);
    Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_left_on");
    bar.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
    bar = (VerticalSeekBar)this.fragment.findCachedView(R.id.faa_vsb_left_off);
    Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_left_off");
    bar.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
    bar = (VerticalSeekBar)this.fragment.findCachedView(R.id.faa_vsb_right_on);
    Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_right_on");
    bar.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
    bar = (VerticalSeekBar)this.fragment.findCachedView(R.id.faa_vsb_right_off);
    Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_right_off");
    bar.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
    // The off bars are disabled on every emission, so they cannot be dragged. They only show
    // values copied from the on bars' listeners and from the volume observers.
    bar = (VerticalSeekBar)this.fragment.findCachedView(R.id.faa_vsb_left_off);
    Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_left_off");
    bar.setEnabled(false);
    bar = (VerticalSeekBar)this.fragment.findCachedView(R.id.faa_vsb_right_off);
    Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_right_off");
    bar.setEnabled(false);
  }

  /**
   * Both references are kept for the life of the observer, which is tied to the view lifecycle
   * owner it was registered with.
   */
  PlayingStateObserver(FragmentActivity activity, UAwayFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }
}
