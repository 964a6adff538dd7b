package com.alvimex.sekt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvimex.sekt.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * A row of round avatars, each overlapping the one on its left.
 */
public class PileAvertView extends LinearLayout {

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the first max urls; a null or empty list shows none.
     */
    public void setAvertImages(List<String> urls, int max) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.widget_avatar_size);
        int overlap = getResources().getDimensionPixelSize(R.dimen.widget_avatar_overlap);
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.widget_avatar_placeholder)
                .error(R.drawable.widget_avatar_placeholder);
        for (int i = 0; i < Math.min(urls.size(), max); i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // A negative margin pulls each avatar over the previous one, which is drawn below it.
            params.leftMargin = i == 0 ? 0 : -overlap;
            addView(imageView, params);
            Glide.with(this).load(urls.get(i)).apply(options).into(imageView);
        }
    }
}
