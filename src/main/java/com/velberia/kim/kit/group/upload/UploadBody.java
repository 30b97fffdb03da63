/*
 * Gson request body that describes a file before upload: checksum and its algorithm code, content
 * type, byte size, candidate stores and static_store. Each field maps to the snake_case JSON key
 * in its annotation.
 */
package com.velberia.kim.kit.group.upload;

import com.google.gson.annotations.SerializedName;

public class UploadBody {
    @SerializedName("checksum")
    public String checksum;

    @SerializedName("checksum_func")
    public int checksum_func;

    @SerializedName("content_type")
    public String content_type;

    @SerializedName("size")
    public long size;

    @SerializedName("stores")
    public String[] stores;

    @SerializedName("static_store")
    public int static_store;

    public UploadBody() {

    }

    public UploadBody(long size) {
        this.size = size;
    }
}
