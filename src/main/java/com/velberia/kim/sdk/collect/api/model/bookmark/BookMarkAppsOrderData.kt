/*
 * Holds the body of a request that adds a bookmark app to a chat or removes it from one. The body
 * sets the app, the chat and the platform flags, and operateType takes ADD or DELETE.
 */
package com.velberia.kim.sdk.collect.api.model.bookmark

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

class BookMarkAppsOrderData {
    @SerializedName("app_id")
    var appID: String = ""
    @SerializedName("chat_id")
    var chatID: Long = 0
    @SerializedName("support_mobile")
    var supportMobile: Boolean = false
    @SerializedName("support_pc")
    var supportPC: Boolean = false
    /**
     * 添加或者删除 2为删除，1位添加
     */
    @SerializedName("operate_type")
    var operateType: Int = 0

    companion object {
        const val ADD = 1
        const val DELETE = 2
        /**
         * Parses a JSON string into this type through WJsonUtil.
         */
        fun instance(str: String): BookMarkAppsOrderData {
            return WJsonUtil.fromJson(str, BookMarkAppsOrderData::class.java)
        }
    }
}
