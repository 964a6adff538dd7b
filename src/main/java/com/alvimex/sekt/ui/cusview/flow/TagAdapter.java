package com.alvimex.sekt.ui.cusview.flow;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout. The list is kept by reference, so changing it and
 * calling notifyDataChanged rebuilds the tags.
 */
public abstract class TagAdapter<T> {
    private List<T> mData;
    private OnDataChangedListener mListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<T> data) {
        mData = data;
    }

    public void notifyDataChanged() {
        if (mListener != null) {
            mListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mListener = listener;
    }
}
