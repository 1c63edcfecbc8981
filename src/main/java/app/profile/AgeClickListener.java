package app.profile;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.di.ViewIds;
import app.ui.dialog.AgePickerDialog;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;

import g.m;
import g.q.b.l;
import g.q.c.j;
import g.q.c.k;
import g.q.c.o;

import java.util.Arrays;
import java.util.Locale;

/**
 * Opens the age picker. Saving updates the label, stores the age and reports event 42. Cancel is
 * only tracked.
 */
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
      FragmentActivity currentActivity = this.activity;
      j.a(currentActivity, "a");
      final class AgeSaved extends k implements l<Integer, m> {
         AgeSaved() {
            super(1);
         }

         @Override
         public m a(Integer value) {
            this.onAgeChanged(((Number)value).intValue());
            return m.a;
         }

         public final void onAgeChanged(int age) {
            AnalyticsTracker.trackEvent(AgeClickListener.this.fragment.getActivity(), "ProfileScreen", "Tap", "ChangeAgeSave");
            TextView ageValue = (TextView)AgeClickListener.this.fragment.findCachedView(ViewIds.fnvp_tv_age_value);
            j.a(ageValue, "fnvp_tv_age_value");
            o stringCompanion = o.a;
            String format = "%d %s";
            Object[] formatArgs = new Object[]{age, AgeClickListener.this.fragment.getString(R.string.registration_years)};
            Locale locale = Locale.getDefault();
            j.a(locale, "Locale.getDefault()");
            // Formatted with the default locale, so %d uses that locale's digits. Example: 30
            // becomes "30" followed by the years label.
            String ageText = String.format(locale, format, Arrays.copyOf(formatArgs, formatArgs.length));
            j.a(ageText, "java.lang.String.format(locale, format, *args)");
            ageValue.setText((CharSequence)ageText);
            // Stored as a bare integer string so that Integer.parseInt in reportProfile succeeds.
            // Must happen before sendProfileEvent, which reads the value back.
            BasePrefs.putString(AgeClickListener.this.fragment.getActivity(), "user_age", String.valueOf(age));
            ProfileFragment.sendProfileEvent(AgeClickListener.this.fragment, 42);
         }
      }
      final class AgeCancelled extends k implements g.q.b.a_2<m> {
         AgeCancelled() {
            super(0);
         }

         @Override
         public m a() {
            this.onCancel();
            return m.a;
         }

         public final void onCancel() {
            AnalyticsTracker.trackEvent(AgeClickListener.this.activity, "ProfileScreen", "Tap", "ChangeAgeCancel");
         }
      }
      ageHelper.showAgePicker(currentActivity, new AgeSaved(), new AgeCancelled());
   }
}
