package cn.selvolix.commonbiz.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments with their tab titles.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> mFragments;
    private final List<String> mTitles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }

    /**
     * The fragment at position as type cls, or null when it is of another type.
     */
    public <T extends Fragment> T getFragment(int position, Class<T> cls) {
        Fragment fragment = mFragments.get(position);
        return cls.isInstance(fragment) ? cls.cast(fragment) : null;
    }
}
