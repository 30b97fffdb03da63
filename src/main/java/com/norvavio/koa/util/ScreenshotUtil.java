/*
 * Captures what a View currently draws as a Bitmap: it builds the view's drawing cache, copies the
 * top-left region of the view's width and height into a new bitmap, then destroys the cache.
 */
package com.norvavio.koa.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.norvavio.woa.lib.wlog.WLog;

public class ScreenshotUtil {

    public static Bitmap screenshot(View view) {
        // 设置是否可以进行绘图缓存
        view.setDrawingCacheEnabled(true);
        // 构建绘图缓存
        view.buildDrawingCache();
        // 如果绘图缓存可用，那就返回bitmap对象(re-use the bitmap)；
        Bitmap originBitmap = view.getDrawingCache();

        android.graphics.Rect frame = new android.graphics.Rect();
        view.getWindowVisibleDisplayFrame(frame);

        int width = view.getWidth();
        int height = view.getHeight();

        Bitmap bitmap = null;
        try {
            // An exception, for example from a null cache bitmap, is logged and leaves the result
            // null, so callers must handle null.
            bitmap = Bitmap.createBitmap(originBitmap, 0, 0, width, height);
        } catch (Exception e) {
            WLog.logError("ScreenshotUtil, screenshot, createBitmap failed, " + e.getMessage());
        }

        view.destroyDrawingCache();
        return bitmap;
    }
}
