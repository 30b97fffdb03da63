/*
 * Parcelable message record that holds ids, sequence data, timestamps, content strings and status
 * flags. It also lazily caches a parsed IMsg built from type and content by a caller-supplied
 * factory. equals, hashCode and the parcel layout each cover a different subset of the fields, so
 * adding a field means deciding separately whether it joins each of them. The cached IMsg is never
 * parceled or compared, and it is rebuilt only when it is null.
 */
package com.norvavio.woa.sdk.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MsgEntity implements Parcelable {

    private long id = 0;
    private boolean isLocalMsg = false;
    private boolean isRead = false;
    private long mid;
    private long sender = 0;
    private long seq = 0;
    private long cTime = 0;
    private long chatId = 0;
    private int type = 0;
    private String content;
    private String exts;
    private boolean recalled = false;
    private String processStatus;
    private String quickReply;
    private String localPath;
    private String remoteUrl;
    private long uTime;
    private long pos;
    private String msgReadStatus;
    private String localId;
    private String msgId;

    /**
     * Volatile so that the double-checked locking in getMsgContent publishes a fully built IMsg to
     * other threads.
     */
    private volatile IMsg iMsg;

    public MsgEntity() {
    }

    /**
     * Compares fifteen fields. isLocalMsg, quickReply, localPath, remoteUrl, localId, msgId and
     * the cached iMsg are ignored, so messages differing only in those count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MsgEntity entity = (MsgEntity) o;
        if (id != entity.id) return false;
        if (isRead != entity.isRead) return false;
        if (mid != entity.mid) return false;
        if (sender != entity.sender) return false;
        if (seq != entity.seq) return false;
        if (cTime != entity.cTime) return false;
        if (chatId != entity.chatId) return false;
        if (type != entity.type) return false;
        if (recalled != entity.recalled) return false;
        if (!Objects.equals(processStatus, entity.processStatus))
            return false;
        if (!Objects.equals(content, entity.content)) return false;
        if (!Objects.equals(exts, entity.exts)) return false;
        if (pos != entity.pos) return false;
        if (uTime != entity.uTime) return false;
        return Objects.equals(msgReadStatus, entity.msgReadStatus);
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, which keeps equal messages in the
        // same hash bucket.
        return Objects.hash(id, isRead, mid, sender, seq, cTime, chatId, type,
                content, exts, recalled, processStatus, uTime,
                pos, msgReadStatus);
    }

    /**
     * mid comes first and id second, ahead of the field order, and seq and cTime keep their
     * default of 0.
     */
    public MsgEntity(long mid, long id, long sender, int type, long chatId, String content) {
        this.id = id;
        this.sender = sender;
        this.type = type;
        this.chatId = chatId;
        this.mid = mid;
        this.content = content;
    }

    /**
     * Delegates to the six-argument constructor, then fills seq and cTime from seq and ctime.
     */
    public MsgEntity(long mid, long id, long sender, int type, long chatId, String content,
            long seq, long ctime) {
        this(mid, id, sender, type, chatId, content);
        this.seq = seq;
        cTime = ctime;
    }

    /**
     * Prefers seq when it is positive and otherwise falls back to cTime. For example, seq 0 with
     * cTime 5000 gives 5000, while seq 42 gives 42.
     */
    public long getMediaCTime() {
        return getSeq() > 0 ? getSeq() : getCTime();
    }

    /**
     * True only when id is 0 and the parsed content is null or has type 0. Calling this builds and
     * caches the IMsg as a side effect.
     */
    public boolean isEmpty(IMsgContentFactory msgContentFactory) {
        return id == 0 &&
                (getMsgContent(msgContentFactory) == null || getMsgContent(msgContentFactory).type() == 0);
    }

    /**
     * Double-checked locking builds the IMsg at most once per cached value, from the type and
     * content current at that moment. Factories passed on later calls are ignored, and later
     * setType or setContent calls do not refresh the cache. If the factory returns null, the next
     * call tries again.
     */
    public IMsg getMsgContent(IMsgContentFactory msgContentFactory) {
        if (null == iMsg) {
            synchronized (this) {
                if (null == iMsg) {
                    iMsg = msgContentFactory.create(type, content);
                }
            }
        }
        return iMsg;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte each, 1 or 0. processStatus, quickReply, localId, msgId and
        // iMsg are not written, so they come back null after unparceling. This order must match
        // the Parcel constructor exactly.
        dest.writeLong(this.id);
        dest.writeByte(this.isLocalMsg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mid);
        dest.writeLong(this.sender);
        dest.writeLong(this.seq);
        dest.writeLong(this.cTime);
        dest.writeLong(this.chatId);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.exts);
        dest.writeByte(this.recalled ? (byte) 1 : (byte) 0);
        dest.writeString(this.localPath);
        dest.writeString(this.remoteUrl);
        dest.writeLong(this.uTime);
        dest.writeLong(this.pos);
        dest.writeString(this.msgReadStatus);
    }

    /**
     * Mirrors writeToParcel field by field. Any non-zero byte reads as true.
     */
    protected MsgEntity(Parcel in) {
        this.id = in.readLong();
        this.isLocalMsg = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
        this.mid = in.readLong();
        this.sender = in.readLong();
        this.seq = in.readLong();
        this.cTime = in.readLong();
        this.chatId = in.readLong();
        this.type = in.readInt();
        this.content = in.readString();
        this.exts = in.readString();
        this.recalled = in.readByte() != 0;
        this.localPath = in.readString();
        this.remoteUrl = in.readString();
        this.uTime = in.readLong();
        this.pos = in.readLong();
        this.msgReadStatus = in.readString();

    }

    public long getCTime() {
        return cTime;
    }

    public long getChatId() {
        return chatId;
    }

    public String getContent() {
        return content;
    }

    public String getExts() {
        return exts;
    }

    public long getId() {
        return id;
    }

    public String getLocalId() {
        return localId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getMid() {
        return mid;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgReadStatus() {
        return msgReadStatus;
    }

    public long getPos() {
        return pos;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public String getQuickReply() {
        return quickReply;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public long getSender() {
        return sender;
    }

    public long getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }

    public long getUTime() {
        return uTime;
    }

    public boolean isLocalMsg() {
        return isLocalMsg;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isRecalled() {
        return recalled;
    }

    public void setCTime(long cTime) {
        this.cTime = cTime;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    /**
     * Replaces the cached content directly. Passing null makes the next getMsgContent call rebuild
     * it from the factory.
     */
    public void setIMsg(IMsg iMsg) {
        this.iMsg = iMsg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setLocalMsg(boolean localMsg) {
        isLocalMsg = localMsg;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgReadStatus(String msgReadStatus) {
        this.msgReadStatus = msgReadStatus;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public void setQuickReply(String quickReply) {
        this.quickReply = quickReply;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUTime(long uTime) {
        this.uTime = uTime;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, so the parcel layout must stay
     * in step with writeToParcel.
     */
    public static final Parcelable.Creator<MsgEntity> CREATOR =
            new Parcelable.Creator<MsgEntity>() {
                @Override
                public MsgEntity createFromParcel(Parcel source) {
                    return new MsgEntity(source);
                }

                @Override
                public MsgEntity[] newArray(int size) {
                    return new MsgEntity[size];
                }
            };
}
