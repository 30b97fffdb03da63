/*
 * Models a link element with text content, a style and a url. It extends Element directly, so
 * unlike the action elements it has no state. It parcels content behind a presence flag, followed
 * by style and url, and CREATOR reads them in that order. isSupport accepts it only when its
 * content type is in a fixed allow-list.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.element.Element
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Text

import java.util.Objects

class LinkElement (
    @SerializedName("content"      ) val content   : Text?   = null,
    @SerializedName("style"        ) val style     : String? = null,
    @SerializedName("url"          ) val url       : String? = null
) : Element() {
    companion object {

        const val TAG = "link"

        @JvmField
        val CREATOR: Parcelable.Creator<LinkElement> =
            object : Parcelable.Creator<LinkElement> {
                override fun createFromParcel(source: Parcel): LinkElement =
                    LinkElement(
                        if (source.readInt() == 0) null else Text.CREATOR.createFromParcel(source),
                        source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<LinkElement?> = arrayOfNulls(size)
            }
        //支持的类型
        private val SUPPORT_TYPE = arrayOf("plainText")
    }
    /*SUPPORT*/
    override fun isSupport(): Boolean {
        // A link without content is never supported.
        content ?: return false
        // Scans the allow-list for an exact match. A content type of "plainText" returns true, and
        // any other value returns false.
        for(type : String in SUPPORT_TYPE) {
            if(type==content.type) {
                return true
            }
        }
        return false
    }


    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if (other==null || javaClass!=other.javaClass) {
            return false
        }
        val that = other as LinkElement
        return content == that.content && style== that.style && url == that.url
    }

    override fun hashCode() = Objects.hash(content, style, url)

    override fun describeContents() = 0

    override fun tag(): String {
        return TAG
    }


    /**
     * Only content, style and url are written, matching the three reads in CREATOR.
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
    }

}
