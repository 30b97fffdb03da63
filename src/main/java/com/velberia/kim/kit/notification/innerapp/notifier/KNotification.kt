/*
 * Carries one in-app message notification between components as a Parcelable, and also as a
 * Serializable with the intent left out. The fields hold chat and message details plus a publish
 * time. Consumed state comes from either an explicit consume call or the age of publishTime.
 * Parcel writes and reads follow one fixed field order, which the parcel constructor mirrors
 * exactly.
 */
package com.velberia.kim.kit.notification.innerapp.notifier

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class KNotification() : Parcelable, Serializable {

    companion object {
        /**
         * Five seconds in milliseconds, measured from publishTime by isTimeout.
         */
        const val CONSUME_TIMEOUT = 5 * 1000L

        @JvmField
        val CREATOR = object : Parcelable.Creator<KNotification> {
            override fun createFromParcel(parcel: Parcel) = KNotification(parcel)

            override fun newArray(size: Int) = arrayOfNulls<KNotification>(size)
        }

    }

    var mid = ""
    var chatId = ""
    var assumerId = ""
    var chatName = ""
    var appId = ""
    var msgId = ""
    var title = ""
    var content: CharSequence = ""
    var avatar = ""
    /**
     * Left out of Java serialization but still written to and read from the parcel, so only the
     * Parcelable path keeps it.
     */
    @Transient
    var intent: Intent? = null

    /**
     * Consumed explicitly via [consume], or expired after [CONSUME_TIMEOUT].
     */
    var isConsume = false
        get() = field || isTimeout
        private set

    var seq = 0L
    var chatType = 0
    var unreadCount = 0
    var publishTime = 0L

    /**
     * Example: publishTime = now - 6000 gives 6000 >= 5000, so true; an unset publishTime of 0
     * also counts as timed out.
     */
    val isTimeout: Boolean
        get() = System.currentTimeMillis() - publishTime >= CONSUME_TIMEOUT

    /**
     * Two publishes of the same msgId get distinct keys only when their publishTime differs.
     */
    fun key(): String {
        return "$msgId-$publishTime"
    }

    /**
     * The write order must match the read order in the parcel constructor field for field, or
     * every later value is read into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(intent, 0)
        parcel.writeString(mid)
        parcel.writeString(chatId)
        parcel.writeString(assumerId)
        parcel.writeString(chatName)
        parcel.writeString(appId)
        parcel.writeString(msgId)
        parcel.writeLong(seq)
        parcel.writeInt(chatType)
        parcel.writeInt(unreadCount)
        parcel.writeString(title)
        // Only the plain text is written, so any styling spans on content are lost across the
        // parcel.
        parcel.writeString(content.toString())
        parcel.writeString(avatar)
        parcel.writeLong(publishTime)
        // Writes the getter result, so a notification past its timeout arrives on the other side
        // as consumed.
        parcel.writeInt(if (isConsume) 1 else 0)
    }

    fun consume() {
        isConsume = true
    }

    constructor(parcel: Parcel) : this() {
        intent = parcel.readParcelable(Intent::class.java.classLoader)
        // A null string read from the parcel becomes an empty string, keeping each String field
        // non-null.
        mid = parcel.readString().orEmpty()
        chatId = parcel.readString().orEmpty()
        assumerId = parcel.readString().orEmpty()
        chatName = parcel.readString().orEmpty()
        appId = parcel.readString().orEmpty()
        msgId = parcel.readString().orEmpty()
        seq = parcel.readLong()
        chatType = parcel.readInt()
        unreadCount = parcel.readInt()
        title = parcel.readString().orEmpty()
        content = parcel.readString().orEmpty()
        avatar = parcel.readString().orEmpty()
        publishTime = parcel.readLong()
        isConsume = parcel.readInt() == 1
    }

    override fun describeContents() = 0
}
