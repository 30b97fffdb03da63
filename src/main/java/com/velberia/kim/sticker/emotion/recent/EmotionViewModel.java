/*
 * Keeps a per-user list of recently used emotions in shared preferences as one comma-joined string
 * of names. getRecentEmotions turns that string back into Emotion objects and skips names
 * EmojiManager cannot map to an image. onInsertEmotion reads the list, moves the given emotion to
 * the front, drops duplicates, trims the list to MAX_COUNT and writes it back.
 */
package com.velberia.kim.sticker.emotion.recent;

import android.text.TextUtils;

import com.velberia.kim.sticker.service.model.Emotion;
import com.norvavio.woa.lib.utils.WSharedPreferences;
import com.norvavio.woa.sdk.login.internal.LoginDataCache;
import com.norvavio.woa.sdk.sticker.manager.EmojiManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 最近使用表情的管理者
 */
public class EmotionViewModel {

    private static final String KEY_RECENT = "recent";

    private static final String SEP = ",";


    public static final int MAX_COUNT = 7;

    /**
     * volatile so other threads see a fully built instance once the double-checked lock in
     * getInstance has set it.
     */
    private static volatile EmotionViewModel instance;

    private static final String SP_NAME = "emotions";

    private String getSpName() {

        // The preference file name is prefixed with the current user id, so each user id reads and
        // writes its own list.
        return LoginDataCache.getUserId() + SP_NAME;
    }

    private EmotionViewModel() {
    }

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

    /**
     * 获取最近发布的表情列表
     */
    public List<Emotion> getRecentEmotions() {
        String emotionStr = WSharedPreferences.get(getSpName()).getString(KEY_RECENT, "");
        return toEmotions(emotionStr);
    }


    /**
     * 插入一条数据到最近发布
     */
    public void onInsertEmotion(Emotion emotion) {

        List<Emotion> oldEmotions = toEmotions(WSharedPreferences.get(getSpName()).getString(KEY_RECENT, ""));

        // remove uses Emotion's equals, so an earlier equal entry leaves its old slot before the
        // emotion is put at index 0.
        oldEmotions.remove(emotion);

        oldEmotions.add(0, emotion);

        // LinkedHashSet keeps the first occurrence in order, so the front entry survives and any
        // later duplicates are dropped.
        LinkedHashSet<Emotion> emotions = new LinkedHashSet<>(oldEmotions);

        List<Emotion> emotionList = new ArrayList<>(emotions);

        // For example, eight entries after the insert lose only the last one, which leaves the
        // seven most recent.
        while (emotionList.size() > MAX_COUNT) {

            emotionList.remove(emotionList.size() - 1);
        }

        WSharedPreferences.get(getSpName()).edit().putString(KEY_RECENT, toEmotionStr(emotionList)).apply();

    }



    private List<Emotion> toEmotions(String emotionStrs) {

        List<Emotion> result = new ArrayList<>();

        if (TextUtils.isEmpty(emotionStrs)) {

            return result;
        }

        String[] arrEmotions = emotionStrs.split(SEP);

        for (String arrEmotion : arrEmotions) {
            int imgId = EmojiManager.getImgByName(arrEmotion);
            String convertedName = EmojiManager.getConvertedNameByName(arrEmotion);
            // An id of -1 is skipped, so such names are left out of the result but stay stored
            // until the next insert rewrites the string.
            if (imgId == -1) {

                continue;
            }
            arrEmotion = EmojiManager.compatEmojiName(arrEmotion);
            Emotion emotion = new Emotion(arrEmotion, imgId, null, 100, convertedName);
            result.add(emotion);
        }

        return result;
    }

    private String toEmotionStr(List<Emotion> emotions) {

        if (emotions == null)
            return "";

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < emotions.size(); i++) {

            if (i > 0) {
                sb.append(SEP);
            }
            // Writes the text field, which toEmotions later splits on the same separator and looks
            // up by name.
            sb.append(emotions.get(i).text);
        }
        return sb.toString();
    }

}
