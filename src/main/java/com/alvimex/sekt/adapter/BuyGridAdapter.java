/*
 * Fills grid cells from course entries by inflating adapter_home_course for each cell. Each cell
 * shows the name, a price prefixed with ￥, and a cover image that Glide loads with centre crop and
 * rounded corners.
 */
package com.alvimex.sekt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.BuyBean;
import com.alvimex.sekt.ui.cusview.GlideRoundTransform;

import java.util.List;

public class BuyGridAdapter extends BaseAdapter {
    private List<BuyBean.ClsList> courses;

    private Context context;



    public BuyGridAdapter(List<BuyBean.ClsList> courses, Context context) {
        this.context = context;
        this.courses = courses;

    }

    @Override
    public int getCount() {
        return courses.size();

    }

    /**
     * Returns the position itself rather than the course, so callers get back an Integer.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

       // A new cell is inflated on every call and convertView is not reused. Because no parent is
       // passed, the layout root's own layout params are not applied.
       View  view=LayoutInflater.from(context).inflate(R.layout.adapter_home_course, null);

        final ImageView imageView =  view.findViewById(R.id.imgdec);

        TextView kidName =  view.findViewById(R.id.kidName);

        kidName.setText(courses.get(position).name);

        TextView kidPrice  = view.findViewById(R.id.kidPrice);

        // A course without a production shows "￥-". Otherwise the price field is appended
        // unformatted after ￥.
        if (courses.get(position).production!=null){
            kidPrice.setText("￥"+courses.get(position).production.price);
        }else {
            kidPrice.setText("￥-");
        }


        // The image is centre-cropped first and then given rounded corners with a radius of 10.
        RequestOptions imageOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(10));

        Glide.with(context)
                .load(courses.get(position).coverUrl)
                .apply(imageOptions)
                .into(imageView);
        return view;
    }


}
