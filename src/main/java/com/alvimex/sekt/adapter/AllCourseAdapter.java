/*
 * Shows a list of course models as RecyclerView rows built from the all_kid_item layout. Each row
 * gets the title, intro, episode count, buyer count and a cover image that Glide loads with
 * rounded corners. The constructor stores the list and context, and every bind reads from that
 * stored list. An optional listener, set through setItemClickListener, receives the bound course
 * and the holder's layout position when a row is tapped.
 */
package com.alvimex.sekt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.CourseModel;

import java.util.List;

/**
 * 所有课程适配器
 */
public class AllCourseAdapter extends RecyclerView.Adapter<AllCourseAdapter.ViewHolder> {
    private List<CourseModel> courseList;


    private Context context;


    private OnItemClickListener mOnItemClickListener;

    public AllCourseAdapter(List<CourseModel> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_kid_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {


        // The list must be non-null and cover every index the RecyclerView asks for, because it is
        // read directly with no checks.
        CourseModel course = courseList.get(i);

        viewHolder.kidTitle.setText(course.getName());
        viewHolder.txtDec.setText(course.getIntro());
        // The count is followed by the 集 suffix, so a course with 12 chapters shows "12集".
        viewHolder.txtSize.setText(course.getIncludeChapterCount() + "集");
        viewHolder.txtbuyNum.setText(course.getSaleCount() + "人购买");

        Glide.with(viewHolder.itemView).load(course.getCoverUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(viewHolder.imageView);


        // The listener is checked at bind time. A listener set after rows are already bound only
        // reaches those rows once they are bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The course is the one captured at bind time. The position is the layout
                    // position at the moment of the click.
                    mOnItemClickListener.onItemClick(course, viewHolder.getLayoutPosition());
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws here.
        return courseList.size();
    }


    /**
     * Looks up the row's views once per inflated row, so later binds can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDec, kidTitle, txtSize, txtbuyNum;
        ImageView imageView;


        public ViewHolder(@NonNull View view) {
            super(view);
            txtDec = view.findViewById(R.id.tv_intro);
            kidTitle = view.findViewById(R.id.txtTitle);
            txtSize = view.findViewById(R.id.txtSize);
            txtbuyNum = view.findViewById(R.id.txtbuyNum);
            imageView = view.findViewById(R.id.imageView);
        }

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(CourseModel entity, int position);
    }


}
