/*
 * Gson model mapping each link type key to its list of regex patterns.
 */
package com.velberia.kim.sdk.docs.recognize.server

import com.google.gson.annotations.SerializedName

class ServerRegexRspInfo {
    @JvmField
    @SerializedName("template_expressions")
    var templateExpressions: Map<String,List<String>?>? = null
}
