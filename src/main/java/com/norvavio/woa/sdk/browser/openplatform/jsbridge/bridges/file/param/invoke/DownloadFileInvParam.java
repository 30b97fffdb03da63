/*
 * Gson-mapped download arguments: url, request headers, target path, toast and progress flags, and
 * the task id used to route callbacks.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DownloadFileInvParam {

    @SerializedName("url")
    public String url;

    @SerializedName("header")
    public Map<String, String> header;

    @SerializedName("filePath")
    public String filePath;

    @SerializedName("isShowToast")
    public boolean isShowToast;

    /**
     * The Java name differs from the JSON key, so Gson fills this flag from isXZHandle, and the
     * next one from isXZLoading.
     */
    @SerializedName("isXZHandle")
    public boolean isShowDownloadedToast;

    @SerializedName("isXZLoading")
    public boolean isShowProgress;

    /**
     * 下载任务id，用作回掉的key
     */
    @SerializedName("taskId")
    public String taskId;

}
