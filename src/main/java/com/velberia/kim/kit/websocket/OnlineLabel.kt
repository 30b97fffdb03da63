/*
 * Carries one user's online status update, decoded from JSON with a fallback object that
 * OnlineStatusHelper turns into the actual status.
 */
package com.velberia.kim.kit.websocket

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.utils.online.OnlineStatusFallback
import com.velberia.kim.kit.utils.online.OnlineStatusHelper
import com.norvavio.woa.lib.utils.WJsonUtil
import java.io.Serializable
import java.util.Objects

class OnlineLabel : Serializable {

    companion object {
        @JvmStatic
        fun instance(data: String?): OnlineLabel? = WJsonUtil.fromJson(data, OnlineLabel::class.java)
    }

    @SerializedName("user_id")
    var userId: Long = 0L
    @SerializedName("online_status_fallback")
    var onlineStatusFallback: OnlineStatusFallback? = null

    /**
     * Recomputed on each call, so it follows any change to onlineStatusFallback.
     */
    fun onlineStatus() = OnlineStatusHelper.getOnlineStatus(onlineStatusFallback)

    /**
     * Hashes the derived status rather than the fallback object, which keeps it consistent with
     * equals. Labels whose fallbacks map to the same status therefore count as equal keys.
     */
    override fun hashCode(): Int {
        return Objects.hash(userId, onlineStatus())
    }

    override fun equals(other: Any?): Boolean {
        if (other is OnlineLabel && other.userId == userId && other.onlineStatus() == onlineStatus()) {
            return true
        }
        return false
    }
}
