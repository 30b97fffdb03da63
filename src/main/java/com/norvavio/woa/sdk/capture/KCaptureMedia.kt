/*
 * Carries a captured file's Uri and MIME type back to the caller as an Intent extra. The Parcel
 * constructor reads the fields in the order writeToParcel writes them, and a missing Uri becomes
 * Uri.EMPTY.
 */
package com.norvavio.woa.sdk.capture

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class KCaptureMedia(val uri: Uri, val mineType: String?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Uri::class.java.classLoader) ?: Uri.EMPTY,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(mineType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KCaptureMedia> {
        override fun createFromParcel(parcel: Parcel): KCaptureMedia {
            return KCaptureMedia(parcel)
        }

        override fun newArray(size: Int): Array<KCaptureMedia?> {
            return arrayOfNulls(size)
        }
    }
}
