// Small stand-in for the MagicIndicator library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip: the adapter's titles side by side, sharing the width equally, with its indicator
 * drawn behind them.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<PositionData> positions = new ArrayList<>();
    private IPagerIndicator indicator;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    // The last scroll seen, replayed to the indicator once the titles' positions are known.
    private int lastPosition;
    private float lastOffset;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the titles and the indicator right away; the title and indicator views must be Views.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        titles.clear();
        if (indicator != null) {
            removeView((View) indicator);
        }
        Context context = getContext();
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            // Each title gets an equal share of the width, and the strip never scrolls. The
            // library's CommonNavigator does this only in adjust mode; by default it lets titles
            // keep their own widths in a scrolling strip.
            titleContainer.addView((View) title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        indicator = adapter.getIndicator(context);
        if (indicator != null) {
            addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positions.clear();
        for (IPagerTitleView title : titles) {
            View view = (View) title;
            PositionData data = new PositionData();
            data.left = titleContainer.getLeft() + view.getLeft();
            data.right = titleContainer.getLeft() + view.getRight();
            // Here the content edges come from the title's first child. The library instead asks
            // titles that measure their own content, and it uses the title's own edges for all
            // other titles.
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                View content = ((ViewGroup) view).getChildAt(0);
                data.contentLeft = data.left + content.getLeft();
                data.contentRight = data.left + content.getRight();
            } else {
                data.contentLeft = data.left;
                data.contentRight = data.right;
            }
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(lastPosition, lastOffset, 0);
        }
    }

    /**
     * leftToRight is true while the page moves towards higher indexes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles.isEmpty()) {
            return;
        }
        boolean leftToRight = position + positionOffset >= lastPosition + lastOffset;
        if (leftToRight) {
            notifyLeave(position, positionOffset, true);
            notifyEnter(position + 1, positionOffset, true);
        } else {
            notifyLeave(position + 1, 1 - positionOffset, false);
            notifyEnter(position, 1 - positionOffset, false);
        }
        lastPosition = position;
        lastOffset = positionOffset;
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeselected(i, count);
            }
        }
        // A selection with no scroll behind it (a direct call or a jump) moves the indicator at
        // once; during a drag or settle the scroll events move it.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            lastPosition = position;
            lastOffset = 0;
            if (indicator != null) {
                indicator.onPageScrolled(position, 0, 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    private void notifyLeave(int index, float percent, boolean leftToRight) {
        if (index >= 0 && index < titles.size()) {
            titles.get(index).onLeave(index, titles.size(), percent, leftToRight);
        }
    }

    private void notifyEnter(int index, float percent, boolean leftToRight) {
        if (index >= 0 && index < titles.size()) {
            titles.get(index).onEnter(index, titles.size(), percent, leftToRight);
        }
    }
}
