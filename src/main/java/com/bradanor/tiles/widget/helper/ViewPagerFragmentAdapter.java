/*
 * Supplies a ViewPager with fragments and tab titles kept in two parallel lists; both are added
 * together, so an index means the same page in each.
 */
package com.bradanor.tiles.widget.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages in the order they are added, each with the title its tab shows.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Nothing here notifies the pager, so pages added after the adapter is attached are not picked
     * up until the adapter is notified.
     */
    public void addFragment(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for a position only when it holds no fragment for it yet, so the instance
        // added here is the one it keeps.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
