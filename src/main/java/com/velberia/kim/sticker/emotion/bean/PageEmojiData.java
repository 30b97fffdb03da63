package com.velberia.kim.sticker.emotion.bean;

import com.norvavio.woa.sdk.sticker.model.EmojiInfo;

import java.util.List;

/**
 * One page of the emoji panel: its index and the emojis it shows.
 */
public class PageEmojiData {
    public final int index;
    public final List<EmojiInfo> emojis;

    public PageEmojiData(int index, List<EmojiInfo> emojis) {
        this.index = index;
        this.emojis = emojis;
    }
}
