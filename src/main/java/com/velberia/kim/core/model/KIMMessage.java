/*
 * Turns stored message rows into KIMMessage objects. A row is either a single MsgEntity or a
 * MsgModel that pairs a latest row, an oldest row and status rows. Each result holds parsed
 * content, a quote, read status, a quick reply, streaming data and delete info. The MsgEntity
 * constructor does all the field mapping and JSON parsing. The MsgModel constructor and the static
 * list helpers go through it, and the MsgModel path then adds a quoted message and a send status.
 * compareTo orders messages by timestamp, then seqNo, then localId. The nested MsgStatus holds a
 * send state that can be parcelled and moved between pending, uploading, failed and success codes.
 */
package com.velberia.kim.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velberia.kim.core.db.entity.MsgEntity;
import com.velberia.kim.core.db.entity.MsgModel;
import com.velberia.kim.core.db.entity.MsgStatusEntity;
import com.velberia.kim.core.model.ws.SenderIdentityModel;
import com.velberia.kim.core.repository.MsgRepositoryUtil;
import com.velberia.kim.core.service.model.MessageQuickReply;
import com.velberia.kim.core.service.model.MsgDeleteInfo;
import com.velberia.kim.core.service.model.MsgModel.ChatMsg;
import com.velberia.kim.core.service.model.MsgReadStatus;
import com.velberia.kim.core.service.model.MsgStreamingResp;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.velberia.kim.core.utils.KIMJsonUtil;
import com.velberia.kim.core.utils.KIMMessageUtil;
import com.norvavio.woa.lib.utils.WObjectValUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Message
 */
public class KIMMessage implements Comparable<KIMMessage> {
    private long localId;

    private String chatId;

    private String refId;

    /**
     * Message type
     */
    private String msgType;

    /**
     * Seq id
     */
    private long seqNo;

    /**
     * kim msg deletion status
     */
    private KIMDeleteInfo deleteInfo;

    /**
     * Send status
     */
    private MsgStatus status;

    /**
     * Stays false unless the entity's sender identity has type 5 and a non-empty bizUid. It is a
     * Boolean, so setHasSender can store null, which isFromAssumerChat treats as false.
     */
    private Boolean hasSender = false;

    /**
     * Chat type
     */
    private int chatType;

    /**
     * Timestamp
     */
    private long timestamp;

    /**
     * Returns -1 when no status is set, so "no status" can be told apart from a real code such as
     * 0, which markSuccess sets.
     */
    public int getStatusCode() {
        return status != null ? status.statusCode : -1;
    }

    /**
     * With no status, the sub-status reads as 0 and the description as an empty string.
     */
    public int getSubStatus() {
        return status != null ? status.subStatus : 0;
    }

