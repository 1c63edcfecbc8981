/*
 * Fragment base that makes every subclass set up its toolbar from an EmptyMainCallbacks.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;

import com.solvotia.usound.activity.callback.EmptyMainCallbacks;

public abstract class BaseFragment extends Fragment
{
    public abstract void setToolbar(EmptyMainCallbacks callbacks);
}
