/*
 * Models a modal dialog with a tag, a header and an optional list of text input elements, with
 * value equality and Parcelable support. The body is written as a presence marker, a count, and
 * then each element through writeParcelable. That call records each element's class, so reading
 * picks the matching subclass CREATOR.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.modal

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Objects

/**
 * 弹窗
 */
class Modal(
    @SerializedName("tag") val tag: String? = null,
    @SerializedName("header") val header: String? = null,
    @SerializedName("body") val body: List<TextModalElement>? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes and then the body list element by element, so both the order and
        // each element's concrete type matter.
        if (other == null || javaClass != other.javaClass) return false
        val modal = other as Modal
        return tag == modal.tag && header == modal.header && body == modal.body
    }

    override fun hashCode(): Int {
        return Objects.hash(tag, header, body)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeString(header)
        if (body == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(body.size)
            body.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Modal> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Modal {
                return Modal(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        mutableListOf<TextModalElement?>().apply {
                            // The count is read once when the range is built, and each element is
                            // loaded with this class's loader. A zero marker restores a null body,
                            // which stays distinct from an empty one.
                            for (i in 0 until parcel.readInt()) {
                                add(parcel.readParcelable(Modal::class.java.classLoader))
                            }
                        } as List<TextModalElement>
                    }
                )
            }

            override fun newArray(size: Int): Array<Modal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
