/*
 * Shows the welcome screen, styles its text and runs the skip-test path of onboarding. The skip
 * button's listener shows a terms dialog when terms aren't yet accepted; accepting it, or finding
 * terms already accepted, leads to finishOnboarding. That method saves a fixed audiogram through
 * RennorioResult, sends it as JSON via NetworkBridge, marks the first run done, asks for
 * microphone access and opens MainActivity once the permission check reports it granted. The
 * listener field is set in onAttach and cleared in onDetach, and it gates both the button and
 * finishOnboarding, so nothing happens unless the host implements Callbacks.
 */
package app.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.MainActivity;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.manager.PermissionManager;
import com.solvotia.usound.manager.PermissionManager.PermissionInfo;
import com.solvotia.usound.utility.CustomTypefaceSpan;

import app.rennorio.RennorioResult;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeFragment extends Fragment {

    /**
     * Host activity cast to Callbacks. It is null before attach, after detach, or when the host
     * doesn't implement the interface, and only its nullness is ever used.
     */
    private Callbacks listener;

    /**
     * Declares no methods, so the host only has to implement it for the listener checks to pass.
     */
    public interface Callbacks {

    }

    /**
     * Runs only while attached to a Callbacks host. The audiogram is saved locally first, then
     * sent, then the first-run flags are written, and the microphone is requested last. The stored
     * result and flags therefore exist even if the permission is never granted, because this code
     * starts MainActivity only from onGranted.
     */
    private void finishOnboarding() {
        if (listener != null) {
            BasePrefs.getString(getActivity(), "user_test_choice", "skip_test");

            // Row 0 is the left ear and row 1 the right. Column j is 125·2^j Hz, from 125 to 8000,
            // matching the l/r keys below and the keys RennorioResult.save writes.
            final RennorioResult rennorioResult = new RennorioResult(new int[][]{
                    {25, 35, 45, 50, 60, 40, 25},
                    {25, 35, 45, 50, 60, 40, 25}
            });
            // This constructor leaves test type and date unset, so save passes null for both
            // before it sets RENNORIO_SET.
            rennorioResult.save(getActivity());

            JSONObject rennorioJSON = new JSONObject();
            // Each band is sent as a string under a per-ear, per-frequency tag; for example L1000
            // gets "50" from row 0, column 3.
            try {
                rennorioJSON.put(MessageTags.AUDIOMETRYTYPE, "D");
                rennorioJSON.put(MessageTags.L125, String.valueOf(rennorioResult.getValues()[0][0]));
                rennorioJSON.put(MessageTags.L250, String.valueOf(rennorioResult.getValues()[0][1]));
                rennorioJSON.put(MessageTags.L500, String.valueOf(rennorioResult.getValues()[0][2]));
                rennorioJSON.put(MessageTags.L1000, String.valueOf(rennorioResult.getValues()[0][3]));
                rennorioJSON.put(MessageTags.L2000, String.valueOf(rennorioResult.getValues()[0][4]));
                rennorioJSON.put(MessageTags.L4000, String.valueOf(rennorioResult.getValues()[0][5]));
                rennorioJSON.put(MessageTags.L8000, String.valueOf(rennorioResult.getValues()[0][6]));
                rennorioJSON.put(MessageTags.R125, String.valueOf(rennorioResult.getValues()[1][0]));
                rennorioJSON.put(MessageTags.R250, String.valueOf(rennorioResult.getValues()[1][1]));
                rennorioJSON.put(MessageTags.R500, String.valueOf(rennorioResult.getValues()[1][2]));
                rennorioJSON.put(MessageTags.R1000, String.valueOf(rennorioResult.getValues()[1][3]));
                rennorioJSON.put(MessageTags.R2000, String.valueOf(rennorioResult.getValues()[1][4]));
                rennorioJSON.put(MessageTags.R4000, String.valueOf(rennorioResult.getValues()[1][5]));
                rennorioJSON.put(MessageTags.R8000, String.valueOf(rennorioResult.getValues()[1][6]));

                rennorioJSON.put(MessageTags.EMAIL, "");
                rennorioJSON.put(MessageTags.ELAPSEDTIME, "0");
                rennorioJSON.put(MessageTags.TYPESEND, "L");

            } catch (JSONException e) {
                // A JSONException is only printed; the object keeps whatever keys were put before
                // it and is still sent below.
                e.printStackTrace();
            }
            NetworkBridge.getInstanceHandle(getActivity()).sendRennorioHandle(rennorioJSON);
            // These flags mark the first run as complete; the skip button's handler also sets
            // KEY_FIRST_REGISTRATION_DONE before any dialog appears.
            BasePrefs.putString(getActivity(), "first_time_play", "N");
            BasePrefs.putBoolean(getActivity(), "KEY_FIRST_REGISTRATION_DONE", true);

            // 2 is the permission request code
            PermissionManager.getInstance().requestPermissions(requireActivity(), 2,
                    new PermissionInfo[]{PermissionManager.getInstance().new PermissionInfo(Manifest.permission.RECORD_AUDIO,
                            requireActivity().getString(R.string.popup_permissions_msg_mic))});

            // The check runs right after the request call. The only callback given is onGranted,
            // which starts MainActivity and finishes the host activity, so back navigation doesn't
            // return to this screen.
            PermissionManager.getInstance().checkPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    new PermissionManager.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            requireActivity().finish();
                        }
                    });
        }
    }

    /**
     * Does nothing when detached. The three typefaces are loaded once here and captured by the
     * click listeners, which reuse them for the terms dialog.
     */
    private void bindViews(View view) {
        if (getActivity() != null) {
            Typeface lightTF = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf");
            Typeface regularTF = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
            Typeface semiboldTF = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-SemiBold.ttf");
            ((TextView) view.findViewById(R.id.fwa_tv_t1)).setTypeface(regularTF);
            ((TextView) view.findViewById(R.id.fwa_tv_t2)).setTypeface(regularTF);

            String tagline = "#EscuchaEnCasa y acercate a quienes m\u00e1s quer\u00e9s.";
            Spannable spannable = new SpannableStringBuilder(tagline);
            // The hashtag gets the semibold span and the final 14 characters get the regular one.
            // Both offsets are character counts, so editing the tagline means recomputing them.
            // EXCLUSIVE_INCLUSIVE lets text added at a span's end take on its font.
            spannable.setSpan(new CustomTypefaceSpan(getActivity(), "OpenSans-SemiBold.ttf"),
                    0, "#EscuchaEnCasa".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new CustomTypefaceSpan(getActivity(), "OpenSans-Regular.ttf"),
                    spannable.length() - 14,
                    spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ((TextView) view.findViewById(R.id.fwa_tv_t3)).setText(spannable);
            ((AppCompatButton) view.findViewById(R.id.frw_acb_skip_test)).setTypeface(semiboldTF);

            String userName = BasePrefs.getString(getActivity(), "user_name", "");
            // Skip test: does nothing without a Callbacks host. The registration flag is set
            // before the terms check, so it is stored even if the user cancels the dialog.
            view.findViewById(R.id.frw_acb_skip_test).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Read through getContext while the writes use getActivity; both are the
                        // host while attached.
                        boolean tycAccepted = BasePrefs.getBoolean(getContext(), "tyc_accepted", false);
                        BasePrefs.putBoolean(getActivity(), "KEY_FIRST_REGISTRATION_DONE", true);

                        // Terms not yet accepted: show the dialog and let its accept button
                        // continue onboarding. Cancel leaves the user on this screen with the flag
                        // stored as false.
                        if (!tycAccepted) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // The dialog view is inflated without a parent and handed to the
                            // builder; its texts and buttons get the same fonts as the screen.
                            final View dialogView = View.inflate(getActivity(), R.layout.dialog_tyc, null);
                            ((TextView) dialogView.findViewById(R.id.dtc_tv_body1)).setTypeface(regularTF);
                            ((TextView) dialogView.findViewById(R.id.dtc_tv_pp)).setTypeface(semiboldTF);
                            ((TextView) dialogView.findViewById(R.id.dtc_tv_tyc)).setTypeface(semiboldTF);

                            final Button cancel = (Button) dialogView.findViewById(R.id.dtc_b_cancel);
                            final Button accept = (Button) dialogView.findViewById(R.id.dtc_b_accept);
                            cancel.setTypeface(semiboldTF);
                            accept.setTypeface(semiboldTF);

                            builder.setView(dialogView);
                            // The dialog is shown before its listeners are set. They are attached
                            // in this same handler on the UI thread, before any tap on the dialog
                            // can be delivered.
                            final AlertDialog dialog = builder.create();
                            dialog.show();

                            // The privacy and terms links open their URLs with ACTION_VIEW without
                            // dismissing the dialog.
                            dialogView.findViewById(R.id.dtc_tv_pp).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AnalyticsTracker.trackEvent(getActivity(), "TycScreen", "Tap", "PpButton");
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_pp_url))));
                                }
                            });
                            dialogView.findViewById(R.id.dtc_tv_tyc).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AnalyticsTracker.trackEvent(getActivity(), "TycScreen", "Tap", "TycButton");
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_tyc_url))));
                                }
                            });

                            // Cancel stores false explicitly and only dismisses; the
                            // KEY_FIRST_REGISTRATION_DONE value set above stays true.
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AnalyticsTracker.trackEvent(getActivity(), "TycScreen", "Tap", "TycCancel");
                                    BasePrefs.putBoolean(getActivity(), "tyc_accepted", false);
                                    dialog.dismiss();
                                }
                            });
                            // Accept records acceptance and the skip choice, closes the dialog,
                            // then finishes onboarding with the same steps as the already-accepted
                            // branch.
                            accept.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AnalyticsTracker.trackEvent(getActivity(), "TycScreen", "Tap", "TycAccept");
                                    BasePrefs.putBoolean(getActivity(), "tyc_accepted", true);

                                    BasePrefs.putString(getActivity(), "user_test_choice", "skip_test");
                                    dialog.dismiss();
                                    AnalyticsTracker.trackEvent(getActivity(), "WelcomeScreen", "Tap", "SkipTest");
                                    finishOnboarding();
                                }
                            });
                        } else {
                            BasePrefs.putString(getActivity(), "user_test_choice", "skip_test");
                            AnalyticsTracker.trackEvent(getActivity(), "WelcomeScreen", "Tap", "SkipTest");
                            finishOnboarding();
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host doesn't implement Callbacks, the cast throws, the trace is printed and
        // listener keeps its previous value, which is null on a first attach.
        try {
            listener = (Callbacks) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Same cast and same failure rule as the Activity overload, for the Context callback.
            listener = (Callbacks) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen tracking needs an activity, so it is skipped when none is attached; the view is
        // still inflated and bound.
        if (getActivity() != null) {
            AnalyticsTracker.trackScreen(getActivity(), "WelcomeScreen");
        }
        View view = inflater.inflate(R.layout.fragment_welcome_alt, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host here turns pending click handlers and finishOnboarding into no-ops
        // after detach.
        listener = null;
    }

}
