/*
 * Pairs an optional TitleNode with an optional GroupNode so that both can cross a Parcel together
 * or be copied as one unit. The parcel constructor and writeToParcel must use the same field
 * order.
 */
package com.velberia.kim.sdk.docs.util.mutex

import android.os.Parcel
import android.os.Parcelable

data class TitleAndNodeGroup(
        val title: TitleNode?,
        val group: GroupNode?
) : Parcelable, Cloneable {

    /**
     * Reads the title first and then the group, matching the order of writeToParcel; a null
     * written there comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(TitleNode::class.java.classLoader),
            parcel.readParcelable(GroupNode::class.java.classLoader)
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(group, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    public override fun clone(): TitleAndNodeGroup {
        // Copies each part through its own clone, and a null part stays null.
        return TitleAndNodeGroup(title?.clone(), group?.clone())
    }

    /**
     * Android finds this creator through the static field named CREATOR when it rebuilds the
     * object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TitleAndNodeGroup> {
        override fun createFromParcel(parcel: Parcel): TitleAndNodeGroup {
            return TitleAndNodeGroup(parcel)
        }

        override fun newArray(size: Int): Array<TitleAndNodeGroup?> {
            return arrayOfNulls(size)
        }
    }


}
