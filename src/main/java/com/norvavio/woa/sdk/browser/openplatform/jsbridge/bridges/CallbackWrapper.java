/*
 * Shape of the data sent back to the page: a status, a callback name and a params object,
 * serialized by Gson under the given keys.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges;

import com.google.gson.annotations.SerializedName;

/**
 * @description: 包装返回给前端的数据
 */
public class CallbackWrapper {
    @SerializedName("status")
    public String status;
    @SerializedName("callbackName")
    public String callbackName;

    @SerializedName("params")
    public Object params;


    /**
     * Status values; FileBridge sends pending for upload creation and progress, success for final
     * results and fail for non-2xx uploads.
     */
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_CANCEL = "cancel";
    public static final String STATUS_FAIL = "fail";
    public static final String STATUS_CODE_SUCCESS = "200";
    public static final String STATUS_CODE_CANCEL = "1601001";
}
