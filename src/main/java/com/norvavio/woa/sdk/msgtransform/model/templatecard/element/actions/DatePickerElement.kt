/*
 * Models a date picker action element with an input content, a config and a key, read from JSON
 * via Gson names and carried across Android components as a Parcelable. Serialization writes a
 * presence flag before each nullable nested object and writes the key string last. CREATOR reads
 * them back in that same order. Equality and hashing use the same three fields.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action.ActionConfig
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action.InputContent

import java.util.Objects

class DatePickerElement (
    @SerializedName("content") val content : InputContent? = null,
    @SerializedName("config") val config : ActionConfig? = null,
    @SerializedName("key") val key : String? = null,
) : ActionElement() {

    companion object {
        const val TAG = "datePicker"

        @JvmField
        val CREATOR: Parcelable.Creator<DatePickerElement> =
            object : Parcelable.Creator<DatePickerElement> {
                // A flag of 0 produces null without consuming any nested bytes. The argument order
                // here must mirror writeToParcel exactly.
                override fun createFromParcel(source: Parcel): DatePickerElement =
                    DatePickerElement(
                        if (source.readInt() == 0) null else InputContent.CREATOR.createFromParcel(
                            source
                        ),
                        if (source.readInt() == 0) null else ActionConfig.CREATOR.createFromParcel(
                            source
                        ),
                        source.readString()
                    )

                override fun newArray(size: Int): Array<DatePickerElement?> = arrayOfNulls(size)
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as DatePickerElement
        return content == that.content && config == that.config
                && key == that.key
    }

    override fun hashCode() = Objects.hash(content, config, key)

    override fun describeContents() = 0

    /**
     * Always reports support, unlike LinkElement, which checks its content type.
     */
    override fun isSupport(): Boolean {
        return true
    }

    override fun tag(): String {
        return TAG
    }

    /**
     * The inherited state is not written, so an element rebuilt from a parcel starts as
     * STATE_ENABLED whatever its state was before.
     */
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
    }

}
