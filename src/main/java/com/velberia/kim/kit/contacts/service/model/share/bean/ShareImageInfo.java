/*
 * Share model for an image that is already stored under a key. It carries mime type, size in
 * pixels and bytes, a thumbnail key, and a flag marking custom expressions.
 */
package com.velberia.kim.kit.contacts.service.model.share.bean;

import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel;

public class ShareImageInfo implements BaseShareModel {

    /**
     * Sets all seven fields; width and height are in one int pair and size in a long, so the
     * argument order must match the signature.
     */
    public ShareImageInfo(boolean isCustomExpression, String storeKey, String mime, int width, int height, long size, String thumbnailKey) {
        this.isCustomExpression = isCustomExpression;
        this.storeKey = storeKey;
        this.mime = mime;
        this.width = width;
        this.height = height;
        this.size = size;
        this.thumbnailKey = thumbnailKey;
    }

    public boolean isCustomExpression;
    public String storeKey;
    public String mime;
    public int width;
    public int height;
    public long size;
    public String thumbnailKey;

}
