package com.velberia.kim.message.ext.p.chat.cell

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * The business data of a custom box (KIMCoreBox.bizData, JSON); null when it is empty or not JSON.
 */
class KBoxBizData {
    @SerializedName("tags")
    var tags: Tags? = null

    class Tags {
        /** 是否AI盒子 */
        @SerializedName("is_ai")
        var isAi: Boolean? = null
    }

    companion object {
        fun from(bizData: String?): KBoxBizData? {
            if (bizData.isNullOrEmpty()) return null
            return try {
                WJsonUtil.fromJson(bizData, KBoxBizData::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
