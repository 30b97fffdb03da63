/*
 * Turns a Contacts page from the service layer into the public contact list, one KIMContact per
 * entry, plus the page's stickied flag and offset for the next request. Fields carry Gson names so
 * the result can also be serialized.
 */
package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.core.service.model.Contacts;

import java.util.ArrayList;
import java.util.List;

public class KIMContacts {

    /**
     * One conversation entry; chatId is kept as a string.
     */
    public static class KIMContact {
        /*
        会话ID
         */
        @SerializedName("chatId")
        public String chatId;

        /*
        最新时间
         */
        @SerializedName("latestTime")
        public long latestTime;

        /*
        聊天类型（群聊/单聊）
         */
        @SerializedName("chatType")
        public int chatType;

        /*
        群或好友备注信息
         */
        @SerializedName("name")
        public String name;

        /*
        群或好友用户信息
         */
        @SerializedName("targetBizUid")
        public String targetBizUid;

        /*
        是否已置顶
         */
        @SerializedName("stickied")
        public boolean stickied = false;

        /*
        会话创建时间
         */
        @SerializedName("chatCtime")
        public long chatCtime;

        /**
         * Leaves every field at its default, with stickied false and the numbers 0.
         */
        public KIMContact(){}

        /**
         * The numeric source chatId is turned into its decimal string by concatenation.
         */
        public KIMContact(Contacts.Contact contact) {
            chatId = contact.chatId + "";
            chatType = contact.chatType;
            name = contact.name;
            targetBizUid = contact.targetBizUid;
            stickied = contact.stickied;
            latestTime = contact.latestSeq;
            chatCtime = contact.chatCtime;
        }
    }

    /*
    联系人列表
     */
    @SerializedName("contacts")
    public List<KIMContact> contacts;

    /*
    该页是否有置顶会话
     */
    @SerializedName("hasStickied")
    public boolean hasStickied = false;

    /*
    请求会话列表偏移量
     */
    @SerializedName("offset")
    public long offset;

    /**
     * Builds the list locally and assigns it only when the page has at least one entry.
     */
    public KIMContacts(Contacts contactList) {
        List<KIMContact> c = new ArrayList<>();
        List<Contacts.Contact> contacts = contactList.getContactList();
        // An empty or missing list returns early, leaving contacts null, hasStickied false and
        // offset 0, so callers must null-check contacts.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        for (Contacts.Contact contact : contacts) {
            c.add(new KIMContact(contact));
        }
        // hasStickied and offset are copied only on this non-empty path.
        this.contacts = c;
        hasStickied = contactList.hasStickied();
        this.offset = contactList.getOffset();
    }
}
