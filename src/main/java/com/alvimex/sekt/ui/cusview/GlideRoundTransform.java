/*
 * Provides a Glide bitmap transformation that center-crops the source to the requested size and
 * redraws it with rounded corners onto a bitmap taken from Glide's pool, or a new one if the pool
 * has none. The radius is fixed in the constructor by converting dp to pixels with the screen
 * density, and defaults to 4 dp. roundCrop paints the cropped bitmap through a shader, first as a
 * rounded rectangle and then as a plain rectangle over the lower part.
 */
package com.alvimex.sekt.ui.cusview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Each instance rounds with the radius it was constructed with.
     */
    private float radius = 0f;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int dp) {
        super();
        // For example, the default 4 dp at density 2 gives a radius of 8 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        final Bitmap bitmap = TransformationUtils.centerCrop(pool, source, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The result has the cropped size, so the shader below maps the source one to one with no
        // scaling.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);//用上面的结果（bitmap）去初始化画布，可以将画布上的内容很轻易地保存到bitmap中
        Paint paint = new Paint();
        //bitmapshader是一个位图着色器，可以用来做出各种图案，就像用画笔作画时，
        // 你可以选择用画笔画笔还是用小刷子，这就是着不着色的区别。
        // TileMode是设置充满的模式，一般有3种，CLAMP（拉伸边缘）、REPEAT（重复原图）、MIRROR（镜像充满）
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // float类型的 rx 和 ry 表示圆角的x,y轴半径，不要传反了
        // 日常使用中很少需要设置 rx ry为不同的值
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // fill everything below y=100 so only the top corners stay rounded
        canvas.drawRect(new RectF( 0.0F, 100, source.getWidth(), source.getHeight()),paint);
        return result;
    }
}
