/*
 * Parcelable holder of the ids that scope a download URL lookup, plus mutable download details set
 * after construction.
 */
package com.velberia.kim.kit.transformer

import android.os.Parcel
import android.os.Parcelable

/**
 * ResUrlService.getResUrl方法id数据【chatId：聊天id，messageId：消息id】
 * 用于查询文件下载地址
 */
open class KDownloadExtData(val chatId: String? = null, val messageId: String? = null) : Parcelable {

    var msgType: String? = null

    var downloadPath: String? = null

    var size: Long? = null

    var storeKey: String? = null

    var downloadHeader: String? = null

    /**
     * Only chatId and messageId are written; msgType, downloadPath, size, storeKey and
     * downloadHeader are not parcelled and come back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chatId)
        parcel.writeString(messageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TAG = 333
        @JvmField
        val CREATOR = object : Parcelable.Creator<KDownloadExtData> {
            override fun createFromParcel(parcel: Parcel): KDownloadExtData {
                // Reads in the order writeToParcel writes, chatId then messageId, and always
                // builds the base class, so a subclass unparcels as KDownloadExtData.
                return KDownloadExtData(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<KDownloadExtData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
