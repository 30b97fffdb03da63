/*
 * Holds one message record from a response, with Gson mapping each field from its JSON key,
 * Parcelize generating Android parcelling and Serializable allowing Java serialization. Every
 * constructor parameter has a default, so Kotlin also emits a no-argument constructor. The nested
 * ReadStatus travels inside the message through the same routes.
 */
package com.norvavio.woa.sdk.msgtransform.model

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.JsonObj2StringAdapter
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Parcelize lays out the parcel from the primary constructor properties in declaration order, so
 * adding, removing or reordering them changes the format for both writer and reader.
 */
@Parcelize
open class RspMsg(
        @SerializedName("id")
        val id: Long = 0,
        @SerializedName("sender")
        val sender: Long = 0,
        @SerializedName("seq")
        val seq: Long = 0,
        @SerializedName("ctime")
        val ctime: Long = 0,
        @SerializedName("chatid")
        val chatId: Long = 0,
        @SerializedName("type")
        val type: Int = 0,

        @JsonAdapter(JsonObj2StringAdapter::class)
        @SerializedName("content")
        val contentStr: String = "",

        @JsonAdapter(JsonObj2StringAdapter::class)
        @SerializedName("ext")
        val ext: String? = null,
        @SerializedName("cid")
        val localId: String? = null,
        @SerializedName("process_status")
        val processStatus: String? = null,
        @SerializedName("pos")
        val pos: Long = 0,
        /**
         * 0正常可见
         */
        @SerializedName("visibility")
        val visibility: Int = 0,

        @SerializedName("message_status")
        val readStatus: ReadStatus? = null,

        /**
         * 是否已读
         */
        @SerializedName("is_read")
        val isRead: Boolean = false
) : Parcelable, Serializable {

    /**
     * Worked out from visibility on each read, so it holds however the object was built (Gson,
     * unparcelling or Java deserialization).
     */
    val isMsgVisible: Boolean
        get() = visibility == 0


    /**
     * Implements both Parcelable and Serializable so that readStatus can be parcelled and
     * serialized along with its RspMsg. Its fields are vars, so an instance can change in place
     * even though RspMsg holds it in a val.
     */
    @Parcelize
    class ReadStatus(
            /**
             * 群消息的总成员数量
             */
            @SerializedName("total")
            var total: Int = 0,
            /**
             * 群消息的未读成员数量
             */
            @SerializedName("unread")
            var unread: Int = 0,

            /**
             * 单消息的已读状态
             */
            @SerializedName("is_read")
            var isRead: Boolean = false
    ) : Serializable, Parcelable
}
