/*
 * Carries a chat file's identifiers, name and size between Android components as a Parcelable.
 * writeToParcel writes five values, and CREATOR reads them back through the Parcel constructor.
 */
package com.velberia.kim.api.docs.model

import android.os.Parcel
import android.os.Parcelable

class KPreviewFileInfo(
    val chatId: String,
    val messageId: String,
    val storeKey: String,
    val fileName: String,
    val fileSize: Long
) : Parcelable {
    var downloadUrl: String = ""

    /**
     * Reads in the same order writeToParcel writes and turns a null string into an empty one;
     * downloadUrl is not read here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong()
    )

    /**
     * This order must match the Parcel constructor, since changing one side alone shifts every
     * later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chatId)
        parcel.writeString(messageId)
        parcel.writeString(storeKey)
        parcel.writeString(fileName)
        parcel.writeLong(fileSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KPreviewFileInfo> {
        override fun createFromParcel(parcel: Parcel): KPreviewFileInfo {
            return KPreviewFileInfo(parcel)
        }

        override fun newArray(size: Int): Array<KPreviewFileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
