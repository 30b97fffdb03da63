/*
 * Implements the image-core Transformation for message pictures. transform crops the incoming
 * bitmap to the configured target size and paints the crop into a pooled bitmap as a rounded
 * rectangle. It can then stroke a border along the same outline. The six constructor values fix
 * the result. getKey, equals and hashCode all read those same six fields, so instances built with
 * identical settings compare equal and yield the same key.
 */
package com.velberia.kim.kit.transformer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.sdk.imagecore.transform.BitmapPool;
import com.norvavio.woa.sdk.imagecore.transform.Transformation;
import com.norvavio.woa.sdk.imagecore.transform.utils.TransformationUtils;

import java.util.Objects;

public class KMsgImageTransformation implements Transformation {

    /**
     * Corner radius in dp. The three-argument constructor leaves this default of 4 and the
     * five-argument one passes 4 explicitly, so only the six-argument constructor can change it.
     */
    private int mPicRadius = 4;
    private String mKey;

    private int mTargetWidth;
    private int mTargetHeight;
    private boolean mIsNeedDrawBorder;
    private boolean mIsCenter;

    /**
     * 构造函数，用于创建 KMsgImageTransformation 对象
     *
     * @param key          图片缓存的唯一标识符
     * @param targetWidth  图片剪裁的目标宽度
     * @param targetHeight 图片剪裁的目标高度
     */
    public KMsgImageTransformation(String key, int targetWidth, int targetHeight) {
        this.mKey = key;
        this.mTargetWidth = targetWidth;
        this.mTargetHeight = targetHeight;
        this.mIsNeedDrawBorder = true;
        this.mIsCenter = false;
    }

    /**
     * 构造函数，用于创建 KMsgImageTransformation 对象
     *
     * @param key              图片缓存的唯一标识符
     * @param targetWidth      图片剪裁的目标宽度
     * @param targetHeight     图片剪裁的目标高度
     * @param isNeedDrawBorder 是否需要绘制边框
     * @param isCenter         是否居中剪裁
     */
    public KMsgImageTransformation(String key, int targetWidth, int targetHeight, boolean isNeedDrawBorder, boolean isCenter) {
        this(key, targetWidth, targetHeight, isNeedDrawBorder, isCenter, 4);

    }

    /**
     * 构造函数，用于创建 KMsgImageTransformation 对象
     *
     * @param key              图片缓存的唯一标识符
     * @param targetWidth      图片剪裁的目标宽度
     * @param targetHeight     图片剪裁的目标高度
     * @param isNeedDrawBorder 是否需要绘制边框
     * @param isCenter         是否居中剪裁
     * @param radius           圆角半径（dp）
     */
    public KMsgImageTransformation(String key, int targetWidth, int targetHeight, boolean isNeedDrawBorder, boolean isCenter, int radius) {
        this.mKey = key;
        this.mTargetWidth = targetWidth;
        this.mTargetHeight = targetHeight;
        this.mIsNeedDrawBorder = isNeedDrawBorder;
        this.mIsCenter = isCenter;
        this.mPicRadius = radius;
    }

    /**
     * The output size comes from the cropped bitmap's own width and height; outWidth and outHeight
     * are not read.
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap src;
        // mIsCenter picks centerCrop, otherwise startCrop, and both receive the stored target size
        // rather than the requested output size.
        if (mIsCenter) {
            src = TransformationUtils.centerCrop(pool, toTransform, mTargetWidth, mTargetHeight);
        } else {
            src = TransformationUtils.startCrop(pool, toTransform, mTargetWidth, mTargetHeight);
        }
        int targetWidth = src.getWidth();
        int targetHeight = src.getHeight();
        // getConfig can return null for bitmaps whose format has no public Config, so ARGB_8888 is
        // used then to still obtain a pooled bitmap.
        Bitmap.Config config =
                src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(targetWidth, targetHeight, config);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // CLAMP repeats edge pixels past the source bounds, but the rounded rectangle drawn below
        // matches src's size exactly, so the shader maps src one-to-one onto it.
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // 绘制圆角矩形背景
        canvas.drawRoundRect(new RectF(0, 0, targetWidth, targetHeight), WDisplayUtil.dip2px(mPicRadius), WDisplayUtil.dip2px(mPicRadius), paint);

        // The border reuses the same rectangle and radii so it traces the rounded image edge. Its
        // stroke width of 1 is in pixels, unlike the radius, which goes through dip2px. A stroke
        // is centred on the path, so part of it falls outside the bitmap.
        if (mIsNeedDrawBorder) {
            // 绘制边框
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.parseColor("#26000000"));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(1);
            canvas.drawRoundRect(new RectF(0, 0, targetWidth, targetHeight), WDisplayUtil.dip2px(mPicRadius), WDisplayUtil.dip2px(mPicRadius), borderPaint);
        }
        return bitmap;
    }

    @Override
    public String getKey() {
        // Joins all six settings with hyphens. For example, key "img", 200 by 100, border true,
        // center false and radius 4 give "img-200-100-true-false-4". A null key appears as "null".
        return mKey + "-" + mTargetWidth + "-" + mTargetHeight + "-" + mIsNeedDrawBorder + "-" + mIsCenter + "-" + mPicRadius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KMsgImageTransformation that = (KMsgImageTransformation) o;
        // Compares exactly the fields getKey uses, with Objects.equals allowing a null mKey.
        // hashCode hashes the same set, which keeps the two consistent.
        return mTargetWidth == that.mTargetWidth && mTargetHeight == that.mTargetHeight && mIsNeedDrawBorder == that.mIsNeedDrawBorder && mIsCenter == that.mIsCenter && mPicRadius == that.mPicRadius && Objects.equals(mKey, that.mKey);
    }


    @Override
    public int hashCode() {
        return Objects.hash(mKey, mTargetWidth, mTargetHeight, mIsNeedDrawBorder, mIsCenter, mPicRadius);
    }

}
