/*
 * Describes an "hr" divider template-card element whose only data is an optional style string,
 * written and read back as a single nullable string; DASHED and SOLID name two style values, and
 * isSupport always returns true.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

class HrElement(
    @SerializedName("style") val style: String? = null
) : Element() {
    companion object {
        const val TAG: String = "hr"

        const val DASHED = "dashed"

        const val SOLID = "solid"

        @JvmField
        val CREATOR = object : Parcelable.Creator<HrElement> {
            override fun createFromParcel(parcel: Parcel): HrElement {
                return HrElement(parcel.readString())
            }

            override fun newArray(size: Int): Array<HrElement?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HrElement

        // Two dividers are equal when their style strings match, including both being null.
        return style == other.style
    }

    override fun hashCode(): Int {
        return Objects.hash(style)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
    }

    /**
     * A divider has no children or content to check, so it is always supported.
     */
    override fun isSupport(): Boolean {
        return true
    }

    override fun tag(): String {
        return HrElement.TAG
    }
}
