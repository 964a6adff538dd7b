/*
 * Binds each CourseModel into a card of a horizontal strip, showing the cover, name, intro and a
 * formatted price. Taps are reported with the bound course. The price prefers a nonzero group-buy
 * price, then a production price above zero, and otherwise leaves the number blank. The number is
 * printed with two decimals after an unscaled ¥ sign.
 */
package com.alvimex.sekt.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.bean.GroupBuyInfoBean;
import com.alvimex.sekt.bean.ProductionBean;

import java.util.List;
import java.util.Locale;

public class HomeUnlockSubAdapter2 extends BaseQuickAdapter<CourseModel, BaseViewHolder> {
    /**
     * Checked when a tap happens, so a listener set after binding still works; null means taps do
     * nothing.
     */
    private OnItemClickListener onItemClickListener;
    public void   setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private Context context;
    public HomeUnlockSubAdapter2(Context context, List<CourseModel> data) {
        super(R.layout.adapter_home_unlock_sub2,data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, CourseModel item) {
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
        // A negative group-buy price also counts as set, whereas the production price must be
        // above zero to be shown.
        if(groupBuyInfoBean!=null&&groupBuyInfoBean.getPrice()!=0){
            priceFloat = groupBuyInfoBean.getPrice();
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
        // The %1s width pads a blank price to one space, giving "¥ ", and a price of 9.5 gives
        // "¥9.50".
        String priceText = String.format(Locale.CHINA,"¥%1s",priceString);
        SpannableString spanText = new SpannableString(priceText);
        // Everything from index 1 onward, meaning the digits after the ¥, is scaled to 1.4 times
        // the normal size.
        spanText.setSpan(new RelativeSizeSpan(1.4f), 1, priceText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spanText);


        // A new click listener replaces the old one on each bind, so a recycled view reports its
        // current item. The position is read at tap time, so it reflects moves made after binding.
        holder.itemView.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(item,holder.getAdapterPosition());
            }
        });
    }
    public interface OnItemClickListener{
        void onItemClick(CourseModel courseModel,int position);
    }

}
