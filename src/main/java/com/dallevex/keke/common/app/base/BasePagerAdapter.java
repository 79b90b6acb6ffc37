/*
 * FragmentPagerAdapter over a fixed list of fragments with optional titles; a null list is
 * replaced by an empty one, so getCount returns 0.
 */
package com.dallevex.keke.common.app.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter {
    protected List<Fragment> fragments;
    protected List<String> titles;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws from List.get.
        return isFragmentsEmpty() ? null : fragments.get(position);
    }

    private boolean isFragmentsEmpty() {
        return fragments == null || fragments.size() == 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles give "" for every page; otherwise the title list needs an entry at
        // each fragment position, or get throws.
        return titles != null && titles.size() > 0 ? titles.get(position) : "";
    }

    @Override
    public int getCount() {
        return isFragmentsEmpty() ? 0 : fragments.size();
    }
}
