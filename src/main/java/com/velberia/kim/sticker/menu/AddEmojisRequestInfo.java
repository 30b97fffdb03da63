/*
 * Holds the list of emoji beans that Gson writes or reads under the JSON key emojis.
 */
package com.velberia.kim.sticker.menu;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.sticker.emotion.bean.EmojisResult;

import java.util.List;

/**
 * 添加表情到收藏的请求体
 */
public class AddEmojisRequestInfo {
    @SerializedName("emojis")
    public List<EmojisResult.EmojisBean> emojis;
}
