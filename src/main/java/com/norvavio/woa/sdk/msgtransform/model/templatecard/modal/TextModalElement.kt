/*
 * Base text input control for modal bodies, holding a tag, size, name and placeholder plus mutable
 * value and editability state. Equality, hashing and parceling cover only the four constructor
 * fields. Those fields are written and read in the order tag, size, name, placeholder, and the
 * subclasses rely on that order in their own creators.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.modal

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Objects

/**
 * 文本弹窗输入框控件
 */
open class TextModalElement(
    @SerializedName("tag") val tag: String? = null,
    @SerializedName("size") val size: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("placeholder") val placeHolder: String? = null
) : ModalElement, Parcelable {

    /**
     * Neither value nor isEnableToEdit is parceled or compared, so an element read back from a
     * parcel starts with value null and editing enabled.
     */
    var value: String? = null

    var isEnableToEdit = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as TextModalElement
        return size == that.size && tag == that.tag && name == that.name && placeHolder == that.placeHolder
    }

    override fun hashCode(): Int {
        return Objects.hash(tag, size, name, placeHolder)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the constructor's tag; both subclasses override this with a fixed constant.
     */
    override fun tag(): String? {
        return tag
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeInt(size)
        parcel.writeString(name)
        parcel.writeString(placeHolder)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TextModalElement> {
            override fun createFromParcel(parcel: Parcel): TextModalElement {
                return TextModalElement(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TextModalElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
