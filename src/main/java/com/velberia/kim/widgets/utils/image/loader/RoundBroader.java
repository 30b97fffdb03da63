/*
 * Image-loader transformation that rounds a bitmap's corners and draws a thin rounded border
 * around it. transform first makes a rounded copy with the shared utility. It then paints that
 * copy through a shader into a pooled bitmap of the same size and strokes a 1-pixel outline with
 * the same radius on top. equals, hashCode and getKey depend only on the radius, so two instances
 * with the same radius compare equal and share a key.
 */
package com.velberia.kim.widgets.utils.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.norvavio.woa.sdk.imagecore.transform.BitmapPool;
import com.norvavio.woa.sdk.imagecore.transform.Transformation;
import com.norvavio.woa.sdk.imagecore.transform.utils.TransformationUtils;

public class RoundBroader implements Transformation {

    private static final String ID = "com.velberia.kim.widgets.utils.image.loader.transform.RoundBroader";

    private int roundingRadius;
    public RoundBroader(int roundingRadius){
        this.roundingRadius = roundingRadius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        //第一步设置圆角
        toTransform = TransformationUtils.roundedCorners(pool, toTransform, roundingRadius);
        //第二步设置一圈边框
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A source without a config falls back to ARGB_8888, so the pooled target has an alpha
        // channel for the transparent corners.
        Bitmap bitmap = pool.get(width, height, toTransform.getConfig()!=null?toTransform.getConfig(): Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // The rect matches the bitmap's size, so the shader draws the rounded image unscaled and
        // CLAMP never takes effect.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(rectF, roundingRadius, roundingRadius, paint);

        Paint stroke  = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setColor(Color.parseColor("#26000000"));
        stroke.setStyle(Paint.Style.STROKE);
        // The width is one pixel, and a stroke is centred on the rect edge, so about half of it
        // falls outside the bitmap and is clipped.
        stroke.setStrokeWidth(1);
        RectF rectF1 = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(rectF1,roundingRadius,roundingRadius,stroke);

        return bitmap;

    }
    @Override
    public boolean equals(Object o) {
        return o instanceof RoundBroader && ((RoundBroader) o).roundingRadius == roundingRadius;
    }

    @Override
    public int hashCode() {
        // Combines a fixed base with the radius, which matches equals because equals compares only
        // the radius.
        return -1533432048 + 31 * roundingRadius;
    }

    @Override
    public String getKey() {
        // The key carries the radius, so radius 8 gives ID + ".8".
        return ID + "." + roundingRadius;
    }
}
