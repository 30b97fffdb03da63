/*
 * Request and response bodies for sending one message. Req wraps a numeric type, a cid, a Content
 * body and an Ext carrying mention ids and highlight data. The static factories fill the text and
 * content type, and when a referenced message is given they switch the request type to 7 and store
 * its id. createTodo builds a type 10 request with targets and unfinished ids. Rsp and MeetRsp are
 * response shapes; MeetRsp adds result and msg to a message.
 */
package com.velberia.kim.kit.contacts.share.api.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.contacts.model.AbsResponse;

import java.util.List;

@Deprecated
public class SendMsgModel {

    /**
     * Holds fields for many content kinds, but the factories set only type, text, refMsgId,
     * targets and unfinished. The rest keep Java defaults. With default Gson settings, null fields
     * are left out but zero-valued primitives are still written.
     */
    public static class Content {
        /**
         * Defaults to plainText. The create overloads that take a type parameter overwrite it.
         */
        @SerializedName("type")
        public String type = "plainText";

        @SerializedName("text")
        public String text;

        @SerializedName("ref_msg_id")
        public long refMsgId;

        @SerializedName("fileid")
        public long fileid;

        @SerializedName("file_name")
        public String fileName;

        @SerializedName("file_size")
        public long fileSize;

        @SerializedName("encipherer")
        public long encipherer;

        @SerializedName("linkid")
        public String linkid;

        @SerializedName("status")
        public String status;

        @SerializedName("permission")
        public String permission;

        @SerializedName("share_permission")
        public long sharePermission;

        @SerializedName("template_id")
        public int templateId;

        @SerializedName("securityFlag")
        public boolean securityFlag;

        @SerializedName("link_url")
        public String linkUrl;

        @SerializedName("link_type")
        public String linkType;

        /**
         * 链接文件上传者uid
         */
        @SerializedName("link_creator")
        public long linkCreator;

        @SerializedName("corpid")
        public long corpid;

        @SerializedName("targets")
        public List<Long> targets;

        @SerializedName("deleted")
        public long deleted;

        @SerializedName("user_permission")
        public String userPermission;

        @SerializedName("ac")
        public String ac;

        @SerializedName("data")
        public RiliData data;

        @SerializedName("groupid")
        public long groupid;

        @SerializedName("unfinished")
        public List<Long> unfinished;

        @SerializedName("range")
        public String range;
    }

    public static class RiliData {

        @SerializedName("title")
        public String title;

        @SerializedName("body")
        public String body;

        @SerializedName("category")
        public String category;

        @SerializedName("href")
        public String href;

    }

    public static class Req {
        /**
         * Numeric kind set by the factories: 0 without a reference, 7 with a referenced message,
         * and 10 from createTodo.
         */
        @SerializedName("type")
        public int type;

        /**
         * Serialized as cid. No factory here sets it, so it stays null unless the caller assigns
         * it. Rsp also carries a cid field.
         */
        @SerializedName("cid")
        public String localId;

        @SerializedName("content")
        public Content content;

        @SerializedName("ext")
        public Ext ext;
    }

    public static class Ext {
        @SerializedName("mention")
        public List<Long> mention;

        @SerializedName("highlights")
        public List<MessageRsp.HighlightBean> mentionData; // mention 数据
    }

    public static class Rsp extends AbsResponse {
        @SerializedName("cid")
        public String localId;

        @SerializedName("message_status")
        public MsgReadStatus msgReadStatus;

        @SerializedName("msgid")
        public long msgid;

        @SerializedName("seq")
        public long seq;
        @SerializedName("ctime")
        public long ctime;

    }

    public static class MeetRsp extends MessageRsp.Msg {
        @SerializedName("result")
        public String result;
        @SerializedName("msg")
        public String msg;
    }

    public static Req createTodo(String content, List<Long> targets, List<Long> unfinished, List<Long> mention, List<MessageRsp.HighlightBean> mentionData) {
        Req req = new Req();
        Content c = new Content();
        c.text = content;
        c.targets = targets;
        c.unfinished = unfinished;
        // Type 10 never sets refMsgId. mention and mentionData go into Ext just as in the
        // five-argument create.
        req.type = 10;
        Ext ext = new Ext();
        ext.mention = mention;
        ext.mentionData = mentionData;
        req.content = c;
        req.ext = ext;
        return req;
    }

    /**
     * Uses 0 as the no-reference marker, so a message id of 0 cannot be referenced. mentionData
     * stays null and the content type stays plainText.
     */
    public static Req create(String content, long refMsgId, List<Long> mention) {
        Req req = new Req();
        Content c = new Content();
        c.text = content;
        // 有引用消息时为引用类型（7），否则为普通类型（0）
        if (refMsgId != 0) {
            req.type = 7;
            c.refMsgId = refMsgId;
        } else {
            req.type = 0;
        }
        Ext ext = new Ext();
        ext.mention = mention;
        req.content = c;
        req.ext = ext;
        return req;
    }

    /**
     * Delegates with content type plainText and no mentionData.
     */
    @Deprecated
    public static Req create(String content, MessageRsp.Msg refMsg, List<Long> mention) {
        return create("plainText", content, refMsg, mention);
    }

    /**
     * Same as the five-argument overload with the type fixed to plainText.
     */
    public static Req create(String content, MessageRsp.Msg refMsg, List<Long> mention, List<MessageRsp.HighlightBean> mentionData) {
        return create("plainText", content, refMsg, mention, mentionData);
    }

    /**
     * Differs from the five-argument overload only in leaving mentionData null.
     */
    public static Req create(String type, String content, MessageRsp.Msg refMsg, List<Long> mention) {
        Req req = new Req();
        Content c = new Content();
        c.text = content;
        c.type = type;
        if (refMsg != null) {
            req.type = 7;
            c.refMsgId = refMsg.getId();
        } else {
            req.type = 0;
        }
        Ext ext = new Ext();
        ext.mention = mention;
        req.content = c;
        req.ext = ext;
        return req;
    }

    /**
     * Sets content type, text, an optional reference and both mention lists. Null mention lists
     * are stored as null.
     */
    public static Req create(String type, String content, MessageRsp.Msg refMsg, List<Long> mention, List<MessageRsp.HighlightBean> mentionData) {
        Req req = new Req();
        Content c = new Content();
        c.text = content;
        c.type = type;
        // Any non-null refMsg switches to type 7 and stores refMsg.getId(), even when that id is
        // 0, unlike the long-based create, which checks the id itself.
        if (refMsg != null) {
            req.type = 7;
            c.refMsgId = refMsg.getId();
        } else {
            req.type = 0;
        }
        Ext ext = new Ext();
        ext.mention = mention;
        ext.mentionData = mentionData;
        req.content = c;
        req.ext = ext;
        return req;
    }
}
