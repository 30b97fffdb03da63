/*
 * Parcelable record of a message's status and progress, keyed by an id and an m_id. Equality,
 * hashing and parceling all use the same four fields and leave out ctime, so a parceled copy
 * arrives with ctime 0 yet still equals the source.
 */
package com.norvavio.woa.sdk.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MessageStatus implements Parcelable {
    private long id = 0;
    /**
     * Defaults to -1, which is what an instance built with the no-argument constructor reports
     * until it is set.
     */
    private int messageStatus = -1;
    private int progress = 0;
    private long ctime;

    public long getCtime() {
        return ctime;
    }

    public long getId() {
        return id;
    }

    public long getM_id() {
        return m_id;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setId(long id) {
        this.id = id;
    }


    public void setM_id(long m_id) {
        this.m_id = m_id;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Declared after the accessors, but it is still part of equals, hashCode and the parcel
     * layout.
     */
    private long m_id;

    public MessageStatus(long id, long m_id, int messageStatus, int progress, long ctime) {
        this.id = id;
        this.m_id = m_id;
        this.messageStatus = messageStatus;
        this.progress = progress;
        this.ctime = ctime;
    }

    public MessageStatus() {
    }

    @Override
    public boolean equals(Object o) {
        // Compares id, m_id, messageStatus and progress. Two statuses that differ only in ctime
        // count as equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageStatus that = (MessageStatus) o;
        if (id != that.id) return false;
        if (m_id != that.m_id) return false;
        if (messageStatus != that.messageStatus) return false;
        return progress == that.progress;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances hash alike.
        return Objects.hash(id, m_id, messageStatus, progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two longs and then two ints. The Parcel constructor below must read them in
        // exactly this order, and ctime is not written.
        dest.writeLong(this.id);
        dest.writeLong(this.m_id);
        dest.writeInt(this.messageStatus);
        dest.writeInt(this.progress);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. ctime keeps its default of 0.
     */
    protected MessageStatus(Parcel in) {
        this.id = in.readLong();
        this.m_id = in.readLong();
        this.messageStatus = in.readInt();
        this.progress = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MessageStatus> CREATOR = new Parcelable.Creator<MessageStatus>() {
        @Override
        public MessageStatus createFromParcel(Parcel source) {
            return new MessageStatus(source);
        }

        @Override
        public MessageStatus[] newArray(int size) {
            return new MessageStatus[size];
        }
    };
}
