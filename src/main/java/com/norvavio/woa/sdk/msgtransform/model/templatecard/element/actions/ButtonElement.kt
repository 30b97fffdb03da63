/*
 * Models a button element whose fields Gson binds from the JSON keys, and which passes between
 * Android components as a Parcelable. writeToParcel and CREATOR must stay in lockstep: each
 * nullable nested object is preceded by an int flag (0 absent, 1 present), strings are written
 * directly, and fields go in constructor order content, style, url, href, key, modal. equals and
 * hashCode use the same six fields, and tag returns the fixed "button" identifier.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.modal.Modal
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Href
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Text

import java.util.Objects

class ButtonElement (
    @SerializedName("content"   ) val content : Text?   = null,
    @SerializedName("style"     ) val style   : String? = null,
    @SerializedName("url"       ) val url     : String? = null,
    @SerializedName("href"      ) val href    : Href?   = null,
    @SerializedName("key"       ) val key     : String? = null,
    @SerializedName("modal"     ) val modal   : Modal?  = null
) : ActionElement()  {

    companion object {

        const val TAG = "button"

        @JvmField
        val CREATOR: Parcelable.Creator<ButtonElement> =
            object : Parcelable.Creator<ButtonElement> {
                // Reads in exactly the order writeToParcel wrote. A 0 flag yields null and skips
                // the nested read, so adding or reordering a field on only one side misaligns
                // every later read.
                override fun createFromParcel(source: Parcel): ButtonElement =
                    ButtonElement(
                        if (source.readInt() == 0) null else Text.CREATOR.createFromParcel(source),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else Href.CREATOR.createFromParcel(source),
                        source.readString(),
                        if (source.readInt() == 0) null else Modal.CREATOR.createFromParcel(source),
                    )

                override fun newArray(size: Int): Array<ButtonElement?> = arrayOfNulls(size)
            }
    }

    /**
     * Two buttons are equal only when they share the exact runtime class and all six fields match
     * by their own equals. The inherited state is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if (other==null || javaClass!=other.javaClass) {
            return false
        }
        val that = other as ButtonElement
        return content == that.content && style== that.style
                && url==that.url && href== that.href && key==that.key
                && modal==that.modal
    }

    override fun hashCode() = Objects.hash(content, style, url, href, key, modal)

    override fun describeContents() = 0

    override fun isSupport(): Boolean {
        return true
    }

    override fun tag(): String {
        return TAG
    }

    /**
     * The inherited state is not written, so a button rebuilt from a parcel starts as
     * STATE_ENABLED.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        dest.writeString(style)
        dest.writeString(url)
        if (href == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            href.writeToParcel(dest, flags)
        }
        dest.writeString(key)
        if (modal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            modal.writeToParcel(dest, flags)
        }
    }
}
