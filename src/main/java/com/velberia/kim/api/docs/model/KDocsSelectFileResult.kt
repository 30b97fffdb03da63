/*
 * Carries a chosen file's URL between Android components as a Parcelable that holds a single
 * string.
 */
package com.velberia.kim.api.docs.model

import android.os.Parcel
import android.os.Parcelable

data class KDocsSelectFileResult(
    val url: String
) : Parcelable {
    /**
     * A null string read back from the parcel becomes empty, which keeps url non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "")

    /**
     * This must write fields in the same order the parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    /**
     * It is named CREATOR because Android looks up that static field to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<KDocsSelectFileResult> {
        override fun createFromParcel(parcel: Parcel): KDocsSelectFileResult {
            return KDocsSelectFileResult(parcel)
        }

        override fun newArray(size: Int): Array<KDocsSelectFileResult?> {
            return arrayOfNulls(size)
        }
    }
}
