/*
 * Holds a custom message as a type string and a content string. Only content can change after
 * construction.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;

public class KIMCustomize extends KIMMessageContent {
    /**
     * Both values may be null; the getters map null to "".
     */
    public KIMCustomize(String content, String customizeType) {
        this.content = content;
        this.customizeType = customizeType;
    }

    /**
     * 自定义消息类型
     */
    @SerializedName("customize_type")
    private String customizeType;

    /**
     * 自定义消息内容
     */
    @SerializedName("content")
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Never returns null, so callers need no null check; an unset content reads as "".
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCustomizeType() {
        return customizeType == null ? "" : customizeType;
    }
}
