/*
 * Glide key for a merged image that wraps an AvatarMergedModel and an error placeholder id.
 * Equality, hash and disk digest all come from the wrapped model alone. MergedImageFetcher reads
 * the URLs back through getMergedModel.
 */
package com.norvavio.woa.sdk.imageglide4wrap.model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.norvavio.woa.sdk.imagecore.model.AvatarMergedModel;

import java.security.MessageDigest;

/**
 * 合成图片模型
 */
public class MergedImageModel implements Key {
    private final AvatarMergedModel mergedModel;
    /**
     * -1 when built with the one-argument constructor. It is not part of equals, hashCode or the
     * digest, so models that differ only in this value count as the same key.
     */
    public final int errorPlaceHolder;

    public MergedImageModel(AvatarMergedModel model) {
        this(model, -1);
    }

    public MergedImageModel(@NonNull AvatarMergedModel mergedModel, int errorPlaceHolder) {
        this.mergedModel = mergedModel;
        this.errorPlaceHolder = errorPlaceHolder;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk digest is fed the UTF-8 bytes of getKey(), while equals and hashCode use the
        // model's own methods; the two can disagree if those methods do.
        messageDigest.update(mergedModel.getKey().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MergedImageModel imageModel = (MergedImageModel) o;
        return mergedModel.equals(imageModel.mergedModel);
    }

    @Override
    public int hashCode() {
        return mergedModel.hashCode();
    }

    public AvatarMergedModel getMergedModel() {
        return mergedModel;
    }
}
