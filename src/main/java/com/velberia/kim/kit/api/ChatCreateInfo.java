/*
 * Gson request body for creating a chat: a name, the mids array and a type that is 1 for a group
 * and 0 otherwise.
 */
package com.velberia.kim.kit.api;

import com.google.gson.annotations.SerializedName;

public class ChatCreateInfo {
    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_GROUP = 1;

    @SerializedName("name")
    public String name;
    @SerializedName("mids")
    public long[] mids;
    @SerializedName("type")
    public int type;

    public ChatCreateInfo(String name, long[] mids, boolean isGroup) {
        this.name = name;
        this.mids = mids;
        this.type = isGroup ? TYPE_GROUP : TYPE_SINGLE;
    }
}
