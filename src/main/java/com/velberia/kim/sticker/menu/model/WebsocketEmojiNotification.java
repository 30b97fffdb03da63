/*
 * Gson model of an emoji notification: the inherited target field marks its kind, and data carries
 * an operation string with the affected emojis. isOperationAdd and isOperationDel compare
 * operation against fixed strings, so an unknown or missing operation makes both false.
 */
package com.velberia.kim.sticker.menu.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.sticker.emotion.bean.SizeBean;

import java.util.List;

/**
 * Notification that the user's own stickers were added or deleted on another device.
 */
public class WebsocketEmojiNotification extends BaseWebsocketNotification {

    @SerializedName("data")
    public Data data;

    public static class Data {
        public static final String OPERATION_ADD = "add";
        public static final String OPERATION_DEL = "del";

        @SerializedName("operation")
        public String operation;

        @SerializedName("emojis")
        public List<Emoji> emojis;

        /**
         * Putting the constant first in equals means a null operation reads as false instead of
         * throwing.
         */
        public boolean isOperationAdd() {
            return OPERATION_ADD.equals(operation);
        }

        public boolean isOperationDel() {
            return OPERATION_DEL.equals(operation);
        }
    }

    public static class Emoji {
        @SerializedName("id")
        public String id;

        @SerializedName("ctime")
        public long ctime;

        @SerializedName("size")
        public SizeBean size;

        @SerializedName("type")
        public String type;

        /**
         * The JSON name thumbnail_key maps onto the camel-case field thumbnailKey.
         */
        @SerializedName("thumbnail_key")
        public String thumbnailKey;
    }
}
