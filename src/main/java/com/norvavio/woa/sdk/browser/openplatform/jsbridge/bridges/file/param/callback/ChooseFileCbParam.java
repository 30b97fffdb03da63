/*
 * Gson-mapped object holding a list of FileInfo entries under the JSON key fileInfos.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback;

import com.google.gson.annotations.SerializedName;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.FileInfo;

import java.util.List;

public class ChooseFileCbParam {

    @SerializedName("fileInfos")
    public List<FileInfo> fileInfos;

}
