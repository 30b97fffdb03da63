package com.norvavio.woa.sdk.msgtransform.model.templatecard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 文本内容，type 为 plainText 或 markdown
 */
class Text(
    @SerializedName("text") val text: String? = null,
    @SerializedName("type") val type: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Text> = Creator()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as Text
        return text == other.text && type == other.type
    }

    override fun hashCode(): Int {
        return Objects.hash(text, type)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(type)
    }

    class Creator : Parcelable.Creator<Text> {
        override fun createFromParcel(parcel: Parcel): Text {
            return Text(
                text = parcel.readString(),
                type = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Text?> {
            return arrayOfNulls(size)
        }
    }
}
