/*
 * Meeting push payload that parcels its ids, chat type and URL and reports MEETING_MESSAGE as its
 * type.
 */
package com.norvavio.woa.sdk.push

import android.os.Parcel
import android.os.Parcelable

data class RemoteMeetMessage(
    var creator: Long = 0,
    var roomId: Long = 0,
    var chatType: Int = 0,
    var chatId: Long = 0,
    var url: String? = null
) : RemotePushMessage() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is creator, roomId, chatType, chatId, url; createFromParcel reads in the same
     * order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(creator)
        dest.writeLong(roomId)
        dest.writeInt(chatType)
        dest.writeLong(chatId)
        dest.writeString(url)
    }

    override val type: Int
        get() = MEETING_MESSAGE

    companion object {
        /**
         * Value returned by type; it is separate from REMOTE_MEETING_MESSAGE (3) in
         * RemotePushMessage.
         */
        const val MEETING_MESSAGE = 1000
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteMeetMessage> = object : Parcelable.Creator<RemoteMeetMessage> {
            override fun createFromParcel(source: Parcel): RemoteMeetMessage {
                // Arguments are positional and must follow the write order in writeToParcel.
                return RemoteMeetMessage(source.readLong(), source.readLong(), source.readInt(), source.readLong(), source.readString())
            }

            override fun newArray(size: Int): Array<RemoteMeetMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
