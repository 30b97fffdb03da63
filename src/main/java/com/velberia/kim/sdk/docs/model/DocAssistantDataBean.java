/*
 * Builds a chat id and count from a JSON string through WJsonUtil.fromJson; the chat id is read
 * from "chat_id" or, if that key is absent, from "targetid".
 */
package com.velberia.kim.sdk.docs.model;

import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.lib.utils.WJsonUtil;

public class DocAssistantDataBean {
    @SerializedName(value = "chat_id", alternate = "targetid")
    public long chatId;
    @SerializedName("count")
    public int count;
    public static DocAssistantDataBean instance(String data){
        return WJsonUtil.fromJson(data, DocAssistantDataBean.class);
    }
}
