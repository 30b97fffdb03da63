/*
 * Exposes Glide's application-wide bitmap pool through the image-core BitmapPool interface as one
 * shared instance, forwarding each call to Glide and handing out Glide's own pool through
 * getRealPool.
 */
package com.norvavio.woa.sdk.imageglide4wrap.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.sdk.imagecore.transform.BitmapPool;

public class LruBitmapPool implements BitmapPool {

    /**
     * The holder class defers creation to the first getInstance call, and class initialisation
     * makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final LruBitmapPool INSTANCE = new LruBitmapPool();
    }

    public static LruBitmapPool getInstance() {
        return LruBitmapPool.SingletonHolder.INSTANCE;
    }

    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    private LruBitmapPool() {
        bitmapPool = Glide.get(WAppRuntime.getApplication()).getBitmapPool();
    }

    @Override
    public long getMaxSize() {
        return bitmapPool.getMaxSize();
    }

    @Override
    public void put(Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return bitmapPool.get(width, height, config);
    }

    public com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool getRealPool() {
        return bitmapPool;
    }
}
