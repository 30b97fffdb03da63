/*
 * Gson-mapped model of a message's ext JSON, holding per-language abstracts and a fallback
 * abstract used as chat summary.
 */
package com.velberia.kim.sdk.cardmessage.message

import com.google.gson.annotations.SerializedName
import java.io.Serializable

//消息ext字段内容
class ChatMsgExtContent : Serializable {
    //多语言
    @SerializedName("i18n_abstract")
    var i18NAbstractStr: Map<String, String>? = null

    @SerializedName("abstract")
    var abstractStr: String? = null
}
