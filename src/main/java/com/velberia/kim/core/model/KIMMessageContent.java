/*
 * Shared base of the content types that KIMMessageContentFactory selects by type code. It adds
 * only a local media path and a local cover path, each with plain accessors and its own JSON key.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;

public abstract class KIMMessageContent {

    /**
     * kim本地路径, 本地写入字段, 其他字段参考相关类
     * Local message content path, internal write, external access
     */
    @SerializedName("localPath")
    protected String localPath;

    /**
     * 封面本地路径
     */
    @SerializedName("coverLocalPath")
    protected String coverLocalPath;

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public void setCoverLocalPath(String coverLocalPath) {
        this.coverLocalPath = coverLocalPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
