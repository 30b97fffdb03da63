/*
 * Describes one notice attached to an outgoing message: a notice type, an all-users flag and the
 * target user ids. A null id list is replaced with an empty list in init.
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class KIMCoreMsgNotice(@SerializedName("noticeType") @JvmField var noticeType: String, @SerializedName("isAll") @JvmField var isAll: Boolean, toUserIds: List<String>?) : Serializable {

    @SerializedName("toUserIds")
    @JvmField
    var toUserIds: List<String> = mutableListOf()

    init {
        this.toUserIds = toUserIds ?: mutableListOf()
    }

}
