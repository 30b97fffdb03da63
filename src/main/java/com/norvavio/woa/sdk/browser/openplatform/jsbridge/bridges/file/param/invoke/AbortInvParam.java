/*
 * Gson-mapped argument carrying only a taskId string.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke;

import com.google.gson.annotations.SerializedName;

public class AbortInvParam {

    @SerializedName("taskId")
    public String taskId;

}
