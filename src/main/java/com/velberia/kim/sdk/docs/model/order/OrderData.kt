/*
 * Holds an order's chat id, target ids and operation, read from the JSON keys named in each
 * annotation.
 */
package com.velberia.kim.sdk.docs.model.order

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

class OrderData {
    @SerializedName("chatid")
    val chatId: String? = null
    @SerializedName("targetids")
    var targetIds: LongArray? = null
    @SerializedName("operation")
    val operation: String? = null

    companion object {
        /**
         * Parsing is handed entirely to WJsonUtil.fromJson.
         */
        fun instance(json: String?): OrderData {
            return WJsonUtil.fromJson(json, OrderData::class.java)
        }
    }
}
