/*
 * Describes a "note" template-card element holding a list of child elements and an optional link.
 * The list is parceled as a presence flag, a count and each child as a Parcelable, followed by the
 * link behind its own flag, and CREATOR reads them back in that order. isSupport walks the
 * children and accepts the note only if each is an image or text element that is itself supported.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.UrlVal
import java.util.Objects

class NoteElement (
    @SerializedName("elements") val elements: List<Element>? = null,

    @SerializedName("link") val urlVal: UrlVal? = null
) : Element() {
    companion object {


        const val TAG: String = "note"

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteElement> {
            override fun createFromParcel(parcel: Parcel): NoteElement {
                return NoteElement(
                    when (parcel.readInt()) {
                        0 -> null
                        else -> {
                            // The list is presized to the count written by writeToParcel, and each
                            // child is rebuilt through readParcelable from its recorded class.
                            val size = parcel.readInt()
                            val array = ArrayList<Element?>(size)
                            repeat(size) {
                                array.add(
                                    parcel.readParcelable(NoteElement::class.java.classLoader)
                                )
                            }
                            array as List<Element>
                        }
                    },
                    if(parcel.readInt() == 0) null else UrlVal.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<NoteElement?> {
                return arrayOfNulls(size)
            }

        }
        /**
         * Allowed child tags for isSupport: "img" from ImageElement and "text".
         */
        private val SUPPORT_ELEMENT = listOf(ImageElement.TAG, "text")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NoteElement

        return elements == other.elements
    }

    override fun hashCode(): Int {
        return Objects.hash(elements)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            when (elements) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(elements.size)
                    elements.forEach { writeParcelable(it, flags) }
                }
            }
            if(urlVal == null) {
                writeInt(0)
            }else {
                writeInt(1)
                urlVal.writeToParcel(this, flags)
            }
        }
    }

    override fun isSupport(): Boolean {
        // A null list is unsupported, but an empty list passes since the loop never runs.
        elements ?: return false
        // Stops at the first bad child; for example, children img, text, hr return false at hr,
        // while img, text return true when both report support.
        elements.forEach { eachElement ->
            if(!SUPPORT_ELEMENT.contains(eachElement.tag()) || !eachElement.isSupport())
                return false
        }
        return true
    }

    override fun tag(): String {
        return NoteElement.TAG
    }
}
