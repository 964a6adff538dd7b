/*
 * Binds course models to square card rows from adapter_home_course, with cover, name, intro and a
 * price line. The card's width and height are both set to the size given in the constructor. The
 * price comes from the group-buy info when its price is non-zero, otherwise from the production
 * when its price is positive. It is shown after ¥ with the digits enlarged.
 */
package com.alvimex.sekt.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.bean.GroupBuyInfoBean;
import com.alvimex.sekt.bean.ProductionBean;

import java.util.List;
import java.util.Locale;

public class HomeCourseAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    private Context context;
    /**
     * Used as the card's side length for both width and height.
     */
    private int height;

    public HomeCourseAdapter(Context context, @Nullable List<CourseModel> data, int height) {
        super(R.layout.adapter_home_course, data);
        this.context = context;
        this.height = height;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseModel item) {
        CardView cardView = helper.getView(R.id.cardview);

        // The card must already have layout params from inflation, or this dereference fails.
        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        params.width = height;
        params.height = params.width;
        cardView.setLayoutParams(params);

        ImageView imageView = helper.getView(R.id.iv_thumb);
        Glide.with(context).load(item.getCoverUrl()).into(imageView);
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
        helper.setText(R.id.tv_intro, item.getIntro());
        String priceText = "";
        GroupBuyInfoBean groupBuyInfo = item.getGroupBuyInfo();
        // A group-buy price of exactly 0 falls through to the production price. If neither
        // applies, the text stays empty.
        if (groupBuyInfo != null && groupBuyInfo.getPrice() != 0f) {
            priceText = String.format(Locale.CHINA, "%.2f", groupBuyInfo.getPrice());

        } else {
            ProductionBean production = item.getProduction();
            if (production != null && production.getPrice() > 0f) {
                priceText = String.format(Locale.CHINA, "%.2f", production.getPrice());
            }
        }
        // The %1s width pads only an empty price, to one space. A price of 29.9 becomes "¥29.90",
        // while no price gives "¥ ".
        priceText = String.format(Locale.CHINA, "¥%1s", priceText);
        SpannableString spannableString = new SpannableString(priceText);
        // The span starts after the ¥ at index 1, so in "¥29.90" only "29.90" is drawn 1.4 times
        // larger.
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 1, priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_price)).setText(spannableString);
    }
}
