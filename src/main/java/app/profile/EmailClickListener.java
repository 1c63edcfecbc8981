/*
 * Handles a tap on the profile email value by logging analytics and opening the fragment's email
 * input dialog with a save callback and a cancel callback. On save, leading and trailing
 * characters at or below the space character are trimmed from the entered text. The result is
 * stored under the "user_email" preference, shown in the email field, and then reported to the
 * server. The report reads the preferences, so storing must come before it. The constructor
 * receives the email TextView only to borrow its Context for the preference write.
 */
package app.profile;

import com.solvotia.usound.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.EmailInputDialog;

import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.analytic.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmailClickListener implements View.OnClickListener {
   final TextView emailValueView;
   final FragmentActivity activity;
   final ProfileFragment fragment;

   EmailClickListener(TextView emailValueView, FragmentActivity activity, ProfileFragment fragment) {
      this.emailValueView = emailValueView;
      this.activity = activity;
      this.fragment = fragment;
   }

   public final void onClick(View it) {
      AnalyticsTracker.trackEvent(this.activity, "ProfileScreen", "Tap", "ChangeEmail");
      EmailInputDialog emailHelper = ProfileFragment.getEmailHelper(this.fragment);
      final class EmailSaved extends Lambda<Unit> implements Function1<String, Unit> {
         EmailSaved() {
            super(1);
         }

         @Override
         public Unit invoke(String value) {
            this.onEmailChanged(value);
            return Unit.INSTANCE;
         }

         public final void onEmailChanged(String email) {
            // A null email throws here, before any analytics or storage happens.
            Intrinsics.checkNotNullParameter(email, "email");
            AnalyticsTracker.trackEvent(EmailClickListener.this.fragment.getActivity(), "ProfileScreen", "Tap", "ChangeEmailSave");
            Context context = EmailClickListener.this.emailValueView.getContext();
            // trim leading and trailing whitespace
            int end = email.length() - 1;
            int start = 0;
            boolean startFound = false;

            while(start <= end) {
               boolean isWhitespace;
               if (!startFound) {
                  isWhitespace = email.charAt(start) <= ' ';
               } else {
                  isWhitespace = email.charAt(end) <= ' ';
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

            BasePrefs.putString(context, "user_email", email.subSequence(start, end + 1).toString());
            TextView emailValue = (TextView)EmailClickListener.this.fragment.findCachedView(R.id.fnvp_tv_email_value);
            Intrinsics.checkNotNullExpressionValue(emailValue, "fnvp_tv_email_value");
            // The same trim runs again on the unchanged input, so the displayed text matches the
            // stored text exactly.
            end = email.length() - 1;
            start = 0;
            startFound = false;

            while(start <= end) {
               boolean isWhitespace;
               if (!startFound) {
                  isWhitespace = email.charAt(start) <= ' ';
               } else {
                  isWhitespace = email.charAt(end) <= ' ';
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

            emailValue.setText(email.subSequence(start, end + 1).toString());
            // Sent last so that the server report picks up the email just written to preferences.
            ProfileFragment.sendProfileEvent(EmailClickListener.this.fragment, MessageTags.SERVER_EDIT_EMAIL);
         }
      }
      final class EmailCancelled extends Lambda<Unit> implements Function0<Unit> {
         EmailCancelled() {
            super(0);
         }

         @Override
         public Unit invoke() {
            this.onCancel();
            return Unit.INSTANCE;
         }

         public final void onCancel() {
            AnalyticsTracker.trackEvent(EmailClickListener.this.activity, "ProfileScreen", "Tap", "ChangeEmailCancel");
         }
      }
      // New callback instances are created on each tap, and each is bound to this listener's
      // fragment and activity.
      emailHelper.showEmailInput(this.activity, new EmailSaved(), new EmailCancelled());
   }
}
