/*
 * Supplies emoji lists for the message context menu: the paged grid of all static emoji, the short
 * row of commonly used ones, and name-to-drawable lookups. Alongside real emoji it mixes in
 * virtual entries for expand, shrink and empty placeholder, built from reserved ids.
 * isVirtualEmoji recognises those ids so click handlers can tell virtual entries apart. The
 * default common emoji are resolved once into a static list that later calls reuse.
 */
package com.velberia.kim.message.ext.p.message.menu.msgmenu;

import android.text.TextUtils;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.sticker.emotion.bean.PageEmojiData;
import com.norvavio.woa.sdk.sticker.manager.EmojiManager;
import com.norvavio.woa.sdk.sticker.model.Emoji;
import com.norvavio.woa.sdk.sticker.model.EmojiInfo;
import com.norvavio.woa.sdk.sticker.ui.EmotionViewModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class EmotionData {

    public static String VIRTUAL_EMOJI_PLACEHOLDER = "placeholder";
    public static String VIRTUAL_EMOJI_EXPAND = "expand";
    public static String VIRTUAL_EMOJI_SHRINK = "shrink";

    /**
     * Reserved ids that mark the virtual entries; isVirtualEmoji compares against exactly these
     * three values.
     */
    public static long VIRTUAL_EMOJI_ID_PLACEHOLDER = -9900300L;
    /**
     * todo 暂时写死id来代表展开收起
     */
    public static long VIRTUAL_EMOJI_ID_EXPAND = 9900200L;
    public static long VIRTUAL_EMOJI_ID_SHRINK = 9900100L;
    /**
     * 默认常用表情列表
     */
    private static List<EmojiInfo> defaultCommonlyEmotions;

    private static EmojiInfo getShrinkEmoji() {
        return new EmojiInfo(VIRTUAL_EMOJI_ID_SHRINK, VIRTUAL_EMOJI_SHRINK, R.drawable.kim_ui_ic_quick_reply_shrink);
    }

    private static EmojiInfo getExpandEmoji() {
        return new EmojiInfo(VIRTUAL_EMOJI_ID_EXPAND, VIRTUAL_EMOJI_EXPAND, R.drawable.kim_ui_ic_quick_reply_expand);
    }

    /**
     * When the menu is on top, the shrink and expand entries swap icons, so the shrink entry shows
     * the expand drawable and the expand entry shows the shrink drawable.
     */
    private static EmojiInfo newShrinkEmoji(boolean isMenuOnTop) {
        return new EmojiInfo(VIRTUAL_EMOJI_ID_SHRINK, VIRTUAL_EMOJI_SHRINK, isMenuOnTop ? R.drawable.kim_ui_ic_quick_reply_expand : R.drawable.kim_ui_ic_quick_reply_shrink);
    }

    private static EmojiInfo newExpandEmoji(boolean isMenuOnTop) {
        return new EmojiInfo(VIRTUAL_EMOJI_ID_EXPAND, VIRTUAL_EMOJI_EXPAND, isMenuOnTop ? R.drawable.kim_ui_ic_quick_reply_shrink : R.drawable.kim_ui_ic_quick_reply_expand);
    }

    /**
     * Placeholders carry -1 as their drawable id and only pad the last page.
     */
    private static EmojiInfo newPlaceHolderEmoji() {
        return new EmojiInfo(VIRTUAL_EMOJI_ID_PLACEHOLDER, VIRTUAL_EMOJI_PLACEHOLDER, -1);
    }

    @Deprecated
    public static int getImgByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }

        return EmojiManager.getStaticEmojiByName(name);
    }

    /**
     * Prefers the animated drawable and falls back to the static one when the animated id is -1;
     * unknown or empty names give -1.
     */
    @Deprecated
    public static int getAnimatedImgByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }

        EmojiInfo emoji = EmojiManager.getEmojiByName(name);
        if (emoji == null) {
            return -1;
        } else {
            return emoji.localAnimatedResId == -1 ? emoji.localStaticResId : emoji.localAnimatedResId;
        }
    }

    public static boolean isVirtualEmoji(EmojiInfo emoji) {
        return emoji.emotionId == EmotionData.VIRTUAL_EMOJI_ID_EXPAND
                || emoji.emotionId == EmotionData.VIRTUAL_EMOJI_ID_SHRINK
                || emoji.emotionId == EmotionData.VIRTUAL_EMOJI_ID_PLACEHOLDER;
    }

    /**
     * Splits all emoji into pages. Below the menu, each full page holds six emoji, a shrink entry,
     * then 28 more emoji; above it, each full page holds 34 emoji followed by a shrink entry.
     */
    public static List<PageEmojiData> getPageStaticEmotions(boolean isMenuOnTop) {
        // position at which the shrink entry is inserted; pages hold 35 entries
        int firstPageEmojiCount = isMenuOnTop ? 34 : 6;
        List<PageEmojiData> list = new ArrayList<>();
        List<EmojiInfo> pageEmojis = new ArrayList<>();

        List<EmojiInfo> emojis = EmojiManager.getEmojis();
        for (EmojiInfo emojiInfo : emojis) {
            // The shrink entry goes in before the next real emoji, so a page whose emoji run out
            // exactly at this count has no shrink entry yet; the tail handling below adds it.
            if (pageEmojis.size() == firstPageEmojiCount) {
                pageEmojis.add(EmotionData.newShrinkEmoji(isMenuOnTop));
                // This is only true in the on-top layout, where the shrink entry is the 35th item
                // and closes the page.
                if (pageEmojis.size() == 35) {
                    list.add(new PageEmojiData(list.size(), pageEmojis));
                    pageEmojis = new ArrayList<>();
                }
            }
            pageEmojis.add(emojiInfo);
            if (pageEmojis.size() == 35) {
                list.add(new PageEmojiData(list.size(), pageEmojis));
                pageEmojis = new ArrayList<>();
            }
        }

        if (!pageEmojis.isEmpty()) {
            int lastPageEmojiCount = pageEmojis.size();
            /**
             * 最后一页补位默认在上边
             */
            if (isMenuOnTop) {
                // On top, the tail is padded to 34 and closed with a shrink entry: for example, 10
                // leftover emoji get 24 placeholders and a shrink entry, 35 entries in total.
                int place = firstPageEmojiCount - lastPageEmojiCount;
                for (int i = 0; i < place; i++) {
                    pageEmojis.add(EmotionData.newPlaceHolderEmoji());
                }
                pageEmojis.add(EmotionData.newShrinkEmoji(isMenuOnTop));
            } else {
                // Seven or more entries means the shrink entry already sits at index 6. With
                // fewer, for example 3 emoji, three placeholders and a shrink entry are added to
                // make a row of 7.
                if (lastPageEmojiCount < 7) {
                    int place = 6 - lastPageEmojiCount;
                    for (int i = 0; i < place; i++) {
                        pageEmojis.add(EmotionData.newPlaceHolderEmoji());
                    }
                    pageEmojis.add(EmotionData.newShrinkEmoji(isMenuOnTop));
                }
            }
            list.add(new PageEmojiData(list.size(), pageEmojis));
        }

        return list;
    }

    /**
     * Builds the quick-reply row. Recent emoji come before the defaults, and recent names that no
     * longer resolve are dropped. Duplicates are removed keeping the first occurrence, the first
     * six entries are kept, and an expand entry is appended, giving seven.
     */
    public static List<EmojiInfo> getCommonlyEmotionsWithQuickReply(boolean isMenuOnTop) {
        List<EmojiInfo> tempList = new ArrayList<>();
        List<Emoji> recentEmotionList = EmotionViewModel.getInstance().getRecentEmotions();
        int size = recentEmotionList.size();
        for (int i = 0; i < size; i++) {
            EmojiInfo emoji = EmojiManager.getEmojiByName(recentEmotionList.get(i).text);
            if (emoji != null) {
                tempList.add(emoji);
            }
        }
        tempList.addAll(getDefaultCommonlyEmotionsWithQuickReply());
        //去重
        LinkedHashSet<EmojiInfo> set = new LinkedHashSet<>(tempList);
        List<EmojiInfo> list = new ArrayList<>(set);
        //按Set 插入顺序排列
        list = list.subList(0, 6);
        list.add(newExpandEmoji(isMenuOnTop));
        return list;
    }

    /**
     * Returns the cached list when it has entries; otherwise it rebuilds the list from the seven
     * fixed ids, so the loop bound must match the array length.
     */
    public static List<EmojiInfo> getDefaultCommonlyEmotionsWithQuickReply() {
        if (defaultCommonlyEmotions != null && !defaultCommonlyEmotions.isEmpty()) {
            return defaultCommonlyEmotions;
        }

        defaultCommonlyEmotions = new ArrayList<>();
        long[] defaultCommonlyEmotionIds = new long[]{
                1010900,
                1011800,
                1004700,
                1003000,
                1012800,
                1001100,
                1012300,
        };
        for (int i = 0; i < 7; i++) {
            EmojiInfo emoji = EmojiManager.getEmojiById(defaultCommonlyEmotionIds[i]);
            defaultCommonlyEmotions.add(emoji);
        }

        return defaultCommonlyEmotions;
    }

}
