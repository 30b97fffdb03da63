/*
 * Describes a "div" template-card element holding child elements plus an optional link, division
 * string and alignment, read from JSON by the Gson field names and passed on as a Parcelable.
 * writeToParcel and CREATOR must keep the same order: fields, link, division, alignment, with each
 * nullable object preceded by an int presence flag. isSupport accepts the div only when it has
 * children and all of them are tagged "text".
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.UrlVal
import java.util.Objects

class DivElement (
    @SerializedName(KEY_FIELDS) val fields: List<Element>? = null,

    @SerializedName("link") val urlVal: UrlVal? = null,

    @SerializedName(KEY_DIVISION) val division: String? = null,

    @SerializedName(KEY_ALIGNMENT) val alignment: DivAlignment? = null
) : Element() {
    companion object {

        const val TAG: String = "div"

        const val KEY_FIELDS = "fields"

        const val KEY_DIVISION = "division"

        const val KEY_ALIGNMENT = "alignment"

        /**
         * The only child tag isSupport accepts; a child tagged "img", for instance, makes the
         * whole div unsupported.
         */
        private val SUPPORT_TYPE = arrayOf("text")

        @JvmField
        val CREATOR = object : Parcelable.Creator<DivElement> {
            override fun createFromParcel(parcel: Parcel): DivElement {
                // Kotlin evaluates these arguments left to right, so the reads consume the parcel
                // in the order writeToParcel wrote it.
                return DivElement(run {
                    if (parcel.readInt() == 0) null else {
                        // A flag of 1 is followed by the child count and then each child, rebuilt
                        // through readParcelable from the class it recorded.
                        val size = parcel.readInt()
                        ArrayList<Element?>(size).apply {
                            repeat(size) {
                                add(parcel.readParcelable(DivElement::class.java.classLoader))
                            }
                        } as List<Element>
                    }
                }, run {
                    if(parcel.readInt() == 0) null else UrlVal.CREATOR.createFromParcel(parcel)
                }, parcel.readString(), if(parcel.readInt() == 0)null else DivAlignment.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DivElement?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun isSupport(): Boolean {
        // A null or empty list is unsupported, so an empty div returns false before any tag check.
        val isSupport = !fields.isNullOrEmpty()
        if(!isSupport) return isSupport
        // For example, children tagged text and text give true, while text and img give false.
        SUPPORT_TYPE.let { supportValues ->
            return fields?.all { supportValues.contains(it.tag()) }?: false
        }
    }

    override fun tag(): String {
        return TAG
    }

    /**
     * Holds the div's left and right alignment values, parceled as two nullable strings in that
     * order.
     */
    class DivAlignment (
        @SerializedName("div_left") val divLeft: String ? = null,

        @SerializedName("div_right") val divRight: String ? = null
    ): Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DivAlignment> {
                override fun createFromParcel(parcel: Parcel): DivAlignment {
                    return DivAlignment(
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<DivAlignment?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(divLeft)
                writeString(divRight)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DivElement

        // Equality and hashCode both depend only on fields, which keeps them consistent.
        return fields == other.fields
    }

    override fun hashCode(): Int {
        return Objects.hash(fields)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The 0 or 1 flag lets the reader tell a null list from an empty one.
            if(fields == null) {
                writeInt(0)
            }else {
                writeInt(1)
                writeInt(fields.size)
                fields.forEach {
                    writeParcelable(it, flags)
                }
            }
            if(urlVal == null) {
                writeInt(0)
            }else {
                writeInt(1)
                urlVal.writeToParcel(this, flags)
            }
            writeString(division)
            if(alignment == null) {
                writeInt(0)
            }else {
                writeInt(1)
                alignment.writeToParcel(this, flags)
            }
        }
    }
}
