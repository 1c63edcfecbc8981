/*
 * Shows a results screen that greets the user by the name stored under the "user_name" preference,
 * styles its texts with two bundled font assets, and offers one button that resets the shared
 * MainViewModel and then calls ImportExportHelper.launchPartnerApp. Views are fetched through
 * findCachedView, which remembers lookups by id in viewCache until onDestroyView empties it, so
 * lookups only succeed between onCreateView and onDestroyView. The view model is resolved lazily
 * against the host activity, so every fragment of that activity sees the same instance and flags.
 */
package app.profile;

import com.solvotia.usound.R;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import app.onboarding.BaseFragment;
import app.ui.dialog.DialogPlaceholder;
import app.viewmodel.MainViewModel;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

import com.solvotia.usound.activity.callback.EmptyMainCallbacks;
import com.solvotia.usound.importexport.ImportExportHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ResultsAltFragment extends BaseFragment {
    /**
     * Created on first getValue rather than at construction, because requireActivity throws until
     * the fragment is attached; scoping to the activity makes this the same MainViewModel the
     * other screens use.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0() {
        public final MainViewModel invoke() {
            return new ViewModelProvider(ResultsAltFragment.this.requireActivity()).get(MainViewModel.class);
        }
    });
    private HashMap viewCache;

    public ResultsAltFragment() {
        // the dialog is created here but not kept
        new DialogPlaceholder();
    }

    private MainViewModel getViewModel() {
        return (MainViewModel)this.viewModel.getValue();
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null entry, either never stored or stored because findViewById found nothing, falls
        // through to a fresh lookup; with no root view yet the method returns null without caching
        // anything.
        View cachedView = (View)this.viewCache.get(viewId);
        if (cachedView == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cachedView = root.findViewById(viewId);
            this.viewCache.put(viewId, cachedView);
        }

        return cachedView;
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void setToolbar(EmptyMainCallbacks callbacks) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.solvotia.usound.R.layout.fragment_results_alt, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing after the view is destroyed keeps a later onViewCreated from getting views of
        // the discarded hierarchy.
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = this.getActivity();
        if (activity != null) {
            // Both fonts load before any view is touched; if getActivity returns null at either
            // check, the else branches throw a NullPointerException instead.
            Typeface regular = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");
            activity = this.getActivity();
            if (activity != null) {
                Typeface semiBold = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-SemiBold.ttf");
                AppCompatTextView textView = (AppCompatTextView)this.findCachedView(R.id.fra_actv_title);
                textView.setTypeface(regular);
                textView = (AppCompatTextView)this.findCachedView(R.id.fra_actv_name);
                textView.setTypeface(semiBold);
                textView = (AppCompatTextView)this.findCachedView(R.id.fra_actv_body);
                textView.setTypeface(regular);
                Button button = (Button)this.findCachedView(R.id.fr_b_go_to_usxs);
                button.setTypeface(semiBold);
                AppCompatTextView nameView = (AppCompatTextView)this.findCachedView(R.id.fra_actv_name);
                // Falls back to an empty string when no name has been stored.
                nameView.setText(BasePrefs.getString(nameView.getContext(), "user_name", ""));
                ((Button)this.findCachedView(R.id.fr_b_go_to_usxs)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        // Resetting first lowers startedFlag and pauses any running playback
                        // before control moves to launchPartnerApp.
                        getViewModel().resetToIdle();
                        new ImportExportHelper().launchPartnerApp(requireActivity());
                    }
                });
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
