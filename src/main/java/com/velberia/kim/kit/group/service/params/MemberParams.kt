/*
 * Carries one group member's id, name, avatar and role between Android components, either written
 * to a Parcel or through Java serialization.
 */
package com.velberia.kim.kit.group.service.params

import android.os.Parcel
import android.os.Parcelable

data class MemberParams(
    var userId: String,
    var name: String? = "",
    var avatar: String? = "",
    var role: Int = 0
) : Parcelable, java.io.Serializable {
    /**
     * Reads fields in the same order writeToParcel writes them, and a null string comes back as an
     * empty string, so a null name returns as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString()?: "",
        parcel.readString()?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeInt(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MemberParams(userId=$userId, name=$name, avatar=$avatar, role=$role)"
    }


    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MemberParams> {
        override fun createFromParcel(parcel: Parcel): MemberParams {
            return MemberParams(parcel)
        }

        override fun newArray(size: Int): Array<MemberParams?> {
            return arrayOfNulls(size)
        }
    }

}
