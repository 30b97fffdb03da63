/*
 * Gson request body for creating a chat, holding a name, member ids and a type code. The
 * constructor derives the type from the groupChat flag: 1 for a group and 0 for a single chat.
 */
package com.velberia.kim.kit.contacts.share.api.model;

import com.google.gson.annotations.SerializedName;

public class CreateChatInfo {

    /**
     * 单聊
     */
    private static final int TYPE_SINGLE = 0;

    /**
     * 群聊
     */
    private static final int TYPE_GROUP = 1;

    /**
     * 群名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 群成员
     */
    @SerializedName("mids")
    public long[] mids;

    @SerializedName("type")
    public int type;

    public CreateChatInfo(String name, long[] mids, boolean groupChat) {
        this.name = name;
        this.mids = mids;
        this.type = groupChat ? TYPE_GROUP : TYPE_SINGLE;
    }
}
