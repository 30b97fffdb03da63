/*
 * Batch forward result adding the list of created messages to BaseForwardResult. MsgsBean uses
 * boxed Long and Integer, so keys absent from the JSON stay null rather than 0, and its content
 * object is held as raw JSON text instead of a parsed type.
 */
package com.velberia.kim.kit.contacts.share.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.velberia.kim.core.utils.JsonObj2StringAdapter;

import java.io.Serializable;
import java.util.List;

public class ForwardBatchResult extends BaseForwardResult implements Serializable {

    @SerializedName("msgs")
    public List<MsgsBean> msgs;

    public static class MsgsBean implements Serializable {
        @SerializedName("id")
        public Long id;
        @SerializedName("seq")
        public Long seq;
        @SerializedName("ctime")
        public Long ctime;
        @SerializedName("chatid")
        public Long chatid;
        @SerializedName("sender")
        public Long sender;
        @SerializedName("type")
        public Integer type;
        @SerializedName("content")
        @JsonAdapter(JsonObj2StringAdapter.class) //将json对象转成字符类型
        public String content;
    }
}
