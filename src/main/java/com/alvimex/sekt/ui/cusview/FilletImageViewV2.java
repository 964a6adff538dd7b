/*
 * Draws its bitmap with rounded corners by filling a rounded rectangle through a shader of that
 * bitmap, scaled to cover the view. init reads the top-only and bottom-only flags and the radius
 * in dp from the FilletImageView attributes, then converts the radius to pixels. onSizeChanged
 * sets the rectangle that onDraw fills, so drawing needs a laid-out size. Square patches drawn
 * over the corners that should stay sharp give the top-only or bottom-only look.
 */
package com.alvimex.sekt.ui.cusview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alvimex.sekt.R;

public class FilletImageViewV2 extends AppCompatImageView {
    private boolean topLeftRightCorner;
    private boolean bottomLeftRightCorner;
    private int radius = 11;
    private Paint mPaint;
    private BitmapShader bitmapShader;
    private Matrix matrix;
    private RectF drawRectF;

    public FilletImageViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FilletImageViewV2(Context context) {
        this(context, null);
    }

    public FilletImageViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.FilletImageView);
        topLeftRightCorner = typedArray.getBoolean(R.styleable.FilletImageView_fillet_top_only, false);
        bottomLeftRightCorner = typedArray.getBoolean(R.styleable.FilletImageView_fillet_bottom_only, false);

        // When the attribute is unset the radius is 5 dp, which replaces the field's initial 11.
        radius = typedArray.getInt(R.styleable.FilletImageView_fillet_radius, 5);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        matrix = new Matrix();
        // The radius is converted once here, so getRadius returns pixels.
        radius = dip2px(radius);
    }

    public int getRadius() {
        return radius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawRectF = new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // The drawable has to be a BitmapDrawable for this cast.
        if (((BitmapDrawable) getDrawable()).getBitmap() == null) {
            return;
        }
        Bitmap b = ((BitmapDrawable) getDrawable()).getBitmap();

        bitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (getWidth() != b.getWidth() ||
                getHeight() != b.getHeight()) { // scale the bitmap to cover the view
            // The larger of the two ratios is used, so the bitmap covers the view. Example: a 300
            // by 300 view and a 150 by 100 bitmap give max(2, 3) = 3, so the bitmap is drawn at
            // 450 by 300 from the top-left and the extra width is cut off.
            scale = Math.max(getWidth() * 1.0f / b.getWidth(), getHeight() * 1.0f / b.getHeight());
        }

        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        mPaint.setShader(bitmapShader);
        canvas.drawRoundRect(drawRectF, radius, radius, mPaint);
        if (topLeftRightCorner) {
            //Bottom left and right corners
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), mPaint);
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), mPaint);
        }
        if (bottomLeftRightCorner) {
            //Top left corner
            canvas.drawRect(0, 0, radius, radius, mPaint);
            //Top right corner
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, mPaint);
        }

    }

    /**
     * Rounds to the nearest pixel by screen density; for example, 5 dp at density 2.75 gives 13.75
     * + 0.5, which becomes 14.
     */
    public int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
