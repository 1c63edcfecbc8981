/*
 * Shows a results screen for two ears. onCreateView logs the screen, inflates the layout and calls
 * bindViews, which styles the texts, stores the views that change later in fields, fills them
 * through showResults and wires the Next button. showResults reads a RennorioResult for ears 1 and
 * 2, turns each classification into string and color resource names and shows 100 minus each loss
 * degree. The Next tap goes to the host through TestResultsListener, which is captured on attach
 * and cleared on detach.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.rennorio.RennorioResult;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;

public class TestResultsFragment extends Fragment {

    /**
     * These view fields are set in bindViews and read in showResults, and they stay null until
     * bindViews has run.
     */
    AppCompatTextView leftPercentValue;
    AppCompatTextView rightLooseValue;
    AppCompatTextView leftLoose;
    AppCompatTextView rightLoose;
    AppCompatTextView leftLooseValue;
    AppCompatTextView rightPercentValue;
    AppCompatTextView leftNormal;
    AppCompatTextView rightNormal;
    private TestResultsListener listener;
    /**
     * Replaced with a fresh RennorioResult on each showResults call.
     */
    private RennorioResult results;

    private void bindViews(View view) {

        Typeface opensanslight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf");
        Typeface opensansregular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        Typeface opensanssemibold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-SemiBold.ttf");

        AppCompatTextView title = view.findViewById(R.id.ftr_actv_title);
        title.setTypeface(opensanslight);

        AppCompatTextView header = view.findViewById(R.id.ftr_actv_header);
        header.setTypeface(opensansregular);

        AppCompatButton button = view.findViewById(R.id.ftr_acb_next);
        button.setTypeface(opensanssemibold);

        AppCompatTextView label_left_ear = view.findViewById(R.id.ftr_actv_left_title);
        label_left_ear.setTypeface(opensanslight);

        leftLoose = view.findViewById(R.id.ftr_actv_left_loose);
        leftNormal = view.findViewById(R.id.ftr_actv_left_normal);
        leftLooseValue = view.findViewById(R.id.ftr_actv_left_loose_var);

        leftLoose.setTypeface(opensansregular);
        leftNormal.setTypeface(opensanssemibold);
        leftLooseValue.setTypeface(opensanssemibold);

        AppCompatTextView label_left_percent = view.findViewById(R.id.ftr_actv_left_percent);
        label_left_percent.setTypeface(opensansregular);

        leftPercentValue = view.findViewById(R.id.ftr_actv_left_percent_var);
        leftPercentValue.setTypeface(opensanssemibold);

        AppCompatTextView label_right_ear = view.findViewById(R.id.ftr_actv_right_title);
        label_right_ear.setTypeface(opensanslight);

        rightLoose = view.findViewById(R.id.ftr_actv_right_loose);
        rightNormal = view.findViewById(R.id.ftr_actv_right_normal);
        rightLooseValue = view.findViewById(R.id.ftr_actv_right_loose_var);

        rightLoose.setTypeface(opensansregular);
        rightNormal.setTypeface(opensanssemibold);
        rightLooseValue.setTypeface(opensanssemibold);

        AppCompatTextView label_right_percent = view.findViewById(R.id.ftr_actv_right_percent);
        label_right_percent.setTypeface(opensansregular);

        rightPercentValue = view.findViewById(R.id.ftr_actv_right_percent_var);
        rightPercentValue.setTypeface(opensanssemibold);

        // showResults runs after all the field lookups above, since it writes to leftLoose,
        // leftLooseValue, leftPercentValue and their right-side twins; calling it earlier would
        // reach null fields.
        showResults(view);
        view.findViewById(R.id.ftr_acb_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.trackEvent(getActivity(), "TestResultsScreen", "Tap", "Next");
                // The fragment does not navigate itself; the host decides what follows the Next
                // tap.
                listener.onNextPressed();
            }
        });
    }

    /**
     * Builds a new RennorioResult on every call. When no rennorio is set, nothing is changed
     * and the views keep their layout state.
     */
    public void showResults(View view) {
        // Needs an attached fragment, because getActivity() and getContext() supply the context
        // for the result and for the resource lookups.
        results = new RennorioResult(getActivity());
        if (RennorioResult.isRennorioSet(getActivity())) {

            // Ear 1 is shown on the left side, ear 2 on the right side
            String classification_left = results.classifyEar(1);
            leftLoose.setVisibility(View.VISIBLE);
            // The normal label is hidden with INVISIBLE rather than GONE, so it keeps its space in
            // the layout while the loss label and value show.
            leftNormal.setVisibility(View.INVISIBLE);
            leftLooseValue.setVisibility(View.VISIBLE);
            // Resource names are built from the classification string: for a classification c, the
            // text comes from the string "results_w_c" and the color from "c_loss_circle". Every
            // value classifyEar can return needs both resources, since getIdentifier yields 0 for
            // a name it cannot find.
            int textId = getContext().getResources().getIdentifier("results_w_" + classification_left, "string", getContext().getPackageName());
            leftLooseValue.setText(textId);
            int colorId = getContext().getResources().getIdentifier(classification_left + "_loss_circle", "color", getContext().getPackageName());
            leftLooseValue.setTextColor(ContextCompat.getColor(getContext(), colorId));
            // The percentage is 100 minus the loss degree, e.g. a loss degree of 30 displays "70";
            // only the digits are written here.
            leftPercentValue.setText(String.valueOf(100 - results.getLossDegree(1)));

            // The right side repeats the same steps for ear 2, reusing textId and colorId.
            String classification_right = results.classifyEar(2);
            rightLoose.setVisibility(View.VISIBLE);
            rightNormal.setVisibility(View.INVISIBLE);
            rightLooseValue.setVisibility(View.VISIBLE);
            textId = getContext().getResources().getIdentifier("results_w_" + classification_right, "string", getContext().getPackageName());
            rightLooseValue.setText(textId);
            colorId = getContext().getResources().getIdentifier(classification_right + "_loss_circle", "color", getContext().getPackageName());
            rightLooseValue.setTextColor(ContextCompat.getColor(getContext(), colorId));
            rightPercentValue.setText(String.valueOf(100 - results.getLossDegree(2)));

        }
    }

    public interface TestResultsListener {
        public void onNextPressed();
    }

    @Override
    public void onAttach(final Activity context) {
        super.onAttach(context);

        try {
            // A failed cast prints the stack trace and leaves listener unchanged.
            listener = (TestResultsListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        try {
            listener = (TestResultsListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AnalyticsTracker.trackScreen(getActivity(), "TestResultsScreen");
        final View view = inflater.inflate(R.layout.fragment_test_results, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment holds no reference to the host afterwards.
        this.listener = null;
    }


}
