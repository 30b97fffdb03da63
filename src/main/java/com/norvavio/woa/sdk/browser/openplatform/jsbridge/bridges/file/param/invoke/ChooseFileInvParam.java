/*
 * Gson-mapped arguments: a multiple-selection flag, false when the JSON omits it, and an array of
 * file type strings.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.invoke;

import com.google.gson.annotations.SerializedName;

public class ChooseFileInvParam {

    // 支持多选
    @SerializedName("allowMultiple")
    public boolean allowMultiple;
    @SerializedName("fileTypes")
    public String[] fileTypes;

}
