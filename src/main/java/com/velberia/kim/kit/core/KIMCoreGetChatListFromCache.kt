/*
 * Reads chat lists from the KIMCore cache for a given assumerId and passes them to the caller's
 * callback. It turns a null or empty cache result into an empty list and forwards errors
 * unchanged. getStickChatList builds its own condition and also filters the result by isStick.
 * getChatList passes the caller's condition through as given.
 */
package com.velberia.kim.kit.core

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.utils.KIMCoreChatCondition

object KIMCoreGetChatListFromCache {
    /**
     * 拿到所有置顶chat列表
     */
    fun getStickChatList(assumerId: String, callback: IResultCallback<List<KIMCoreChat>>) {
        // The condition asks the cache for sticky chats and leaves out deleted and disbanded ones.
        KIMCoreChatCondition().apply {
            filterStick = true
            removeDeleted = true
            removeDisband = true
        }.let { condition ->
            KIMCore.instance()
                .getAllChatListByCache(assumerId, condition, object : IResultCallback<List<KIMCoreChat>> {
                    override fun onSuccess(result: List<KIMCoreChat>?) {
                        if (!result.isNullOrEmpty()) {
                            // The result is filtered again on isStick, so the callback receives
                            // only sticky chats even if the cache returns others.
                            result.filter { it.isStick() }.run {
                                callback.onSuccess(this)
                            }
                        } else {
                            // A null or empty result reaches the callback as an empty list, never
                            // as null.
                            callback.onSuccess(emptyList())
                        }
                    }

                    override fun onError(errorCode: ErrorCode) {
                        callback.onError(errorCode)
                    }

                })
        }
    }

    /**
     * 根据chat条件筛选chat列表
     */
    fun getChatList(assumerId: String, condition: KIMCoreChatCondition, callback: IResultCallback<List<KIMCoreChat>>) {
        KIMCore.instance()
            .getAllChatListByCache(assumerId, condition, object : IResultCallback<List<KIMCoreChat>> {
                override fun onSuccess(result: List<KIMCoreChat>?) {
                    // A non-empty result is passed on as the same list, with no copy or filtering.
                    if (!result.isNullOrEmpty()) {
                        callback.onSuccess(result)
                    } else {
                        callback.onSuccess(emptyList())
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    // The error code is forwarded as received, and onSuccess is not called on this
                    // path.
                    callback.onError(errorCode)
                }

            })
    }
}
