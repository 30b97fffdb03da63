/*
 * Base list item holding an icon resource id, a name and a last-item flag, made Parcelable by
 * hand. writeToParcel and CREATOR must keep the same field order (int, string, int).
 */
package com.velberia.kim.sdk.collect.bookmark.model

import android.os.Parcel
import android.os.Parcelable

open class BookMarkItemBean(
    val resID: Int = 0,
    val name: String = "",
    var isLastItem: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(resID)
        out.writeString(name)
        // The boolean is written as 1 or 0. Any nonzero int reads back as true.
        out.writeInt(if (isLastItem) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookMarkItemBean> = object : Parcelable.Creator<BookMarkItemBean> {
            // Reads fields in the order writeToParcel wrote them. The !! throws if the parcel
            // holds a null string at that position.
            override fun createFromParcel(source: Parcel): BookMarkItemBean = BookMarkItemBean(
                resID = source.readInt(),
                name = source.readString()!!,
                isLastItem = source.readInt() != 0
            )

            override fun newArray(size: Int): Array<BookMarkItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
