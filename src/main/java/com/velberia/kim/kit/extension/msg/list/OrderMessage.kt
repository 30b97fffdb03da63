/*
 * Gson-mapped payload holding a type code, a target string and a data field that is read and
 * written through JsonObj2StringAdapter rather than as a plain string. receiver is not a
 * constructor parameter, so it starts null and must be assigned before assumerId can return
 * anything but an empty string.
 */
package com.velberia.kim.kit.extension.msg.list

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.api.KIMCoreIdentity
import com.velberia.kim.kit.utils.JsonObj2StringAdapter

data class OrderMessage(
    @SerializedName("type") val type: Int,
    @SerializedName("target") val target: String,
    @JsonAdapter(JsonObj2StringAdapter::class)
    val data: String
) {

    var receiver: KIMCoreIdentity? = null

    val assumerId: String
        get() {
            // Returns the receiver's bizUid only when the receiver is present and its type equals
            // 5; any other type, a null receiver or a null bizUid all give "".
            return if (receiver?.type == 5 && receiver != null) {
                receiver?.bizUid ?: ""
            } else {
                ""
            }
        }

    val isConnection: Boolean
        get() {
            // Exact, case-sensitive match, so any other target value yields false.
            return TARGET_CONNECTION == target
        }

    companion object {
        const val TARGET_CONNECTION = "connection"
    }
}
