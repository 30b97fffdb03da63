/*
 * Carries a tab bar item key and its area as an event that can be serialized or passed through a
 * Parcel. The Parcel constructor and writeToParcel must keep the same field order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add.event

import android.os.Parcel
import android.os.Parcelable
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.sdk.webapp.constant.MainTabBarArea
import java.io.Serializable

/**
 * 已添加的应用主导航栏事件
 *
 */
data class AddedAppMainTabBarItemEvent(
        val itemKey: String,
        @MainTabBarArea
        val area: String
) : KIMEvent(), Parcelable, Serializable {

    /**
     * Reads fields in the order writeToParcel wrote them (itemKey, then area), and a null string
     * read back becomes "".
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemKey)
        parcel.writeString(area)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because that is the field name Android looks up to unparcel a
     * Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<AddedAppMainTabBarItemEvent> {
        override fun createFromParcel(parcel: Parcel): AddedAppMainTabBarItemEvent {
            return AddedAppMainTabBarItemEvent(parcel)
        }

        override fun newArray(size: Int): Array<AddedAppMainTabBarItemEvent?> {
            return arrayOfNulls(size)
        }
    }
}
