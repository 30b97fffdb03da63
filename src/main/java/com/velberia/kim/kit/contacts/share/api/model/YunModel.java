/*
 * Gson-mapped request and response shapes for sending file links and meeting content as chat
 * messages, adding members, marking a file as favorite and reading file and link details. ReqChat,
 * ReqFileFavorite and MeetReq build their whole body in the constructor; the first two wrap one
 * file id, local id and link URL in a single message. A send reply arrives as Resp, which splits
 * results into RespMsg entries, each carrying a YunFileContent, and RespMsgFail entries whose
 * error string holds nested JSON that getResult unpacks through the private MsgError.
 */
package com.velberia.kim.kit.contacts.share.api.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.kit.contacts.model.AbsResponse;
import com.norvavio.woa.lib.utils.WJsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 文件动作发送聊天等到Model类
 */
public class YunModel {
    public static class YunDocResult {
        @SerializedName("result")
        public String result;
    }

    /**
     * Request body that grants one permission string to every listed member id, with extra
     * permission names sent as ext_perm_list.
     */
    public static class AddMemberReq {
        @SerializedName("members")
        public List<Long> members;
        @SerializedName("permission")
        public String permission;
        @SerializedName("ext_perm_list")
        public List<String> extPermissions;
    }

    /**
     * Creator block nested in YunDocInfoLink.creator; numeric ids map to long, so keys absent from
     * the JSON deserialize as 0 rather than null.
     */
    public static class YunDocInfoLinkCreate {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("corpid")
        public long corpid;
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
    }

    /**
     * 分享链接
     */
    public static class YunDocInfoLink {
        @SerializedName("creator")
        public YunDocInfoLinkCreate creator;
        @SerializedName("expire_period")
        public long expirePeriod;
        @SerializedName("expire_time")
        public long expireTime;
        @SerializedName("fileid")
        public long fileid;
        @SerializedName("group_corpid")
        public long groupCorpid;
        @SerializedName("groupid")
        public long groupid;
        @SerializedName("link_permission")
        public String linkPermission;
        @SerializedName("link_url")
        public String linkUrl;
        @SerializedName("ranges")
        public String ranges;
        @SerializedName("sid")
        public String sid;
        @SerializedName("status")
        public String status;
    }

    public static class YunDocInfoFile {
        @SerializedName("fname")
        public String fname;
        @SerializedName("fsize")
        public long fsize;
        @SerializedName("ftype")
        public String ftype;
        @SerializedName("groupid")
        public long groupid;
        @SerializedName("id")
        public long id;
    }


    /**
     * Details reply for one file: clink and linkinfo share the YunDocInfoLink shape under
     * different keys, and any object key missing from the JSON leaves its field null.
     */
    public static class YunDocInfoResp {
        @SerializedName("clink")
        public YunDocInfoLink clink;
        @SerializedName("fileinfo")
        public YunDocInfoFile fileinfo;
        @SerializedName("linkinfo")
        public YunDocInfoLink linkinfo;
        @SerializedName("user_permission")
        public String userPermission;
    }

    /**
     * Shape of the JSON text carried in RespMsgFail.error; it is private, so only getResult in
     * this class parses into it.
     */
    private static class MsgError {
        @SerializedName("result")
        public String result;
        @SerializedName("msg")
        public String msg;
    }

    /**
     * One failed send inside Resp.failures, tied to its file and target chat by fileid, chatid and
     * chatType.
     */
    public static class RespMsgFail {
        @SerializedName("fileid")
        public long fileid;
        @SerializedName("error")
        public String error;
        @SerializedName("chat_type")
        public int chatType;
        @SerializedName("chatid")
        public long chatid;

        /**
         * Parses the error string as JSON on each call and returns its result field, or an empty
         * string when WJsonUtil yields null; a parsed object without a result key still returns
         * null.
         */
        public String getResult() {
            MsgError msgError = WJsonUtil.fromJson(error, MsgError.class);
            return msgError != null ? msgError.result : "";
        }
    }

    /**
     * Content of a file message as returned in RespMsg.content, extending AbsResponse. Numeric
     * keys map to primitives, so missing values read as 0 or false, while strings and lists stay
     * null.
     */
    public static class YunFileContent extends AbsResponse {
        public static final String CLOSE_LINK = "close";
        public static final String LS_LINK = "ls";

        @SerializedName("fileid")
        public long fileid;
        @SerializedName("file_name")
        public String fileName;
        @SerializedName("file_size")
        public long fileSize;
        @SerializedName("linkid")
        public String linkid;
        @SerializedName("link_url")
        public String linkUrl;
        @SerializedName("link_creator")
        public long linkCreator;
        @SerializedName("groupid")
        public long groupid;
        @SerializedName("status")
        public String status;
        @SerializedName("range")
        public String range;
        @SerializedName("permission")
        public String permission;
        @SerializedName("corpid")
        public long corpid;
        @SerializedName("user_permission")
        public String userPermission;
        @SerializedName("sender_permission")
        public String senderPermission;
        @SerializedName("share_permission")
        public long sharePermission;
        @SerializedName("securityFlag")
        public boolean securityFlag;
        @SerializedName("encipherer")
        public long encipherer;
        @SerializedName("deleted")
        public long deleted;
        @SerializedName("file_status")
        public long fileStatus;
        @SerializedName("group_permission")
        public String groupPermission;
        @SerializedName("ext_perm_list")
        public List<String> extPermissions;
        @SerializedName("link_type")
        public String linkType;
        @SerializedName("templates")
        public List<String> templates;

