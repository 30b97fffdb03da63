/*
 * Parcelable Gson model describing where to place an app: its id and the ids of its neighbours
 * before and after the insertion point.
 */
package com.velberia.kim.sdk.webapp.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AppOrder() : Parcelable {
    /**
     * appID
     */
    @SerializedName("appid")
    var appID: String = ""

    /**
     * 插入位置前一个appID
     */
    @SerializedName("prev_appid")
    var preAppID: String = ""

    /**
     * 插入位置后一个appID
     */
    @SerializedName("next_appid")
    var nextAppID: String = ""

    /**
     * Fields must be read in the same order writeToParcel writes them. Changing only one of the
     * two orders would swap values between fields.
     */
    constructor(parcel: Parcel) : this() {
        appID = parcel.readString().toString()
        preAppID = parcel.readString().toString()
        nextAppID = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appID)
        parcel.writeString(preAppID)
        parcel.writeString(nextAppID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds the static CREATOR field it uses to
     * rebuild AppOrder instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AppOrder> {
        override fun createFromParcel(parcel: Parcel): AppOrder {
            return AppOrder(parcel)
        }

        override fun newArray(size: Int): Array<AppOrder?> {
            return arrayOfNulls(size)
        }
    }
}
