/*
 * Inflates adapter_home_unlock for each CourseListModel and binds no data, so every row shows only
 * what the layout itself contains.
 */
package com.alvimex.sekt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.CourseListModel;

import java.util.List;

public class HomeUnlockSubAdapter extends BaseQuickAdapter<CourseListModel, BaseViewHolder> {
    public HomeUnlockSubAdapter(List<CourseListModel> data) {
        super(R.layout.adapter_home_unlock,data);
    }
    @Override
    protected void convert(BaseViewHolder holder, CourseListModel item) {
    }
}
