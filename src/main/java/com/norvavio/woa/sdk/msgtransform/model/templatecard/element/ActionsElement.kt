/*
 * Models an "action" container whose children are interactive elements, stored under "elements".
 * isSupport accepts it only when every child carries one of the allowed tags and also supports
 * itself. Equality is by the child list, and writeToParcel and Creator must keep the same field
 * order.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

class ActionsElement(
    @SerializedName("elements") val elements: List<Element>? = null
) : Element() {
    override fun tag(): String {
        return TAG
    }

    /**
     * A null list is rejected, but an empty list passes because the loop has nothing to fail. For
     * [button, img], the img child matches no SUPPORT_ELEMENT entry, so the result is false.
     */
    override fun isSupport(): Boolean {
        // Every element must be a supported, valid action type
        outer@ for (item in elements ?: return false) {
            for (value in SUPPORT_ELEMENT) {
                if (value == item.tag() && item.isSupport()) {
                    continue@outer
                }
            }
            // Reached only when no allowed tag matched this child, or when the matching child
            // failed its own isSupport.
            return false
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance is never equal to an ActionsElement.
        if (other == null || javaClass != other.javaClass) return false
        other as ActionsElement
        return elements == other.elements
    }

    override fun hashCode(): Int {
        return Objects.hash(elements)
    }

    /**
     * Parcelable 相关
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TAG = "action"
        private val SUPPORT_ELEMENT = arrayOf(
            "link",
            "button",
            "selection",
            "datePicker",
            "input",
            "user"
        )

        @JvmField
        val CREATOR: Parcelable.Creator<ActionsElement> = Creator()
    }

    /**
     * The layout is a presence flag (0 for null, 1 for present), then the size, then each child
     * through writeParcelable, which records the concrete class so Creator can rebuild mixed
     * element types.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (elements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            elements.let {
                parcel.writeInt(it.size)
                for (item in it) {
                    parcel.writeParcelable(item, flags)
                }
            }
        }
    }


    class Creator : Parcelable.Creator<ActionsElement> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ActionsElement {
            // Reads the fields in the same order writeToParcel wrote them: the flag, then the
            // size, then the children.
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val items = ArrayList<Element?>(size)
                for (i in 0 until size) {
                    // Resolves each child's class with this class's loader; readParcelable can
                    // return null, and the unchecked cast below keeps such entries in the list.
                    items.add(parcel.readParcelable<Element>(ActionsElement::class.java.classLoader))
                }
                items
            }
            return ActionsElement(list as List<Element>?)
        }

        override fun newArray(size: Int): Array<ActionsElement?> {
            return arrayOfNulls(size)
        }

    }
}
