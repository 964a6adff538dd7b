/*
 * Measures an image view so that its free side follows the drawable's aspect ratio. After the
 * normal measure, if only the width is exact, the height becomes the content width divided by the
 * width-to-height ratio, plus vertical padding. If only the height is exact, the width is found
 * the same way. Example: a 400 by 200 drawable in an exact 1000 px width with no padding gets a
 * height of 500. With both sides exact or neither, or with no drawable, the normal measure stands;
 * an intrinsic size of zero or less counts as 1.
 */
package com.alvimex.sekt.ui.cusview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FillWidthImageView extends AppCompatImageView {
    public FillWidthImageView(Context context) {
        super(context);
    }

    public FillWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable() == null) {
            return;
        }
        int mwsMode = MeasureSpec.getMode(widthMeasureSpec);
        int mhsMode = MeasureSpec.getMode(heightMeasureSpec);
        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        float ratioDrawable = (float) (drawableWidth <= 0 ? 1 : drawableWidth) / (float) (drawableHeight <= 0 ? 1 : drawableHeight);
        boolean resizeWidth = mwsMode != MeasureSpec.EXACTLY;
        boolean resizeHeight = mhsMode != MeasureSpec.EXACTLY;
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        if (resizeWidth && !resizeHeight) { // resize width
            setMeasuredDimension((int) (ratioDrawable * (heightSize - ptop - pbottom)) + pleft + pright, heightSize);
        } else if (resizeHeight && !resizeWidth) { // resize height
            setMeasuredDimension(widthSize, (int) ((widthSize - pleft - pright) / ratioDrawable) + ptop + pbottom);
        }
    }
}
