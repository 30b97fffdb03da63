/*
 * Models an input action element: the same content, config and key as the date picker, plus a
 * non-null size that defaults to 0. It is read from JSON through Gson names. It is parceled with a
 * flag before each nullable nested object, then the key, then size as a raw int, and CREATOR reads
 * these in identical order. equals and hashCode cover all four fields.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action.ActionConfig
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action.InputContent

import java.util.Objects

class InputElement(
    @SerializedName("content") val content: InputContent? = null,
    @SerializedName("config") val config: ActionConfig? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("size") val size: Int = 0
) : ActionElement() {
    companion object {
        const val TAG = "input"

        @JvmField
        val CREATOR: Parcelable.Creator<InputElement> =
            object : Parcelable.Creator<InputElement> {
                // size is read last as a plain int with no flag, since it can never be null.
                // Moving its write in writeToParcel without moving this read would shift every
                // value.
                override fun createFromParcel(source: Parcel): InputElement =
                    InputElement(
                        if (source.readInt() == 0) null else InputContent.CREATOR.createFromParcel(
                            source
                        ),
                        if (source.readInt() == 0) null else ActionConfig.CREATOR.createFromParcel(
                            source
                        ),
                        source.readString(),
                        source.readInt()
                    )

                override fun newArray(size: Int): Array<InputElement?> = arrayOfNulls(size)
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as InputElement
        // The primitive size is compared first, so differing sizes return false before any nested
        // equals runs. The inherited state is not part of equality.
        return size == that.size
                && content == that.content && config == that.config
                && key == that.key
    }

    override fun hashCode() = Objects.hash(content, config, key, size)

    override fun describeContents() = 0

    override fun isSupport(): Boolean {
        return true
    }

    override fun tag(): String {
        return TAG
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        if (config == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            config.writeToParcel(dest, flags)
        }
        dest.writeString(key)
        dest.writeInt(size)
    }
}
