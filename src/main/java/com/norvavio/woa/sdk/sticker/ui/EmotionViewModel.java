/*
 * Keeps the recent-emoji list as one comma-joined string under the key recent in the emotions
 * preference file. getRecentEmotions parses that string, and onInsertEmotion moves a clicked emoji
 * to the front, removes duplicates, trims the list to MAX_COUNT and writes it back. Both methods
 * rebuild Emoji objects from stored text through EmojiManager.
 */
package com.norvavio.woa.sdk.sticker.ui;

import android.text.TextUtils;

import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.sdk.sticker.manager.EmojiManager;
import com.norvavio.woa.sdk.sticker.model.Emoji;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class EmotionViewModel {

    /**
     * Seven is one full row of the panel's seven-column grid.
     */
    public static final int MAX_COUNT = 7;

    private static final String SEP = ",";
    private static final String KEY_RECENT = "recent";

    private static final String SP_NAME = "emotions";

    // 上一次
    private static final String KEY_LAST_TAB = "KEY_LAST_TAB";

    private static volatile EmotionViewModel instance;

    private EmotionViewModel() {
    }

    /**
     * Double-checked locking on a volatile field creates only one instance even when threads race
     * on the first call.
     */
    public static EmotionViewModel getInstance() {
        if (instance == null) {
            synchronized (EmotionViewModel.class) {
                if (instance == null) {
                    instance = new EmotionViewModel();
                }
            }
        }
        return instance;
    }

    public List<Emoji> getRecentEmotions() {
        WSharedPreferences pref = WSharedPreferences.get(SP_NAME);
        String value = pref.getString(KEY_RECENT, "");
        return toEmotions(value);
    }

    /**
     * 点击表情
     */
    public void onInsertEmotion(Emoji emoji) {
        WSharedPreferences pref = WSharedPreferences.get(SP_NAME);
        String value = pref.getString(KEY_RECENT, "");
        List<Emoji> list = toEmotions(value);
        list.remove(emoji);
        list.add(0, emoji);
        LinkedHashSet<Emoji> linkedHashSet = new LinkedHashSet<>(list);
        List<Emoji> emotionList = new ArrayList<>(linkedHashSet);
        while (emotionList.size() > MAX_COUNT) {
            emotionList.remove(emotionList.size() - 1);
        }
        WSharedPreferences.get(SP_NAME).edit().putString(KEY_RECENT, toEmotionStr(emotionList)).apply();
    }

    /**
     * An empty or missing value gives an empty list, and entries for which
     * EmojiManager.getImgByName returns -1 are skipped; the rebuilt Emoji has no convertedName.
     */
    private List<Emoji> toEmotions(String str) {
        List<Emoji> result = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return result;
        }

        String[] strs = str.split(SEP);
        for (String s : strs) {
            int resId = EmojiManager.getImgByName(s);
            if (resId != -1) {
                result.add(new Emoji(EmojiManager.compatEmojiName(s), resId));
            }
        }
        return result;
    }

    /**
     * Joins only each emoji's text with commas, so toEmotions can later split it back.
     */
    private String toEmotionStr(List<Emoji> emotions) {
        if (emotions == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < emotions.size(); i++) {
            if (i > 0) {
                sb.append(SEP);
            }
            sb.append(emotions.get(i).text);
        }
        return sb.toString();
    }
}
