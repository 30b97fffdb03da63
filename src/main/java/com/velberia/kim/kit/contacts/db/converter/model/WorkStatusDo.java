/*
 * Work status made of an emoji and a text, both Gson-mapped, that is Serializable and offers an
 * emptiness check and a trimmed equality check.
 */
package com.velberia.kim.kit.contacts.db.converter.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkStatusDo implements Serializable {

    public WorkStatusDo(String emoji, String text) {
        this.emoji = emoji;
        this.text = text;
    }

    @SerializedName("emoji")
    public String emoji;

    @SerializedName("text")
    public String text;

    /**
     * Both parts must be null or blank after trimming: emoji " " with text null counts as empty,
     * while text "busy" alone does not.
     */
    public boolean contentIsEmpty() {
        return (emoji == null || TextUtils.isEmpty(emoji.trim()))
                && (text == null || TextUtils.isEmpty(text.trim()));
    }

    /**
     * Null fields compare equal only to null. Whitespace at either end is ignored when
     * comparing.
     */
    public boolean equals(WorkStatusDo workStatusDo) {
        // Each side is trimmed before TextUtils.equals, so text " busy" matches "busy"; the
        // argument must not be null, since its fields are read directly.
        return TextUtils.equals(emoji == null ? null : emoji.trim(), workStatusDo.emoji == null ? null : workStatusDo.emoji.trim())
                && TextUtils.equals(text == null ? null : text.trim(), workStatusDo.text == null ? null : workStatusDo.text.trim());
    }
}
