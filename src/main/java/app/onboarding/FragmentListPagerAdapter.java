/*
 * Serves a list of fragments to a ViewPager in the order they were added. The page count equals
 * the list size, and no page has a title.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter
{
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    public void addFragment(Fragment fragment)
    {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position)
    {
        // position must lie between 0 and getCount() minus one, or ArrayList throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return null;
    }
}
