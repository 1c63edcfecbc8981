/*
 * Fragment that wires the activity-scoped MainViewModel to a play toggle, three mode buttons and
 * left and right volume bars. onViewCreated shows one-time dialogs driven by stored preferences,
 * registers LiveData observers on the view lifecycle owner and attaches click and seek listeners.
 * From then on, observers push view model values into the views, and listeners pass user input
 * back to the view model, whose next emission redraws the views. Views are looked up through
 * findCachedView, which keeps findViewById results in viewCache until onDestroyView clears it.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.onboarding.BaseFragment;
import app.viewmodel.MainViewModel;
import app.ui.dialog.DefaultHearingDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.NewVersionDialog;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.callback.EmptyMainCallbacks;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.utility.AppUpdateChecker;
import com.solvotia.usound.utility.FontCache;
import com.solvotia.usound.utility.ToolbarHelper;
import com.solvotia.usound.utility.VerticalSeekBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * It's implement the fragment for the uAway function.
 */
public final class UAwayFragment extends BaseFragment {

  /**
   * Does nothing here; the toolbar title is set in onViewCreated through ToolbarHelper instead.
   */
  @Override
  public void setToolbar(EmptyMainCallbacks callbacks) {
    return;
  }

  /**
   * The view model is resolved on the first getViewModel call, which needs the fragment attached
   * to an activity at that moment. Later calls return the same instance.
   */
  private final Lazy viewModelLazy =
      LazyKt.lazy(new MainViewModelProvider());

  public final MainViewModel getViewModel() {
    return (MainViewModel) this.viewModelLazy.getValue();
  }

  /**
   * The three dialog helpers are created along with the fragment and are only shown from
   * onViewCreated, depending on stored preference values.
   */
  private final NewVersionDialog updateHelper = new NewVersionDialog();

  private final LoadingDialog newTestHelper =
      new LoadingDialog();

  private final DefaultHearingDialog standardHearingHelper = new DefaultHearingDialog();

