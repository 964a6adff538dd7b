/*
 * Bottom navigation bar with three NavigationButtons, each set up with an icon, a label, a
 * fragment class and a tag. Selecting a button hides the previous button's fragment and either
 * shows the new button's fragment or creates and adds it on first use, all in one transaction on
 * the host's container. setup must run before any selection, because doTabChanged needs the
 * context, FragmentManager and container id it stores. mCurrentNavButton tracks the selected
 * button, and mCurrentFragment holds the newly shown fragment when it is a BaseRefreshView, which
 * is refreshed after every tab change. Each change also reports the new tag to MainActivity.
 */
package com.alvimex.sekt.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alvimex.sekt.R;
import com.alvimex.sekt.listener.BaseRefreshView;
import com.alvimex.sekt.ui.HomeCourseFragment;
import com.alvimex.sekt.ui.HomeUnlockFragment;
import com.alvimex.sekt.ui.MyFragment;
import com.alvimex.sekt.ui.activity.MainActivity;
import com.alvimex.sekt.ui.cusview.NavigationButton;

import java.util.List;

/**
 * Activity底部导航栏Fragment
 */
public class NavFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These tags become the fragment tags in the FragmentManager and the value passed to
     * MainActivity.setCurrentIndex; select maps them back to buttons.
     */
    public static final String MAIN_HOME = "100";
    public static final String MAIN_UNLOCK = "200";
    public static final String MAIN_USERINFO = "300";

    @BindView(R.id.nav_home)
    NavigationButton mNavHome;
    @BindView(R.id.nav_unlock)
    NavigationButton mNavUnlock;
    @BindView(R.id.nav_userinfo)
    NavigationButton mNavUserInfo;

    private FragmentManager mFragmentManager;
    private int mContainerId;
    private Context mContext;

    /**
     * Null until the first doSelect, which setup triggers with the home button.
     */
    private NavigationButton mCurrentNavButton;
    public BaseRefreshView mCurrentFragment;


    @Override
    protected int initLayoutId() {
        return R.layout.fragment_nav;
    }

    @Override
    protected void initView(View view) {
        mNavHome.setOnClickListener(this);
        mNavUnlock.setOnClickListener(this);
        mNavUserInfo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //初始化底部导航栏按钮数据
        mNavHome.init(R.drawable.tab_icon_home,
                R.string.main_tab_name_home, HomeCourseFragment.class, MAIN_HOME);

        mNavUnlock.init(R.drawable.tab_icon_unlock,
                R.string.main_tab_name_unlock, HomeUnlockFragment.class, MAIN_UNLOCK);

        mNavUserInfo.init(R.drawable.tab_icon_userinfo,
                R.string.main_tab_name_userinfo, MyFragment.class, MAIN_USERINFO);
    }

    /**
     * 选中底部Button
     */
    private void doSelect(NavigationButton navButton) {
        // Stays null on the first selection, so doTabChanged only adds or shows the new fragment.
        NavigationButton oldNavigationButton = null;

        if (mCurrentNavButton != null) {
            oldNavigationButton = mCurrentNavButton;
            // Reselecting the current tab returns here, with no transaction and no refresh.
            if (oldNavigationButton == navButton) {
                return;
            }
            oldNavigationButton.setSelected(false);
        }
        navButton.setSelected(true);
        doTabChanged(oldNavigationButton, navButton);
        // Assigned only after the transaction is built, so doTabChanged still sees the old button
        // as a parameter.
        mCurrentNavButton = navButton;
    }

    /**
     * 更改或添加Fragment
     */
    private void doTabChanged(NavigationButton oldNavigationButton, NavigationButton newNavigationButton) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (oldNavigationButton != null) {
            if (oldNavigationButton.getFragment() != null)
                ft.hide(oldNavigationButton.getFragment());
        }
        if (newNavigationButton != null) {
            if (newNavigationButton.getFragment() == null) {
                //第一次添加
                Fragment fragment = Fragment.instantiate(mContext, newNavigationButton.getClx().getName(), null);
                // mCurrentFragment is reassigned only when the new fragment implements
                // BaseRefreshView.
                if (fragment instanceof BaseRefreshView) {
                    mCurrentFragment = (BaseRefreshView) fragment;
                }
                // The button's tag, such as "100" for home, becomes the fragment's tag in the
                // manager.
                ft.add(mContainerId, fragment, newNavigationButton.getTag());
                newNavigationButton.setFragment(fragment);
            } else {
                if (newNavigationButton.getFragment() instanceof BaseRefreshView) {
                    mCurrentFragment = (BaseRefreshView) newNavigationButton.getFragment();
                }
                ft.show(newNavigationButton.getFragment());
            }

            // getActivity is null while detached; otherwise the host is cast to MainActivity.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setCurrentIndex(newNavigationButton.getTag());
            }
        }
        // Lets the commit go through even after the activity state has been saved, with the risk
        // that the change is not restored later.
        ft.commitAllowingStateLoss();
        mCurrentFragment.refreshView();
    }

    /**
     * 初始化用于存放Fragment的容器和当前Context
     */
    public void setup(Context context, FragmentManager fragmentManager, int contentId) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mContainerId = contentId;
        // Clearing runs before the home selection so the home fragment added next is the only tab
        // fragment in the manager.
        clearOldFragment();
        doSelect(mNavHome);
    }

    /**
     * 移除FragmentManager中除自身以外的旧Fragment
     */
    private void clearOldFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        boolean doCommit = false;
        List<Fragment> fragmentList = mFragmentManager.getFragments();
        // An empty manager skips the loop; the transaction begun above is then never committed.
        if (fragmentList.size() == 0) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            // Every fragment except this one is removed.
            if (fragment != this) {
                ft.remove(fragment);
                doCommit = true;
            }
        }
        if (doCommit) {
            // commitNow applies the removals at once, before doSelect adds the home fragment.
            ft.commitNow();
        }
    }

    /**
     * 根据Fragment设置的TAG来选择底部Button
     */
    public void select(String tag) {
        // tag must not be null; a tag that matches none of the three constants leaves the
        // selection unchanged.
        if (tag.equals(MAIN_HOME)) {
            doSelect(mNavHome);
        } else if (tag.equals(MAIN_UNLOCK)) {
            doSelect(mNavUnlock);
        } else if (tag.equals(MAIN_USERINFO)) {
            doSelect(mNavUserInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three NavigationButtons have this listener, set in initView; any other view is
        // ignored.
        if (v instanceof NavigationButton) {
            NavigationButton navButton = (NavigationButton) v;
            doSelect(navButton);
        }
    }
}
