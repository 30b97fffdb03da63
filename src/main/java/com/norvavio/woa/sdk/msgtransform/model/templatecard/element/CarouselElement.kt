/*
 * Models a "carousel" element that holds image elements under the JSON key "elements". isSupport
 * requires a non-empty list of non-null items tagged img. writeToParcel and CREATOR share one
 * layout: a presence flag, then the size, then each image's own fields.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

class CarouselElement(
    @SerializedName("elements") val images: List<ImageElement?>? = null
) : Element() {
    override fun tag(): String {
        return TAG

    }

    /**
     * Because SUPPORT_TYPE holds only img, the nested loops require every item to be non-null and
     * tagged img: [img, img] passes, while [img, null] fails. If SUPPORT_TYPE gained another
     * entry, each item would have to match every entry.
     */
    override fun isSupport(): Boolean {
        if (images.isNullOrEmpty()) {
            return false
        }
        for (tag in SUPPORT_TYPE) {
            for (item in images) {
                if (item == null || tag != item.tag()) {
                    return false
                }
            }
        }
        return true

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance is never equal to a CarouselElement.
        if (other == null || javaClass != other.javaClass) return false
        other as CarouselElement
        return images == other.images
    }

    override fun hashCode(): Int {
        return Objects.hash(images)
    }

    /**
     * Parcelable 相关
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TAG = "carousel"
        private val SUPPORT_TYPE = arrayOf(
            "img"
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CarouselElement> =
            object : Parcelable.Creator<CarouselElement> {
                override fun createFromParcel(parcel: Parcel): CarouselElement {
                    val list =   if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val items =  ArrayList<ImageElement>(size)
                        for (i in 0 until size) {
                            // Images are read with ImageElement.CREATOR directly, matching
                            // writeToParcel, which writes each image's fields without a class
                            // name, so both sides must change together.
                            items.add(ImageElement.CREATOR.createFromParcel(parcel))
                        }
                        items
                    }
                    return CarouselElement(
                        images = list
                    )
                }

                override fun newArray(size: Int): Array<CarouselElement?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            images.let {
                parcel.writeInt(it.size)
                for (item in it) {
                    // The !! throws NullPointerException on a null image, so only lists without
                    // null entries can be parcelled.
                    parcel.let { dest -> item!!.writeToParcel(dest,flags) }
                }
            }
        }
    }
}
