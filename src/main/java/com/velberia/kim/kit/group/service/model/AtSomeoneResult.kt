/*
 * Parcelable mention result carrying a chat id, a user id, corpid and two flags. writeToParcel and
 * the Parcel constructor must use the same field order: chatId, userId, isAtAll, corpid, outSide.
 * This order differs from the declaration order, and changing one side without the other misreads
 * every later field.
 */
package com.velberia.kim.kit.group.service.model

import android.os.Parcel
import android.os.Parcelable

class AtSomeoneResult() : Parcelable {

    var chatId: String = ""
    var userId: String = ""
    var corpid: Long = -1
    var isAtAll: Boolean = false
    var outSide: Boolean =false

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes "", matching the field defaults.
        chatId = parcel.readString() ?: ""
        userId = parcel.readString() ?: ""
        // Booleans travel as one byte, written as 1 or 0; any non-zero byte reads back as true.
        isAtAll = parcel.readByte() != 0.toByte()
        corpid = parcel.readLong()
        outSide = parcel.readByte() != 0.toByte()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chatId)
        parcel.writeString(userId)
        parcel.writeByte(if (isAtAll) 1 else 0)
        parcel.writeLong(corpid)
        parcel.writeByte(if (outSide) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a Parcelable's creator under that exact name.
     */
    companion object CREATOR : Parcelable.Creator<AtSomeoneResult> {
        override fun createFromParcel(parcel: Parcel): AtSomeoneResult {
            return AtSomeoneResult(parcel)
        }

        override fun newArray(size: Int): Array<AtSomeoneResult?> {
            return arrayOfNulls(size)
        }
    }
}
