package com.velberia.kim.sticker.menu.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of a websocket notification; target tells what it is about.
 */
public class BaseWebsocketNotification {
    public static final String TARGET_EMOJI = "emoji";

    @SerializedName("target")
    public String target;

    public boolean isTargetEmoji() {
        return TARGET_EMOJI.equals(target);
    }
}
