/*
 * Gson-mapped upload arguments: target url, local file path, an int timeout, a task id, and string
 * maps for headers and form data.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UploadFileInvParam {

    @SerializedName("url")
    public String url;
    @SerializedName("filePath")
    public String filePath;
    /**
     * Stays 0 when the JSON has no timeout key.
     */
    @SerializedName("timeout")
    public int timeout;
    @SerializedName("taskId")
    public String taskId;

    @SerializedName("header")
    public Map<String, String> header;
    @SerializedName("formData")
    public Map<String, String> formData;

}
