/*
 * Maps a JSON message with operation, operator, card_id and chat_id keys onto public fields via
 * WJsonUtil.fromJson and @SerializedName, and reports whether the message asks to delete a
 * placard.
 */
package com.velberia.kim.kit.group.websocket;

import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.utils.WJsonUtil;

/**
 * {
 * "operation": "delete_placard",
 * "operator": 10001,
 * "card_id": 20001,
 * "chat_id": 30001
 * }
 */


public class ChatPlacardData {

    private static final String OPT_DEL = "delete_placard";

    /**
     * 解析内容
     */
    public static ChatPlacardData instance(final String content) {
        return WJsonUtil.fromJson(content, ChatPlacardData.class);
    }

    @SerializedName("operation")
    public String operation;
    @SerializedName("operator")
    public long operator;
    @SerializedName("card_id")
    public long cardId;
    @SerializedName("chat_id")
    public long chatId;

    public boolean isDelete() {
        // Calling equals on the constant means a null operation, such as when the key is absent,
        // yields false instead of throwing.
        return OPT_DEL.equals(operation);
    }

}
