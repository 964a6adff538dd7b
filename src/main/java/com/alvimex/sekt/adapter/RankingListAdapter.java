/*
 * Shows ranked courses in rows inflated from rank_itme, each with its name, intro and a cover with
 * rounded corners. Only the detail button responds to a tap, reporting the course bound to that
 * row. The click listener is attached while a row is bound, so setItemClickListener has to run
 * before binding for rows to respond. Rows bound earlier pick it up only when they are bound
 * again.
 */
package com.alvimex.sekt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.CourseModel;

import java.util.Collections;
import java.util.List;

/**
 * Plain RecyclerView adapter for ranking rows. courseList is never null after construction, so
 * getItemCount needs no check.
 */
public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.ViewHolder> {
    private List<CourseModel> courseList;
    private OnItemClickListener mOnItemClickListener;

    public RankingListAdapter(List<CourseModel> courseList) {
        if (courseList != null) {
            this.courseList = courseList;
        } else {
            this.courseList = Collections.emptyList();
        }
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the list is held by reference,
     * so later changes the caller makes to it are read on the next bind.
     */
    public void setNewData(List<CourseModel> newData) {
        if (newData != null) {
            this.courseList = newData;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_itme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RankingListAdapter.ViewHolder holder, int position) {
        // Captured as final, so the button reports the course bound here even if the holder's
        // position changes later.
        final CourseModel courseModel =  courseList.get(position);
        holder.kidTitle.setText(courseModel.getName());
        holder.txtDec.setText(courseModel.getIntro());
        Glide.with(holder.itemView).load(courseModel.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(holder.imageView);
        // When no listener is set, no button listener is assigned, and a recycled holder keeps
        // whatever button listener an earlier bind gave it.
        if (mOnItemClickListener != null) {
            holder.btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(courseModel);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView kidTitle;
        Button btnDetail;
        TextView txtDec;
        ImageView imageView;

        /**
         * Views are looked up once per holder here, so each bind only sets their contents.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtDec = itemView.findViewById(R.id.txtDec);
            kidTitle = itemView.findViewById(R.id.txtTitle);
            btnDetail = itemView.findViewById(R.id.btn);
            imageView = itemView.findViewById(R.id.img);
        }
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CourseModel courseModel);
    }

}
