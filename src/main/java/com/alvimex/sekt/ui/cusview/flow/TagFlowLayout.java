/*
 * Fills the flow layout with one view per adapter item and rebuilds them all whenever the adapter
 * calls notifyDataChanged. setAdapter registers this layout as the adapter's single listener. Each
 * tag's click is forwarded, with its position, to whichever click listener is set at that moment.
 */
package com.alvimex.sekt.ui.cusview.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout whose children come from a TagAdapter; they are rebuilt whenever the adapter
 * reports a change.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        // Detaching the old adapter stops its notifyDataChanged from rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.setOnDataChangedListener(null);
        }
        mAdapter = adapter;
        mAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                rebuildTags();
            }
        });
        rebuildTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void rebuildTags() {
        // Every view is dropped and recreated from the adapter; none are reused.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final View tagView = mAdapter.getView(this, i, mAdapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each click, so one set after setAdapter still
                    // applies to tags that already exist.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }
}
