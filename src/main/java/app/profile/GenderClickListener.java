/*
 * Handles a tap on the profile gender value by logging analytics and opening the fragment's gender
 * dialog, which reports a Boolean choice. On save, true is stored as "F" and false as "M" under
 * the "user_gender" preference, and the matching localized label is shown. The fragment then
 * reports the profile to the server, reading that preference back. On cancel, only analytics are
 * logged.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.GenderInputDialog;

import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class GenderClickListener implements View.OnClickListener {
   final FragmentActivity activity;
   final ProfileFragment fragment;

   GenderClickListener(FragmentActivity activity, ProfileFragment fragment) {
      this.activity = activity;
      this.fragment = fragment;
   }

   public final void onClick(View it) {
      AnalyticsTracker.trackEvent(this.activity, "ProfileScreen", "Tap", "ChangeGender");
      GenderInputDialog genderHelper = ProfileFragment.getGenderHelper(this.fragment);
      final class GenderSaved extends Lambda<Unit> implements Function1<Boolean, Unit> {
         GenderSaved() {
            super(1);
         }

         @Override
         public Unit invoke(Boolean value) {
            // Unboxes the dialog's Boolean, where true means female, to match the isFemale
            // parameter below.
            this.onGenderChanged(value.booleanValue());
            return Unit.INSTANCE;
         }

         public final void onGenderChanged(boolean isFemale) {
            AnalyticsTracker.trackEvent(GenderClickListener.this.activity, "ProfileScreen", "Tap", "ChangeGenderSave");
            // The preference is written before the server report on the last line, so the report
            // carries the new value. ProfileFragment treats any stored value other than "M" as
            // female when it redraws the field.
            BasePrefs.putString(GenderClickListener.this.activity, "user_gender", isFemale ? "F" : "M");
            TextView sexValue = (TextView)GenderClickListener.this.fragment.findCachedView(R.id.fnvp_tv_sex_value);
            Intrinsics.checkNotNullExpressionValue(sexValue, "fnvp_tv_sex_value");
            int textRes;
            // The label is chosen from the same flag as the stored letter, not from the stored
            // value itself.
            if (isFemale) {
               textRes = R.string.register_sex_female;
            } else {
               textRes = R.string.register_sex_male;
            }

            sexValue.setText(GenderClickListener.this.fragment.getString(textRes));
            ProfileFragment.sendProfileEvent(GenderClickListener.this.fragment, MessageTags.SERVER_EDIT_GENDER);
         }
      }
      final class GenderCancelled extends Lambda<Unit> implements Function0<Unit> {
         GenderCancelled() {
            super(0);
         }

         @Override
         public Unit invoke() {
            this.onCancel();
            return Unit.INSTANCE;
         }

         public final void onCancel() {
            AnalyticsTracker.trackEvent(GenderClickListener.this.activity, "ProfileScreen", "Tap", "ChangeGenderCancel");
         }
      }
      genderHelper.showGenderInput(this.activity, new GenderSaved(), new GenderCancelled());
   }
}
