/*
 * Holds the per-request options for an image load passed to the WCustomTarget overloads of
 * IImageLoadStrategy: output type, resize size, transformation, cache switches, listeners,
 * thumbnail and an optional view. Each setter returns this so options chain, and getters read the
 * values back. Defaults are Drawable output, a 0 by 0 resize and both caches enabled.
 */
package com.norvavio.woa.sdk.imagecore;

import android.view.View;

import com.norvavio.woa.sdk.imagecore.internal.LoadType;
import com.norvavio.woa.sdk.imagecore.listener.RequestListener;
import com.norvavio.woa.sdk.imagecore.transform.Transformation;

public class WCustomTarget {
    /**
     * asBitmap, asGif and asFile each overwrite this field, so the last of them called decides the
     * type.
     */
    private LoadType loadType = LoadType.Drawable;

    /**
     * Both stay 0 until resize is called, which always sets them together.
     */
    private int resizeWidth = 0;
    private int resizeHeight = 0;

    private Transformation transformation;

    private boolean useMemoryCache = true;
    private boolean useDiskCache = true;

    /**
     * Stored as a wildcard listener; getListener hands it back as the raw type.
     */
    private RequestListener<?> listener;

    /**
     * Any object may be given as thumbnail; it is kept untyped and has its own listener, separate
     * from the main one.
     */
    private Object imageThumbnail;
    private RequestListener thumbnailListener;

    /**
     * Null when the no-argument constructor is used.
     */
    private View targetView;

    public WCustomTarget() {
    }

    public WCustomTarget(View view) {
        this.targetView = view;
    }

    public WCustomTarget asBitmap() {
        this.loadType = LoadType.Bitmap;
        return this;
    }

    public WCustomTarget asGif() {
        this.loadType = LoadType.Gif;
        return this;
    }

    public WCustomTarget asFile() {
        this.loadType = LoadType.File;
        return this;
    }

    public RequestListener getListener() {
        return listener;
    }

    public LoadType getLoadType() {
        return loadType;
    }

    public int getResizeHeight() {
        return resizeHeight;
    }

    public int getResizeWidth() {
        return resizeWidth;
    }

    public View getTargetView() {
        return targetView;
    }

    public Object getThumbnail() {
        return imageThumbnail;
    }

    public RequestListener getThumbnailListener() {
        return thumbnailListener;
    }

    public Transformation getTransform() {
        return transformation;
    }

    public boolean isUseDiskCache() {
        return useDiskCache;
    }

    public boolean isUseMemoryCache() {
        return useMemoryCache;
    }

    public WCustomTarget listener(RequestListener<?> listener) {
        this.listener = listener;
        return this;
    }


    public WCustomTarget resize(int resizeWidth, int resizeHeight) {
        this.resizeWidth = resizeWidth;
        this.resizeHeight = resizeHeight;
        return this;
    }

    public <T> WCustomTarget thumbnail(T thumbnail) {
        this.imageThumbnail = thumbnail;
        return this;
    }

    public WCustomTarget thumbnailListener(RequestListener<?> thumbnailListener) {
        this.thumbnailListener = thumbnailListener;
        return this;
    }

    public WCustomTarget transform(Transformation transform) {
        this.transformation = transform;
        return this;
    }

    public WCustomTarget useDiskCache(boolean useDiskCache) {
        this.useDiskCache = useDiskCache;
        return this;
    }

    public WCustomTarget useMemoryCache(boolean useMemoryCache) {
        this.useMemoryCache = useMemoryCache;
        return this;
    }

}
