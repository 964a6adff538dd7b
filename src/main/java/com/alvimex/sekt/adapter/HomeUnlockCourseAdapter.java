/*
 * Lays out course sections, alternating their style by adapter position. Even positions show a
 * vertical list built by AllCourseAdapter, and odd positions show a horizontal strip built by
 * HomeUnlockSubAdapter2. Both inner adapters are created on each bind. Their clicks are forwarded
 * to this adapter's listener, which is read at click time. The section at position 0 has its
 * heading hidden.
 */
package com.alvimex.sekt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.CourseListModel;
import com.alvimex.sekt.bean.CourseModel;

import java.util.List;

public class HomeUnlockCourseAdapter extends BaseQuickAdapter<CourseListModel, BaseViewHolder> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context context;
    public HomeUnlockCourseAdapter( Context context,List<CourseListModel> data) {
        super(R.layout.adapter_unlock_course,data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, CourseListModel courseListModel) {
        TextView tvName = holder.getView(R.id.tv_name);
        // When no position is available this is RecyclerView.NO_POSITION (-1), and -1 % 2 is -1 in
        // Java, so neither branch below runs and the inner list is left as it was.
        int position = holder.getAdapterPosition();
        // Only the first section has no heading, and every other section shows its name in bold.
        if(position==0){
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.getPaint().setFakeBoldText(true);
            tvName.setText(courseListModel.getName());
        }

        RecyclerView recyclerView = holder.getView(R.id.rv_course1);
        // For example, position 0 gives a vertical list, position 1 a horizontal strip and
        // position 2 a vertical list again.
        int remainder = position%2;

        if(remainder==0){
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            AllCourseAdapter courseAdapter = new AllCourseAdapter(   courseListModel.getList(),context);
            recyclerView.setAdapter(courseAdapter);
            // position1 is the index inside the inner list, and it is passed on unchanged.
            courseAdapter.setItemClickListener((courseModel, position1) -> {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(courseModel,position1);
                }
            });
        }else if(remainder==1){
            recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            HomeUnlockSubAdapter2 courseAdapter = new HomeUnlockSubAdapter2(  context, courseListModel.getList());
            recyclerView.setAdapter(courseAdapter);
            courseAdapter.setOnItemClickListener((courseModel, position1) -> {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(courseModel,position1);
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(CourseModel courseModel,int position);
    }
}
