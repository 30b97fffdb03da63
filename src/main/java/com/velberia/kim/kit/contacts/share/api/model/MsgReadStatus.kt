/*
 * Carries a message's read counts and the own-read flag, read from JSON by Gson and passable
 * between Android components as Serializable or Parcelable. The parcel writer and CREATOR must
 * keep the same field order.
 */
package com.velberia.kim.kit.contacts.share.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MsgReadStatus(
    @SerializedName("total") var total: Int = 0,
    @SerializedName("unread") var unread: Int = 0,
    @SerializedName("is_read") var isRead: Boolean = false
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes total, unread, then the flag as 1 or 0; createFromParcel reads back in exactly this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(unread)
        parcel.writeInt(if (isRead) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MsgReadStatus> {
        /**
         * Any nonzero third int counts as read, so a flag written as 1 restores true.
         */
        override fun createFromParcel(parcel: Parcel): MsgReadStatus {
            return MsgReadStatus(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MsgReadStatus?> {
            return arrayOfNulls(size)
        }
    }
}
