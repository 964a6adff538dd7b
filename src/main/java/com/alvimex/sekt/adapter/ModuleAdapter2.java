/*
 * Binds each BannerModel into a module tile, loading its thumb into the icon with Glide and
 * setting its name as the label.
 */
package com.alvimex.sekt.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.BannerModel;

import java.util.List;

public class ModuleAdapter2 extends BaseQuickAdapter<BannerModel, BaseViewHolder> {
    /**
     * Used only as Glide's request context for loading the icons.
     */
    private Context context;
    public ModuleAdapter2(Context context, List<BannerModel> list) {
        super(R.layout.adapter_module_item,list);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder holder, BannerModel item) {
        ImageView imageView = holder.getView(R.id.iv_icon);
        Glide.with(context).load(item.getThumb()).into(imageView);
        holder.setText(R.id.tv_name,item.getName());
    }
}
