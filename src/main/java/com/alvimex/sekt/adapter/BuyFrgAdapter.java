/*
 * Supplies a fixed list of fragments to a FragmentPagerAdapter, with tab titles taken from a
 * parallel list. The two lists are matched by index, so they must be the same size.
 */
package com.alvimex.sekt.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BuyFrgAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public BuyFrgAdapter(FragmentManager fm, List<Fragment> fragments, List<String> mTitles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int i) {

        // Each call replaces the fragment's arguments with a new bundle that holds the page title
        // under "key".
        Fragment fragment = mFragments.get(i);
        Bundle bundle = new Bundle();
        bundle.putString("key", mTitles.get(i));
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are intentionally never destroyed
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
