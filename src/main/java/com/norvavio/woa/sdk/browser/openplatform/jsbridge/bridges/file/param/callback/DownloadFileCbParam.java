/*
 * Gson-mapped payload for download events: a file description, an event name, the task id, byte
 * counts and a status code, with the counts and status carried as strings.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback;

import com.google.gson.annotations.SerializedName;

public class DownloadFileCbParam {

    /**
     * Values meant for the event field below.
     */
    public static final String EVENT_CREATED = "created";
    public static final String EVENT_PROGRESS_UPDATE = "onProgressUpdate";

    @SerializedName("fileInfo")
    public DownloadFileInfo fileInfo;

    @SerializedName("event")
    public String event;

    // 下载任务id，用作回调的key
    @SerializedName("taskId")
    public String taskId;

    @SerializedName("totalBytes")
    public String totalBytes;

    @SerializedName("writtenBytes")
    public String writtenBytes;

    @SerializedName("statusCode")
    public String statusCode;

}
