package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Text content, as stored with the message: the text and the sender's extra and tag.
 */
public class KIMText extends KIMMessageContent {
    @SerializedName("text")
    private String content;

    @SerializedName("extra")
    private String extra;

    @SerializedName("tag")
    private String tag;

    public KIMText(String content) {
        this.content = content;
    }

    /**
     * Never null; a missing text reads as "".
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
