/*
 * Describes an image message: format, pixel width and height, transfer method, name, size, store
 * key and thumbnail, all under Gson names.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;

public class KIMImage extends KIMMessageContent {

    /**
     * 图片格式
     */
    @SerializedName("format")
    private String format;

    /**
     * 图片高度
     */
    @SerializedName("height")
    private int height;

    /**
     * 图片传输方式
     */
    @SerializedName("method")
    private int method;

    /**
     * 图片名称
     */
    @SerializedName("name")
    private String name;

    /**
     * 图片大小
     */
    @SerializedName("size")
    private long size;

    /**
     * 图片下载值
     */
    @SerializedName("store_key")
    private String storeKey;

    /**
     * 图片缩略图
     */
    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * 图片宽度
     */
    @SerializedName("width")
    private int width;

    /**
     * Setters store values unchecked, so zero or negative sizes pass through as given.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Each string getter maps null to "", so an image missing a field in its JSON still yields a
     * usable value.
     */
    public String getFormat() {
        return format == null ? "" : format;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getHeight() {
        return height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMethod() {
        return method;
    }

    public void setStoreKey(String storeKey) {
        this.storeKey = storeKey;
    }

    /**
     * An absent name reads as "" rather than null.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getSize() {
        return size;
    }

    public String getStoreKey() {
        return storeKey == null ? "" : storeKey;
    }

    /**
     * The thumbnail is stored and returned as a string exactly as received.
     */
    public String getThumbnail() {
        return thumbnail == null ? "" : thumbnail;
    }

    public int getWidth() {
        return width;
    }

}
