/*
 * Binds each VIP plan into a selectable row showing its name, its current price followed by a
 * currency suffix, and its original price struck through. The row's selected state follows the
 * item's flag, so the layout can style the chosen plan.
 */
package com.alvimex.sekt.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.VipInfo;

import java.util.List;

public class VipListAdapter extends BaseQuickAdapter<VipInfo, BaseViewHolder> {
    public VipListAdapter() {
        super(R.layout.item_vip);
    }
    public VipListAdapter(List<VipInfo> data) {
        super(R.layout.item_vip,data);
    }
    @Override
    protected void convert(BaseViewHolder holder, VipInfo item) {
        TextView tvName = holder.getView(R.id.tv_vip_name);
        TextView tvPrice= holder.getView(R.id.tv_vip_price);
        TextView tvOrigin = holder.getView(R.id.tv_vip_origin_price);
        LinearLayout llVipItem = holder.getView(R.id.ll_vip_item);
        // Both branches set the state explicitly, so a recycled row never keeps the selection of
        // the plan it showed before.
        if(item.isSelected()){
            llVipItem.setSelected(true);
        }else {
            llVipItem.setSelected(false);
        }
        tvName.setText(item.getName());
        String originPriceString = "原价" + item.getOriginPrice()+"元";
        SpannableString spannableString = new SpannableString(originPriceString);
        // The strike-through covers the whole label, including its prefix and suffix text.
        spannableString.setSpan(new StrikethroughSpan(),0,originPriceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOrigin.setText(spannableString);
        tvPrice.setText(item.getPrice()+"元");
    }
}
