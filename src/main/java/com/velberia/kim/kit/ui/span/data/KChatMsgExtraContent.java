/*
 * Gson wrapper that nests the extra data under the single ext key.
 */
package com.velberia.kim.kit.ui.span.data;

import com.google.gson.annotations.SerializedName;

/**
 * 消息 ext 字段的内容：提及与高亮标签
 */
public class KChatMsgExtraContent {
    @SerializedName("ext")
    public KExtData ext;

    /**
     * ext may be null, and Gson then omits the key when writing by default.
     */
    public KChatMsgExtraContent(KExtData ext) {
        this.ext = ext;
    }
}
