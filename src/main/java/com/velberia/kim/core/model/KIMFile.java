/*
 * Describes a file message: transfer method, name, size in bytes and the store key used to fetch
 * it.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;

public class KIMFile extends KIMMessageContent {
    /**
     * 文件传输方式
     */
    @SerializedName("method")
    private int method;

    /**
     * 文件名称
     */
    @SerializedName("name")
    private String name;

    /**
     * 文件大小
     */
    @SerializedName("size")
    private long size;

    /**
     * 文件下载值
     */
    @SerializedName("store_key")
    private String storeKey;

    /**
     * The method value is stored unchecked.
     */
    public void setMethod(int method) {
        this.method = method;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getMethod() {
        return method;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null name and store key read as "", and unset numbers read as 0.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setStoreKey(String storeKey) {
        this.storeKey = storeKey;
    }

    public long getSize() {
        return size;
    }

    public String getStoreKey() {
        return storeKey == null ? "" : storeKey;
    }
}
