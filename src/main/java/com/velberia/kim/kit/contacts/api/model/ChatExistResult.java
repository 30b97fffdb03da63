/*
 * Gson model of the reply that lists existing group chats with the requested members, plus the
 * request body class. It is Parcelable so it can travel in a Bundle or Intent. Each Chat writes
 * its Avatars as a plain string list and rebuilds the wrapper on read.
 */
package com.velberia.kim.kit.contacts.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询已存在的、成员相同的群聊
 */
public class ChatExistResult implements Parcelable {

    /**
     * Null when the reply lacks the key. Parcel writes a null list as -1, and createTypedArrayList
     * gives null back, so null survives a round trip.
     */
    @SerializedName("chats")
    public List<Chat> chats;

    public ChatExistResult() {
    }

    protected ChatExistResult(Parcel in) {
        chats = in.createTypedArrayList(Chat.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(chats);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatExistResult> CREATOR = new Creator<ChatExistResult>() {
        @Override
        public ChatExistResult createFromParcel(Parcel in) {
            return new ChatExistResult(in);
        }

        @Override
        public ChatExistResult[] newArray(int size) {
            return new ChatExistResult[size];
        }
    };

    /**
     * 请求体：成员的 userId
     */
    public static class ChatExistReq {
        @SerializedName("members")
        public List<Long> members;
    }

    public static class Chat implements Parcelable {
        @SerializedName("chat_id")
        public long chatId;

        @SerializedName("name")
        public String name;

        @SerializedName("avatars")
        public Avatars avatars;

        public Chat() {
        }

        /**
         * Reads must follow the write order in writeToParcel: chatId, name, then the avatar list.
         */
        protected Chat(Parcel in) {
            chatId = in.readLong();
            name = in.readString();
            // A null list means avatars was null when written, so avatars stays null. An Avatars
            // with an empty list comes back as an empty list, not null.
            List<String> list = in.createStringArrayList();
            if (list != null) {
                avatars = new Avatars();
                avatars.list = list;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(chatId);
            dest.writeString(name);
            // Avatars is not Parcelable, so only its list is written.
            dest.writeStringList(avatars == null ? null : avatars.list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Chat> CREATOR = new Creator<Chat>() {
            @Override
            public Chat createFromParcel(Parcel in) {
                return new Chat(in);
            }

            @Override
            public Chat[] newArray(int size) {
                return new Chat[size];
            }
        };
    }

    /**
     * The list starts empty and stays empty when the JSON lacks the "list" key.
     */
    public static class Avatars {
        @SerializedName("list")
        public List<String> list = new ArrayList<>();
    }
}
