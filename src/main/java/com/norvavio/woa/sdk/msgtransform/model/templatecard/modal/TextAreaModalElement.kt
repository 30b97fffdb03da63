/*
 * Declares the multi-line text area variant of the text modal element. It reuses the parent's
 * fields, equality and parcel layout, and tag() always returns "textarea" regardless of the tag
 * passed in.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.modal

import android.os.Parcel
import android.os.Parcelable

/**
 * 多行文本框
 */
class TextAreaModalElement(
    tag: String? = null,
    size: Int = 0,
    name: String? = null,
    placeHolder: String? = null
) : TextModalElement(tag, size, name, placeHolder) {
    /**
     * Because equals compares exact classes, a text area never equals an input element that holds
     * identical fields.
     */
    override fun tag(): String {
        return TAG
    }

    companion object {
        const val TAG = "textarea"

        /**
         * Its own creator, so an element read back through readParcelable stays a
         * TextAreaModalElement.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextAreaModalElement> {
            override fun createFromParcel(parcel: Parcel): TextAreaModalElement {
                return TextAreaModalElement(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TextAreaModalElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
