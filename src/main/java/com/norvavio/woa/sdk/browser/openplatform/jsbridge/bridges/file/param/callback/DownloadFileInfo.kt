/*
 * Adds to FileInfo a nullable fileId, which Gson reads and writes under the JSON key "fileId".
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.callback

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.file.param.FileInfo

class DownloadFileInfo : FileInfo() {

    @SerializedName("fileId")
    var fileId: String? = null
}
