/*
 * Holds one collected message as a Parcelable record: numeric ids, sender, sequence, time, chat
 * and type, the raw content string, and extra path, URL and favorite strings. The decoded message
 * is built lazily from type and content by a caller-supplied IMsgContentFactory and cached, and
 * isEmpty reads that cache. Parcel writing and the Parcel constructor move the same twelve fields
 * in the same order.
 */
package com.norvavio.woa.sdk.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 封装收藏实体类
 */

public class CollectEntity implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel; it hands each one to the protected
     * Parcel constructor.
     */
    public static final Creator<CollectEntity> CREATOR = new Creator<CollectEntity>() {
        @Override
        public CollectEntity createFromParcel(Parcel in) {
            return new CollectEntity(in);
        }

        @Override
        public CollectEntity[] newArray(int size) {
            return new CollectEntity[size];
        }
    };
    private long id = 0;
    private long mid;
    private long sender = 0;
    private long seq = 0;
    private long cTime = 0;
    private long chatId = 0;

    /*
     *   消息类型
     */
    private int type = 0;
    private String content;
    private String exts;
    private String localPath;
    private String remoteUrl;
    private String favorite;

    /**
     * Decoded message cached by getMsgContent; it is neither written to the Parcel nor part of
     * equals, so an unparcelled copy rebuilds it on first use.
     */
    private IMsg iMsg;

    /**
     * Only a record whose id is 0 can count as empty, and then only when the factory yields no
     * message or one whose type() is 0; any nonzero id returns false without touching the content.
     * When the first getMsgContent call yields a non-null message, the second call returns that
     * cached value.
     */
    public boolean isEmpty(IMsgContentFactory iMsgContentFactory) {
        if (id == 0) {
            return getMsgContent(iMsgContentFactory) == null || getMsgContent(iMsgContentFactory).type() == 0;
        }
        return false;
    }

    public IMsg getMsgContent(IMsgContentFactory iMsgContentFactory) {
        if (iMsg == null) {
            // The lock is the class object, so it is shared by every instance; once iMsg is set,
            // later calls ignore the factory argument, and later setType or setContent calls do
            // not refresh it.
            synchronized (CollectEntity.class) {
                if (iMsg == null) {
                    // A null result leaves the cache empty, so the next call asks the factory
                    // again.
                    iMsg = iMsgContentFactory.create(type, content);
                }
            }
        }
        return iMsg;

    }

    public CollectEntity() {

    }


    /**
     * mid comes before id in the arguments; seq, cTime and the string fields other than content
     * keep their defaults.
     */
    public CollectEntity(long mid, long id, long sender, int type, long chatId, String content) {
        this.id = id;
        this.sender = sender;
        this.type = type;
        this.chatId = chatId;
        this.mid = mid;

        this.content = content;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        CollectEntity extras = (CollectEntity) obj;

        // localPath, remoteUrl, favorite and the cached message are left out, so records differing
        // only there are equal.
        return id == extras.id &&
                mid == extras.mid &&
                sender == extras.sender &&
                seq == extras.seq &&
                cTime == extras.cTime &&
                chatId == extras.chatId &&
                type == extras.type &&
                Objects.equals(content, extras.content) &&
                Objects.equals(exts, extras.exts);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping equal records on equal hashes.
        return Objects.hash(id, mid, sender, seq, cTime, chatId, type, content, exts);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor field for field, or values
        // land in the wrong fields.
        dest.writeLong(id);
        dest.writeLong(mid);
        dest.writeLong(sender);
        dest.writeLong(seq);
        dest.writeLong(cTime);
        dest.writeLong(chatId);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(exts);
        dest.writeString(localPath);
        dest.writeString(remoteUrl);
        dest.writeString(favorite);
    }

    protected CollectEntity(Parcel in) {
        id = in.readLong();
        mid = in.readLong();
        sender = in.readLong();
        seq = in.readLong();
        cTime = in.readLong();
        chatId = in.readLong();
        type = in.readInt();
        content = in.readString();
        exts = in.readString();
        localPath = in.readString();
        remoteUrl = in.readString();
        favorite = in.readString();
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

    public String getFavorite() {
        return favorite;
    }

    public long getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getMid() {
        return mid;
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

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setIMsg(IMsg iMsg) {
        this.iMsg = iMsg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMid(long mid) {
        this.mid = mid;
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
}
