/*
 * Decodes a status change for a list of user ids and reports whether that status counts as
 * dimission.
 */
package com.velberia.kim.kit.websocket

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

class DimissionLabel {
    companion object {
        @JvmStatic
        fun instance(str: String?): DimissionLabel? {
            return WJsonUtil.fromJson(str, DimissionLabel::class.java)
        }
    }

    @SerializedName("status")
    var status: String? = null
    @SerializedName("user_ids")
    var userids: MutableList<Long>? = null

    /**
     * True only for "dimission" or "deleted"; a null status or any other value gives false.
     */
    fun isDimission(): Boolean {
        if (status == "dimission" || status == "deleted") {
            return true
        }
        return false
    }
}
