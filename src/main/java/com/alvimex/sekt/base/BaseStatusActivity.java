/*
 * Activity base that wraps a subclass layout in a shared status-bar layout. onCreate inflates
 * getLayoutId into a stub and pushes its first child below the status bar. It then applies the
 * chosen status bar color and text mode and calls initWidget.
 */
package com.alvimex.sekt.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.alvimex.sekt.R;
import com.alvimex.sekt.utils.bar.BarUtils;

public abstract class BaseStatusActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_status);

        ViewStub viewStub = findViewById(R.id.viewstub_content);
        viewStub.setLayoutResource(getLayoutId());
        View inflate = viewStub.inflate();
        // The margin goes on the first child of the inflated root, and only when that root is a
        // ViewGroup with children; a plain View or an empty group gets no offset.
        if (inflate instanceof ViewGroup) {
            ViewGroup childContainer = (ViewGroup) inflate;
            if (childContainer.getChildCount() > 0) {
                BarUtils.addMarginTopEqualStatusBarHeight(childContainer.getChildAt(0));
            }
        }
        BarUtils.setStatusBarColor(this, setStatusBarColor());
        if (setStatusBarLightMode())
            BarUtils.setStatusBarLightMode(this, true);//设置白底黑字

        initWidget();
    }

    protected abstract int getLayoutId();

    protected abstract void initWidget();

    @ColorInt
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    protected boolean setStatusBarLightMode() {
        return false;
    }
}
