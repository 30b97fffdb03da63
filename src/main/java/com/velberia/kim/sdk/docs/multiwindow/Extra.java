package com.velberia.kim.sdk.docs.multiwindow;

import com.google.gson.annotations.SerializedName;

/**
 * The extra JSON of a floating-window entry: the document's file id (-1 when the page is not a
 * known document) and the fallback icon resource shown in the float list.
 */
public class Extra {

    @SerializedName("file_id")
    private long fileId = -1L;

    @SerializedName("default_icon")
    private int defaultIcon;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }
}