        /**
         * Value equality over all 22 mapped fields, using Objects.equals so null strings and lists
         * match each other; it does not call super.equals, so AbsResponse state is not compared,
         * and the getClass check keeps subclass instances from ever matching.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            YunFileContent that = (YunFileContent) o;
            return fileid == that.fileid && fileSize == that.fileSize && linkCreator == that.linkCreator && groupid == that.groupid && corpid == that.corpid && sharePermission == that.sharePermission && securityFlag == that.securityFlag && encipherer == that.encipherer && deleted == that.deleted && fileStatus == that.fileStatus && Objects.equals(fileName, that.fileName) && Objects.equals(linkid, that.linkid) && Objects.equals(linkUrl, that.linkUrl) && Objects.equals(status, that.status) && Objects.equals(range, that.range) && Objects.equals(permission, that.permission) && Objects.equals(userPermission, that.userPermission) && Objects.equals(senderPermission, that.senderPermission) && Objects.equals(groupPermission, that.groupPermission) && Objects.equals(extPermissions, that.extPermissions) && Objects.equals(linkType, that.linkType) && Objects.equals(templates, that.templates);
        }

        @Override
        public int hashCode() {
            // Hashes 21 of the fields that equals compares, leaving out fileStatus; because it is
            // a subset, instances equal by equals still get the same hash, and instances differing
            // only in fileStatus collide.
            return Objects.hash(fileid, fileName, fileSize, linkid, linkUrl, linkCreator, groupid, status, range, permission, corpid, userPermission, senderPermission, sharePermission, securityFlag, encipherer, deleted, groupPermission, extPermissions, linkType, templates);
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public List<String> getTemplates() {
            return templates;
        }
    }

    /**
     * One delivered message in Resp.successes; localId is read from the same cid key that Msg and
     * MeetReq use when sending, and content carries the file details.
     */
    public static class RespMsg {
        @SerializedName("chatid")
        public long chatid;
        @SerializedName("cid")
        public String localId;
        @SerializedName("id")
        public long id;
        @SerializedName("seq")
        public long seq;
        @SerializedName("ctime")
        public long ctime;
        @SerializedName("sender")
        public long sender;
        @SerializedName("type")
        public int type;
        @SerializedName("content")
        public YunFileContent content;
        @SerializedName("message_status")
        public MsgReadStatus msgReadStatus;
    }


    /**
     * Reply to a send: Gson leaves either list null when its key is absent, so either may need a
     * null check before iterating.
     */
    public static class Resp {
        @SerializedName("successes")
        public List<RespMsg> successes;
        @SerializedName("failures")
        public List<RespMsgFail> failures;
    }


    public static class MeetReq {
        @SerializedName("cid")
        public String localId;
        @SerializedName("type")
        public int type;
        @SerializedName("content")
        public MeetContent content;

        public MeetReq(String ac, String localId) {
            // Type is fixed at 9 for this message; the constructor sets only ac on the content, so
            // roomId goes out as 0 unless set afterwards.
            this.type = 9;
            MeetContent meetContent = new MeetContent();
            meetContent.ac = ac;
            this.content = meetContent;
            this.localId = localId;
        }
    }

    public static class MeetContent {
        @SerializedName("room_id")
        public long roomId;
        @SerializedName("ac")
        public String ac;
    }

    /**
     * 分享链接数据结构
     */
    public static class ReqChat {
        /**
         * Send request carrying exactly one link message under the msgs key.
         */
        @SerializedName("msgs")
        public List<Msg> files;
        public ReqChat(long fileId, String localId, String linkUrl) {
            Msg msg = new Msg();
            Content con = new Content();
            con.fileid = fileId;
            con.linkUrl = linkUrl;
            // Type 6 is given to the link message; ReqFileFavorite builds the same message with
            // the same type.
            msg.type = 6;
            msg.content = con;
            msg.localId = localId;
            files = new ArrayList<>();
            files.add(msg);
        }
    }

    /**
     * Single outgoing message shared by ReqChat and ReqFileFavorite; localId is written under the
     * cid key.
     */
    public static class Msg {
        @SerializedName("type")
        public int type;
        @SerializedName("content")
        public Content content;
        @SerializedName("cid")
        public String localId;
    }

    public static class Content {
        @SerializedName("fileid")
        public long fileid;
        @SerializedName("link_url")
        public String linkUrl;
    }

    /**
     * Favorite request: the same one-message list that ReqChat builds, plus the to_favorites flag.
     */
    public static class ReqFileFavorite {
        @SerializedName("msgs")
        public List<Msg> fileMsg;
        @SerializedName("to_favorites")
        public boolean isFavorites;

        public ReqFileFavorite(long fileId, String localId, String linkUrl) {
            Msg msg = new Msg();
            Content con = new Content();
            con.fileid = fileId;
            con.linkUrl = linkUrl;
            msg.type = 6;
            msg.content = con;
            msg.localId = localId;
            fileMsg = new ArrayList<>();
            fileMsg.add(msg);
            // Always true from this constructor; no path in this class sends false.
            isFavorites = true;
        }
    }

    /**
     * Request that pairs one file id and link URL with lists of target chat ids and user ids and a
     * single permission string.
     */
    public static class Req {
        @SerializedName("fileid")
        public long fileid;
        @SerializedName("chatids")
        public List<Long> chatids;
        @SerializedName("userids")
        public List<Long> userids;
        @SerializedName("permission")
        public String permission;
        @SerializedName("link_url")
        public String linkUrl;
    }
}
