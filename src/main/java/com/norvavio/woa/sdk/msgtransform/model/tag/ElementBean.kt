/*
 * Holds one element as a tag, a type and a raw content string, read from JSON by Gson and passed
 * between Android components as a Parcelable. getContent parses the content string into a class
 * the caller picks, each time it is called. equals and hashCode use all three fields, and
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.norvavio.woa.sdk.msgtransform.model.tag

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import com.norvavio.woa.lib.utils.WJsonUtil
import java.util.Objects

class ElementBean(
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("content")
    @JsonAdapter(JsonObj2StringAdapter::class)
    val content: String? = null
) : Parcelable {
    fun <T> getContent(cls: Class<T>): T? {
        // Returns null for null or empty content without calling the parser. Otherwise the result
        // is whatever WJsonUtil.fromJson gives for cls.
        if (TextUtils.isEmpty(content)) {
            return null
        }
        return WJsonUtil.fromJson(content, cls)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ElementBean
        return tag == other.tag &&
                content == other.content &&
                type == other.type
    }

    override fun hashCode(): Int {
        return Objects.hash(tag, content, type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes tag, then type, then content. createFromParcel reads the three strings positionally,
     * so reordering either side swaps the values.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(tag)
        parcel.writeString(type)
        parcel.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementBean> = object : Parcelable.Creator<ElementBean> {
            override fun createFromParcel(parcel: Parcel): ElementBean {
                return ElementBean(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(i: Int): Array<ElementBean?> {
                return arrayOfNulls(i)
            }
        }
    }
}
