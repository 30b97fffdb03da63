/*
 * Passes a user id to the avatar preview screen through an Android Parcel; writeToParcel writes
 * the one string and the Parcel constructor reads it back from the same position.
 */
package com.velberia.kim.kit.userinfo.ui.param

import android.os.Parcel
import android.os.Parcelable

/**
 * 个人头像预览传参
 */
data class AccountAvatarPreviewParam(
    val userId: String
): Parcelable {

    /**
     * A null string read from the parcel becomes an empty id instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountAvatarPreviewParam> {
        override fun createFromParcel(parcel: Parcel) = AccountAvatarPreviewParam(parcel)

        override fun newArray(size: Int): Array<AccountAvatarPreviewParam?> {
            return arrayOfNulls(size)
        }
    }
}
