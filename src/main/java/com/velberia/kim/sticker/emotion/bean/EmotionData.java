/*
 * Supplies emoji data for the emotion panel from the SDK's EmojiManager: resource ids by name, a
 * flat list of bracketed emotions, pages of static emojis and the short commonly used row. Pages
 * and the row mix real emojis with virtual entries, a shrink or expand toggle and blank
 * placeholders, marked by reserved ids that isVirtualEmoji checks. The default commonly used
 * emojis are resolved once and kept in a static list shared by every caller.
 */
package com.velberia.kim.sticker.emotion.bean;

import android.text.TextUtils;

import com.velberia.kim.sticker.R;
import com.velberia.kim.sticker.service.model.Emotion;
import com.norvavio.woa.sdk.sticker.manager.EmojiManager;
import com.norvavio.woa.sdk.sticker.model.Emoji;
import com.norvavio.woa.sdk.sticker.model.EmojiInfo;
import com.norvavio.woa.sdk.sticker.ui.EmotionViewModel;

import java.util.ArrayList;
import java.util.List;

public class EmotionData {
    /**
     * Filled lazily by getDefaultCommonlyEmotionsWithQuickReply and rebuilt whenever it is null or
     * empty.
     */
    private static List<EmojiInfo> defaultCommonlyEmotions;

    @Deprecated
    public static int getImgByName(String name) {
        // Null or empty names give -1, the same not-found value EmojiSpanBuilder checks.
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        return EmojiManager.getStaticEmojiByName(name);
    }

    @Deprecated
    public static int getAnimatedImgByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        final EmojiInfo info = EmojiManager.getEmojiByName(name);
        if (info == null) {
            return -1;
        }

