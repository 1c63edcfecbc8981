package app.profile;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solvotia.usound.analytic.AnalyticsTracker;

final class ConversationClickListener implements View.OnClickListener {
  final FragmentActivity activity;

  final UAwayFragment fragment;

  /**
   * Calls switchToConversation on the view model; the button is redrawn only when getConversationActive
   * emits.
   */
  public final void onClick(View view) {
    this.fragment.getViewModel().switchToConversation();
    AnalyticsTracker.trackEvent(this.activity, "uAwayScreen", "Tap", "ConversationButton");
  }

  ConversationClickListener(FragmentActivity activity, UAwayFragment fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }
}
