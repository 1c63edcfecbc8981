/*
 * Shows a feedback form. setupViews styles the toolbar and input, shows the stored user email in a
 * note and wires the send button. On a tap, captureMessage copies the input into message. The
 * handler then builds a JSONObject from that message, the stored email and fixed name and type
 * values, and passes it to NetworkBridge.sendFeedbackHandle. Afterwards the button is disabled,
 * the input cleared and a sent notice shown in the status view.
 */
package app.onboarding;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.R;
import com.solvotia.usound.analytic.AnalyticsTracker;
import com.solvotia.usound.utility.ToolbarHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment
{
    /**
     * Found once in setupViews and written after each send; it stays null until setupViews runs.
     */
    private AppCompatTextView statusView;
    /**
     * Last text copied from the input by captureMessage and sent by the click handler; it starts
     * null, and clearMessage resets it to an empty string.
     */
    private String message;

    private void clearMessage()
    {
        message = "";
        // getView() is null before onCreateView returns or after the view is destroyed; in that
        // case only the field is cleared.
        if (getView() != null)
        {
            ((EditText)getView().findViewById(R.id.et_ffb_input_message)).setText("");
        }
    }

    private void setupViews(View view)
    {
        ToolbarHelper.applyToolbarStyle(getActivity(), "color", R.color.color_primary, R.color.color_white);
        ToolbarHelper.setToolbarTitle(getActivity(), getString(R.string.feedback_toolbar));

        Typeface myTypeFaceRegular= Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        ((EditText)view.findViewById(R.id.et_ffb_input_message)).setTypeface(myTypeFaceRegular);
        statusView = (AppCompatTextView)view.findViewById(R.id.actv_ffb_status);
        ((AppCompatTextView)view.findViewById(R.id.actv_ffb_note)).setText(String.format("%s %s", getString(R.string.feedback_note), BasePrefs.getString(getActivity(), "user_email")));
        view.findViewById(R.id.acb_ffb_send).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                captureMessage();

                AnalyticsTracker.trackEvent(getActivity(), "FeedbackScreen", "Tap", "Send");
                JSONObject joFeedbackInfo = new JSONObject();
                try
                {
                    // Name is the literal "None" and type the literal "C". The email is read again
                    // from BasePrefs at send time, so it can differ from the one shown in the
                    // note.
                    joFeedbackInfo.put(MessageTags.MESSAGENAME, "None");
                    joFeedbackInfo.put(MessageTags.MESSAGEEMAIL, BasePrefs.getString(getActivity(), "user_email"));
                    joFeedbackInfo.put(MessageTags.MESSAGETYPE, "C");
                    joFeedbackInfo.put(MessageTags.MESSAGEMESSAGE, message);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                NetworkBridge.getInstanceHandle(getActivity()).sendFeedbackHandle(joFeedbackInfo);
                // The button is found through the activity's view tree, not the fragment's, and
                // disabling it blocks repeat sends from this screen.
                getActivity().findViewById(R.id.acb_ffb_send).setEnabled(false);
                clearMessage();
                statusView.setText(getString(R.string.feedback_sent_msg));
            }
        });
    }

    private void captureMessage()
    {
        // Without a view, message keeps its previous value.
        if (getView() != null)
        {
            message = ((EditText)getView().findViewById(R.id.et_ffb_input_message)).getText().toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        AnalyticsTracker.trackScreen(getActivity(), "FeedbackScreen");

        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        setupViews(rootView);
        return rootView;
    }
}
