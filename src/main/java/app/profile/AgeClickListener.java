/*
 * Handles a tap on the profile age value by logging analytics and opening the fragment's age
 * picker with a save callback and a cancel callback. On save, the chosen age is shown as a number
 * followed by the localized years label. It is then stored as a plain digit string under the
 * "user_age" preference and sent to the server through the fragment's profile report. That report
 * reads the preferences back, so the value must be stored first. On cancel, only an analytics
 * event is logged.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.AgePickerDialog;

import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

final class AgeClickListener implements View.OnClickListener {
   final FragmentActivity activity;
   final ProfileFragment fragment;

   AgeClickListener(FragmentActivity activity, ProfileFragment fragment) {
      this.activity = activity;
      this.fragment = fragment;
   }

   public final void onClick(View it) {
      AnalyticsTracker.trackEvent(this.activity, "ProfileScreen", "Tap", "ChangeAge");
      AgePickerDialog ageHelper = ProfileFragment.getAgeHelper(this.fragment);
      // Kotlin function of one argument that unboxes the picked Integer and passes it to
      // onAgeChanged; it returns Unit because the picker takes a Function1.
      final class AgeSaved extends Lambda<Unit> implements Function1<Integer, Unit> {
         AgeSaved() {
            super(1);
         }

         @Override
         public Unit invoke(Integer value) {
            this.onAgeChanged(value.intValue());
            return Unit.INSTANCE;
         }

         public final void onAgeChanged(int age) {
            AnalyticsTracker.trackEvent(AgeClickListener.this.fragment.getActivity(), "ProfileScreen", "Tap", "ChangeAgeSave");
            TextView ageValue = (TextView)AgeClickListener.this.fragment.findCachedView(R.id.fnvp_tv_age_value);
            Intrinsics.checkNotNullExpressionValue(ageValue, "fnvp_tv_age_value");
            Locale locale = Locale.getDefault();
            // For age 25 this shows "25" followed by the years label, while the preference below
            // keeps only "25" so reportProfile can parse it as a number.
            String ageText = String.format(locale, "%d %s", age, AgeClickListener.this.fragment.getString(R.string.registration_years));
            ageValue.setText(ageText);
            BasePrefs.putString(AgeClickListener.this.fragment.getActivity(), "user_age", String.valueOf(age));
            ProfileFragment.sendProfileEvent(AgeClickListener.this.fragment, MessageTags.SERVER_EDIT_AGE);
         }
      }
      final class AgeCancelled extends Lambda<Unit> implements Function0<Unit> {
         AgeCancelled() {
            super(0);
         }

         @Override
         public Unit invoke() {
            this.onCancel();
            return Unit.INSTANCE;
         }

         public final void onCancel() {
            AnalyticsTracker.trackEvent(AgeClickListener.this.activity, "ProfileScreen", "Tap", "ChangeAgeCancel");
         }
      }
      ageHelper.showAgePicker(this.activity, new AgeSaved(), new AgeCancelled());
   }
}
