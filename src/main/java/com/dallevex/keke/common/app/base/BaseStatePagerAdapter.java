/*
 * FragmentStatePagerAdapter over a fixed list of fragments with optional titles. The adapter saves
 * and destroys off-screen fragments, while this list still holds references to them. A null list
 * becomes empty, so getCount returns 0.
 */
package com.dallevex.keke.common.app.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseStatePagerAdapter extends FragmentStatePagerAdapter {
    protected List<Fragment> fragments;
    protected List<String> titles;

    public BaseStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // The caller's list is kept as it is, so changes made to it later are seen by the adapter.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return isFragmentsEmpty() ? null : fragments.get(position);
    }

    private boolean isFragmentsEmpty() {
        return fragments == null || fragments.size() == 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles give "" for every page; otherwise each position needs a title, or
        // get throws.
        return titles != null && titles.size() > 0 ? titles.get(position) : "";
    }

    @Override
    public int getCount() {
        return isFragmentsEmpty() ? 0 : fragments.size();
    }
}
