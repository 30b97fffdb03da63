/*
 * Describes a voice message for Gson: a store, a store key and a nested Media object with format,
 * byte size, type, codec and audio parameters. None of these classes override equals, so instances
 * compare by identity.
 */
package com.norvavio.woa.sdk.msgtransform.model.msg

import com.google.gson.annotations.SerializedName

class VoiceMsg{

    @SerializedName("store")
    var store: String? = null

    @SerializedName("store_key")
    var storeKey: String? = null

    @SerializedName("media")
    var media: Media? = null

    class Media {

        @SerializedName("format")
        var format: String? = null

        @SerializedName("size")
        var size: Long = 0L

        /**
         * Defaults to 1 when the JSON omits type.
         */
        @SerializedName("type")
        var type: Int = 1

        @SerializedName("codec")
        var codec: String? = null

        @SerializedName("audio")
        var audio: Audio? = null

    }

    /**
     * Holds the duration, sample rate, sample bits and channel count, each defaulting to 0 when
     * absent.
     */
    class Audio {

        @SerializedName("duration")
        var duration: Long = 0L

        @SerializedName("sample_rate")
        var sampleRate: Int = 0

        @SerializedName("sample_bits")
        var sampleBits: Int = 0

        @SerializedName("channels")
        var channels: Int = 0

    }


}
