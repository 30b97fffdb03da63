/*
 * Models a template-card element that pairs optional text, an image, an ext string and a link.
 * Gson reads it, and it can pass through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree on the order text, img, ext, link. Each nullable object is
 * preceded by an int flag: 0 means absent, 1 means present. ext is written as a plain string.
 * Equality and hashing use only text and img.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Image
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Text
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.UrlVal
import java.util.Objects

class PicTextElement(
        @SerializedName("text") val text: Text? = null,
        @SerializedName("img") val img: Image? = null,
        @SerializedName("ext")
        @JsonAdapter(JsonObj2StringAdapter::class)
        val ext: String? = null,
        @SerializedName("link") val urlVal: UrlVal? = null
) : Element() {
    companion object {
        const val TAG = "picText"
        @JvmField
        val CREATOR = object : Parcelable.Creator<PicTextElement> {
            // Reads fields back in the order writeToParcel wrote them. A flag of 0 yields null,
            // and any other value makes the nested CREATOR consume that object's data.
            override fun createFromParcel(parcel: Parcel): PicTextElement {
                return PicTextElement(
                        if (parcel.readInt() == 0) null else Text.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else UrlVal.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PicTextElement?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Holds only "plainText", so a text whose type is anything else, markdown included, makes
         * isSupport return false.
         */
        private val SUPPORT_TEXT_TYPE = arrayOf("plainText")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (text == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            text.writeToParcel(parcel, flags)
        }

        if (img == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            img.writeToParcel(parcel, flags)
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
     * When text is null, text?.type is null and matches no entry, so the element is reported
     * unsupported.
     */
    override fun isSupport(): Boolean {
        return SUPPORT_TEXT_TYPE.any {
            it == text?.type
        }
    }

    /**
     * ext and urlVal are not compared, so two elements that differ only in those fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as PicTextElement
        if (text != other.text) return false
        if (img != other.img) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, which keeps equal objects' hashes equal.
     */
    override fun hashCode(): Int {
        return Objects.hash(text, img)
    }

    override fun tag(): String {
        return TAG
    }

}
