/*
 * Binds each course into a recommendation row showing a cover loaded through ImageUtils, the name,
 * a price and a sold count. The price is the production price, or the lower of the production and
 * group-buy prices when the group-buy price is nonzero. A course without a production shows
 * neither price nor count.
 */
package com.alvimex.sekt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.bean.GroupBuyInfoBean;
import com.alvimex.sekt.bean.ProductionBean;
import com.alvimex.sekt.utils.ImageUtils;

public class RemAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    /**
     * Starts with no data; rows appear only once the base adapter is given a list.
     */
    public RemAdapter(  ) {
        super(R.layout.remitme );

    }

    @Override
    protected void convert(BaseViewHolder holder, CourseModel data) {
        TextView tvBuy = holder.getView(R.id.tvBuy);
        ImageView imgdec = holder.getView(R.id.imgdec);
        TextView txtName = holder.getView(R.id.kidName);
        TextView txtPrice = holder.getView(R.id.kidPrice);
        // getContext() comes from the base adapter and supplies the context the image loader
        // needs.
        ImageUtils.loadImage(getContext(),imgdec,data.getCoverUrl());
        txtName.setText(data.getName());

        ProductionBean productionBean = data.getProduction();
        GroupBuyInfoBean groupBuyInfoBean = data.getGroupBuyInfo();
        // Without a production, price and sold-count text are cleared, so a recycled view doesn't
        // keep another course's.
        if(productionBean==null){
            txtPrice.setText("");
            tvBuy.setText("");
            return;
        }
        // For example, a production price of 99 and a group-buy price of 79 give 79, while a
        // group-buy price of 0 or no group-buy info gives 99.
        float priceF = groupBuyInfoBean==null||groupBuyInfoBean.getPrice()==0?productionBean.getPrice():Math.min(productionBean.getPrice(),groupBuyInfoBean.getPrice());
        // Float concatenation prints Java's default form, so 79 shows as "¥79.0" rather than with
        // two fixed decimals.
        txtPrice.setText("¥"+priceF);
        tvBuy.setText("已售"+data.getSaleCount());
    }

}
