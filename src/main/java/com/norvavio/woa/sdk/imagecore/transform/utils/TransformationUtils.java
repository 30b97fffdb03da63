/*
 * Draws a source bitmap into a bitmap taken from the pool, either through a Matrix (crop,
 * fitCenter) or through a Canvas with a paint effect (circleCrop, roundedCorners). centerCrop and
 * startCrop share crop and differ only in the anchor fraction that places the overflow. crop and
 * fitCenter can return the input bitmap itself, so callers cannot assume they get a separate
 * bitmap. circleCrop and roundedCorners always return a new ARGB_8888 bitmap with alpha.
 */
package com.norvavio.woa.sdk.imagecore.transform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.norvavio.woa.sdk.imagecore.transform.BitmapPool;

/**
 * 图片转换的实现：裁剪、缩放、圆形和圆角。新位图从 pool 取，尺寸已符合时原样返回输入
 */
public final class TransformationUtils {
    /**
     * Dithering and bitmap filtering smooth scaled drawing; circleCrop adds anti-aliasing for the
     * circle edge.
     */
    private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;

    private TransformationUtils() {
    }

    /**
     * 等比放大到铺满目标尺寸，裁掉两边超出的部分（居中）
     */
    public static Bitmap centerCrop(BitmapPool pool, Bitmap inBitmap, int width, int height) {
        return crop(pool, inBitmap, width, height, 0.5f);
    }

    /**
     * 等比放大到铺满目标尺寸，保留起始（左、上）部分
     */
    public static Bitmap startCrop(BitmapPool pool, Bitmap inBitmap, int width, int height) {
        return crop(pool, inBitmap, width, height, 0f);
    }

    private static Bitmap crop(BitmapPool pool, Bitmap inBitmap, int width, int height, float anchor) {
        if (inBitmap.getWidth() == width && inBitmap.getHeight() == height) {
            return inBitmap;
        }
        final float scale;
        float dx = 0, dy = 0;
        Matrix m = new Matrix();
        // Compares aspect ratios by cross-multiplying, with no division. A source wider than the
        // target is scaled by height and shifted horizontally; otherwise it is scaled by width and
        // shifted vertically. Example: a 200x100 source into 100x100 gives 200*100 > 100*100,
        // scale 1.0 and dx = (100-200)*0.5 = -50, so the middle 100 columns remain.
        if (inBitmap.getWidth() * height > width * inBitmap.getHeight()) {
            scale = (float) height / (float) inBitmap.getHeight();
            dx = (width - inBitmap.getWidth() * scale) * anchor;
        } else {
            scale = (float) width / (float) inBitmap.getWidth();
            dy = (height - inBitmap.getHeight() * scale) * anchor;
        }
        m.setScale(scale, scale);
        // The translation is applied after the scale, so the offset is in target pixels; with
        // anchor 0 the offset is 0 and the left or top edge stays.
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        // The target has exactly the requested size and keeps the source config. Copying the alpha
        // flag keeps opaque sources opaque.
        Bitmap result = pool.get(width, height, getConfig(inBitmap));
        result.setHasAlpha(inBitmap.hasAlpha());
        applyMatrix(inBitmap, result, m);
        return result;
    }

    /**
     * 等比缩放到能完整放进目标尺寸
     */
    public static Bitmap fitCenter(BitmapPool pool, Bitmap inBitmap, int width, int height) {
        if (inBitmap.getWidth() == width && inBitmap.getHeight() == height) {
            return inBitmap;
        }
        // Scales by the smaller ratio so both sides fit inside the box. Example: 400x200 into
        // 100x100 gives ratios 0.25 and 0.5, min 0.25, target 100x50.
        final float widthPercentage = width / (float) inBitmap.getWidth();
        final float heightPercentage = height / (float) inBitmap.getHeight();
        final float minPercentage = Math.min(widthPercentage, heightPercentage);
        int targetWidth = Math.round(minPercentage * inBitmap.getWidth());
        int targetHeight = Math.round(minPercentage * inBitmap.getHeight());
        // Second identity check: the fitted size can equal the source even when the box differs.
        // Example: 100x50 into 100x100 gives min ratio 1, so the target is 100x50.
        if (inBitmap.getWidth() == targetWidth && inBitmap.getHeight() == targetHeight) {
            return inBitmap;
        }
        // Each side is clamped to at least 1, so a very thin source whose scaled edge rounds to 0
        // still gets a valid bitmap.
        Bitmap toReuse = pool.get(Math.max(targetWidth, 1), Math.max(targetHeight, 1), getConfig(inBitmap));
        toReuse.setHasAlpha(inBitmap.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(minPercentage, minPercentage);
        applyMatrix(inBitmap, toReuse, matrix);
        return toReuse;
    }

    /**
     * 居中裁成圆形，直径取目标宽高的较小值
     */
    public static Bitmap circleCrop(BitmapPool pool, Bitmap inBitmap, int destWidth, int destHeight) {
        // The output is a square whose side is the smaller requested edge. The source is scaled by
        // the larger ratio to cover it, then centered. Example: a 300x200 source with a 100x150
        // request gives edge 100 and scales 0.333 and 0.5. The larger, 0.5, gives 150x100 with
        // left -25 and top 0.
        int destMinEdge = Math.min(destWidth, destHeight);
        float radius = destMinEdge / 2f;
        int srcWidth = inBitmap.getWidth();
        int srcHeight = inBitmap.getHeight();
        float scaleX = destMinEdge / (float) srcWidth;
        float scaleY = destMinEdge / (float) srcHeight;
        float maxScale = Math.max(scaleX, scaleY);
        float scaledWidth = maxScale * srcWidth;
        float scaledHeight = maxScale * srcHeight;
        float left = (destMinEdge - scaledWidth) / 2f;
        float top = (destMinEdge - scaledHeight) / 2f;
        RectF destRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Bitmap result = pool.get(destMinEdge, destMinEdge, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint circlePaint = new Paint(PAINT_FLAGS | Paint.ANTI_ALIAS_FLAG);
        // Draws an opaque disc first. With SRC_IN, the bitmap drawn next keeps only the pixels
        // that fall inside the disc, so the corners stay transparent.
        canvas.drawCircle(radius, radius, radius, circlePaint);
        Paint maskPaint = new Paint(PAINT_FLAGS | Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(inBitmap, null, destRect, maskPaint);
        // Detaches the result from the canvas once drawing is done.
        canvas.setBitmap(null);
        return result;
    }

    /**
     * 四角裁成半径为 roundingRadius 的圆角，尺寸不变
     */
    public static Bitmap roundedCorners(BitmapPool pool, Bitmap inBitmap, int roundingRadius) {
        // Always allocates a same-size ARGB_8888 bitmap, even when the radius is 0.
        Bitmap result = pool.get(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, result.getWidth(), result.getHeight());
        Canvas canvas = new Canvas(result);
        // Clears to fully transparent first, so only the rounded rect carries pixels and the cut
        // corners stay empty.
        canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        canvas.drawRoundRect(rect, roundingRadius, roundingRadius, paint);
        canvas.setBitmap(null);
        return result;
    }

    /**
     * Bitmap.getConfig can return null; ARGB_8888 is the fallback.
     */
    private static Bitmap.Config getConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    private static void applyMatrix(Bitmap inBitmap, Bitmap targetBitmap, Matrix matrix) {
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(inBitmap, matrix, new Paint(PAINT_FLAGS));
        canvas.setBitmap(null);
    }
}
