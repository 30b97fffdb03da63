/*
 * Request body for creating a chat, giving its name, all member ids, and whether it is a single or
 * group chat.
 */
package com.velberia.kim.kit.contacts.api.model;

import com.google.gson.annotations.SerializedName;

public class GroupChatCreateInfo {
    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_GROUP = 1;

    @SerializedName("name")
    public String name;
    // all member
    @SerializedName("mids")
    public long[] mids;
    // 0:single chat,1: group chat
    @SerializedName("type")
    public int type;

    /**
     * The boolean becomes the numeric type, 1 for a group chat and 0 for a single chat.
     */
    public GroupChatCreateInfo(String name, long[] mids, boolean isGroupChat) {
        this.name = name;
        this.mids = mids;
        this.type = isGroupChat ? TYPE_GROUP : TYPE_SINGLE;
    }
}
