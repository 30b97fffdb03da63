/*
 * Holds one nullable process status that Gson reads from process_status.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

class DocsProcessStatusExt {
    @SerializedName("process_status")
    var processStatus: String? = null
}
