/*
 * Gson-mapped arguments naming a task id, an event name and a boolean flag for that event, false
 * when the key is absent.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke;

import com.google.gson.annotations.SerializedName;

public class SetFileCallbackEventInvParam {

    @SerializedName("taskId")
    public String taskId;

    @SerializedName("isCallback")
    public boolean isCallback;

    @SerializedName("event")
    public String event;

}
