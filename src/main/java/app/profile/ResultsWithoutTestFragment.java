/*
 * Shows the results screen for when no test has been taken, whose single start-test button resets
 * the activity-scoped MainViewModel and then calls ImportExportHelper.launchPartnerApp with the
 * host activity. View lookups go through findCachedView, which caches by id in viewCache and is
 * emptied in onDestroyView, so the cache only holds views of the current hierarchy.
 */
package app.profile;

import com.solvotia.usound.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import app.onboarding.BaseFragment;
import app.viewmodel.MainViewModel;

import com.solvotia.usound.activity.callback.EmptyMainCallbacks;
import com.solvotia.usound.importexport.ImportExportHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class ResultsWithoutTestFragment extends BaseFragment {
    /**
     * Resolved lazily on first use, after attachment, since requireActivity throws before then.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0() {
        public final MainViewModel invoke() {
            return new ViewModelProvider(ResultsWithoutTestFragment.this.requireActivity()).get(MainViewModel.class);
        }
    });
    private HashMap viewCache;

    private MainViewModel getViewModel() {
        return (MainViewModel)this.viewModel.getValue();
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(viewId);
        if (cachedView == null) {
            View root = this.getView();
            // Before onCreateView or after onDestroyView there is no root, so null is returned and
            // nothing is cached.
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
        return inflater.inflate(com.solvotia.usound.R.layout.fragment_results_without_test_alt, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a recreated view would be served the button from the destroyed layout.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatButton)this.findCachedView(R.id.fwot_acb_start_test)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Sets startedFlag false and pauses playback if it is running; startedFlag returns
                // to true one second later.
                getViewModel().resetToIdle();
                new ImportExportHelper().launchPartnerApp(requireActivity());
            }
        });
    }
}
