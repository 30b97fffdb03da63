/*
 * Carries one cloud-deletion flag, which Gson reads from is_cloud_delete and which is parcelled by
 * hand as a single byte.
 */
package com.norvavio.woa.sdk.msgtransform.model.file

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FileStatus (
    @SerializedName("is_cloud_delete")
    var isCloudDelete:Boolean = false
) : Parcelable {

    /**
     * Reads the byte that writeToParcel writes, and any non-zero value counts as true; any new
     * field must be read here in the same order it is written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isCloudDelete) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileStatus> {
        override fun createFromParcel(parcel: Parcel): FileStatus {
            return FileStatus(parcel)
        }

        override fun newArray(size: Int): Array<FileStatus?> {
            return arrayOfNulls(size)
        }
    }
}
