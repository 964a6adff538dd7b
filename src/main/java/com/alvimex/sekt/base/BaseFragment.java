/*
 * Base fragment that fixes the view setup order. onAttach stores the context, refreshes the shared
 * preferences helper and sets global logging. onCreateView inflates initLayoutId, binds
 * ButterKnife, then calls initView and initData. onDestroyView unbinds the views and unregisters
 * from EventBus, and a flag allows only one registration at a time.
 */
package com.alvimex.sekt.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.litesuits.android.log.Log;
import com.alvimex.sekt.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Static and shared with every subclass instance; each onAttach reassigns it.
     */
    public static SPUtil spUtil;
    private Context mContext;
    private boolean hasRegister = false;

    protected abstract int initLayoutId();

    protected abstract void initData();

    protected abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        spUtil = SPUtil.getInstance(mContext);
        initLog();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayoutId(), container, false);
        // Binding comes before initView and initData, so annotated view fields are already set
        // when those run.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    private void initLog() {
        Log.setTag("ckid");
        Log.isPrint = true;
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void enableEventBus() {
        // EventBus throws if the same subscriber registers twice, so a second call while
        // registered returns early.
        if (hasRegister)
            return;
        EventBus.getDefault().register(this);
        hasRegister = true;
    }

    protected void disableEventBus() {
        EventBus.getDefault().unregister(this);
        hasRegister = false;
    }

    protected void goNextAct(Class cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    protected void goNextAct(Class cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void goNext4Result(Class<?> clazz, int requestCode) {
        goNext4Result(clazz, requestCode, null);
    }

    protected void goNext4Result(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references once the view is gone; the fragment can
        // outlive its view and binds again in the next onCreateView.
        unbinder.unbind();
        disableEventBus();
    }
}
