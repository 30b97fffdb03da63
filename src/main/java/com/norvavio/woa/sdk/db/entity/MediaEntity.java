/*
 * Parcelable description of one image or video item: ids, size and dimensions, storage keys, local
 * paths, creation time, and flags telling where the item came from, such as rich text, a collected
 * message or a merged forward. Instances sort newest first by cTime, and the Parcel writer and
 * Parcel constructor move all twenty-two fields in one shared order.
 */
package com.norvavio.woa.sdk.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaEntity implements Parcelable, Comparable<MediaEntity> {
    private long id;
    private long mid;
    private int w;//图片宽
    private int h;//图片高
    private String key;//图片key
    private long cTime = 0;
    private long groupId = 0;
    private String localPath;//本地地址
    private String name;
    private long size;
    private String contentType; //图片类型
    private boolean isLocalMsg = false; // 是否为本地构造的消息
    private String thumbnailKey;//缩略图的key
    private String coverLocalPath;//视频的封面本地地址
    private boolean isFromRichText = false;  //富文本中的图片
    private long fromChatId = 0;  //富文本中图片，所在消息的chatid
    private boolean isFromMsgCollect = false;
    private boolean isFromMerge = false;     //合并转发
    private long mergeMsgId = 0;
    private long sendId;
    private String videoName;
    private long videoDuration;// 视频时长


    /**
     * Leaves all fields at their defaults (0, false, null) for setters to fill.
     */
    public MediaEntity(){}

    /**
     * Orders by cTime descending: with this at 100 and another at 200 it returns 1, so sorting
     * puts the newer item first. Comparing instead of subtracting avoids long overflow for extreme
     * times. Items with equal cTime compare as 0 whatever their other fields.
     */
    @Override
    public int compareTo(MediaEntity another) {
        long thisTime = getCTime();
        long otherTime = another.getCTime();

        return (otherTime > thisTime ? 1 : (otherTime == thisTime ? 0 : -1));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format; the Parcel constructor must read in exactly this
     * sequence, and any new field has to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(mid);
        dest.writeInt(w);
        dest.writeInt(h);
        // Nullable strings such as key go through writeString, which accepts null and reads back
        // as null.
        dest.writeString(key);
        dest.writeLong(cTime);
        dest.writeLong(groupId);
        dest.writeString(localPath);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(contentType);
        // Booleans are written as one byte, 1 for true and 0 for false, since this writer uses
        // writeByte rather than a boolean method.
        dest.writeByte((byte) (isLocalMsg ? 1 : 0));
        dest.writeString(thumbnailKey);
        dest.writeString(coverLocalPath);
        dest.writeByte((byte) (isFromRichText ? 1 : 0));
        dest.writeLong(fromChatId);
        dest.writeByte((byte) (isFromMsgCollect ? 1 : 0));
        dest.writeByte((byte) (isFromMerge ? 1 : 0));
        dest.writeLong(mergeMsgId);
        dest.writeLong(sendId);
        dest.writeString(videoName);
        dest.writeLong(videoDuration);
    }

    /**
     * Reads fields in writeToParcel's order; a mismatch shifts every later value into the wrong
     * field.
     */
    protected MediaEntity(Parcel in) {
        id = in.readLong();
        mid = in.readLong();
        w = in.readInt();
        h = in.readInt();
        key = in.readString();
        cTime = in.readLong();
        groupId = in.readLong();
        localPath = in.readString();
        name = in.readString();
        size = in.readLong();
        contentType = in.readString();
        // Any nonzero byte reads as true, matching the 1/0 written above.
        isLocalMsg = in.readByte() != 0;
        thumbnailKey = in.readString();
        coverLocalPath = in.readString();
        isFromRichText = in.readByte() != 0;
        fromChatId = in.readLong();
        isFromMsgCollect = in.readByte() != 0;
        isFromMerge = in.readByte() != 0;
        mergeMsgId = in.readLong();
        sendId = in.readLong();
        videoName = in.readString();
        videoDuration = in.readLong();
    }

    /**
     * Android calls CREATOR to unmarshal instances; createFromParcel delegates to the protected
     * Parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    /**
     * compareTo reads this value, so changing cTime while the item sits in a sorted collection
     * such as a TreeSet breaks that collection's order.
     */
    public long getCTime() {
        return cTime;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public long getFromChatId() {
        return fromChatId;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getH() {
        return h;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getMergeMsgId() {
        return mergeMsgId;
    }

    public long getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public long getSendId() {
        return sendId;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailKey() {
        return thumbnailKey;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getW() {
        return w;
    }

    public boolean isFromMerge() {
        return isFromMerge;
    }

    public boolean isFromMsgCollect() {
        return isFromMsgCollect;
    }

    public boolean isFromRichText() {
        return isFromRichText;
    }

    public boolean isLocalMsg() {
        return isLocalMsg;
    }

    public void setCTime(long cTime) {
        this.cTime = cTime;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCoverLocalPath(String coverLocalPath) {
        this.coverLocalPath = coverLocalPath;
    }

    public void setFromChatId(long fromChatId) {
        this.fromChatId = fromChatId;
    }

    public void setFromMerge(boolean fromMerge) {
        isFromMerge = fromMerge;
    }

    public void setFromMsgCollect(boolean fromMsgCollect) {
        isFromMsgCollect = fromMsgCollect;
    }

    public void setFromRichText(boolean fromRichText) {
        isFromRichText = fromRichText;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalMsg(boolean localMsg) {
        isLocalMsg = localMsg;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMergeMsgId(long mergeMsgId) {
        this.mergeMsgId = mergeMsgId;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendId(long sendId) {
        this.sendId = sendId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnailKey(String thumbnailKey) {
        this.thumbnailKey = thumbnailKey;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setW(int w) {
        this.w = w;
    }
}
