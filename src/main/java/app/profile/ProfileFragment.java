/*
 * Shows the user's profile screen with gender, age and email fields, each backed by a preference
 * and editable through a tap listener. onViewCreated styles the toolbar and text views, fills the
 * fields from preferences and attaches AgeClickListener, GenderClickListener and
 * EmailClickListener. Those listeners reach the three dialog helpers and reportProfile through the
 * static accessors here. reportProfile builds a JSON message from the current preferences and
 * hands it to the network bridge, so listeners must save their new value before calling it. Views
 * are looked up through a per-fragment cache that is emptied when the view is destroyed.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.AgePickerDialog;
import app.ui.dialog.EmailInputDialog;
import app.ui.dialog.GenderInputDialog;

import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.utility.FontCache;
import com.solvotia.usound.utility.ToolbarHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileFragment extends Fragment {
   /**
    * Dialog helpers are created once per fragment and handed out through the static getters, so
    * every tap on a field reuses the same instance.
    */
   private final EmailInputDialog emailHelper = new EmailInputDialog();
   /**
    * Maps view ids to views found in the current root view; it is created lazily and cleared in
    * onDestroyView.
    */
   private HashMap viewCache;
   private final GenderInputDialog genderHelper = new GenderInputDialog();
   private final AgePickerDialog ageHelper = new AgePickerDialog();

   static {
      new ProfileFragment.Companion((DefaultConstructorMarker)null);
   }

   /**
    * The static accessors let the package's listener classes reach private members; each one
    * forwards to the given fragment instance.
    */
   public static final AgePickerDialog getAgeHelper(ProfileFragment fragment) {
      return fragment.ageHelper;
   }

   public static final void sendProfileEvent(ProfileFragment fragment, int eventcode) {
      fragment.reportProfile(eventcode);
   }

   public static final EmailInputDialog getEmailHelper(ProfileFragment fragment) {
      return fragment.emailHelper;
   }

   /**
    * Prepares the licence area: the toolbar and top layout get the primary color, the status text
    * is cleared, and both the buy and promo buttons are hidden. It throws a NullPointerException
    * when the fragment has no activity; onViewCreated calls it only after checking for one.
    */
   private final void configureLicenseUi() {
      ToolbarHelper.applyToolbarStyle(this.getActivity(), "color", R.color.color_primary, R.color.color_white);
      ((TextView)this.findCachedView(R.id.fnvp_tv_licence_status)).setText("");
      ConstraintLayout topLayout = (ConstraintLayout)this.findCachedView(R.id.fnvp_cl_top);
      FragmentActivity activity = this.getActivity();
      if (activity == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      topLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_primary));
      AppCompatButton buyLicenseButton = (AppCompatButton)this.findCachedView(R.id.fnvp_buy_license);
      buyLicenseButton.setVisibility(View.GONE);
      FragmentActivity currentActivity = this.getActivity();
      if (currentActivity == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      buyLicenseButton.setTextColor(ContextCompat.getColor(currentActivity, R.color.color_primary));
      buyLicenseButton.setText(R.string.profile_cancel_sub);
      AppCompatButton promoCodeButton = (AppCompatButton)this.findCachedView(R.id.fnvp_promo_code);
      Intrinsics.checkNotNullExpressionValue(promoCodeButton, "fnvp_promo_code");
      promoCodeButton.setVisibility(View.GONE);
   }

   /**
    * Collects gender, age and email from preferences, converts the age to a birth year and sends
    * them with the event code. Callers pass a MessageTags edit code that names the field that
    * changed.
    */
   private final void reportProfile(int eventcode) {
      String gender = BasePrefs.getString(this.getActivity(), "user_gender");
      String age = BasePrefs.getString(this.getActivity(), "user_age");
      Intrinsics.checkNotNullExpressionValue(age, "UserSharedPrefs.getString…SharedPrefs.KEY_USER_AGE)");
      // trim leading and trailing whitespace
      int end = age.length() - 1;
      int start = 0;
      boolean startFound = false;

      // Trims leading and trailing characters at or below the space character, as
      // EmailClickListener does. For " 30 ", start ends at 1 and end at 2, leaving "30".
      while(start <= end) {
         boolean isWhitespace;
         if (!startFound) {
            isWhitespace = age.charAt(start) <= ' ';
         } else {
            isWhitespace = age.charAt(end) <= ' ';
         }

         if (!startFound) {
            if (!isWhitespace) {
               startFound = true;
            } else {
               ++start;
            }
         } else {
            if (!isWhitespace) {
               break;
            }

            --end;
         }
      }

      age = age.subSequence(start, end + 1).toString();
      String email = BasePrefs.getString(this.getActivity(), "user_email");

      int ageValue;
      // Any text that is not a plain integer, including an empty string, falls back to age 0,
      // which makes the year equal to the current year.
      try {
         ageValue = Integer.parseInt(age);
      } catch (NumberFormatException e) {
         e.printStackTrace();
         ageValue = 0;
      }

      // An age of 30 gives a year 30 below the current one.
      int year = Calendar.getInstance().get(Calendar.YEAR) - ageValue;
      JSONObject jsonData = new JSONObject();

      // A failing put is only logged, and the remaining puts are skipped, so the message is still
      // sent with the fields added before the failure.
      try {
         jsonData.put(MessageTags.GENDER, gender);
         jsonData.put(MessageTags.YEAR, year);
         jsonData.put(MessageTags.EMAIL, email);
         jsonData.put(MessageTags.EVENTCODE, eventcode);
         jsonData.put(MessageTags.SPAM, 1);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      NetworkBridge.getInstanceHandle(this.getActivity()).sendEditProfileHandle(jsonData);
   }

   public static final GenderInputDialog getGenderHelper(ProfileFragment fragment) {
      return fragment.genderHelper;
   }

   /**
    * Returns the view with the given id from the cache, or looks it up in the root view and caches
    * it. When getView is null, it returns null without caching anything. A lookup that finds
    * nothing stores null, which the next call treats as a miss and searches again.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cachedView = (View)this.viewCache.get(id);
      if (cachedView == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         cachedView = root.findViewById(id);
         this.viewCache.put(id, cachedView);
      }

      return cachedView;
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   public void onAttach(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      super.onAttach(activity);

      try {
         if (activity instanceof ProfileFragment.ProfileListener) {
            ProfileFragment.ProfileListener listener = (ProfileFragment.ProfileListener)activity;
         }
         new Object() {};
      } catch (ClassCastException e) {
         e.printStackTrace();
      }

   }

   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);

      try {
         if (context instanceof ProfileFragment.ProfileListener) {
            ProfileFragment.ProfileListener listener = (ProfileFragment.ProfileListener)context;
         }
         new Object() {};
      } catch (ClassCastException e) {
         e.printStackTrace();
      }

   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_profile, container, false);
   }

   /**
    * Emptying the cache here stops views from a destroyed layout being returned after the view is
    * recreated.
    */
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   public void onDetach() {
      super.onDetach();
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // All setup is skipped when the fragment has no activity, since the preferences and toolbar
      // styling need one.
      FragmentActivity act = this.getActivity();
      if (act != null) {
         AnalyticsTracker.trackScreen(act, "ProfileScreen");
         ToolbarHelper.applyToolbarStyle(this.getActivity(), "color", R.color.toolbar_yellow_background, R.color.color_white);
         ToolbarHelper.setToolbarTitle(this.getActivity(), this.getString(R.string.profile_toolbar));
         AppCompatButton promoCodeButton = (AppCompatButton)this.findCachedView(R.id.fnvp_promo_code);
         Typeface typeface = FontCache.instance.getSemiBoldTypeface();
         if (typeface != null) {
            promoCodeButton.setTypeface(typeface);
         }

         // Runs after the promo button has been styled; it then hides that button along with the
         // buy button.
         this.configureLicenseUi();
         TextView licenceStatus = (TextView)this.findCachedView(R.id.fnvp_tv_licence_status);
         typeface = FontCache.instance.getSemiBoldTypeface();
         if (typeface != null) {
            licenceStatus.setTypeface(typeface);
         }

         TextView sexTitle = (TextView)this.findCachedView(R.id.fnvp_tv_sex_title);
         typeface = FontCache.instance.getRegularTypeface();
         if (typeface != null) {
            sexTitle.setTypeface(typeface);
         }

         TextView ageTitle = (TextView)this.findCachedView(R.id.fnvp_tv_age_title);
         typeface = FontCache.instance.getRegularTypeface();
         if (typeface != null) {
            ageTitle.setTypeface(typeface);
         }

         TextView emailTitle = (TextView)this.findCachedView(R.id.fnvp_tv_email_title);
         typeface = FontCache.instance.getRegularTypeface();
         if (typeface != null) {
            emailTitle.setTypeface(typeface);
         }

         TextView sexValue = (TextView)this.findCachedView(R.id.fnvp_tv_sex_value);
         typeface = FontCache.instance.getSemiBoldTypeface();
         if (typeface != null) {
            sexValue.setTypeface(typeface);
         }

         // Only the exact value "M" shows the male label; any other stored string, such as "F",
         // shows female. When nothing is stored, "M" is used.
         String gender = BasePrefs.getString(act, "user_gender", "M");
         sexValue.setText(Intrinsics.areEqual(gender, "M") ? R.string.register_sex_male : R.string.register_sex_female);
         sexValue.setOnClickListener(new GenderClickListener(act, this));
         TextView ageValue = (TextView)this.findCachedView(R.id.fnvp_tv_age_value);
         typeface = FontCache.instance.getSemiBoldTypeface();
         if (typeface != null) {
            ageValue.setTypeface(typeface);
         }

         String defaultAge = String.format("%s %s", this.getString(R.string.registration_input_age_value), this.getString(R.string.registration_years));
         // The age text is shown exactly as stored, so after an edit it is the bare number. The
         // default combines the input hint with the years label.
         ageValue.setText(BasePrefs.getString(act, "user_age", defaultAge));
         ageValue.setOnClickListener(new AgeClickListener(act, this));
         TextView emailValue = (TextView)this.findCachedView(R.id.fnvp_tv_email_value);
         typeface = FontCache.instance.getSemiBoldTypeface();
         if (typeface != null) {
            emailValue.setTypeface(typeface);
         }

         emailValue.setText(BasePrefs.getString(act, "user_email", ""));
         // The email view is passed in so the listener can use its Context for the preference
         // write.
         emailValue.setOnClickListener(new EmailClickListener(emailValue, act, this));
      }

   }

   public interface ProfileListener {
   }

   /**
    * A Companion instance is created in the static initializer but is not kept.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
