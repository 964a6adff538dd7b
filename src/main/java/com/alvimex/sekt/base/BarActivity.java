package com.alvimex.sekt.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.alvimex.sekt.R;

/**
 * Puts the subclass layout under a title bar with a back arrow and a middle title, binds
 * ButterKnife, then calls initView and initData.
 */
public abstract class BarActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TextView mTitleView;

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_bar_activity);
        mToolbar = findViewById(R.id.toolbar);
        mTitleView = findViewById(R.id.widget_bar_title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAct();
            }
        });
        ViewGroup content = findViewById(R.id.widget_bar_content);
        LayoutInflater.from(this).inflate(initLayoutId(), content, true);
        // Binds against the decor view, so the subclass views must be inflated first.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void setMiddleTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Hides the title bar and lets the content run under a transparent status bar.
     */
    protected void showBar() {
        mToolbar.setVisibility(View.GONE);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // OR-ed in, so the light-mode flag set in BaseActivity keeps the icons dark.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
