/*
 * Feeds a banner carousel from the youth banner library with BannerModel entries. Each page is an
 * ImageView created in code that fills its parent, and Glide loads the model's thumb into it with
 * rounded corners. updateData refills the base class's list in place and then redraws every page.
 */
package com.alvimex.sekt.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alvimex.sekt.bean.BannerModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerModel, ImageAdapter.BannerViewHolder> {


    /**
     * If data is the same list object as mDatas, clear() empties it first and addAll then adds
     * nothing, leaving the banner empty.
     */
    public void updateData(List<BannerModel> data) {
        //刷新页面上的轮播图
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public ImageAdapter(List<BannerModel> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER scales the whole image to fit inside the view, keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerModel data, int position, int size) {
        // RoundedCorners takes its radius in pixels, so corners are rounded by 30 px whatever the
        // screen density.
        Glide.with(holder.itemView).load(data.getThumb()).apply(
                RequestOptions.bitmapTransform(new RoundedCorners(30))
        ).into(holder.imageView);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
