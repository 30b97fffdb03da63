/*
 * Holds one link as generic, Android, iOS and PC addresses, which Gson fills from the JSON keys
 * url, android_url, ios_url and pc_url, and lets the link travel through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must use the same field order, because Parcel strings
 * are read back by position. realURL chooses the address to use on Android.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 链接地址
 */
class UrlVal(
    @JvmField @SerializedName("url") val url: String? = null,
    @JvmField @SerializedName("android_url") val androidUrl: String? = null,
    @JvmField @SerializedName("ios_url") val iosUrl: String? = null,
    @JvmField @SerializedName("pc_url") val pcUrl: String?
) : Parcelable {

    companion object {
        /**
         * Tests only for a null reference, so a UrlVal whose four addresses are all null still
         * counts as not empty.
         */
        fun isEmpty(urlVal: UrlVal?): Boolean {
            return urlVal == null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UrlVal> = Creator()
    }

    /**
     * Prefers androidUrl and falls back to url when androidUrl is null or empty; for example,
     * androidUrl "" with url "a" yields "a". iosUrl and pcUrl are never consulted.
     */
    val realURL: String?
        get() = if (!TextUtils.isEmpty(androidUrl)) {
            androidUrl
        } else url


    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj!!.javaClass) {
            return false
        }
        val urlVal = obj as UrlVal
        // All four addresses take part here and in hashCode, so two equal links always hash alike.
        return url == urlVal.url && androidUrl == urlVal.androidUrl && iosUrl == urlVal.iosUrl && pcUrl == urlVal.pcUrl
    }

    override fun hashCode(): Int {
        return Objects.hash(url, androidUrl, iosUrl, pcUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order url, androidUrl, iosUrl, pcUrl must stay in step with the reads in Creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(androidUrl)
        out.writeString(iosUrl)
        out.writeString(pcUrl)
    }

    class Creator : Parcelable.Creator<UrlVal> {
        override fun createFromParcel(parcel: Parcel): UrlVal {
            return UrlVal(
                url = parcel.readString(),
                androidUrl = parcel.readString(),
                iosUrl = parcel.readString(),
                pcUrl = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UrlVal?> {
            return arrayOfNulls(size)
        }
    }
}
