/*
 * Parcelable tree node: childrenList may hold further nodes, and writeToParcel and the creator
 * walk the tree recursively in one fixed field order, so a whole subtree travels in one parcel.
 */
package app.helpdesk.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class CascadeItemData(
    val id: String = "",
    val value: String = "",
    var childrenList: MutableList<CascadeItemData>? = null,
    var isSelected: Boolean = false,
    var prevID: String = ""
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(value)

        // A presence flag comes first, then a count. A node with two leaf children writes 1, 2,
        // then each child's full record. A null list writes only 0, while an empty list writes 1,
        // 0 and reads back as an empty list, not null.
        childrenList?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(out, flags) }
        } ?: out.writeInt(0)

        out.writeInt( if (isSelected) 1 else 0)
        out.writeString(prevID )

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CascadeItemData> = CascadeItemDataCreator()
    }

    class CascadeItemDataCreator : Parcelable.Creator<CascadeItemData> {
        override fun createFromParcel(parcel: Parcel): CascadeItemData {
            val id = parcel.readString()!!
            val value = parcel.readString()!!
            // Reads mirror the write order exactly; a mismatch would shift every later field,
            // including those of sibling and parent nodes.
            val childrenList = if (parcel.readInt() == 0) null else ArrayList<CascadeItemData>().apply {
                val size = parcel.readInt()
                for (index in 0 until size) add(CREATOR.createFromParcel(parcel))
            }
            val isSelected = parcel.readInt() != 0
            val prevID = parcel.readString()!!

            return CascadeItemData(id, value, childrenList, isSelected, prevID)
        }

        override fun newArray(size: Int) = arrayOfNulls<CascadeItemData>(size)

    }
}
