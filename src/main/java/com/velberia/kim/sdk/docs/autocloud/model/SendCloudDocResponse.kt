/*
 * Gson target holding a DocsModel.RespMsg under msg and a result string, and each stays null when
 * absent.
 */
package com.velberia.kim.sdk.docs.autocloud.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.kit.model.DocsModel

class SendCloudDocResponse {
    @SerializedName("msg")
    var msg: DocsModel.RespMsg? = null

    @SerializedName("result")
    var result: String? = null
}
