package com.norvavio.woa.sdk.msgtransform.model.templatecard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 按钮的跳转地址
 */
class Href(
    @SerializedName("url_val") val urlVal: UrlVal? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Href> = Creator()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        return urlVal == (obj as Href).urlVal
    }

    override fun hashCode(): Int {
        return Objects.hash(urlVal)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (urlVal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            urlVal.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<Href> {
        override fun createFromParcel(parcel: Parcel): Href {
            return Href(
                urlVal = if (parcel.readInt() == 0) null else UrlVal.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Href?> {
            return arrayOfNulls(size)
        }
    }
}
