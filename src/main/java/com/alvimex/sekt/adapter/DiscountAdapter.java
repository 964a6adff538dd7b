/*
 * Lists discounted courses in RecyclerView rows built from discount_item, each showing title,
 * intro, the group-buy price with two decimals, and a rounded cover. The list can be replaced with
 * setNewData or extended with addData. Both refresh the whole RecyclerView. A tap passes the bound
 * course and its layout position to the optional listener.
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
import com.alvimex.sekt.bean.GroupBuyInfoBean;

import java.util.Collections;
import java.util.List;

/**
 * 特惠活动适配器
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {
    private List<CourseModel> courseList;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    public DiscountAdapter(List<CourseModel> courseList, Context context) {
        // A null or empty input becomes Collections.emptyList(), which cannot be modified. addData
        // therefore swaps in the incoming list instead of calling addAll on it.
        if (courseList == null || courseList.isEmpty()) {
            this.courseList = Collections.emptyList();
        } else {
            this.courseList = courseList;
        }

        this.context = context;
    }

    /**
     * Stores the list as given, including null, which getItemCount reports as zero rows.
     */
    public void setNewData(List<CourseModel> courseList) {
        this.courseList = courseList;
        notifyDataSetChanged();
    }

    public void addData(List<CourseModel> courseList) {
        if (courseList == null || courseList.isEmpty()) {
            return;
        }
        // When nothing is held, the incoming list is adopted by reference. Later appends then
        // modify the caller's list.
        if (this.courseList == null || this.courseList.isEmpty()) {
            this.courseList = courseList;
        } else {
            // Appending requires the held list to accept addAll. A fixed-size list passed in by a
            // caller would throw here.
            this.courseList.addAll(courseList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CourseModel item = courseList.get(i);
        viewHolder.kidTitle.setText(item.getName());
        viewHolder.txtDec.setText(item.getIntro());
        GroupBuyInfoBean groupBuyInfo = item.getGroupBuyInfo();
        if (groupBuyInfo != null) {
            // Formatting uses the default locale, e.g. 19.9 gives "19.90".
            viewHolder.tv_price.setText(String.format("%.2f", groupBuyInfo.getPrice()));
        } else {
            // Cleared, so a recycled holder doesn't keep the previous course's price.
            viewHolder.tv_price.setText("");
        }

        Glide.with(viewHolder.itemView).load(item.getCoverUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(viewHolder.imageView);

        // Checked at bind time, so the listener should be set before rows are bound.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(item, viewHolder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe because setNewData can store null.
        return courseList == null ? 0 : courseList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDec;
        TextView kidTitle;
        ImageView imageView;
        TextView tv_price;

        public ViewHolder(@NonNull View view) {
            super(view);
            txtDec = view.findViewById(R.id.txtDec);
            kidTitle = view.findViewById(R.id.txtTitle);
            imageView = view.findViewById(R.id.imageView);
            tv_price = view.findViewById(R.id.tv_price);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(CourseModel entity, int position);
    }


}
