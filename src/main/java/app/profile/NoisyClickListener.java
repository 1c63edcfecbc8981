package app.profile;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solvotia.usound.analytic.AnalyticsTracker;

final class NoisyClickListener implements View.OnClickListener {
  final FragmentActivity activity;

  final UAwayFragment fragment;

  /**
   * Calls switchToNoisy on the view model; the button's look updates only when getNoisyActive
   * emits.
   */
  public final void onClick(View view) {
    this.fragment.getViewModel().switchToNoisy();
    AnalyticsTracker.trackEvent(this.activity, "uAwayScreen", "Tap", "NoisyButton");
  }

  NoisyClickListener(FragmentActivity activity, UAwayFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }
}
