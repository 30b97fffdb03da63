/*
 * Parcelable selection result: an id with two parallel string lists, written and read in the same
 * order.
 */
package app.helpdesk.model

import android.os.Parcel
import android.os.Parcelable

data class SelectData(var id: Long,
                 var selectIDs: MutableList<String>?,
                 var values: MutableList<String>?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // writeStringList accepts null, and createStringArrayList then reads it back as null, so
        // absent lists survive the round trip.
        out.writeStringList(selectIDs)
        out.writeStringList(values)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectData> = SelectDataCreator()
    }

    class SelectDataCreator : Parcelable.Creator<SelectData> {
        override fun createFromParcel(parcel: Parcel) =
                SelectData(parcel.readLong(), parcel.createStringArrayList(), parcel.createStringArrayList())

        override fun newArray(size: Int) = arrayOfNulls<SelectData>(size)
    }
}