        // Prefers the animated resource and falls back to the static one when the animated id is
        // -1.
        return info.localAnimatedResId == -1 ? info.localStaticResId : info.localAnimatedResId;
    }

    /**
     * Reserved names and ids for the virtual toggle and placeholder entries; isVirtualEmoji
     * compares ids, not names.
     */
    public static String VIRTUAL_EMOJI_SHRINK = "shrink";
    public static String VIRTUAL_EMOJI_EXPAND = "expand";
    public static String VIRTUAL_EMOJI_PLACEHOLDER = "placeholder";
    public static long VIRTUAL_EMOJI_ID_SHRINK = 9900100;
    public static long VIRTUAL_EMOJI_ID_EXPAND = 9900200;
    public static long VIRTUAL_EMOJI_ID_PLACEHOLDER = -9900300;

    private static EmojiInfo getShrinkEmoji() {
        return new EmojiInfo(VIRTUAL_EMOJI_ID_SHRINK,
                VIRTUAL_EMOJI_SHRINK, R.drawable.kim_ui_ic_quick_reply_shrink);
    }

    private static EmojiInfo getExpandEmoji() {
        return new EmojiInfo(VIRTUAL_EMOJI_ID_EXPAND,
                VIRTUAL_EMOJI_EXPAND, R.drawable.kim_ui_ic_quick_reply_expand);
    }

    /**
     * 新建展开或收缩表情
     *
     * @param expanded 表情是否处于展开状态，只对Id为VIRTUAL_EMOJI_ID_EXPAND或者VIRTUAL_EMOJI_ID_SHRINK的表情有效
     */
    private static EmojiInfo newShrinkEmoji(boolean expanded) {
        // Shows the expand icon while the panel is expanded and the shrink icon otherwise;
        // newExpandEmoji uses the opposite mapping.
        return new EmojiInfo(VIRTUAL_EMOJI_ID_SHRINK,
                VIRTUAL_EMOJI_SHRINK, expanded ? R.drawable.kim_ui_ic_quick_reply_expand
                : R.drawable.kim_ui_ic_quick_reply_shrink);
    }

    private static EmojiInfo newExpandEmoji(boolean expanded) {
        return new EmojiInfo(VIRTUAL_EMOJI_ID_EXPAND,
                VIRTUAL_EMOJI_EXPAND, expanded ? R.drawable.kim_ui_ic_quick_reply_shrink
                : R.drawable.kim_ui_ic_quick_reply_expand);
    }

    private static EmojiInfo newPlaceHolderEmoji() {
        // A resource id of -1 leaves the placeholder without an image.
        return new EmojiInfo(VIRTUAL_EMOJI_ID_PLACEHOLDER,
                VIRTUAL_EMOJI_PLACEHOLDER, -1);
    }

    public static boolean isVirtualEmoji(EmojiInfo emojiInfo) {
        return emojiInfo.emotionId == VIRTUAL_EMOJI_ID_EXPAND
                || emojiInfo.emotionId == VIRTUAL_EMOJI_ID_SHRINK
                || emojiInfo.emotionId == VIRTUAL_EMOJI_ID_PLACEHOLDER;
    }

    public static List<Emotion> getEmotions() {
        List<Emotion> emotions = new ArrayList<>();
        final List<EmojiInfo> emojis = EmojiManager.getEmojis();
        // isSupported returns true for every emoji, so each one is wrapped as [displayName] with
        // its static resource.
        for (EmojiInfo emoji : emojis) {
            if (!isSupported(emoji)) {
                continue;
            }
            Emotion emotion = new Emotion("[" + emoji.displayName + "]",
                    emoji.localStaticResId, null, 100);
            emotions.add(emotion);
        }
        return emotions;
    }

    private static boolean isSupported(EmojiInfo emoji) {
        return true;
    }

    /**
     * 按每页35个表情分页，展开时在第34个、收起时在第6个表情后插入收缩按钮，
     * 最后一页不足时用占位表情补齐
     */
    public static List<PageEmojiData> getPageStaticEmotions(boolean expanded) {
        // Worked example, collapsed: ten emojis give one page of e0 to e5, the toggle, then e6 to
        // e9, eleven entries in all; four emojis give e0 to e3, two placeholders and the toggle.
        // Expanded: every full page holds 34 emojis with the toggle in slot 35.
        int countOfCurrentPage = expanded ? 34 : 6;
        int countOfPage = 35;

        final List<PageEmojiData> pagedEmotionData = new ArrayList<>();
        List<EmojiInfo> currentPage = new ArrayList<>();
        final List<EmojiInfo> emotions = EmojiManager.getEmojis();
        final int size = emotions.size();
        for (int index = 0; index < size; index++) {
            final EmojiInfo emoji = emotions.get(index);
            // The toggle goes in before the current emoji, so it lands at index 6 of every
            // collapsed page and index 34 of every expanded page.
            if (currentPage.size() == countOfCurrentPage) {
                currentPage.add(newShrinkEmoji(expanded));
                // Only in expanded mode does the toggle fill the page, which is then closed so the
                // current emoji opens the next page.
                if (currentPage.size() == countOfPage) {
                    pagedEmotionData.add(new PageEmojiData(pagedEmotionData.size(), currentPage));
                    currentPage = new ArrayList<>();
                }
            }
            currentPage.add(emoji);


            if (currentPage.size() == countOfPage) {
                pagedEmotionData.add(new PageEmojiData(pagedEmotionData.size(), currentPage));
                currentPage = new ArrayList<>();
                continue;
            }

            // Handles the last emoji when its page is not full; an empty emoji list returns no
            // pages.
            if (index == size - 1 && !currentPage.isEmpty()) {
                if (expanded) {
                    // Example: 40 emojis expanded leave 6 on the second page, so 28 placeholders
                    // and the toggle bring it to 35.
                    int count = countOfCurrentPage - currentPage.size();
                    for (int i = 0; i < count; i++) {
                        currentPage.add(newPlaceHolderEmoji());
                    }
                    currentPage.add(newShrinkEmoji(expanded));
                } else {
                    // Past six entries the toggle is already on this page, so the page is added
                    // without padding.
                    if (currentPage.size() <= countOfCurrentPage) {
                        int count = countOfCurrentPage - currentPage.size();
                        for (int i = 0; i < count; i++) {
                            currentPage.add(newPlaceHolderEmoji());
                        }
                        currentPage.add(newShrinkEmoji(expanded));
                    }
                }
                pagedEmotionData.add(new PageEmojiData(pagedEmotionData.size(), currentPage));
            }
        }
        return pagedEmotionData;
    }

    /**
     * 获取使用最频繁的表情：最近使用的表情在前，默认快捷回复表情补足，取前6个并追加展开按钮
     */
    public static List<EmojiInfo> getCommonlyEmotionsWithQuickReply(boolean expanded) {
        List<EmojiInfo> emotionData = new ArrayList<>();
        List<Long> localEmotionIds = new ArrayList<>();
        // Recent emojis come first in their stored order; names EmojiManager cannot resolve are
        // dropped.
        final List<Emoji> recentEmotions = EmotionViewModel.getInstance().getRecentEmotions();
        final int size = recentEmotions.size();
        for (int i = 0; i < size; i++) {
            final Emoji emoji = recentEmotions.get(i);
            final EmojiInfo info = EmojiManager.getEmojiByName(emoji.text);
            if (info != null) {
                emotionData.add(info);
                localEmotionIds.add(info.emotionId);
            }
        }

        final List<EmojiInfo> defaultEmotions = getDefaultCommonlyEmotionsWithQuickReply();
        for (EmojiInfo emotion : defaultEmotions) {
            // Defaults already among the recent ones are skipped; duplicates inside the recent
            // list itself are kept.
            if (localEmotionIds.contains(emotion.emotionId)) {
                continue;
            }
            emotionData.add(emotion);
        }

        // Needs at least six entries or subList throws; if all seven defaults resolve to distinct
        // ids, the combined list has at least seven.
        emotionData = emotionData.subList(0, 6);
        // Adding to the subList view inserts into the backing list at index 6, so the result has
        // seven entries ending with the expand toggle.
        emotionData.add(newExpandEmoji(expanded));
        return emotionData;
    }

    public static List<EmojiInfo> getDefaultCommonlyEmotionsWithQuickReply() {
        if (defaultCommonlyEmotions == null || defaultCommonlyEmotions.isEmpty()) {
            // Seven fixed emoji ids, resolved in this order; each lookup result is stored without
            // filtering.
            long[] emotionId = {1010900, 1011800, 1004700, 1003000, 1012800, 1001100, 1012300};
            final int size = emotionId.length;
            defaultCommonlyEmotions = new ArrayList<>();
            for (int index = 0; index < size; index++) {
                final EmojiInfo info = EmojiManager.getEmojiById(emotionId[index]);
                defaultCommonlyEmotions.add(info);
            }
        }
        return defaultCommonlyEmotions;
    }
}
