/*
 * Exposes event-stream operations through one shared, lazily created instance. Each call is logged
 * and then handed off: listener registration goes to KIMCore, while event fetching and max-offset
 * lookups go to the chat repository obtained from KIMDependencies. Results arrive through the
 * callbacks that callers pass in. Only getEventMaxOffset checks its arguments before delegating.
 */
package com.velberia.kim.core.api

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.api.callback.ext.KIMCustomEventListener
import com.velberia.kim.core.api.callback.ext.KIMEventStreamCallback
import com.velberia.kim.core.api.callback.ext.KIMEventStreamMaxOffsetCallback
import com.velberia.kim.proto.event.v3.QueryEventsReply
import com.norvavio.woa.lib.wlog.WLog

/**
 * 事件流相关api
 */
class KIMCoreXZApi {
    companion object {
        private val TAG = "KIMCoreXZApi"

        /**
         * Volatile makes a thread that reads a non-null reference also see the fully constructed
         * instance, which the double-checked locking below relies on.
         */
        @Volatile
        private var sInstance: KIMCoreXZApi? = null

        @JvmStatic
        fun instance(): KIMCoreXZApi {
            // The outer check skips locking once the instance exists. The inner check stops two
            // threads that both passed the outer check from creating two instances.
            if (sInstance == null) {
                synchronized(KIMCoreXZApi::class.java) {
                    if (sInstance == null) {
                        sInstance = KIMCoreXZApi()
                    }
                }
            }
            return sInstance!!
        }
    }

    fun addEventListener(owner: LifecycleOwner?, listener: KIMCustomEventListener) {
        WLog.log(TAG, "addEventListener")
        KIMCore.instance().addCustomEventListener(owner, listener)
    }

    /**
     * 拉取事件列表
     *
     * @param chatId 会话ID
     * @param offset 事件拉取偏移值
     * @param limit 拉取上限
     * @param callback 回调
     */
    fun fetchEvent(assumerId: String, chatId: String?, offset: Long, limit: Int,
                   callback: KIMEventStreamCallback<QueryEventsReply>) {
        // The chat is logged through getChatLogTag rather than as the raw chatId. A null chatId is
        // passed on to the repository unchecked.
        WLog.log(TAG, "fetchEvent:" + KIMDependencies.getChatRepository().getChatLogTag(chatId) + " offset:" + offset)
        KIMDependencies.getChatRepository().fetchEvents(assumerId, chatId, offset, limit, callback)
    }

    /**
     * 获取指定会话的事件最大offset
     */
    fun getEventMaxOffset(assumerId: String, chatId: String?, callback: KIMEventStreamMaxOffsetCallback) {
        WLog.log(TAG, "getEventMaxOffset:" + KIMDependencies.getChatRepository().getChatLogTag(chatId))
        // A null or empty chatId is reported as ParamError through the callback, and the
        // repository is never called.
        if (chatId.isNullOrEmpty()) {
            callback.onError(ErrorCode("ParamError"))
            return
        }
        KIMDependencies.getChatRepository().fetchEventMaxOffset(assumerId, chatId, callback)
    }
}
