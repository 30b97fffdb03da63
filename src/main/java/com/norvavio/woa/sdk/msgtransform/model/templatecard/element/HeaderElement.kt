/*
 * Describes a "header" template-card element with title and subtitle child elements, an optional
 * link and a template string. writeToParcel writes title, subtitle, link behind a presence flag,
 * then template, and CREATOR reads them back in the same order. isSupport holds only when both
 * title and subtitle are supported text elements.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.UrlVal
import java.util.Objects

class HeaderElement (
    @SerializedName("title") val title: Element? = null,

    @SerializedName("subtitle") val subtitle: Element? = null,

    @SerializedName("link") val urlVal: UrlVal? = null,

    @SerializedName("template") val template: String? = null
) : Element() {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HeaderElement

        // Equality and hashCode both use title, subtitle and template.
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (template != other.template) return false

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(title, subtitle, template)
    }

    override fun tag(): String {
        return "header"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeParcelable records the element's concrete class, so readParcelable can rebuild
            // the right Element subclass and also restore null.
            writeParcelable(title, flags)
            writeParcelable(subtitle, flags)
            if(urlVal == null) {
                writeInt(0)
            }else {
                writeInt(1)
                urlVal.writeToParcel(this, flags)
            }
            writeString(template)
        }
    }

    override fun isSupport(): Boolean {
        // A missing subtitle makes the header unsupported, as both parts must pass isTitleElement.
        return (isTitleElement(title) && isTitleElement(subtitle))
    }

    fun isTitleElement(element: Element?) : Boolean {
        // Requires a non-null element tagged "text" whose own isSupport also returns true.
        return element != null && "text" == element.tag() && element.isSupport()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HeaderElement> {
            override fun createFromParcel(parcel: Parcel): HeaderElement {
                return HeaderElement(parcel.readParcelable(HeaderElement::class.java.classLoader),
                    parcel.readParcelable(HeaderElement::class.java.classLoader),
                    if(parcel.readInt() == 0) null else UrlVal.CREATOR.createFromParcel(parcel),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<HeaderElement?> {
                return arrayOfNulls(size)
            }

        }
    }
}
