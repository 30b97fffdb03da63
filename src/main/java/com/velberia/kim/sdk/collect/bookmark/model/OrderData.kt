/*
 * Holds a JSON payload that the companion's instance function parses through WJsonUtil. Each
 * property is bound to its JSON key by SerializedName, and the keys are lowercase or snake_case
 * while the Kotlin names are camelCase.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

open class OrderData {
    companion object{
        fun instance(data:String): OrderData {
            return WJsonUtil.fromJson<OrderData>(data, OrderData::class.java)
        }
    }
    @SerializedName("chatid")
    var chatId:Long=0L
    @SerializedName("app_id")
    var appId:String?=null
    @SerializedName("seq")
    var seq:Long=0L
    @SerializedName("now_seq")
    var nowSeq:Long=0L
    @SerializedName("targetid")
    var targetid:Long=0L
    @SerializedName("targetids")
    var targetids:List<Long>?=null
    @SerializedName("operation")
    var operation:String?=null
}
