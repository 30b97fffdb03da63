/*
 * Describes one tracked browser task and can cross processes as a Parcelable. The process and task
 * ids form its cache key, and the Android task stack id is used to find and finish its activities.
 * It also holds a last-access time used for ordering, a tag, and a type that picks its cache
 * bucket.
 */
package com.norvavio.woa.sdk.browser.task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class TaskInfo implements Parcelable, Comparable {

    public String processId;

    public int taskStackId;

    public String taskId;

    public long lastAccess;

    public String tag;

    @TaskType
    public int type;

    public TaskInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    public TaskInfo(Parcel in) {
        processId = in.readString();
        taskStackId = in.readInt();
        taskId = in.readString();
        lastAccess = in.readLong();
        type = in.readInt();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processId);
        dest.writeInt(taskStackId);
        dest.writeString(taskId);
        dest.writeLong(lastAccess);
        dest.writeInt(type);
        dest.writeString(tag);
    }

    /**
     * Key for the LRU caches, e.g. process "web" and task "7" give "web-7"; a null part appears as
     * the text "null".
     */
    public String getTaskKey() {
        return processId + "-" + taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel source) {
            return new TaskInfo(source);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };

    @Override
    public int compareTo(Object o) {
        // Orders by lastAccess ascending, so the earlier-accessed task sorts first; casting fails
        // for a non-TaskInfo argument.
        long other = ((TaskInfo)o).lastAccess;
        if (lastAccess == other) {
            return 0;
        } else {
            return lastAccess > other ? 1 : -1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskInfo taskInfo = (TaskInfo) o;
        // processId is dereferenced directly, so it must be set on this instance; the other fields
        // are compared null-tolerantly.
        return taskStackId == taskInfo.taskStackId &&
                lastAccess == taskInfo.lastAccess &&
                processId.equals(taskInfo.processId) &&
                Objects.equals(taskId, taskInfo.taskId) &&
                Objects.equals(type, taskInfo.type) &&
                Objects.equals(tag, taskInfo.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(processId, taskId, taskStackId, lastAccess, tag, type);
    }
}
