/*
 * Parcelable selectable row; both flags travel as ints 1 or 0, and isEnd defaults to true.
 */
package app.helpdesk.model

import android.os.Parcel
import android.os.Parcelable

data class SelectItemData(var id: String = "",
                          var value: String = "",
                          var isSelected: Boolean = false,
                          var isEnd: Boolean = true) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(value)
        // Field order here is the contract createFromParcel relies on: id, value, isSelected,
        // isEnd.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (isEnd) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectItemData> = SelectItemDataCreator()
    }

    class SelectItemDataCreator : Parcelable.Creator<SelectItemData> {
        override fun createFromParcel(parcel: Parcel) =
                SelectItemData(parcel.readString()!!,
                        parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<SelectItemData>(size)
    }
}