  /**
   * Maps view ids to views found under the current root view. It is created on first lookup and
   * emptied in onDestroyView.
   */
  private HashMap viewCache;

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_uaway, container, false);
  }

  public void onDestroyView() {
    // Clearing the cache stops findCachedView from returning views of the destroyed hierarchy; the
    // next lookup searches the new root view.
    super.onDestroyView();
    this.clearViewCache();
  }

  /**
   * It's code to implement the uAway functions and change the UI state.
   */
  @SuppressLint({"RestrictedApi"})
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    FragmentActivity activity = this.getActivity();
    // All setup below needs the activity. A detached fragment gets no dialogs, observers or
    // listeners, and its views keep their layout defaults.
    if (activity != null) {
      String toolbarTitle = activity.getString(R.string.uaway_toolbar);
      ToolbarHelper.setToolbarTitle(activity, toolbarTitle);
      // The new test dialog shows once per stored flag: the flag is cleared right after showing,
      // so a later view creation skips it.
      if (BasePrefs.getBoolean(this.getContext(), "new_test_available", false)) {
        this.newTestHelper.show(activity);
        BasePrefs.putBoolean(this.getContext(), "new_test_available", false);
      }

      // While standard_hearing holds no-test, exactly one of two dialogs is shown and the key is
      // then set to displayed. This block does not run again unless the key is set back to
      // no-test.
      if (Intrinsics.areEqual(BasePrefs.getString(activity, "standard_hearing"), "no-test")) {
        // Once updated_app holds yes or no, isAppUpdated is not called again and the stored answer
        // is reused.
        if (Intrinsics.areEqual(BasePrefs.getString(activity, "updated_app", ""), "")) {
          BasePrefs.putString(activity, "updated_app", AppUpdateChecker.instance.isAppUpdated(activity) ? "yes" : "no");
        }

        // Yes leads to the update dialog with ImportExportOnEnableCallback; any other stored value
        // leads to the default hearing dialog with ImportExportOnDeclineCallback.
        if (Intrinsics.areEqual(BasePrefs.getString(activity, "updated_app"), "yes")) {
          this.updateHelper.show(activity, new ImportExportOnEnableCallback(activity, this));
        } else {
          this.standardHearingHelper.showDefaultHearing(activity, new ImportExportOnDeclineCallback(activity, this));
        }

        BasePrefs.putString(activity, "standard_hearing", "displayed");
      }

      // All observers use the view's lifecycle owner. getIsPlaying drives the play state,
      // getLeftVolume the left bars and getRightVolume the right bars.
      this.getViewModel().getStartedFlag().observe(this.getViewLifecycleOwner(), new StartedFlagObserver());
      // If the view model already holds values, each observer receives the latest one when the
      // view lifecycle becomes active, so the views start in the current state.
      this.getViewModel().getIsPlaying().observe(this.getViewLifecycleOwner(), new PlayingStateObserver(activity, this));
      // getMaxVolume sets the range of all four bars. The left and right volume observers check
      // each value against that range.
      this.getViewModel().getMaxVolume().observe(this.getViewLifecycleOwner(), new PeakLevelObserver());
      this.getViewModel().getLeftVolume().observe(this.getViewLifecycleOwner(), new LeftVolumeObserver());
      this.getViewModel().getRightVolume().observe(this.getViewLifecycleOwner(), new RightVolumeObserver());
      this.getViewModel().getNoisyActive().observe(this.getViewLifecycleOwner(), new NoisyStateObserver(activity, this));
      this.getViewModel().getConversationActive()
          .observe(this.getViewLifecycleOwner(), new ConversationStateObserver(activity, this));
      this.getViewModel().getHomeActive().observe(this.getViewLifecycleOwner(), new HomeStateObserver(activity, this));
      // The earphone flag drives the one-time microphone advice, and the request flag drives the
      // earphones popup.
      this.getViewModel().getEarphoneConnected().observe(this.getViewLifecycleOwner(), new MicAdviseObserver(activity, this));
      this.getViewModel().getRequestEarphones()
          .observe(this.getViewLifecycleOwner(), new HandsFreeStateObserver(activity));

      ((ConstraintLayout) this.findCachedView(R.id.faa_cl1)).requestFocus();
      // The listener receives the toggle itself so it can reset the checked state before choosing
      // between start and stop.
      ToggleButton onOffButton = (ToggleButton) this.findCachedView(R.id.faa_tb_on_off);
      onOffButton.setOnClickListener(new OnOffClickListener(onOffButton, activity, this));

      // The level label is shown only during a drag. The light typeface is applied only when the
      // font cache returns one.
      AppCompatTextView levelText = (AppCompatTextView) this.findCachedView(R.id.faa_actv_level_vol);
      Typeface tf = FontCache.instance.getLightTypeface();
      if (tf != null) {
        levelText.setTypeface(tf);
      }

      ((VerticalSeekBar) this.findCachedView(R.id.faa_vsb_left_on)).setOnSeekBarChangeListener(
          new SeekBar.OnSeekBarChangeListener() {
            // Only user drags within 0..max reach the view model and the label. Every change,
            // programmatic ones too, is copied to the off bar so both bars match. Example: max 10,
            // drag to 7 gives setLeftVolume(7), label 7, off bar 7.
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
              Intrinsics.checkNotNullParameter(seekBar, "seekBar");
              if (fromUser && progress >= 0 && progress <= seekBar.getMax()) {
                UAwayFragment.this.getViewModel().setLeftVolume(progress);
                AppCompatTextView levelView = (AppCompatTextView) UAwayFragment.this
                    .findCachedView(R.id.faa_actv_level_vol);
                Intrinsics.checkNotNullExpressionValue(levelView, "faa_actv_level_vol");
                levelView.setText(String.valueOf(progress));
              }

              VerticalSeekBar offBar =
                  (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_left_off);
              Intrinsics.checkNotNullExpressionValue(offBar, "faa_vsb_left_off");
              offBar.setProgress(progress);
            }

            // At touch start the label becomes visible but blank; it shows a number only after the
            // first user change within range.
            public void onStartTrackingTouch(SeekBar seekBar) {
              AppCompatTextView levelView =
                  (AppCompatTextView) UAwayFragment.this.findCachedView(R.id.faa_actv_level_vol);
              Intrinsics.checkNotNullExpressionValue(levelView, "it");
              levelView.setVisibility(View.VISIBLE);
              levelView.setText("");
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
              AppCompatTextView levelView = (AppCompatTextView) UAwayFragment.this
                  .findCachedView(R.id.faa_actv_level_vol);
              Intrinsics.checkNotNullExpressionValue(levelView, "faa_actv_level_vol");
              // The label is hidden again on release, and one analytics event is sent per release,
              // not per step.
              levelView.setVisibility(View.INVISIBLE);
              AnalyticsTracker
                  .trackEvent(UAwayFragment.this.getActivity(), "uAwayScreen", "Tap",
                             "VolumeLeftChangeOn");
            }
          });
      ((VerticalSeekBar) this.findCachedView(R.id.faa_vsb_right_on)).setOnSeekBarChangeListener(
          new SeekBar.OnSeekBarChangeListener() {
            // Same as the left bar, but the value goes to setRightVolume and the faa_vsb_right_off bar
            // mirrors it.
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
              Intrinsics.checkNotNullParameter(seekBar, "seekBar");
              // The right bar applies the same range check against its own max before calling
              // setRightVolume.
              if (fromUser && progress >= 0 && progress <= seekBar.getMax()) {
                UAwayFragment.this.getViewModel().setRightVolume(progress);
                AppCompatTextView levelView = (AppCompatTextView) UAwayFragment.this
                    .findCachedView(R.id.faa_actv_level_vol);
                Intrinsics.checkNotNullExpressionValue(levelView, "faa_actv_level_vol");
                levelView.setText(String.valueOf(progress));
              }

              VerticalSeekBar offBar =
                  (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_right_off);
              Intrinsics.checkNotNullExpressionValue(offBar, "faa_vsb_right_off");
              offBar.setProgress(progress);
            }

            // The right bar shows and blanks the same shared level label as the left bar.
            public void onStartTrackingTouch(SeekBar seekBar) {
              AppCompatTextView levelView =
                  (AppCompatTextView) UAwayFragment.this.findCachedView(R.id.faa_actv_level_vol);
              Intrinsics.checkNotNullExpressionValue(levelView, "it");
              levelView.setVisibility(View.VISIBLE);
              levelView.setText("");
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
              AppCompatTextView levelView = (AppCompatTextView) UAwayFragment.this
                  .findCachedView(R.id.faa_actv_level_vol);
              Intrinsics.checkNotNullExpressionValue(levelView, "faa_actv_level_vol");
              // Hiding on release and the single analytics event match the left bar; only the
              // event label differs.
              levelView.setVisibility(View.INVISIBLE);
              AnalyticsTracker
                  .trackEvent(UAwayFragment.this.getActivity(), "uAwayScreen", "Tap",
                             "VolumeRightChangeOn");
            }
          });
      // The mode labels get the regular typeface when one is cached. Each mode button's listener
      // only asks the view model to switch; the redraw comes from the matching state observer.
      AppCompatTextView modeText = (AppCompatTextView) this.findCachedView(R.id.faa_actv_noisy);
      tf = FontCache.instance.getRegularTypeface();
      if (tf != null) {
        modeText.setTypeface(tf);
      }

      AppCompatImageButton modeButton =
          (AppCompatImageButton) this.findCachedView(R.id.faa_acib_noisy);
      modeButton.setOnClickListener(new NoisyClickListener(activity, this));

      modeText = (AppCompatTextView) this.findCachedView(R.id.faa_actv_conversation);
      tf = FontCache.instance.getRegularTypeface();
      if (tf != null) {
        modeText.setTypeface(tf);
      }
      modeButton = (AppCompatImageButton) this.findCachedView(R.id.faa_acib_conversation);
      modeButton.setOnClickListener(new ConversationClickListener(activity, this));

      modeText = (AppCompatTextView) this.findCachedView(R.id.faa_actv_home);
      tf = FontCache.instance.getRegularTypeface();
      if (tf != null) {
        modeText.setTypeface(tf);
      }

      modeButton = (AppCompatImageButton) this.findCachedView(R.id.faa_acib_home);
      modeButton.setOnClickListener(new HomeClickListener(activity, this));
    }
  }

  /**
   * The button is enabled only while playing, and both background tints are cleared so the
   * drawable is shown without a tint. The on drawable is used only when playing and active.
   * Example: airState true with isActiveState false gives an enabled button with offResource. Text
   * is orange while playing and uses the disabled colour otherwise. A null button or text is
   * skipped, which happens when findCachedView has no root view.
   */
  @SuppressLint({"RestrictedApi"})
  public final void updateButtonState(Activity activity, AppCompatImageButton button,
                                      AppCompatTextView text, boolean airState,
                                      boolean isActiveState, int onResource, int offResource) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    if (button != null) {
      button.setEnabled(airState);
    }
    if (button != null) {
      button.setBackgroundTintList(null);
    }
    if (button != null) {
      button.setSupportBackgroundTintList(null);
    }
    if (button != null) {
      button.setBackgroundResource(
          !airState || !isActiveState ? offResource : onResource);
    }
    if (text != null) {
      text.setTextColor(ContextCompat.getColor(activity,
                                        airState ? R.color.color_orange :
                                        R.color.color_text_disabled));
    }
  }

  /**
   * Returns the view for viewId under the current root, searched once and then served from
   * viewCache. With no root view it returns null without caching. A search that finds nothing
   * stores null, so the next call searches again.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cachedView = (View) this.viewCache.get(viewId);
    if (cachedView == null) {
      View rootView = this.getView();
      if (rootView == null) {
        return null;
      }

      cachedView = rootView.findViewById(viewId);
      this.viewCache.put(viewId, cachedView);
    }

    return cachedView;
  }

  /**
   * Empties the map but keeps it, so lookups after a view is recreated refill the same map.
   */
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  public static final class Companion {
    private Companion() {
    }
  }

  static {
    new UAwayFragment.Companion();
  }

  /**
   * Builds the view model through the activity-scoped provider, so every caller using the same
   * activity gets one instance. It throws a NullPointerException when the fragment has no
   * activity.
   */
  final class MainViewModelProvider extends Lambda<MainViewModel> implements Function0<MainViewModel> {
    public final MainViewModel invoke() {
      FragmentActivity activity = UAwayFragment.this.getActivity();
      // Ask the viewmodel factory to create the object
      if (activity == null) {
        Intrinsics.throwNpe();
      }

      return ViewModelProviders.of(activity).get(MainViewModel.class);
    }

    MainViewModelProvider() {
      super(0);
    }
  }

  /**
   * Enables the on/off toggle only while the started flag is true; a null value fails the not-null
   * check.
   */
  final class StartedFlagObserver implements Observer<Boolean> {
    public final void onChanged(Boolean it) {
      ToggleButton onOffButton = (ToggleButton) UAwayFragment.this.findCachedView(R.id.faa_tb_on_off);
      Intrinsics.checkNotNullExpressionValue(onOffButton, "faa_tb_on_off");
      Intrinsics.checkNotNullExpressionValue(it, "it");
      onOffButton.setEnabled(it.booleanValue());
    }

  }

  /**
   * Sets the same max on all four bars so each on bar and its off bar share one range. Volume
   * values above it are then ignored by the volume observers.
   */
  final class PeakLevelObserver implements Observer<Integer> {
    public final void onChanged(Integer it) {
      VerticalSeekBar bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_left_on);
      Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_left_on");
      Intrinsics.checkNotNullExpressionValue(it, "it");
      bar.setMax(it);
      bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_left_off);
      Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_left_off");
      bar.setMax(it);
      bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_right_on);
      Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_right_on");
      bar.setMax(it);
      bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_right_off);
      Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_right_off");
      bar.setMax(it);
    }

  }

  /**
   * Applies the left volume to both left bars, each only when the value is within 0 to that bar's
   * max. Example: with max 10, the value 12 leaves both unchanged, and 4 sets both to 4. A changed
   * value on the on bar also reaches its listener with fromUser false, which copies it to the off
   * bar.
   */
  final class LeftVolumeObserver implements Observer<Integer> {
    public final void onChanged(Integer it) {
      VerticalSeekBar bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_left_on);
      Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_left_on");
      if (it <= bar.getMax() && it >= 0) {
        bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_left_on);
        Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_left_on");
        bar.setProgress(it);
      }

      bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_left_off);
      Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_left_off");
      if (it <= bar.getMax() && it >= 0) {
        bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_left_off);
        Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_left_off");
        bar.setProgress(it);
      }

    }

  }

  /**
   * Same rule as the left side, applied to the two right bars with their own max.
   */
  final class RightVolumeObserver implements Observer<Integer> {
    public final void onChanged(Integer it) {
      VerticalSeekBar bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_right_on);
      Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_right_on");
      if (it <= bar.getMax() && it >= 0) {
        bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_right_on);
        Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_right_on");
        bar.setProgress(it);
      }

      bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_right_off);
      Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_right_off");
      if (it <= bar.getMax() && it >= 0) {
        bar = (VerticalSeekBar) UAwayFragment.this.findCachedView(R.id.faa_vsb_right_off);
        Intrinsics.checkNotNullExpressionValue(bar, "faa_vsb_right_off");
        bar.setProgress(it);
      }

    }

  }
}
