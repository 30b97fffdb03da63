/*
 * Declares the single-line input variant of the text modal element. It keeps the parent's fields
 * and parcel layout, but tag() always returns "input", whatever tag value was passed to the
 * constructor.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.modal

import android.os.Parcel
import android.os.Parcelable

/**
 *输入框
 */
class InputModalElement(
    tag: String? = null,
    size: Int = 0,
    name: String? = null,
    placeHolder: String? = null
) : TextModalElement(tag, size, name, placeHolder) {
    override fun tag(): String {
        return TAG
    }

    companion object {
        const val TAG = "input"

        /**
         * Its own creator, so an element read back through readParcelable stays an
         * InputModalElement.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<InputModalElement> {
            // Reads the fields in the parent's write order: tag, size, name, placeholder.
            override fun createFromParcel(parcel: Parcel): InputModalElement {
                return InputModalElement(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InputModalElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
