/*
 * Activity base that adds a shared toolbar above the subclass layout. onCreate sets the base
 * layout, shifts the toolbar below the status bar, inflates getLayoutId into the stub and styles
 * the status bar. It then wires the back icon to finish, sets the title, and calls initWidget and
 * initData in that order.
 */
package com.alvimex.sekt.base;

import android.os.Bundle;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.alvimex.sekt.R;
import com.alvimex.sekt.utils.bar.BarUtils;

public abstract class BaseTitleActivity extends BaseActivity2 {
    private RelativeLayout rl_toolbar;
    private ImageView iv_back;
    protected TextView tv_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);

        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.rl_toolbar));

        ViewStub viewStub = findViewById(R.id.viewstub_content);
        viewStub.setLayoutResource(getLayoutId());
        viewStub.inflate();
        BarUtils.setStatusBarColor(this, setStatusBarColor());
        if (setStatusBarLightMode())
            BarUtils.setStatusBarLightMode(this, true);//设置白底黑字

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view->finish());
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        // setTitle here is this class's abstract no-argument method returning a String, called
        // once; later title changes go through tv_toolbar_title.
        tv_toolbar_title.setText(setTitle());

        // Both run after the content stub is inflated, so findViewById in them finds the subclass
        // views.
        initWidget();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract String setTitle();

    protected abstract void initData();

    protected abstract void initWidget();

    @ColorInt
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    protected boolean setStatusBarLightMode() {
        return false;
    }
}
