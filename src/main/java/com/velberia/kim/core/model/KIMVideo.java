/*
 * Video content, factory type 5. Gson parses it from snake_case keys covering storage keys, name,
 * cover size, codec, format, duration and method, and every field has a plain setter.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;

public class KIMVideo extends KIMMessageContent {

    /**
     * File storage address
     */
    @SerializedName("store_key")
    private String storeKey;

    /**
     * Video cover storage address
     */
    @SerializedName("cover_store_key")
    private String coverStoreKey;

    /**
     * File name
     */
    @SerializedName("name")
    private String name;

    /**
     * Size and duration are longs, while cover width, cover height and method are ints. Each stays
     * 0 when its key is missing from the JSON.
     */
    @SerializedName("size")
    private long size;

    @SerializedName("cover_width")
    private int coverWidth;
    @SerializedName("cover_height")
    private int coverHeight;

    /**
     * Encoding
     */
    @SerializedName("codec")
    private String codec;

    /**
     * Video format
     */
    @SerializedName("format")
    private String format;

    @SerializedName("duration")
    private long duration;

    @SerializedName("method")
    private int method;

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Like the other String getters in this class, it maps a missing value to "" so callers need
     * no null check. The setters still accept null.
     */
    public String getCodec() {
        return codec == null ? "" : codec;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public void setCoverStoreKey(String coverStoreKey) {
        this.coverStoreKey = coverStoreKey;
    }

    public String getCoverStoreKey() {
        return coverStoreKey == null ? "" : coverStoreKey;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setStoreKey(String storeKey) {
        this.storeKey = storeKey;
    }

    public String getFormat() {
        return format == null ? "" : format;
    }

    public int getMethod() {
        return method;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public long getSize() {
        return size;
    }

    public String getStoreKey() {
        return storeKey == null ? "" : storeKey;
    }
}
