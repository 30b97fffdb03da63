/*
 * Pairs the storage keys of a video and of its cover image, which Gson fills from video_store_key
 * and cover_store_key, and makes the pair Parcelable. writeToParcel writes videoKey and then
 * coverKey, and Creator reads them back in the same order, so the two methods must change
 * together.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

//视频以及封面
class Video(
    @SerializedName("video_store_key") val videoKey: String? = null,
    @SerializedName("cover_store_key") val coverKey: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = Creator()
    }


    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj!!.javaClass) {
            return false
        }
        val video = obj as Video
        // Compares the same two keys that hashCode uses, which keeps the equals/hashCode contract.
        return videoKey == video.videoKey && coverKey == video.coverKey
    }

    override fun hashCode(): Int {
        return Objects.hash(videoKey, coverKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoKey)
        out.writeString(coverKey)
    }

    class Creator : Parcelable.Creator<Video> {
        /**
         * readString may give null for a null that was written, so either key can come back null.
         */
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(
                videoKey = parcel.readString(),
                coverKey = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }

}
