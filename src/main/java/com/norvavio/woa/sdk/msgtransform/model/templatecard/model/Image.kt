package com.norvavio.woa.sdk.msgtransform.model.templatecard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 图片，优先使用 store_key，没有时使用 url
 */
class Image(
    @SerializedName("type") val type: String? = null,
    @SerializedName("store_key") val storeKey: String? = null,
    @SerializedName("url") val url: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as Image
        return type == other.type && storeKey == other.storeKey && url == other.url
    }

    override fun hashCode(): Int {
        return Objects.hash(type, storeKey, url)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(storeKey)
        out.writeString(url)
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(
                type = parcel.readString(),
                storeKey = parcel.readString(),
                url = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
