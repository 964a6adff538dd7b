/*
 * Builds a row of four checkable text items inside the l_content container, with the first one
 * checked at start. newInstance stores the class type string under the classType argument key.
 */
package com.alvimex.sekt.ui.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestFragment;

import java.util.ArrayList;
import java.util.List;

public class AllFragment extends BaseRequestFragment {
    private static final String ClassType = "classType";
    @BindView(R.id.l_content)
    LinearLayout l_content;
    List<String> list;
    public static AllFragment newInstance(String classType) {
        AllFragment fragment = new AllFragment();
        Bundle args = new Bundle();
        args.putString(ClassType, classType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.all_fragment;
    }

    @Override
    protected void initView(View mView) {

        list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Inflating with a null parent drops any layout params from the item layout, which is
            // why they are set by hand next.
            CheckedTextView checkedTextView = (CheckedTextView)LayoutInflater.from(getActivity()).inflate(R.layout.tv_all, null);
            // Sizes are raw pixels: each item is 250 by 100 px with a 20 px left margin, so the
            // four items take 4 × (250 + 20) = 1080 px of width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(250,100);
            lp.leftMargin = 20;
            checkedTextView.setLayoutParams(lp);
            checkedTextView.setText("测试" + i);
            // The tag holds the item's index, 0 to 3, so a click handler can tell the items apart.
            checkedTextView.setTag(i);
            if(i == 0){
                checkedTextView.setChecked(true);
            }
            l_content.addView(checkedTextView);
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onKSuccess(String result, int which) {

    }

    @Override
    public void onKError(String msg, int which) {

    }

}
