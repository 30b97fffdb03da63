package com.velberia.kim.sdk.docs.util.mutex

import android.os.Parcel
import android.os.Parcelable
import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * 筛选条件组的标题：组名和说明
 */
data class TitleNode(val name: String, val desc: String) : Parcelable, Cloneable, DiffUtilItem {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(desc)
    }

    override fun areContentsTheSame(other: Any): Boolean = other is TitleNode && other.name == name && other.desc == desc

    public override fun clone(): TitleNode = TitleNode(name, desc)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TitleNode> {
        override fun createFromParcel(parcel: Parcel): TitleNode = TitleNode(parcel)

        override fun newArray(size: Int): Array<TitleNode?> = arrayOfNulls(size)
    }
}
