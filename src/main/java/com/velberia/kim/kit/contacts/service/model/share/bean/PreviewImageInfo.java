/*
 * Describes an image to preview: a source type, size, source value, mime type and an optional
 * thumbnail key. The generic source holds whatever the type calls for, such as a path string or a
 * resource id.
 */
package com.velberia.kim.kit.contacts.service.model.share.bean;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Desc   : 预览图片信息</p>
 * <p>Other  :  </p>
 */
public class PreviewImageInfo<T> implements Serializable {
    public int type;
    public int width;
    public int height;
    /**
     * Its meaning depends on type; for example, with type SourceType.RESOURCE_ID the source is a
     * resource id, and with SourceType.URI it is a Uri.
     */
    public T source; // LocalPath,ResId,StoreKey,AccessUrl,Uri
    public String mime;
    public String thumbnailKey;

    /**
     * Leaves thumbnailKey null; use the six-argument constructor to set it.
     */
    public PreviewImageInfo(int type, int width, int height, T source, String mime) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.source = source;
        this.mime = mime;
    }

    public PreviewImageInfo(int type, int width, int height, T source, String mime, String thumbnailKey) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.source = source;
        this.mime = mime;
        this.thumbnailKey = thumbnailKey;
    }

    /**
     * Only lint checks these values, since the annotation is kept in source only; at runtime type
     * is a plain int and any value is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SourceType.LOCAL_PATH, SourceType.RESOURCE_ID, SourceType.STOREKEY, SourceType.ACCESS_URL, SourceType.URI})
    public @interface SourceType {
        int LOCAL_PATH = 1;
        int RESOURCE_ID = 2;
        int STOREKEY = 3;
        int ACCESS_URL = 4;
        int URI = 5;
    }
}
