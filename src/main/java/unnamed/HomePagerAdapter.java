/*
 * Serves parallel arrays of tab pages and titles: position i maps to fragments[i] and titles[i].
 * The page count comes from fragments alone, so titles must be at least as long.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 首页顶部标签的分页，标题与页面按位置对应；只有当前页 resume，lazyLoad 在翻到该页时才执行
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    public final Fragment[] fragments;
    public final String[] titles;

    public HomePagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        // Pages other than the current one are held at STARTED rather than RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
