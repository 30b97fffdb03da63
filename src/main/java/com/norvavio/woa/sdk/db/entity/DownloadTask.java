/*
 * Mutable record of one download: source url, destination path, byte progress against total size,
 * a state code, and links to a message and chat. State is meant to hold one of the three STATE
 * constants, and isComplete combines that code with a check of the destination file on disk.
 */
package com.norvavio.woa.sdk.db.entity;

import java.io.File;

/**
 * 下载任务
 */
public class DownloadTask {
    /**
     * Values for state; the field is a plain int, so setState accepts any number, and only
     * STATE_COMPLETE is tested here.
     */
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_COMPLETE = 2;
    private long id;
    private long current;
    private long size;
    private int state;
    private long complete_time;
    private String url;
    private String dist;
    private String displayName;
    private String storeKey;
    private long msgId;
    private long chatId;
    private boolean isAttachmentDownload = false;
    private int taskID;

    /**
     * Returns true only when the state says complete and the file at dist still exists, so a
     * finished task whose file was deleted reads as incomplete; dist must be non-null when state
     * is STATE_COMPLETE, as new File(null) throws NullPointerException.
     */
    public final boolean isComplete() {
        return state == STATE_COMPLETE && new File(dist).exists();
    }

    public long getChatId() {
        return chatId;
    }

    public long getComplete_time() {
        return complete_time;
    }

    public long getCurrent() {
        return current;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDist() {
        return dist;
    }

    public long getId() {
        return id;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public String getStoreKey() {
        return storeKey;
    }

    public int getTaskID() {
        return taskID;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAttachmentDownload() {
        return isAttachmentDownload;
    }

    public void setAttachmentDownload(boolean attachmentDownload) {
        isAttachmentDownload = attachmentDownload;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setComplete_time(long complete_time) {
        this.complete_time = complete_time;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStoreKey(String storeKey) {
        this.storeKey = storeKey;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
