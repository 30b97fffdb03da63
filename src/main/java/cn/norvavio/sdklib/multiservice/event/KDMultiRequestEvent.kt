/*
 * Wraps an event name and an optional string payload, and serializes the whole object to JSON
 * through the shared KDGsonUtils helper.
 */
package cn.norvavio.sdklib.multiservice.event

import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import com.google.gson.annotations.SerializedName

class KDMultiRequestEvent(
    @SerializedName("event")
    val event: String,
    @SerializedName("data")
    val data: String? = null
) {
    fun toJson(): String {
        return KDGsonUtils.toJson(this)
    }
}