    public String getStatusDesc() {
        return status != null ? status.desc : "";
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Content
     */
    private KIMMessageContent content;

    /**
     * The content from the message
     */
    private String appId;

    /**
     * Send time
     */
    private long sendTime;

    /**
     * Unread stat
     */
    private boolean unread;

    /**
     * Edited
     */
    private boolean edited;

    /**
     * Revoked
     */
    private boolean revoked;

    /**
     * Additional Representation
     */
    private String extInfo;

    /**
     * Config info
     */
    private KIMMsgConfig config;

    /**
     * Read status
     */
    private KIMMsgReadStatus readStatus;

    public KIMMsgReadStatus getReadStatus() {
        return readStatus;
    }

    /**
     * Quote message
     */

    private KIMMessage quotedMessage;

    /**
     * Attachment information
     */

    private HashMap<String, String> extras;

    /**
     * Pinned
     */
    private boolean pinned;

    /**
     * unique key
     */
    private String clientKey;

    private String summary;

    /**
     * Collaborative Quick Reply Cards
     */
    private KIMMessageQuickReply quickReply;

    /**
     * Collaboration flow
     */
    private KIMMsgStreaming streaming;

    public KIMMsgStreaming getStreaming() {
        return streaming;
    }

    private String sessionKey;

    private long localTime;

    /**
     * Both default to an empty string. Only the type-5 identity branch of the MsgEntity
     * constructor overwrites them, and it maps null to an empty string.
     */
    private String senderName = "";

    private String senderId = "";

    public Boolean getHasSender() {
        return hasSender;
    }

    /**
     * The same flag as hasSender: the message belongs to an assumer's chat.
     */
    public boolean isFromAssumerChat() {
        return hasSender != null && hasSender;
    }

    public void setFromAssumerChat(boolean fromAssumerChat) {
        this.hasSender = fromAssumerChat;
    }

    /**
     * The assumer of the message's chat, kept in senderId.
     */
    public String getAssumerId() {
        return senderId;
    }

    /**
     * The extension attributes, kept in extras.
     */
    public HashMap<String, String> getExtAttrs() {
        return extras;
    }

    public void setExtAttrs(HashMap<String, String> extAttrs) {
        this.extras = extAttrs;
    }

    /**
     * The local row id of the message, kept in localId.
     */
    public long getRowId() {
        return localId;
    }

    public String getSenderName() {
        return senderName;
    }

    public KIMMessage() {
    }

    /**
     * Builds from the latest row first. If an oldest row exists, a message built from it replaces
     * any quote parsed from the latest row. Only the first status row is used, with
     * latestMsg.serverTime as the status msgId. A null or empty status list leaves status null.
     */
    public KIMMessage(MsgModel msgModel) {
        this(msgModel.latestMsg);
        MsgEntity oldestMsg = msgModel.oldestMsg;
        if (msgModel.oldestMsg != null) {
            setQuotedMessage(new KIMMessage(oldestMsg));
        }
        List<MsgStatusEntity> statusEntities = msgModel.statusList;
        if (statusEntities != null && !statusEntities.isEmpty()) {
            setStatus(new MsgStatus(msgModel.latestMsg.serverTime, msgModel.statusList.get(0)));
        }
    }

    public void setStatus(MsgStatus status) {
        this.status = status;
    }

    public void setHasSender(Boolean hasSender) {
        this.hasSender = hasSender;
    }

    /**
     * A null entity yields a message with every field at its default, as the no-argument
     * constructor does. Each JSON column is parsed only when it is non-empty, and a parse that
     * returns null leaves its field null.
     */
    public KIMMessage(MsgEntity msgEntity) {
        if (msgEntity == null) {
            return;
        }
        localId = msgEntity.serverTime;
        clientKey = msgEntity.bizId;
        // msgType holds senderUid as decimal text, so 42 becomes "42".
        msgType = String.valueOf(msgEntity.senderUid);
        timestamp = msgEntity.expireTime;
        // Extras are read as a JSON map from the forwardFrom column and stay null when that column
        // is empty.
        if (!TextUtils.isEmpty(msgEntity.forwardFrom)) {
            extras = KIMJsonUtil.fromJson(msgEntity.forwardFrom, HashMap.class);
        }
        // Content is chosen by the entity's msgType code and built from the thumbnailUrl JSON. Any
        // exception is logged with its stack trace and leaves content null, and construction
        // carries on with the remaining fields.
        try {
            content = KIMMessageContentFactory.create(msgEntity.msgType, msgEntity.thumbnailUrl);
        } catch (Exception e) {
            WLog.logError("KIMMessage create :" + msgEntity.thumbnailUrl + " error = " + KIMExpUtil.getStackTraceString(e));
        }
        appId = msgEntity.content;

        SenderIdentityModel senderIdentityModel = KIMJsonUtil.fromJson(msgEntity.senderIdentityJson, SenderIdentityModel.class);
        // A missing identity type counts as 0, so only an explicit 5 fills the sender fields.
        // hasSender becomes true only when the resulting senderId is non-empty: a null bizUid
        // gives senderId "" and hasSender false.
        if (senderIdentityModel != null && WObjectValUtil.intVal(senderIdentityModel.getType(), 0) == 5) {
            String senderName = senderIdentityModel.getAssumerBizUid();
            String senderId = senderIdentityModel.getBizUid();
            this.senderName = senderName == null ? "" : senderName;
            this.senderId = senderId == null ? "" : senderId;
            hasSender = !this.senderId.isEmpty();
        }

        sendTime = msgEntity.fileSize;
        chatType = msgEntity.msgType;
        chatId = msgEntity.getMessageText();
        edited = msgEntity.encrypted;
        seqNo = msgEntity.editTime;
        revoked = msgEntity.hasRead;
        extInfo = msgEntity.coverUrl;
        refId = msgEntity.atUids;

        // A stored quoted row is converted recursively. Failing that, a non-empty sourceChannel
        // gives a placeholder quote whose only set field is its clientKey.
        MsgEntity quotedMsg = msgEntity.quotedMsg;
        if (quotedMsg != null) {
            quotedMessage = new KIMMessage(quotedMsg);
        } else if (!TextUtils.isEmpty(msgEntity.sourceChannel)) {
            quotedMessage = new KIMMessage();
            quotedMessage.setClientKey(msgEntity.sourceChannel);
        }

        config = new KIMMsgConfig(msgEntity.starred, msgEntity.mentionedAll);
        summary = msgEntity.reactionJson;

        if (!TextUtils.isEmpty(msgEntity.linkUrl)) {
            readStatus = new KIMMsgReadStatus(KIMJsonUtil.fromJson(msgEntity.linkUrl, MsgReadStatus.class));
        }

        if (!TextUtils.isEmpty(msgEntity.msgId)) {
            MessageQuickReply messageQuickReply = KIMJsonUtil.fromJson(msgEntity.msgId, MessageQuickReply.class);
            if (messageQuickReply != null) {
                quickReply = new KIMMessageQuickReply(messageQuickReply);
            }
        }

        if (!TextUtils.isEmpty(msgEntity.senderId)) {
            MsgStreamingResp streamingResp = KIMJsonUtil.fromJson(msgEntity.senderId, MsgStreamingResp.class);
            if (streamingResp != null) {
                streaming = new KIMMsgStreaming(streamingResp);
            }
        }


        sessionKey = msgEntity.tag;
        // unread is the inverse of the urgent column, so urgent false gives unread true.
        unread = msgEntity.urgent == false;
        localTime = msgEntity.chatSeq;

        pinned = msgEntity.recalled;

        // Delete info is parsed from the extra column. An empty column or a null parse keeps
        // deleteInfo null.
        if (!TextUtils.isEmpty(msgEntity.extra)) {
            MsgDeleteInfo deleteInfo = KIMJsonUtil.fromJson(msgEntity.extra, MsgDeleteInfo.class);
            if (deleteInfo != null) {
                this.deleteInfo = new KIMDeleteInfo(deleteInfo);
            }
        }
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public String getSenderId() {
        return senderId == null ? "" : senderId;
    }

    public void setQuotedMessage(KIMMessage quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    /**
     * Always returns a new list, which is empty for null or empty input. Entities map one-to-one
     * in order, and a null element becomes a default message.
     */
    public static List<KIMMessage> fromEntities(List<MsgEntity> entityList) {
        List<KIMMessage> ret = new ArrayList<>();
        if (entityList != null && !entityList.isEmpty()) {
            for (MsgEntity entity : entityList) {
                ret.add(new KIMMessage(entity));
            }
        }
        return ret;
    }

    public static List<KIMMessage> fromModels(List<MsgModel> models) {
        List<KIMMessage> ret = new ArrayList<>();
        if (models != null && !models.isEmpty()) {
            for (MsgModel model : models) {
                ret.add(new KIMMessage(model));
            }
        }
        return ret;
    }

    /**
     * Each ChatMsg is converted by MsgRepositoryUtil.convertChatMsg under the given sessionKey,
     * with both flags false. The result goes to the matching constructor. Null or empty input
     * gives an empty list.
     */
    public static List<KIMMessage> fromChatMsgs(String sessionKey, List<ChatMsg> msgList) {
        List<KIMMessage> ret = new ArrayList<>();
        if (msgList != null && !msgList.isEmpty()) {
            for (ChatMsg chatMsg : msgList) {
                ret.add(new KIMMessage(MsgRepositoryUtil.convertChatMsg(sessionKey, chatMsg, false, false)));
            }
        }
        return ret;
    }

    public String getMsgType() {
        return msgType;
    }

    public KIMMessageContent getContent() {
        return content;
    }

    public KIMDeleteInfo getDeleteInfo() {
        return deleteInfo;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public long getLocalId() {
        return localId;
    }

    public String getChatId() {
        return chatId;
    }

    public MsgStatus getStatus() {
        return status;
    }

    public KIMMsgConfig getConfig() {
        return config;
    }

    public String getClientKey() {
        return clientKey;
    }

    public int getChatType() {
        return chatType;
    }

    public long getLocalTime() {
        return localTime;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Orders by timestamp, then seqNo, then localId. For example, with timestamp 100 on both,
     * seqNo 7 sorts before seqNo 9. If seqNo is also equal, localId decides. The result is 0 only
     * when all three values match.
     */
    @Override
    public int compareTo(KIMMessage o) {
        long timestamp = this.getTimestamp();
        if (timestamp == o.getTimestamp()) {
            return (seqNo == o.seqNo) ?
                    Long.compare(this.localId, o.localId) :
                    Long.compare(this.seqNo, o.seqNo);
        }
        return this.getTimestamp() > o.getTimestamp() ? 1 : -1;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public String getSummary() {
        return summary;
    }

    public KIMMessageQuickReply getQuickReply() {
        return quickReply;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getRefId() {
        return refId;
    }

    public KIMMessage getQuotedMessage() {
        return quotedMessage;
    }

    public String getAppId() {
        return appId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public boolean isEdited() {
        return edited;
    }

    public boolean isRevoked() {
        return revoked;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Both flags are set once from the entity: muted from the starred column and hidden from the
     * mentionedAll column.
     */
    public static class KIMMsgConfig {
        public boolean muted;
        public boolean hidden;

        public KIMMsgConfig(boolean muted, boolean hidden) {
            this.muted = muted;
            this.hidden = hidden;
        }
    }

    /**
     * Send state of one message. The statusCode/subStatus pairs are 5/-1 for markFailed, 2/-1 for
     * markUploading and 0/100 for markSuccess, and createPending starts at 1/0.
     */
    public static class MsgStatus implements Parcelable {
        private int statusCode = 0;
        private int subStatus = 0;
        private long createTime = 0;
        private long msgId;
        private String extra;
        private String desc;

        /**
         * Copies state, errorCode, updateTime, userId and deviceId into statusCode, subStatus,
         * createTime, desc and extra. The entity is dereferenced directly, so it must not be null.
         */
        public MsgStatus(long msgId, MsgStatusEntity entity) {
            this.statusCode = entity.state;
            this.subStatus = entity.errorCode;
            this.createTime = entity.updateTime;
            this.msgId = msgId;
            this.desc = entity.userId;
            this.extra = entity.deviceId;
        }

        public MsgStatus(long msgId, int statusCode, int subStatus, long createTime, String extra, String desc) {
            this.statusCode = statusCode;
            this.subStatus = subStatus;
            this.createTime = createTime;
            this.msgId = msgId;
            this.extra = extra;
            this.desc = desc;
        }

        /**
         * createTime comes from KIMMessageUtil.generateTimeBasedId rather than from a status row.
         */
        public static MsgStatus createPending(long msgId, String extra, String desc) {
            return new MsgStatus(msgId, 1, 0, KIMMessageUtil.generateTimeBasedId(), extra, desc);
        }

        /**
         * All six fields are compared, so two statuses that differ only in createTime are unequal.
         * hashCode hashes the same six fields to stay consistent with equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MsgStatus msgStatus = (MsgStatus) o;
            return statusCode == msgStatus.statusCode &&
                    subStatus == msgStatus.subStatus &&
                    msgId == msgStatus.msgId &&
                    createTime == msgStatus.createTime &&
                    Objects.equals(extra, msgStatus.extra) &&
                    Objects.equals(desc, msgStatus.desc);
        }

        @Override
        public int hashCode() {
            return Objects.hash(statusCode, subStatus, createTime, msgId, extra, desc);
        }

        /**
         * Reads in exactly the order writeToParcel writes: two ints, two longs, then two strings.
         * Changing one order without the other would scramble the values.
         */
        protected MsgStatus(Parcel in) {
            statusCode = in.readInt();
            subStatus = in.readInt();
            createTime = in.readLong();
            msgId = in.readLong();
            extra = in.readString();
            desc = in.readString();
        }

        public static final Creator<MsgStatus> CREATOR = new Creator<MsgStatus>() {
            @Override
            public MsgStatus createFromParcel(Parcel in) {
                return new MsgStatus(in);
            }

            @Override
            public MsgStatus[] newArray(int size) {
                return new MsgStatus[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(statusCode);
            dest.writeInt(subStatus);
            dest.writeLong(createTime);
            dest.writeLong(msgId);
            dest.writeString(extra);
            dest.writeString(desc);
        }

        public void markFailed() {
            statusCode = 5;
            subStatus = -1;
        }

        /**
         * Despite the parameter name, only subStatus changes; statusCode is left as it was.
         */
        public void setSubStatus(int statusCode) {
            subStatus = statusCode;
        }

        public void markUploading() {
            statusCode = 2;
            subStatus = -1;
        }

        public void markSuccess() {
            statusCode = 0;
            subStatus = 100;
        }
    }
}
