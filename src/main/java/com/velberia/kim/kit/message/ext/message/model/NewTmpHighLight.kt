/*
 * Highlight span extended with a corp id, two type constants and a typed view of the inherited
 * data value.
 */
package com.velberia.kim.kit.message.ext.message.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

class NewTmpHighLight : KHighlight() {

    companion object {
        /** 文档高亮 */
        const val TYPE_KDOCS = 2

        /** @ 团队高亮 */
        const val TYPE_AT_TEAM = 4
    }

    /** 所属企业 id */
    @SerializedName("corpid")
    var corpId: Long? = null

    data class Data(
        @SerializedName("url")
        val url: String?,
        @SerializedName("securityFlag")
        var security: Boolean = false
    )

    /**
     * Parses the inherited data JSON into Data on every read, since the getter has no backing
     * field.
     */
    val data_2: Data
        get() = WJsonUtil.fromJson(data, Data::class.java)
}
