/*
 * Describes one customer-service seat, parsed by Gson from JSON keys that match the field names.
 * Seats sort newest first by createTime, and equality and hashing use all eight fields.
 */
package com.velberia.kim.api.seats.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Objects

/**
 * 后台支持得客服对象
 */
class KSeat : Comparable<KSeat>, Serializable {
    /**
     * JvmField exposes each property to Java as a plain public field, with no getter or setter.
     */
    @JvmField
    @SerializedName("seatId")
    var seatId: String? = ""

    @JvmField
    @SerializedName("seatName")
    var seatName: String? = ""

    @JvmField
    @SerializedName("seatAvatar")
    var seatAvatar: String? = ""

    @JvmField
    @SerializedName("isOnDuty")
    var isOnDuty: Boolean = false

    @JvmField
    @SerializedName("createTime")
    var createTime: Long = 0

    @JvmField
    @SerializedName("desc")
    var desc: String? = ""

    @JvmField
    @SerializedName("unreadCount")
    var unreadCount: Int = 0

    @JvmField
    @SerializedName("num")
    var num: Int = 0

    override fun compareTo(other: KSeat): Int {
        // Compares other against this, reversing the natural order, so larger createTime sorts
        // first: times 5 and 9 sort as 9, 5.
        return other.createTime.compareTo(createTime)
    }

    override fun hashCode(): Int {
        // Hashes the same eight fields that equals compares, so equal seats hash alike; a seat
        // changed after being put into a hash set or map may no longer be found.
        return Objects.hash(
            seatId, seatName, seatAvatar,
            desc, createTime, isOnDuty, unreadCount, num
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is KSeat) {
            return false
        }
        return (other.seatId == seatId
                && other.isOnDuty == isOnDuty
                && other.seatName == seatName
                && other.seatAvatar == seatAvatar
                && other.desc == desc
                && other.createTime == createTime
                && other.num == num
                && other.unreadCount == unreadCount)
    }
}
