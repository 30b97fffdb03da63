/*
 * Describes one image or video that is handed to the media preview and paging services, carrying
 * ids, size, storage keys, an optional local path and flags. It implements Parcelable by hand:
 * writeToParcel and CREATOR.createFromParcel must list the same fields in the same order, or every
 * value after the first mismatch is read into the wrong field. The companion factories build
 * image, video and single-key image beans with the right type constant, leaving unused fields at
 * their defaults.
 */
package com.velberia.kim.kit.service.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
internal class KitMediaBean(
    val assumerId: String = "",
    val chatId: String,
    val msgId: String,
    val w: Int = 0,
    val h: Int = 0,
    var key: String? = null,
    var localPath: String? = null,
    val name: String? = null,
    val size: Long = 0,
    val thumbnailKey: String? = null,
    val contentType: String? = null,
    val type: Int,
    val isLocal:Boolean = false,
    var isCollected: Boolean = false,
    var isJumpChatEnable: Boolean = true
) : Parcelable {

    /**
     * cTime and duration are body properties and are not written to the parcel, so a bean rebuilt
     * from a parcel has both at 0.
     */
    var cTime: Long = 0
    var duration: Long = 0

    val isLocalMedia: Boolean
        get() = isLocal

    /**
     * Compares type for equality, so only a bean created with TYPE_VIDEO (value 2) counts as
     * video.
     */
    val isVideo: Boolean
        get() = type == TYPE_VIDEO

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order here is the wire format: three strings, two ints, three strings, one long, two
        // strings, one int, then three flags.
        dest.run {
            writeString(assumerId)
            writeString(chatId)
            writeString(msgId)
            writeInt(w)
            writeInt(h)
            writeString(key)
            writeString(localPath)
            writeString(name)
            writeLong(size)
            writeString(thumbnailKey)
            writeString(contentType)
            writeInt(type)
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero
            // value as true.
            writeInt(if (isLocal) 1 else 0)
            writeInt(if (isCollected) 1 else 0)
            writeInt(if (isJumpChatEnable) 1 else 0)
        }
    }

    companion object {

        /**
         * Bit values 1 and 2, stored in type.
         */
        internal const val TYPE_IMAGE = 1 shl 0
        internal const val TYPE_VIDEO = 1 shl 1

        /**
         * Image beans carry dimensions and size; name stays null.
         */
        fun createImage(
            assumerId: String,
            chatId: String, msgId: String, thumbnail: String?,
            key: String, width: Int, height: Int, mediaSize: Long, mimeType: String, localPath: String?,isLocal: Boolean
        ) = KitMediaBean(
            assumerId = assumerId, chatId = chatId, msgId = msgId, w = width, h = height,
            key = key, localPath = localPath, size = mediaSize, thumbnailKey = thumbnail,
            contentType = mimeType, type = TYPE_IMAGE, isLocal = isLocal
        )

        /**
         * Video beans take no width, height or size, so w, h and size stay 0; the file name goes
         * into name and format into contentType.
         */
        fun createVideo(
            assumerId: String,
            chatId: String,
            msgId: String,
            cover: String?,
            key: String?,
            format: String?,
            fileName: String,localPath: String?,isLocal: Boolean
        ) = KitMediaBean(
            assumerId = assumerId,
            chatId = chatId,
            msgId = msgId,
            key = key,
            localPath = localPath,
            thumbnailKey = cover,
            contentType = format,
            name = fileName,
            type = TYPE_VIDEO,
            isLocal = isLocal
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<KitMediaBean> {

            override fun createFromParcel(source: Parcel): KitMediaBean {
                return source.run {
                    // The first three reads use !! because those constructor parameters are
                    // non-null; writeToParcel always writes those three from non-null properties.
                    KitMediaBean(
                        assumerId = readString()!!,
                        chatId = readString()!!,
                        msgId = readString()!!,
                        w = readInt(),
                        h = readInt(),
                        key = readString(),
                        localPath = readString(),
                        name = readString(),
                        size = readLong(),
                        thumbnailKey = readString(),
                        contentType = readString(),
                        type = readInt(),
                        isLocal = readInt() != 0,
                        isCollected = readInt() != 0,
                        isJumpChatEnable = readInt() != 0
                    )
                }
            }

            // Supplies an array of nulls of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<KitMediaBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds an image bean from just a storage key: chatId and msgId are blank, assumerId
         * keeps its default and contentType is the wildcard image MIME type.
         */
        fun createSingleImage(key:String):KitMediaBean{
            return KitMediaBean(
                chatId = "",
                msgId = "",
                key = key,
                contentType = "image/*",
                type = TYPE_IMAGE
            )
        }
    }
}
