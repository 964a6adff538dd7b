/*
 * Binds course-category entries to RecyclerView rows inflated from all_kid_item, showing title,
 * intro, episode count, buyer count and a rounded cover. The list is supplied through setData
 * rather than the constructor, so it must be set before the RecyclerView asks for a count. A click
 * hands the listener the row view and its layout position, not the entry, so callers look the
 * entry up themselves.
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
import com.alvimex.sekt.bean.BuyBean;

import java.util.List;

/**
 * 课程分类适配器
 */
public class BuyRecyAdapter extends RecyclerView.Adapter<BuyRecyAdapter.ViewHolder> {
    /**
     * Stays null until setData is called. Until then, getItemCount and onBindViewHolder throw.
     */
    private List<BuyBean.ClsList> courseList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Only swaps the reference and does not notify the RecyclerView. The caller must trigger a
     * refresh after calling it.
     */
    public void setData(List<BuyBean.ClsList> courseList) {
        this.courseList = courseList;
    }

    public BuyRecyAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_kid_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        BuyBean.ClsList course = courseList.get(position);

        // A null entry skips all binding, so a recycled holder keeps whatever it showed last.
        if (course != null) {
            viewHolder.kidTitle.setText(course.name);
            viewHolder.txtDec.setText(course.intro);
            // Same suffix format as the other course lists: 8 chapters shows "8集", and 120 sales
            // shows "120人购买".
            viewHolder.txtSize.setText(course.includeChapterCount + "集");
            viewHolder.txtbuyNum.setText(course.saleCount + "人购买");


            Glide.with(viewHolder.itemView).load(course.coverUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .into(viewHolder.imageView);

            if (mOnItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row view is passed instead of the item. The position is read at
                        // click time.
                        mOnItemClickListener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());


                    }
                });
            }





        }

    }


    /**
     * Throws if setData has not yet been given a list.
     */
    @Override
    public int getItemCount() {
        return courseList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDec, kidTitle, txtSize, txtbuyNum;
        ImageView imageView;


        public ViewHolder(@NonNull View view) {
            super(view);
            // The intro text is looked up by the txtDec id in the all_kid_item layout.
            txtDec = view.findViewById(R.id.txtDec);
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
        void onItemClick(View v, int position);
    }


}
