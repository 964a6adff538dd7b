/*
 * Shows a course's chapters with name, a mm:ss duration and a play marker, using a
 * BaseQuickAdapter over the chapteritem layout. setPlaying flags exactly the matching chapter as
 * playing and clears all the others, and convert colours that row's name and time differently.
 * setList and setPurchased store the purchase flag and then redraw the whole list.
 */
package com.alvimex.sekt.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvimex.sekt.R;
import com.alvimex.sekt.bean.Chapter;

import java.util.Calendar;
import java.util.List;

public class ChapterAdapter extends BaseQuickAdapter<Chapter,BaseViewHolder> {

    private boolean mPurchased;
    public ChapterAdapter() {
        super(R.layout.chapteritem);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chapter chapter) {
        TextView txtName = helper.getView(R.id.txtName);
        TextView txtTime = helper.getView(R.id.txtTime);
        TextView txtPlay = helper.getView(R.id.txtPlay);
        txtName.setText(chapter.getName());

        // The play marker appears only for chapters that are not marked paid.
        if(!chapter.isPaid()){
            txtPlay.setVisibility(View.VISIBLE);
        }else {
            txtPlay.setVisibility(View.GONE);
        }
        // The duration is read as epoch milliseconds in the default time zone, and only the minute
        // and second fields are used, so whole hours drop out. For example, in a whole-hour-offset
        // zone, 3,725,000 ms (1 h 2 min 5 s) shows "02:05".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(chapter.getDuration());
        txtTime.setText(addZero(calendar.get(Calendar.MINUTE))+":"+addZero(calendar.get(Calendar.SECOND)));

        if(chapter.isPlaying()){
            txtName.setTextColor(getContext().getResources().getColor(R.color.color_ff5824));
            txtTime.setTextColor(getContext().getResources().getColor(R.color.color_ff5824));

        }else {
            txtName.setTextColor(getContext().getResources().getColor(R.color.color_4c4c4c));
            txtTime.setTextColor(getContext().getResources().getColor(R.color.color_4c4c4c));
        }

    }


    /**
     * Pads single digits to two characters, so 7 becomes "07" and 42 stays "42".
     */
    private String addZero(int time){
        if(time<10){
            return "0"+time;
        }else {
            return ""+time;
        }
    }

    public void setPurchased(boolean purchased) {
        mPurchased = purchased;
        notifyDataSetChanged();
    }

    public void setList(List<Chapter> list,boolean purchased) {
        mPurchased = purchased;
        // Calls the inherited single-argument setList, then notifies again.
        setList(list);
        notifyDataSetChanged();
    }
    public void setPlaying(Chapter chapter){
        List<Chapter> data = getData();
        if(data != null && data.size() != 0){
            // indexOf matches using Chapter.equals and returns only the first match. If the
            // chapter is not in the list, the index is -1 and every entry is cleared.
            int playingIndex = data.indexOf(chapter);
            for (int i = 0; i < data.size(); i++) {
                Chapter entity = data.get(i);
                if(i == playingIndex){
                    entity.setPlaying(true);
                }else {
                    entity.setPlaying(false);
                }
            }
            notifyDataSetChanged();
        }
    }
}
