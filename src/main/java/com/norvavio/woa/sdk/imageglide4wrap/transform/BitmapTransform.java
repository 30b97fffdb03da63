/*
 * Adapts a transformation from the image-core layer into a Glide Transformation<Bitmap>, running
 * it against the shared LruBitmapPool and keying Glide's caches on the wrapped object. Glide
 * compares transformations through equals, hashCode and updateDiskCacheKey, so all three delegate
 * to the wrapped transformation and must stay consistent with one another.
 */
package com.norvavio.woa.sdk.imageglide4wrap.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.norvavio.woa.sdk.imageglide4wrap.utils.LruBitmapPool;

import java.security.MessageDigest;

public class BitmapTransform implements Transformation<Bitmap> {

    private final com.norvavio.woa.sdk.imagecore.transform.Transformation targetTransform;

    public BitmapTransform(com.norvavio.woa.sdk.imagecore.transform.Transformation targetTransform) {
        this.targetTransform = targetTransform;
    }

    @Override
    public Resource<Bitmap> transform(Context context,
                                      Resource<Bitmap> resource,
                                      int outWidth,
                                      int outHeight
    ) {
        LruBitmapPool pool = LruBitmapPool.getInstance();
        Bitmap source = resource.get();
        Bitmap modified = targetTransform.transform(pool, source, outWidth, outHeight);
        // Returning the same Resource when the bitmap is unchanged avoids a second wrapper; a new
        // bitmap is wrapped with Glide's own pool so it goes back there when recycled.
        return source.equals(modified) ? resource : BitmapResource.obtain(modified, pool.getRealPool());
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(targetTransform.getKey().getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        return targetTransform.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapTransform) {
            BitmapTransform other = (BitmapTransform) o;
            return targetTransform.equals(other.targetTransform);
        }
        return false;
    }
}
