/*
 * Binds each CourseModel into a square card showing the cover image loaded by Glide, the name, the
 * intro and a price. The price is the group-buy price when that price is nonzero. Otherwise it is
 * the production price when that is above zero, and otherwise it is blank. The price is shown
 * after a ¥ sign, with the number enlarged.
 */
package com.alvimex.sekt.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class HomeUnlockAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {
    private Context context;
    /**
     * Used as both the width and the height of the card, in pixels, because LayoutParams are
     * measured in pixels.
     */
    private int height;
    public HomeUnlockAdapter(Context context, List<CourseModel> data,int height) {
        super(R.layout.adapter_home_unlock_item,data);
        this.context = context;
        this.height = height;
    }
    @Override
    protected void convert(BaseViewHolder holder, CourseModel item) {

        CardView cardView = holder.getView(R.id.cardview);
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // Width and height both get the same value, so a height of 300 gives a 300 by 300 card.
        layoutParams.width = height;
        layoutParams.height = height;
        cardView.setLayoutParams(layoutParams);
        ImageView mIvThumb = holder.getView(R.id.iv_thumb);
        Glide.with(context).load(item.getCoverUrl()).into(mIvThumb);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getName());
        holder.setText(R.id.tv_intro,item.getIntro());
        TextView tvPrice = holder.getView(R.id.tv_price);
        //团购价
        float priceFloat = 0;
        String priceString = "";
        GroupBuyInfoBean groupBuyInfoBean = item.getGroupBuyInfo();
        // Any nonzero group-buy price is taken, including a negative one, while the production
        // price is used only when it is above zero.
        if(groupBuyInfoBean!=null&&groupBuyInfoBean.getPrice()!=0){
            priceFloat = groupBuyInfoBean.getPrice();
            // Prints two decimals, so 19.9 becomes "19.90"; Locale.CHINA keeps '.' as the decimal
            // separator.
            priceString = String.format(Locale.CHINA,"%.2f",priceFloat);
        }else {
            ProductionBean productionBean = item.getProduction();
            if(productionBean==null){
                priceString = "";
            } else {
                float v = productionBean.getPrice();
                if(v>0){
                    priceFloat = v;
                    priceString = String.format(Locale.CHINA,"%.2f",priceFloat);
                }else {
                    priceString = "";
                }
            }
        }
        // %1s pads to a width of at least one, so a blank price gives "¥ " and a price of 19.90
        // gives "¥19.90".
        String priceText = String.format(Locale.CHINA,"¥%1s",priceString);
        SpannableString spanText = new SpannableString(priceText);
        // The span starts after the ¥ at index 1, so the sign stays at normal size and only the
        // number is drawn 1.4 times larger.
        spanText.setSpan(new RelativeSizeSpan(1.4f), 1, priceText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spanText);
    }
}
