/*
 * Pages a list of fragments with a FragmentStatePagerAdapter and keeps a reference to whichever
 * fragment is currently primary. setNewData swaps both the fragment list and the title list and
 * then refreshes the pager. The titles must line up with the fragments by index.
 */
package com.alvimex.sekt.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private Fragment mCurrentFragment;

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> mTitles) {
        // With this behaviour, only the visible page is moved to the resumed state. Off-screen
        // pages stay started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = mTitles;
    }

    /**
     * getCount tolerates a null fragment list, but getPageTitle and getItem do not.
     */
    public void setNewData(List<Fragment> fragments, List<String> titleList) {
        this.fragments = fragments;
        this.titles = titleList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are intentionally never destroyed
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Records the page the pager marks as primary. getCurrentFragment returns null until the
        // first such call.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Fragment> getFragments() {
        return this.fragments;
    }

}
