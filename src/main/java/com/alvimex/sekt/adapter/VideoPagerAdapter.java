/*
 * Pages through fragments that are supplied after construction through setFragmentList, with
 * titles taken from the list given to the constructor. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the visible fragment reaches RESUMED, and the others stop at STARTED.
 */
package com.alvimex.sekt.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Collections;
import java.util.List;

public class VideoPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mTitles;

    public VideoPagerAdapter(FragmentManager fm, List<String> mTitles) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mTitles = mTitles;
        // Starts empty, so the pager shows no pages until setFragmentList is called.
        mFragmentList = Collections.emptyList();
    }
    public void setFragmentList(List<Fragment> fragmentList) {
        mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override public int getCount() {
        // A null list passed to setFragmentList gives a count of 0 instead of an exception.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override public CharSequence getPageTitle(int position) {
        // A title is looked up by the same position as its fragment, and a null or empty title
        // list gives "" for every page.
        return mTitles != null && mTitles.size() != 0 ? mTitles.get(position) : "";
    }
}
