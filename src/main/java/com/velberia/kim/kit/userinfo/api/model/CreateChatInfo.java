/*
 * Gson request body for creating a chat, sent as name, mids and type, where type is derived from a
 * group flag.
 */
package com.velberia.kim.kit.userinfo.api.model;

import com.google.gson.annotations.SerializedName;

public class CreateChatInfo {

    @SerializedName("name")
    public String name;

    @SerializedName("mids")
    public long[] mids;

    @SerializedName("type")
    public int type;

    private static final int TYPE_GROUP = 1;

    private static final int TYPE_SINGLE = 0;

    public CreateChatInfo(String name, long[] mids, boolean isGroup) {
        this.name = name;
        this.mids = mids;
        // A group chat maps to 1 and any other to 0, so isGroup=false sends type 0.
        this.type = isGroup ? TYPE_GROUP : TYPE_SINGLE;
    }
}
