/*
 * Describes an "img" template-card element holding optional image content and an optional link.
 * Each field is written as an int presence flag followed, when 1, by the object's own parcel data,
 * and CREATOR reads them back in that order, content first. isSupport always returns true, and
 * NoteElement accepts children with this TAG.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Image
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.UrlVal
import java.util.Objects

class ImageElement  (
    @SerializedName("content") val content: Image? = null,

    @SerializedName("link") val urlVal: UrlVal? = null
) : Element() {
    companion object {

        const val TAG: String = "img"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageElement> {
            override fun createFromParcel(parcel: Parcel): ImageElement {
                // Reading must follow writeToParcel's order; swapping the two flag reads would
                // hand link data to Image.
                return ImageElement(
                    if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else UrlVal.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ImageElement?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ImageElement

        // Equality and hashCode depend only on content.
        return content == other.content
    }

    override fun hashCode(): Int {
        return Objects.hash(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (content == null) {
                writeInt(0)
            } else {
                writeInt(1)
                content.writeToParcel(this, flags)
            }
            if (urlVal == null) {
                writeInt(0)
            } else {
                writeInt(1)
                urlVal.writeToParcel(this, flags)
            }
        }
    }

    /**
     * No nested elements are checked, so an image is supported whatever its content.
     */
    override fun isSupport(): Boolean {
        return true
    }

    override fun tag(): String {
        return ImageElement.TAG
    }
}
