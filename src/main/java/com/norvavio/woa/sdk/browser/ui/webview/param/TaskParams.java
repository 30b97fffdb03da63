/*
 * Parcelable carrying an optional loading icon and title. Each can be held either as a string or
 * as a resource id, and a per-item type tag records which form is set. Each setter writes the
 * value and its tag together, so a later setter call for the same item replaces the tag. put and
 * get store the object under one fixed key in an Intent or Bundle. get returns an empty instance
 * when there is nothing to read.
 */
package com.norvavio.woa.sdk.browser.ui.webview.param;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务栏描述
 */
public class TaskParams implements Parcelable {

    /**
     * Type tags: NULL means the item is not set, STRING means the String field holds it, and
     * RESOURCE means the resId field holds it.
     */
    public static final int RES_TYPE_NULL = 0;
    public static final int RES_TYPE_STRING = 1;
    public static final int RES_TYPE_RESOURCE = 2;
    private static final String KEY_TASK_PARAM = "TaskParams";
    String loadingTitle;
    int loadingTitleResId;
    private int loadingTitleResType;

    String loadingIcon;
    /**
     * Defaults to -1, while the title resId defaults to 0. Either value is only read when its tag
     * is RESOURCE.
     */
    int loadingIconResId = -1;
    private int loadingIconResType;

    public static Intent put(Intent intent, TaskParams param) {
        return intent.putExtra(KEY_TASK_PARAM, param);
    }

    public static Bundle put(Bundle bundle, TaskParams param) {
        bundle.putParcelable(KEY_TASK_PARAM, param);
        return bundle;
    }

    /**
     * Missing extras or a missing key yield a new instance with both tags NULL, so hasDescription
     * is false and callers skip all work.
     */
    public static TaskParams get(Bundle extras) {
        if (extras == null || !extras.containsKey(KEY_TASK_PARAM)) {
            return new TaskParams();
        }
        return extras.getParcelable(KEY_TASK_PARAM);
    }

    public TaskParams() {
        loadingTitleResType = RES_TYPE_NULL;
        loadingIconResType = RES_TYPE_NULL;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Both methods must change
     * together or the values will shift.
     */
    protected TaskParams(Parcel in) {
        loadingTitleResType = in.readInt();
        loadingTitle = in.readString();
        loadingTitleResId = in.readInt();

        loadingIconResType = in.readInt();
        loadingIcon = in.readString();
        loadingIconResId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loadingTitleResType);
        dest.writeString(loadingTitle);
        dest.writeInt(loadingTitleResId);

        dest.writeInt(loadingIconResType);
        dest.writeString(loadingIcon);
        dest.writeInt(loadingIconResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLoadingIcon() {
        return loadingIcon;
    }

    public int getLoadingIconResId() {
        return loadingIconResId;
    }

    public int getLoadingIconResType() {
        return loadingIconResType;
    }

    public String getLoadingTitle() {
        return loadingTitle;
    }

    public int getLoadingTitleResId() {
        return loadingTitleResId;
    }

    public int getLoadingTitleResType() {
        return loadingTitleResType;
    }

    /**
     * True if either item is set. For example, after only setLoadingTitle(someResId), the title
     * tag is RESOURCE and this returns true.
     */
    public boolean hasDescription() {
        return loadingIconResType != RES_TYPE_NULL || loadingTitleResType != RES_TYPE_NULL;
    }

    /**
     * Switching to a resource id does not clear an earlier string value. Only the tag decides
     * which field readers use.
     */
    public void setLoadingIcon(int loadingIconResId) {
        this.loadingIconResId = loadingIconResId;
        this.loadingIconResType = RES_TYPE_RESOURCE;
    }

    public void setLoadingIcon(String loadingIcon) {
        this.loadingIcon = loadingIcon;
        this.loadingIconResType = RES_TYPE_STRING;
    }

    public void setLoadingTitle(int loadingTitleResId) {
        this.loadingTitleResId = loadingTitleResId;
        this.loadingTitleResType = RES_TYPE_RESOURCE;
    }

    public void setLoadingTitle(String loadingTitle) {
        this.loadingTitle = loadingTitle;
        this.loadingTitleResType = RES_TYPE_STRING;
    }

    public static final Creator<TaskParams> CREATOR = new Creator<TaskParams>() {
        @Override
        public TaskParams createFromParcel(Parcel in) {
            return new TaskParams(in);
        }

        @Override
        public TaskParams[] newArray(int size) {
            return new TaskParams[size];
        }
    };
}
