/*
 * Base reply for forwarding that lists the failed users and chats, each with an id and a message
 * text; ForwardBatchResp extends it with the forwarded messages.
 */
package com.velberia.kim.sdk.collect.api.model.stick

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BaseForwardResp : Serializable {
    @SerializedName("failed")
    var failed: FailedBean? = null

    /**
     * Each nested bean also implements Serializable, because Java serialization of a reply throws
     * NotSerializableException on any reachable object that does not.
     */
    class FailedBean : Serializable {
        @SerializedName("users")
        var users: List<UsersBean>? = null
        @SerializedName("chats")
        var chats: List<ChatsBean>? = null
    }

    class ChatsBean : Serializable {
        @SerializedName("id")
        var id: Long? = null
        @SerializedName("msg")
        var msg: String? = null
    }

    class UsersBean : Serializable {
        @SerializedName("id")
        var id: Long? = null
        @SerializedName("msg")
        var msg: String? = null
    }
}
