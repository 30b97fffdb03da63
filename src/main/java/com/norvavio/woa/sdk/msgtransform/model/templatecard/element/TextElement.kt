/*
 * Models a template-card text element: optional content, a row limit, an optional map of named
 * links, an ext string and an optional link. Gson reads it, and it can pass through a Parcel. The
 * parcel layout has content flag and object, then limitRows, then the map flag, size and key/value
 * pairs, then ext, then the link flag and object. writeToParcel and CREATOR must keep that order.
 * isSupport accepts content typed "plainText" or "markdown". Equality and hashing cover only
 * content and limitRows.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Text
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.UrlVal
import java.util.LinkedHashMap
import java.util.Objects

class TextElement(
        @SerializedName("content") val content: Text? = null,
        @SerializedName("limit_rows") val limitRows: Int = 0x7fffffff,
        @SerializedName("href") val urlValMap: Map<String, UrlVal>? = null,
    @SerializedName("ext")
    @JsonAdapter(JsonObj2StringAdapter::class)
        val ext: String? = null,
        @SerializedName("link") val urlVal: UrlVal? = null
) : Element() {
    companion object {
        const val TAG = "text"
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextElement> {
            override fun createFromParcel(parcel: Parcel): TextElement {
                val content = if (parcel.readInt() == 0) {
                    null
                } else {
                    Text.CREATOR.createFromParcel(parcel)
                }
                // Read with no presence flag, because limitRows is a non-null Int that is always
                // written.
                val limit_rows = parcel.readInt()
                val urlValMap = if (parcel.readInt() == 0) {
                    null
                } else {
                    // A size of 0 makes the range 0..-1 empty, giving an empty map rather than
                    // null. A negative size makes the LinkedHashMap constructor throw
                    // IllegalArgumentException.
                    val size = parcel.readInt()
                    // LinkedHashMap keeps insertion order, so entries come back in the order
                    // writeToParcel iterated them.
                    val map = LinkedHashMap<String?, UrlVal>(size)
                    // For example, size 2 runs i = 0 and i = 1, each time reading a key string and
                    // then a UrlVal, mirroring the forEach in writeToParcel.
                    for( i in 0..size-1) {
                        val key = parcel.readString()
                        val value = UrlVal.CREATOR.createFromParcel(parcel)
                        map[key] = value
                    }
                    // keys are taken as read, a null key included
                    @Suppress("UNCHECKED_CAST")
                    map as Map<String, UrlVal>
                }

                // ext comes after the whole map block, matching its position in writeToParcel.
                val ext = parcel.readString()
                val urlVal = if (parcel.readInt() == 0) {
                    null
                } else {
                    UrlVal.CREATOR.createFromParcel(parcel)
                }

                return TextElement(
                        content,
                        limit_rows,
                        urlValMap,
                        ext,
                        urlVal
                )
            }

            override fun newArray(size: Int): Array<TextElement?> {
                return arrayOfNulls(size)
            }
        }

        private val SUPPORT_TYPE = arrayOf("plainText", "markdown")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        parcel.writeInt(limitRows)
        if (urlValMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes first so that the reader knows how many key/value pairs to consume.
            parcel.writeInt(urlValMap.size)
            // Each entry is written as key string then UrlVal data, the same pair order
            // createFromParcel reads.
            urlValMap.forEach { (k, v) ->
                parcel.writeString(k)
                v.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(ext)

        if (urlVal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            urlVal.writeToParcel(parcel, flags)
        }
    }

    /**
     * A null content, or a type other than the two listed, returns false.
     */
    override fun isSupport(): Boolean {
        return SUPPORT_TYPE.any {
            it == content?.type
        }
    }

    /**
     * urlValMap, ext and urlVal are ignored, so elements that differ only in links or ext compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TextElement
        if (content != other.content) return false
        if (limitRows != other.limitRows) return false

        return true
    }

    /**
     * Hashes the same fields equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(content, limitRows)
    }

    override fun tag(): String {
        return TAG
    }

}
