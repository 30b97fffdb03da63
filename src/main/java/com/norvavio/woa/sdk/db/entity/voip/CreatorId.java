package com.norvavio.woa.sdk.db.entity.voip;

import com.google.gson.annotations.SerializedName;

/**
 * 语音会议中会议发起人的用户 id，以 json 存储
 */
public class CreatorId {
    @SerializedName("id")
    public long id;
}
