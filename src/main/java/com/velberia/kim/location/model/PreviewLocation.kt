/*
 * Holds a location message for preview: a nullable chat id and message id plus a Poi with
 * latitude, longitude, title and address. Poi's fields also carry Gson names, so it can be read
 * from JSON. Both classes are Parcelable, and the parcel order is chatId, msgId, then the Poi's
 * latitude, longitude, title and address. Each reading constructor must read in exactly the order
 * its writeToParcel writes.
 */
package com.velberia.kim.location.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PreviewLocation(
    val chatId: String?,
    val msgId: String?,
    val poi: Poi
) : Parcelable {

    @Keep
    class Poi(
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("title")
        val title: String,
        @SerializedName("address")
        val address: String
    ) : Parcelable {
        /**
         * Reads the fields back in the same order writeToParcel writes them. The !! throws if a
         * null string was read for title or address.
         */
        constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
            parcel.writeString(title)
            parcel.writeString(address)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Poi> {
            override fun createFromParcel(parcel: Parcel): Poi {
                return Poi(parcel)
            }

            override fun newArray(size: Int): Array<Poi?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Poi(parcel) keeps reading the Poi's fields from the same parcel right after msgId. This
     * matches writeToParcel, which writes the Poi inline with no class marker.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        Poi(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chatId)
        parcel.writeString(msgId)
        // The Poi is written field by field into this parcel rather than through writeParcelable,
        // so no class name is stored. The reading side must call Poi(parcel) directly.
        poi.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreviewLocation> {
        override fun createFromParcel(parcel: Parcel): PreviewLocation {
            return PreviewLocation(parcel)
        }

        override fun newArray(size: Int): Array<PreviewLocation?> {
            return arrayOfNulls(size)
        }
    }
}
