/*
 * Carries the user, chat, edit flag and avatar type needed to open a group avatar preview, as a
 * Parcelable data class. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so any new field must be added at the same position in both.
 */
package com.velberia.kim.kit.group.ui.settings.avatar

import android.os.Parcel
import android.os.Parcelable

data class GroupAvatarPreviewParam(
    val userId: String,
    val chatId: String,
    val editSupported: Boolean,
    val avatarType: String
) : Parcelable {

    /**
     * A null string read from the parcel becomes an empty string, and any nonzero byte reads back
     * as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?:"",
        parcel.readString() ?:"",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?:""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(chatId)
        parcel.writeByte(if (editSupported) 1 else 0)
        parcel.writeString(avatarType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupAvatarPreviewParam> {
        override fun createFromParcel(parcel: Parcel): GroupAvatarPreviewParam {
            return GroupAvatarPreviewParam(parcel)
        }

        override fun newArray(size: Int): Array<GroupAvatarPreviewParam?> {
            return arrayOfNulls(size)
        }
    }
}
