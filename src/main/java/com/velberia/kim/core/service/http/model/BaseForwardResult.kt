/*
 * Gson-mapped base for forward responses. An optional failed block lists failures per chat and per
 * user, and each failure pairs an id with a message. Subclasses such as ForwardBatchResult add
 * their own result fields on top of it.
 */
package com.velberia.kim.core.service.http.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseForwardResult : Serializable {
    /**
     * Null when the response has no failed object. Its chats and users lists can each be null on
     * their own.
     */
    @SerializedName("failed")
    private val failed: FailedBean? = null

    class FailedBean : Serializable {
        @SerializedName("chats")
        private val chats: List<ChatsBean>? = null

        @SerializedName("users")
        private val users: List<UsersBean>? = null
    }

    class ChatsBean : Serializable {
        /**
         * Keeps 0 if the JSON leaves out id, because the field initializer runs before Gson fills
         * in fields.
         */
        @SerializedName("id")
        private val id: Long = 0

        @SerializedName("msg")
        private val msg: String? = null
    }

    class UsersBean : Serializable {
        @SerializedName("id")
        private val id: Long = 0

        @SerializedName("msg")
        private val msg: String? = null
    }
}
