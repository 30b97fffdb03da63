/*
 * Message content that carries a customize type, a content string and a description, which Gson
 * reads and writes under the customize_type, content and msg_desc keys; every getter turns a null
 * field into an empty string.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Customized content for the SDK's own use, with a description shown where it cannot be drawn.
 */
public class KIMAppCustomize extends KIMMessageContent {
    @SerializedName("customize_type")
    private String customizeType;

    @SerializedName("content")
    private String content;

    @SerializedName("msg_desc")
    private String msgDesc;

    /**
     * The arguments come content first, then the type, then the description.
     */
    public KIMAppCustomize(String content, String customizeType, String msgDesc) {
        this.content = content;
        this.customizeType = customizeType;
        this.msgDesc = msgDesc;
    }

    public String getCustomizeType() {
        return customizeType == null ? "" : customizeType;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getMsgDesc() {
        return msgDesc == null ? "" : msgDesc;
    }
}
