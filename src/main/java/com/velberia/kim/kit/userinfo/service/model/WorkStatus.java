/*
 * Serializable work-status value that pairs an emoji with a text, compared and tested for
 * emptiness after trimming whitespace.
 */
package com.velberia.kim.kit.userinfo.service.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkStatus implements Serializable {
    @SerializedName("emoji")
    public String emoji;
    @SerializedName("text")
    public String text;

    public WorkStatus(String emoji, String text) {
        super();
        this.emoji = emoji;
        this.text = text;
    }

    public boolean contentIsEmpty() {
        // Empty only when both parts are null or whitespace-only; an emoji alone or a text alone
        // makes it non-empty.
        if (emoji == null || TextUtils.isEmpty(emoji.trim())) {
            if (text == null || TextUtils.isEmpty(text.trim())) {
                return true;
            }
        }
        return false;
    }

    public boolean equals(WorkStatus workStatus) {
        // Trims both sides first, so " hi" equals "hi", but null and a blank string still differ;
        // the argument must be non-null.
        return TextUtils.equals(this.emoji == null ? null : this.emoji.trim(), workStatus.emoji == null ? null : workStatus.emoji.trim()) &&
                TextUtils.equals(this.text == null ? null : this.text.trim(), workStatus.text == null ? null : workStatus.text.trim());
    }
}
