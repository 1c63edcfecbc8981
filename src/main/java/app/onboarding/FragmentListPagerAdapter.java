package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m;
import androidx.fragment.app.s;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends s
{
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(m fm)
    {
        super(fm);
    }

    public void addFragment(Fragment fragment)
    {
        fragments.add(fragment);
    }

    @Override
    public Fragment c(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int a()
    {
        return fragments.size();
    }

    @Override
    public CharSequence a(int position)
    {
        return null;
    }
}
