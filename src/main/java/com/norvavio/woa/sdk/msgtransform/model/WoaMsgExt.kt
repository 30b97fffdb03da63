/*
 * Groups a message's ext, process status and abstract under the JSON names Gson reads, with ext
 * passing through JsonObj2StringAdapter as RspMsg.ext does.
 */
package com.norvavio.woa.sdk.msgtransform.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter

class WoaMsgExt(
        @JsonAdapter(JsonObj2StringAdapter::class)
        @SerializedName("ext")
        var ext: String? = null,
        @SerializedName("process_status")
        var processStatus: String? = null,
        @SerializedName("abstract")
        var abstractStr: String? = null)
