/*
 * Renders each CourseListModel as a section with a bold heading and a two-column grid of its
 * courses, built by a HomeCourseAdapter that is created fresh on every bind. A click in any inner
 * grid reaches this adapter's own listener with the clicked CourseModel and its index inside that
 * section's list. The listener can be set at any time, because it is read only when a click
 * happens.
 */
package com.alvimex.sekt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.CourseListModel;
import com.alvimex.sekt.bean.CourseModel;

import java.util.List;

public class HomeCourseListAdapter extends BaseQuickAdapter<CourseListModel, BaseViewHolder> {
    /**
     * Read at click time rather than bind time, so a listener set after rows are bound still
     * receives clicks; while it is null, clicks are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context context;
    /**
     * Not used here; it is handed unchanged to every inner HomeCourseAdapter.
     */
    private int height;
    public HomeCourseListAdapter( Context context,List<CourseListModel> data,int height) {
        super(R.layout.adapter_course_list,data);
        this.context = context;
        this.height = height;
    }
    @Override
    protected void convert(BaseViewHolder holder, CourseListModel item) {
        TextView tvName = holder.getView(R.id.tv_name);

        tvName.getPaint().setFakeBoldText(true);
        tvName.setText(item.getName());
        RecyclerView recyclerView = holder.getView(R.id.rv_course1);
        // A new layout manager and adapter replace the old ones on each bind, so a recycled row
        // shows the new item's courses rather than keeping the old ones.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        HomeCourseAdapter courseAdapter = new HomeCourseAdapter(  context,item.getList(),height);
        recyclerView.setAdapter(courseAdapter);

        courseAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position is the index within the inner grid's data, not the outer section's
                // index, and any entry that is not a CourseModel is ignored.
                Object o = adapter.getData().get(position);
                if(o instanceof CourseModel){
                    CourseModel courseModel = (CourseModel) o;
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(courseModel,position);
                    }
                }
            }
        });
    }

    public interface OnItemClickListener{
        void onItemClick(CourseModel courseModel, int position);
    }
}
