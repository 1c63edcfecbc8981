/*
 * Builds a help screen of four collapsible cards that act as an accordion. onCreateView logs the
 * screen, inflates the layout and hands it to initViews, which styles the toolbar and texts and
 * then wires each card header and its expand icon. A header tap logs an event, flips its own body
 * through toggleCard and closes the other three through collapseCard, so after any tap at most one
 * body is visible. Both card methods change the body's visibility, swap the icon image and call
 * rotateIcon, which holds the icon at its end angle.
 */
package app.onboarding;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.utility.ToolbarHelper;

/**
 * Holds no fields: every view reference is a local final in initViews, captured by the click
 * listeners, so the references are rebuilt each time onCreateView runs.
 */
public class HelpFragment extends Fragment {

    /**
     * The rotation always starts at 0 and ends at toDegrees, turning around the
     * icon's centre. setFillAfter keeps the end angle after the 250 ms run; without it the icon
     * would snap back to 0.
     */
    private void rotateIcon(float toDegrees, ImageButton icon) {
        Animation rotate = new RotateAnimation(0, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(250);
        icon.startAnimation(rotate);
    }

    /**
     * Needs the fragment attached, since getActivity() supplies the toolbar, the assets and the
     * analytics context; it runs from onCreateView after inflation and before the view is
     * returned.
     */
    private void initViews(View view) {

        ToolbarHelper.applyToolbarStyle(getActivity(), "color", R.color.color_primary, R.color.color_white);
        ToolbarHelper.setToolbarTitle(getActivity(), getString(R.string.help_toolbar));


        // opensanslight holds the Regular file and goes on every body, question and answer text,
        // while opensanssemibold goes on the four card titles; both are loaded from assets on
        // every call.
        Typeface opensanslight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        Typeface opensanssemibold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-SemiBold.ttf");

        view.<TextView>findViewById(R.id.frh_tv_title_card_1).setTypeface(opensanssemibold);
        view.<TextView>findViewById(R.id.frh_tv_details_body_card_1).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_q1_card_1).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_a1_card_1).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_q2_card_1).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_a2_card_1).setTypeface(opensanslight);

        view.<TextView>findViewById(R.id.frh_tv_title_card_2).setTypeface(opensanssemibold);
        view.<TextView>findViewById(R.id.frh_tv_details_body_card_2).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_q1_card_2).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_a1_card_2).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_q2_card_2).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_a2_card_2).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_q3_card_2).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_a3_card_2).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_q4_card_2).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_body_a4_card_2).setTypeface(opensanslight);

        view.<TextView>findViewById(R.id.frh_tv_title_card_3).setTypeface(opensanssemibold);
        view.<TextView>findViewById(R.id.frh_tv_details_body_card_3).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_noisy_body_card_3).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_conversation_body_card_3).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.frh_tv_home_body_card_3).setTypeface(opensanslight);

        view.<TextView>findViewById(R.id.frh_tv_title_card_4).setTypeface(opensanssemibold);
        view.<TextView>findViewById(R.id.frh_tv_details_body_card_4).setTypeface(opensanslight);

        // Icons, headers and bodies are matched by index 1 to 4, and a listener that mixed indices
        // would open one card while rotating another card's icon.
        final ImageButton expand_icon_1 = view.findViewById(R.id.frh_ib_expand_card_1);
        final ImageButton expand_icon_2 = view.findViewById(R.id.frh_ib_expand_card_2);
        final ImageButton expand_icon_3 = view.findViewById(R.id.frh_ib_expand_card_3);
        final ImageButton expand_icon_4 = view.findViewById(R.id.frh_ib_expand_card_4);

        final ConstraintLayout header_1 = view.findViewById(R.id.frh_cl_header_1);
        final ConstraintLayout header_2 = view.findViewById(R.id.frh_cl_header_2);
        final ConstraintLayout header_3 = view.findViewById(R.id.frh_cl_header_3);
        final ConstraintLayout header_4 = view.findViewById(R.id.frh_cl_header_4);

        final ConstraintLayout body_1 = view.findViewById(R.id.frh_cl_body_card_1);
        final ConstraintLayout body_2 = view.findViewById(R.id.frh_cl_body_card_2);
        final ConstraintLayout body_3 = view.findViewById(R.id.frh_cl_body_card_3);
        final ConstraintLayout body_4 = view.findViewById(R.id.frh_cl_body_card_4);

        // Tapping a header toggles its card and collapses the others
        header_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header logs its own event label before touching any card, so a tap is
                // counted whether it opens or closes the card.
                AnalyticsTracker.trackEvent(getActivity(), "HelpScreen", "Tap", "HelpTestAuditivo");
                // The own card is toggled first; collapseCard leaves cards that are already GONE
                // untouched, so only a previously open card animates closed.
                toggleCard(body_1, expand_icon_1);
                collapseCard(body_2, expand_icon_2);
                collapseCard(body_3, expand_icon_3);
                collapseCard(body_4, expand_icon_4);
            }
        });

        header_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(getActivity(), "HelpScreen", "Tap", "HelpNivelAuditivo");
                toggleCard(body_2, expand_icon_2);
                collapseCard(body_1, expand_icon_1);
                collapseCard(body_3, expand_icon_3);
                collapseCard(body_4, expand_icon_4);
            }
        });

        header_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(getActivity(), "HelpScreen", "Tap", "HelpAsistente");
                toggleCard(body_3, expand_icon_3);
                collapseCard(body_1, expand_icon_1);
                collapseCard(body_2, expand_icon_2);
                collapseCard(body_4, expand_icon_4);
            }
        });

        header_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(getActivity(), "HelpScreen", "Tap", "HelpAudiometria");
                toggleCard(body_4, expand_icon_4);
                collapseCard(body_1, expand_icon_1);
                collapseCard(body_2, expand_icon_2);
                collapseCard(body_3, expand_icon_3);
            }
        });

        // Icon taps go through header_1.performClick() so the event is logged and the cards change
        // along one code path; the icon never calls toggleCard itself.
        expand_icon_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header_1.performClick();
            }
        });

        expand_icon_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header_2.performClick();
            }
        });

        expand_icon_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header_3.performClick();
            }
        });

        expand_icon_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header_4.performClick();
            }
        });

    }

    /**
     * Acts only on a visible body: it hides it with GONE, freeing its space, shows the expand_less
     * image and rotates it 180 degrees. A body that is already GONE or INVISIBLE is left as is and
     * its icon is not animated again.
     */
    public void collapseCard(ConstraintLayout info, ImageButton icon) {
        if (info.getVisibility() == View.VISIBLE) {
            info.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.ic_svg_expand_less);
            rotateIcon(180f, icon);
        }
    }

    /**
     * Opens only a GONE body; any other state counts as open, so a body left INVISIBLE is set to
     * GONE. Opening shows expand_more and rotates to -180, while closing shows expand_less and
     * rotates to +180. Each rotation starts at 0 and is held at its end, so the settled icon is
     * the new image turned half a circle, e.g. expand_more at -180 after opening.
     */
    public void toggleCard(ConstraintLayout info, ImageButton icon) {
        float toDegrees = 180f;
        if (info.getVisibility() == View.GONE) {
            info.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.ic_svg_expand_more);
            toDegrees *= -1f;
        } else {
            info.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.ic_svg_expand_less);
        }

        rotateIcon(toDegrees, icon);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The screen is logged before inflation, so each creation of the view logs it again.
        AnalyticsTracker.trackScreen(getActivity(), "HelpScreen");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        initViews(view);
        return view;
    }
}
