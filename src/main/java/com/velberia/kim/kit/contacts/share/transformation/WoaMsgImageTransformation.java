/*
 * Crops a message image to a fixed target size and repaints it with rounded corners and an
 * optional thin border, for an image loader that uses Transformation objects. The constructors fix
 * the crop mode, border flag and radius. transform crops first, then draws the crop through a
 * shader onto a pooled bitmap of the same size. getKey, equals and hashCode each depend on all six
 * settings, so two instances built with the same arguments are interchangeable.
 */
package com.velberia.kim.kit.contacts.share.transformation;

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

/**
 * 用于消息图片加载
 */
public class WoaMsgImageTransformation implements Transformation {
    /**
     * mKey plays no part in drawing; it only feeds getKey, equals and hashCode.
     */
    private String mKey;//原始图片存储KEY
    private int mTargetWidth = 0;//目标宽
    private int mTargetHeight = 0;//目标高
    private boolean mIsNeedDrawBorder;//是否需要绘制边框
    private boolean mIsCenter;
    /**
     * Corner radius before conversion with WDisplayUtil.dip2px at draw time; the three-argument
     * constructor keeps this default of 4.
     */
    private int mPicRadius=4;

    /**
     * Defaults: the border is drawn, the crop starts from the start edge rather than the centre,
     * and the radius stays 4.
     */
    public WoaMsgImageTransformation(String key, int targetWidth, int targetHeight) {
        mKey = key;
        mTargetWidth = targetWidth;
        mTargetHeight = targetHeight;
        mIsNeedDrawBorder = true;
        mIsCenter = false;
    }

    public WoaMsgImageTransformation(String key, int targetWidth, int targetHeight, boolean isNeedDrawBorder, boolean isCenter) {
        this(key, targetWidth, targetHeight, isNeedDrawBorder, isCenter, 4);
    }

    /**
     * Sizes and radius are stored as given, without validation.
     */
    public WoaMsgImageTransformation(String key, int targetWidth, int targetHeight, boolean isNeedDrawBorder, boolean isCenter, int radius) {
        mKey = key;
        mTargetWidth = targetWidth;
        mTargetHeight = targetHeight;
        mIsNeedDrawBorder = isNeedDrawBorder;
        mIsCenter = isCenter;
        mPicRadius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap tmpBitmap;
        // The crop size comes from mTargetWidth and mTargetHeight set at construction, and
        // mIsCenter chooses centerCrop or startCrop.
        if (mIsCenter) {
            tmpBitmap = TransformationUtils.centerCrop(pool, toTransform, mTargetWidth, mTargetHeight);
        } else {
            tmpBitmap = TransformationUtils.startCrop(pool, toTransform, mTargetWidth, mTargetHeight);
        }
        int msgw = tmpBitmap.getWidth();
        int msgh = tmpBitmap.getHeight();
        // getConfig can return null, so ARGB_8888 is used then and pool.get never receives a null
        // config.
        Bitmap mSlimBitmap = pool.get(msgw, msgh, tmpBitmap.getConfig() != null ? tmpBitmap.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mSlimBitmap);
        Paint paint = new Paint();
        // The destination rect equals the crop size, so the shader maps pixels one to one and
        // CLAMP never shows stretched edges. Only the rounded shape is painted, which cuts the
        // corners; a 200x300 crop with radius 4 gets corners of dip2px(4) pixels.
        BitmapShader bitmapShader = new BitmapShader(tmpBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, msgw, msgh), WDisplayUtil.dip2px(mPicRadius), WDisplayUtil.dip2px(mPicRadius), paint);
        //如果需要绘制边框
        if (mIsNeedDrawBorder) {
            Paint boder = new Paint(Paint.ANTI_ALIAS_FLAG);
            boder.setColor(Color.parseColor("#26000000"));
            boder.setStyle(Paint.Style.STROKE);
            // Width 1 is in raw pixels, unlike the converted radius, and the stroke is centred on
            // the bitmap edge, so about half of it is clipped outside.
            boder.setStrokeWidth(1);
            canvas.drawRoundRect(new RectF(0, 0, msgw, msgh), WDisplayUtil.dip2px(mPicRadius), WDisplayUtil.dip2px(mPicRadius), boder);
        }
        return mSlimBitmap;
    }

    @Override
    public String getKey() {
        // The cache key joins key, target size, border, crop mode and radius, for example
        // "abc-200-300-true-false-4". equals and hashCode compare the same fields.
        return mKey + "-" + mTargetWidth + "-" + mTargetHeight + "-" + mIsNeedDrawBorder + "-" + mIsCenter + "-" + mPicRadius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WoaMsgImageTransformation that = (WoaMsgImageTransformation) o;
        return mTargetWidth == that.mTargetWidth && mTargetHeight == that.mTargetHeight && Objects.equals(mKey, that.mKey)
                && mIsNeedDrawBorder == that.mIsNeedDrawBorder && mIsCenter == that.mIsCenter && mPicRadius == that.mPicRadius;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mKey, mTargetWidth, mTargetHeight, mIsNeedDrawBorder, mIsCenter, mPicRadius);
    }
}
