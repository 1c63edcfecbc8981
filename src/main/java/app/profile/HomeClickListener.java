package app.profile;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solvotia.usound.analytic.AnalyticsTracker;

final class HomeClickListener implements View.OnClickListener {
  final FragmentActivity activity;

  final UAwayFragment fragment;

  /**
   * Calls switchToHome on the view model; the button is redrawn only when getHomeActive emits.
   */
  public final void onClick(View view) {
    this.fragment.getViewModel().switchToHome();
    AnalyticsTracker.trackEvent(this.activity, "uAwayScreen", "Tap", "HomeButton");
  }

  HomeClickListener(FragmentActivity activity, UAwayFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }
}
