package com.norvavio.woa.sdk.db.entity.voip;

import com.google.gson.annotations.SerializedName;

/**
 * 语音会议中已加入的成员的用户 id，以 json 存储
 */
public class JoinedId {
    @SerializedName("id")
    public long id;
}
