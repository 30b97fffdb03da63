/*
 * Holds one image or video item for media preview: the chat and message ids, dimensions, storage
 * keys, local path and flags. Instances come from the primary constructor or from the companion
 * factories, which fill fixed defaults for each media kind. Beans pass between components as a
 * Parcelable, so writeToParcel and CREATOR must write and read the same fields in the same order.
 * cTime and duration are not among the parcelled fields, so they come back as 0 after a parcel
 * round trip. Sorting a list of beans orders them by cTime, newest first.
 */
package com.velberia.kim.kit.ui.preview.item

import android.os.Parcel
import android.os.Parcelable

/**
 * Description:媒体预览
 */
class MediaBean : Parcelable, Comparable<MediaBean> {
    /* 发消息人*/
    val assumerId: String
    val chatId: String
    val msgId: String

    //图片宽
    val w: Int

    //图片高
    val h: Int
    var key: String? = null

    //本地path
    var localPath: String? = null

    //文件名
    val name: String?

    //视频时长
    var duration: Long = 0

    //文件大小
    val size: Long
    val thumbnailKey: String?
    val contentType: String?
    val type: Int

    //是否为本地链接类型
    val isLocal: Boolean

    //是否为收藏入口
    val isCollectd: Boolean

    //是否支持跳转会话及查看原视图
    var isJumpChatEnable = true
    /**
     * Sort key for compareTo; no constructor parameter sets it, so it stays 0 until it is assigned
     * after construction.
     */
    var cTime: Long = 0

    /**
     * Only chatId, msgId and type have no default, so every call must supply at least these three;
     * duration and cTime are not parameters and start at 0.
     */
    constructor(
        assumerId: String = "",
        chatId: String,
        msgId: String,
        w: Int = 0,
        h: Int = 0,
        key: String? = null,
        localPath: String? = null,
        name: String? = null,
        size: Long = 0,
        thumbnailKey: String? = null,
        contentType: String? = null,
        type: Int,
        isLocal: Boolean = false,
        isCollectd: Boolean = false,
        isJumpChatEnable: Boolean = true
    ) {
        this.assumerId = assumerId
        this.chatId = chatId
        this.msgId = msgId
        this.w = w
        this.h = h
        this.key = key
        this.localPath = localPath
        this.name = name
        this.size = size
        this.thumbnailKey = thumbnailKey
        this.contentType = contentType
        this.type = type
        this.isLocal = isLocal
        this.isCollectd = isCollectd
        this.isJumpChatEnable = isJumpChatEnable
    }

    /**
     * Compares type against TYPE_VIDEO only, so TYPE_IMAGE or any other value reads as not video.
     */
    fun isVideo(): Boolean {
        return type == TYPE_VIDEO
    }

    fun isLocalMedia(): Boolean {
        return isLocal
    }

    /**
     * Orders larger cTime first. Two beans with equal cTime compare as 0.
     */
    override fun compareTo(other: MediaBean): Int {
        // Swapping the operands gives descending order: this.cTime 5 against other.cTime 9 returns
        // 1, so the bean with 9 sorts first.
        return other.cTime.compareTo(cTime)
    }

    /**
     * Writes fields in exactly the order createFromParcel reads them, and each boolean goes out as
     * an int 1 or 0. A new field must be added at the same position in both places, or every later
     * read gets shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assumerId)
        parcel.writeString(chatId)
        parcel.writeString(msgId)
        parcel.writeInt(w)
        parcel.writeInt(h)
        parcel.writeString(key)
        parcel.writeString(localPath)
        parcel.writeString(name)
        parcel.writeLong(size)
        parcel.writeString(thumbnailKey)
        parcel.writeString(contentType)
        parcel.writeInt(type)
        parcel.writeInt(if (isLocal) 1 else 0)
        parcel.writeInt(if (isCollectd) 1 else 0)
        parcel.writeInt(if (isJumpChatEnable) 1 else 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2

        /**
         * Maps storeKey to key, storePath to localPath, miniThumbnailKey to thumbnailKey and
         * format to contentType. name stays null, and isCollectd and isJumpChatEnable take their
         * defaults of false and true.
         */
        fun createImage(
            assumeId: String,
            chatId: String,
            msgId: String,
            miniThumbnailKey: String?,
            storeKey: String,
            width: Int,
            height: Int,
            size: Long,
            format: String,
            storePath: String?,
            isLocal: Boolean
        ): MediaBean {
            return MediaBean(
                assumeId,
                chatId,
                msgId,
                width,
                height,
                storeKey,
                storePath,
                null,
                size,
                miniThumbnailKey,
                format,
                TYPE_IMAGE,
                isLocal
            )
        }

        /**
         * Uses the same argument mapping as createImage, except that storeKey and format may be
         * null and type is TYPE_VIDEO.
         */
        fun createVideo(
            assumeId: String,
            chatId: String,
            msgId: String,
            miniThumbnailKey: String?,
            storeKey: String?,
            format: String?,
            videoName: String,
            storePath: String?,
            isLocal: Boolean
        ): MediaBean {
            // Videos are built with width, height and size of 0, and videoName becomes name.
            return MediaBean(
                assumeId,
                chatId,
                msgId,
                0,
                0,
                storeKey,
                storePath,
                videoName,
                0,
                miniThumbnailKey,
                format,
                TYPE_VIDEO,
                isLocal
            )
        }

        /**
         * Hands every argument straight to the constructor, with isCollect filling isCollectd. It
         * reads no existing bean, so a caller must pass each field it wants kept.
         */
        fun copyTo(
            assumerId: String,
            chatId: String,
            msgId: String,
            w: Int = 0,
            h: Int = 0,
            key: String? = null,
            localPath: String? = null,
            name: String? = null,
            size: Long = 0,
            thumbnailKey: String? = null,
            contentType: String? = null,
            type: Int,
            isLocal: Boolean = false,
            isCollect: Boolean = false,
            isJumpChatEnable: Boolean = true
        ): MediaBean {
            return MediaBean(
                assumerId,
                chatId,
                msgId,
                w,
                h,
                key,
                localPath,
                name,
                size,
                thumbnailKey,
                contentType,
                type,
                isLocal,
                isCollect,
                isJumpChatEnable
            )
        }

        fun createSingleImage(key: String): MediaBean {
            return MediaBean(
                chatId = "",
                msgId = "",
                key = key,
                contentType = "image/*",
                type = TYPE_IMAGE
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaBean> {
            override fun createFromParcel(parcel: Parcel): MediaBean {
                // The three ids were written from non-null properties, so the !! reads hold for
                // parcels made by writeToParcel. A parcel with a null in those slots throws here.
                return MediaBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            // Returns a null-filled array of the requested length, as Parcelable.Creator requires
            // when unparcelling arrays.
            override fun newArray(size: Int): Array<MediaBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
