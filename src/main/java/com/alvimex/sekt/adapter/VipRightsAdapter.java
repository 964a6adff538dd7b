/*
 * Shows VIP rights as a numbered list, with each row's number being its 1-based place in the data
 * and its text coming from the Right item.
 */
package com.alvimex.sekt.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.Right;

import java.util.List;

public class VipRightsAdapter extends BaseQuickAdapter<Right, BaseViewHolder> {
    public VipRightsAdapter() {
        super(R.layout.item_rights);
    }
    public VipRightsAdapter(List<Right> data) {
        super(R.layout.item_rights,data);
    }
    @Override
    protected void convert(BaseViewHolder holder, Right item) {
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvRights= holder.getView(R.id.tv_rights);
        // Concatenating with "" passes a String; passing a bare int to setText would be taken as a
        // resource ID. Position 0 is shown as "1".
        tvNum.setText(""+(getItemPosition(item)+1));
        tvRights.setText(item.getText());
    }
}
