/*
 * Wraps an optional Video as a template-card element that Gson maps under "content". In a Parcel
 * it is written as an int presence flag followed by the Video's own parcel data. isSupport always
 * returns true, even when video is null. Equality and hashing derive from video alone, and a null
 * video hashes to 0.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.element

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Video

class VideoElement(@SerializedName("content") val video: Video? = null) : Element() {
    companion object {
        const val TAG = "video"
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoElement> {
            // A flag of 0 gives a null video, and any other value reads a Video through its
            // CREATOR.
            override fun createFromParcel(parcel: Parcel): VideoElement {
                return VideoElement(
                    if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<VideoElement?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
    }

    override fun isSupport(): Boolean {
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as VideoElement
        // Two elements whose videos are both null are equal.
        if (video != other.video) return false

        return true
    }

    override fun hashCode(): Int {
        return video?.hashCode() ?: 0
    }

    override fun tag(): String {
        return TAG
    }


}
