package com.alvimex.sekt.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId() and binds ButterKnife; initView and initData run once the view exists,
 * and lazyInit runs the first time the fragment is shown to the user.
 */
public abstract class BaseFragment2 extends Fragment {
    private Unbinder mUnbinder;
    private boolean mLazyInited;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    protected abstract void lazyInit();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here rather than in onCreateView, so getView() already returns the view.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In a pager with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page resumes.
        if (!isHidden()) {
            doLazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            doLazyInit();
        }
    }

    private void doLazyInit() {
        if (!mLazyInited) {
            mLazyInited = true;
            lazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
