/*
 * Header node of a filter group that can be parcelled and cloned; it passes name twice to Node's
 * constructor.
 */
package com.velberia.kim.sdk.docs.util.mutex

import android.os.Parcel
import android.os.Parcelable

/**
 * 筛选条件组的标题：组名和说明，与选项一起排在同一列表中
 */
class TitleNode(name: String, desc: String) : Node(name, name, desc) {

    /**
     * Reads name and then desc, the order that writeToParcel writes them; a null string becomes
     * empty.
     */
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

    companion object CREATOR : Parcelable.Creator<TitleNode> {
        override fun createFromParcel(parcel: Parcel): TitleNode = TitleNode(parcel)

        override fun newArray(size: Int): Array<TitleNode?> = arrayOfNulls(size)
    }
}
