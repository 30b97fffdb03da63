/*
 * Wraps one emoji as the bracketed text that is inserted and stored, plus the drawable that draws
 * it. getEmojis builds the full panel list from EmojiManager's EmojiInfo entries. EmotionViewModel
 * relies on equals and hashCode to remove duplicates from the recent list.
 */
package com.norvavio.woa.sdk.sticker.model;

import com.norvavio.woa.sdk.sticker.manager.EmojiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Emoji {
    public String text;
    public int drawableRes;
    public String convertedName;

    public Emoji(String text, int drawableRes) {
        this.text = text;
        this.drawableRes = drawableRes;
    }

    public Emoji(String text, int drawableRes, String convertedName) {
        this.text = text;
        this.drawableRes = drawableRes;
        this.convertedName = convertedName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Emoji emoji = (Emoji) o;
        return drawableRes == emoji.drawableRes && Objects.equals(text, emoji.text) && Objects.equals(convertedName, emoji.convertedName);
    }

    /**
     * Hashes only text and drawableRes, which are a subset of the fields that equals compares, so
     * objects that are equal still hash the same in the LinkedHashSet used by EmotionViewModel.
     */
    @Override
    public int hashCode() {
        return Objects.hash(text, drawableRes);
    }

    /**
     * Builds a new list on each call, in EmojiManager's order, wrapping both names in square
     * brackets; a display name "smile" becomes text "[smile]", and the static resource id becomes
     * the drawable.
     */
    public static List<Emoji> getEmojis() {
        List<Emoji> lists = new ArrayList<>();
        for (EmojiInfo info : EmojiManager.getEmojis()) {
            lists.add(new Emoji("[" + info.displayName + "]", info.localStaticResId, "[" + info.convertedName + "]"));
        }
        return lists;
    }
}
