/*
 * Gson-mapped payload for upload events: event name, task id, sent and total byte counts, response
 * body, status code, header and a code, every field a String.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback;

import com.google.gson.annotations.SerializedName;

public class UploadFileCbParam {

    /**
     * Values for the event field; the first two use the same strings as the download constants.
     */
    public static final String EVENT_CREATED = "created";
    public static final String EVENT_PROGRESS_UPDATE = "onProgressUpdate";
    public static final String EVENT_HEADER_RECEIVED = "onHeadersReceived";

    @SerializedName("event")
    public String event;

    @SerializedName("taskId")
    public String taskId;

    // 已上传的字节数
    @SerializedName("sentBytes")
    public String sentBytes;

    // 需要上传的字节数
    @SerializedName("totalBytes")
    public String totalBytes;

    @SerializedName("response")
    public String response;

    @SerializedName("statusCode")
    public String statusCode;

    @SerializedName("header")
    public String header;
    @SerializedName("code")
    public String code;

}
