/*
 * Glide cache key that wraps an IModelKey. equals and hashCode go to the wrapped key, and the disk
 * digest is fed its getKey() string encoded in Key.CHARSET (UTF-8). Glide4ModelFetcher reads the
 * wrapped key back through getModelKey.
 */
package com.norvavio.woa.sdk.imageglide4wrap.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.norvavio.woa.sdk.imagecore.model.IModelKey;

import java.security.MessageDigest;

/**
 * Glide Loader 模型
 *
 */
public class Glide4ImageModel implements Key {
    private final IModelKey modelKey;

    public Glide4ImageModel(@NonNull IModelKey modelKey) {
        this.modelKey = modelKey;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Disk entries depend only on getKey(), while in-memory lookups use equals and hashCode.
        // Keys that agree on one of these but not the other therefore behave differently in the
        // two caches.
        messageDigest.update(modelKey.getKey().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // The getClass comparison means a subclass instance never equals a base-class instance,
        // even when both wrap the same key.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Glide4ImageModel imageModel = (Glide4ImageModel) o;
        return modelKey.equals(imageModel.modelKey);
    }

    @Override
    public int hashCode() {
        return modelKey.hashCode();
    }

    public IModelKey getModelKey() {
        return modelKey;
    }
}
