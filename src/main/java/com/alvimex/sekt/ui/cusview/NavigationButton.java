package com.alvimex.sekt.ui.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvimex.sekt.R;

/**
 * One bottom tab: an icon over a title, both following setSelected, plus the fragment class it
 * opens, the fragment once created, and the tag it is added under.
 */
public class NavigationButton extends LinearLayout {
    private ImageView mIconView;
    private TextView mTitleView;
    private Class<?> mClx;
    private Fragment mFragment;

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.widget_navigation_button, this, true);
        mIconView = findViewById(R.id.widget_nav_icon);
        mTitleView = findViewById(R.id.widget_nav_title);
    }

    /**
     * The icon should be a state list on state_selected; the children share this view's state.
     */
    public void init(int iconRes, int titleRes, Class<?> clx, String tag) {
        mIconView.setImageResource(iconRes);
        mTitleView.setText(titleRes);
        mClx = clx;
        setTag(tag);
    }

    public Class<?> getClx() {
        return mClx;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public String getTag() {
        return (String) super.getTag();
    }
}
