/*
 * Describes an input box by its placeholder text and its current value, which Gson reads from the
 * keys placeholder and value. The object is Parcelable, and writeToParcel and Creator must keep
 * placeholder before value, since the strings are read back by position. equals and hashCode both
 * use the two fields, so equal objects hash alike.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 输入框的配置
 */
class InputContent(
    //占位符
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("value") val value: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputContent> = Creator()
    }


    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj!!.javaClass) {
            return false
        }
        val content = obj as InputContent
        // Both fields may be null, and == on nullable Strings treats two nulls as equal.
        return placeholder == content.placeholder && value == content.value
    }

    override fun hashCode(): Int {
        return Objects.hash(placeholder, value)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order placeholder then value must match createFromParcel.
        out.writeString(placeholder)
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<InputContent> {
        override fun createFromParcel(parcel: Parcel): InputContent {
            return InputContent(
                placeholder = parcel.readString(),
                value = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InputContent?> {
            return arrayOfNulls(size)
        }
    }

}
