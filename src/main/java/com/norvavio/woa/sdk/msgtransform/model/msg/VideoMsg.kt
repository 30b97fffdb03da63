/*
 * Describes a video message: a store key, a display name and a nested Media object, which in turn
 * holds a Video with duration, dimensions and a cover key. The @JvmField fields are exposed to
 * Java as plain public fields, without getters. Equality is by value at all three levels: VideoMsg
 * compares its store key and media, Media compares all five of its fields, including video, and
 * Video compares all four of its own. Each hashCode uses the same fields as its equals, so
 * instances can serve as set members or map keys. The type() method returns 17 for the IMsg
 * interface.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.IMsg
import java.util.Objects

class VideoMsg : IMsg {

    @JvmField
    @SerializedName("media")
    var media: Media? = null

    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("store_key")
    var store_key: String? = null

    /**
     * The name field is left out, so two messages that differ only in name are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val msg = o as VideoMsg
        return store_key == msg.store_key && media == msg.media
    }

    override fun hashCode(): Int {
        return Objects.hash(store_key, media)
    }

    override fun type(): Int {
        return 17
    }

    class Media {

        @JvmField
        @SerializedName("format")
        var format: String? = null

        @SerializedName("size")
        var size: Long = 0L

        /**
         * Defaults to 2 here, while VoiceMsg.Media defaults its type to 1.
         */
        @SerializedName("type")
        var type: Int = 2

        @SerializedName("codec")
        var codec: String? = null

        @JvmField
        @SerializedName("video")
        var video: Video? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val m = o as Media
            return (format == m.format && size == m.size && type == m.type && codec == m.codec && video == m.video)
        }

        override fun hashCode(): Int {
            return Objects.hash(format, size, type, codec, video)
        }

    }

    /**
     * Holds the video track's duration, width, height and cover store key.
     */
    class Video {

        @JvmField
        @SerializedName("duration")
        var duration: Long = 0L

        @SerializedName("width")
        var width: Int = 0

        @SerializedName("height")
        var height: Int = 0

        @JvmField
        @SerializedName("cover_store_key")
        var cover_store_key: String? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val video = o as Video
            return (duration == video.duration && width == video.width && height == video.height && cover_store_key == video.cover_store_key)
        }

        override fun hashCode(): Int {
            return Objects.hash(duration, width, height, cover_store_key)
        }
    }
}
