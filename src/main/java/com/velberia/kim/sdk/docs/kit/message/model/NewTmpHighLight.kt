/*
 * Extends KHighlight with document and team type codes. It exposes dataModel, which parses the
 * inherited data JSON into Data.
 */
package com.velberia.kim.sdk.docs.kit.message.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

class NewTmpHighLight : KHighlight() {
    companion object {
        const val TYPE_KDOCS = 2 // 文件
        const val TYPE_AT_TEAM = 4 //团队
    }

    /**
     * Not cached: each read runs WJsonUtil.fromJson again, so keep the result when it is needed
     * repeatedly.
     */
    val dataModel: Data
        get() {
            return WJsonUtil.fromJson(data, Data::class.java)
        }

    data class Data(
        @SerializedName("url")
        val url: String?,
        @SerializedName("securityFlag")
        var security: Boolean = false
    )
}
