/*
 * Models a selection action element: content, config, key and an optional list of options, each
 * option a content/value string pair. Gson fills the fields from JSON. Parceling writes a presence
 * flag before each nullable nested object, then the key, then for the list a flag, a count and
 * each option in order; CREATOR reverses this step by step. Equality and hashing cover all four
 * fields, with the list compared element by element in order.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element.actions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action.ActionConfig
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.action.InputContent

import java.util.Objects

class SelectionElement(
   @SerializedName("content") val content: InputContent? = null,
   @SerializedName("config") val config: ActionConfig? = null,
   @SerializedName("key") val key: String? = null,
   @SerializedName("options")val options : List<Option>? = null
) : ActionElement() {
    companion object {
        const val TAG = "selection"

        @JvmField
        val CREATOR: Parcelable.Creator<SelectionElement> =
            object : Parcelable.Creator<SelectionElement> {
                override fun createFromParcel(source: Parcel): SelectionElement =
                    SelectionElement(
                        if (source.readInt() == 0) null else InputContent.CREATOR.createFromParcel(
                            source
                        ),
                        if (source.readInt() == 0) null else ActionConfig.CREATOR.createFromParcel(
                            source
                        ),
                        source.readString(),
                        if(source.readInt()==0) null else {
                            // The count written after the presence flag sets how many options
                            // follow. For example, flag 1 with count 2 reads two Option records.
                            // Flag 0 gives a null list, which is distinct from an empty list
                            // written as flag 1, count 0.
                            val size = source.readInt()
                            val options = ArrayList<Option>(size)
                            for(idx : Int in 0 until size) {
                                options.add(Option.CREATOR.createFromParcel(source))
                            }
                            options
                        }
                    )

                override fun newArray(size: Int): Array<SelectionElement?> = arrayOfNulls(size)
            }
    }

    /**
     * Unlike the other fields, both strings default to an empty string rather than null. Reading
     * from a parcel can still pass null.
     */
    class Option (
        @SerializedName("content")val content:String? = "",
        @SerializedName("value")val value:String? = ""
    ) : Parcelable{
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Option> =
                object : Parcelable.Creator<Option> {
                    override fun createFromParcel(source: Parcel): Option =
                        Option(
                           source.readString(),
                           source.readString()
                        )

                    override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
                }
        }

        /**
         * Options are equal when they share the same class and both strings match, which lets the
         * outer list comparison work by value.
         */
        override fun equals(other: Any?): Boolean {
            if(this===other) {
                return true
            }
            if(other==null || javaClass!=other.javaClass) {
                return false
            }
            other as Option
            return content == other.content && value == other.value
        }

        override fun hashCode(): Int {
            return Objects.hash(content, value)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
            dest.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as SelectionElement
        // options == that.options uses List equality, so the same options in a different order
        // make the elements unequal.
        return content == that.content && config == that.config
                && key == that.key && options==that.options
    }

    override fun hashCode() = Objects.hash(content, config, key,options)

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
        // A null list writes only the 0 flag. Otherwise the size is written before the options, so
        // CREATOR knows how many to read.
        if(options==null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(options.size)
            for(option : Option in options) {
                option.writeToParcel(dest,flags)
            }
        }
    }
}
