/*
 * Describes one app ordering operation on bookmarks: the app id, an operation code, mobile and PC
 * support flags, and the owning chat id. instance parses it from a JSON string with the project's
 * JSON helper.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * @desc 收藏-书签-APP（小程序）排序数据
 */
class KBookMarkAppsOrderData{
    companion object {

        /**
         * Codes for operateType. That field defaults to 0, which matches neither code.
         */
        const val ADD = 1 //添加
        const val DELETE = 2 //删除

        fun instance(str: String?): KBookMarkAppsOrderData {
            return WJsonUtil.fromJson(str, KBookMarkAppsOrderData::class.java)
        }
    }

    /**
     * 应用ID
     */
    @SerializedName("app_id")
    var appID: String = ""

    /**
     * 操作类型
     */
    @SerializedName("operate_type")
    var operateType: Int = 0

    /**
     * 是否支持手机端
     */
    @SerializedName("support_mobile")
    var supportMobile: Boolean = false

    /**
     * 是否支持pc
     */
    @SerializedName("support_pc")
    var supportPC: Boolean = false

    /**
     * 所属会话的CID
     */
    @SerializedName("chat_id")
    var chatID: Long = 0L
}
