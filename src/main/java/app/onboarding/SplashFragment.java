/*
 * Shows a splash view with two styled labels and tells the host activity the splash is over about
 * one second after attaching. The host is cast to SplashListener on attach. The delayed callback
 * is posted only from the Activity overload of onAttach. onDetach clears the listener, so a detach
 * within that second suppresses the notification.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvotia.usound.R;

public class SplashFragment extends Fragment {

    private SplashListener listener;

    private void initViews(View view) {

        Typeface opensanslight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        Typeface opensanssemibold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-SemiBold.ttf");

        view.<TextView>findViewById(R.id.fss_tv_from).setTypeface(opensanslight);
        view.<TextView>findViewById(R.id.fss_tv_usound).setTypeface(opensanssemibold);
    }

    public interface SplashListener {
        public void onSplashFinished();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        try {
            listener = (SplashListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
            // Returning here means no timer is posted when the host lacks the interface, so
            // onSplashFinished is never called.
            return;
        }

        // Notify the host once the splash has been shown for a second
        Handler handler = new Handler();
        // The Handler binds to the calling thread's looper, the main thread during attach, so the
        // callback runs there; the delay is 1000 milliseconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSplashFinished();
                }
            }
        }, 1000);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Unlike the Activity overload, this one only stores the listener and posts no timer.
            listener = (SplashListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_splashscreen, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
