/*
 * Caches stick info per message, and per file within a message, as shared LiveData, so all callers
 * asking for the same key get the same holder. Readers get a holder seeded with an empty
 * placeholder when none exists. Writers push data through the refresh methods, which update that
 * holder in place so its observers are notified. removeSticksCache blanks matching entries instead
 * of deleting them, and each cache is locked by synchronizing on the cache object.
 */
package com.velberia.kim.sdk.collect.stick.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.extension.msg.stick.StickInfo
import com.norvavio.woa.lib.wlog.WLog
import java.util.Objects

class KStickMessageInfoStore {

    /**
     * Keyed by (chatId, messageId); Pair equality compares both parts.
     */
    private val stickInfoMsgCache = KLiveDataCache<Pair<String, String>, StickInfo>()
    /**
     * Keyed by chat, message and file id, so one message can hold a separate entry for each file.
     */
    private val stickInfoSectionFileCache = KLiveDataCache<FileKey, StickInfo>()

    fun getMessageStickInfo(chatId: String, messageId: String): LiveData<StickInfo> {
        val sticksCacheKey = innerGetChatInfo(chatId, messageId)
        // Only logs whether real data is already present; the same holder is returned either way,
        // so callers can observe it for later refreshes.
        if (sticksCacheKey.value == null || sticksCacheKey.value?.isEmptyInfo() == true) {
            WLog.debugLog(TAG, "memory no stick info, load form db~")
        } else {
            WLog.debugLog(TAG, "memory stick info hit~")
        }

        return sticksCacheKey
    }

    fun getFileStickInfo(chatId: String, msgId: String, fileId: Long): LiveData<StickInfo> {
        val sticksCacheKey = innerGetFileChatInfo(chatId, msgId, fileId)
        if (sticksCacheKey.value == null || sticksCacheKey.value?.isEmptyInfo() == true) {
            WLog.debugLog(TAG, "memory no stick info, load form db~")
        } else {
            WLog.debugLog(TAG, "memory stick info hit~")
        }

        return sticksCacheKey
    }

    fun refreshStickMsgCache(info: StickInfo) {
        synchronized(stickInfoMsgCache) {
            val stickInfoCacheKey = msgKey(info.chatId, info.messageId);
            // This cache has no factory, so get returns null for unknown keys instead of creating
            // a holder.
            var stickInfoCache = stickInfoMsgCache[stickInfoCacheKey]
            if (stickInfoCache == null) {
                // The new holder is created already holding info, so nothing needs to be posted.
                stickInfoCache = MutableLiveData(info)
                stickInfoMsgCache.put(stickInfoCacheKey, stickInfoCache)
            } else {
                // Posting only on change avoids notifying observers again with equal data;
                // postValue hands delivery to the main thread, so background callers can use this.
                if (stickInfoCache.value != info) {
                    stickInfoCache.postValue(info)
                }
            }
        }
    }

    fun refreshStickSectionFileCache(info: StickInfo) {
        synchronized(stickInfoSectionFileCache) {
            // Same create-or-update logic as the message cache, with fileId added to the key.
            val stickInfoCacheKey = FileKey(info.chatId, info.messageId, info.fileId);
            var stickInfoCache = stickInfoSectionFileCache[stickInfoCacheKey]
            if (stickInfoCache == null) {
                stickInfoCache = MutableLiveData(info)
                stickInfoSectionFileCache.put(stickInfoCacheKey, stickInfoCache)
            } else {
                if (stickInfoCache.value != info) {
                    stickInfoCache.postValue(info)
                }
            }
        }
    }

    fun refreshStickMsgCache(stickInfoList: List<StickInfo>) {
        // The lock is held for the whole loop, so the list is applied as one batch; the nested
        // lock in the single-item call is re-entrant.
        synchronized(stickInfoMsgCache) {
            stickInfoList.forEach {
                refreshStickMsgCache(it)
            }
        }
    }

    fun refreshStickSectionFileCache(stickInfoList: List<StickInfo>) {
        synchronized(stickInfoMsgCache) {
            stickInfoList.forEach {
                refreshStickSectionFileCache(it)
            }
        }
    }

    fun removeSticksCache(stickId: Long) {
        synchronized(stickInfoMsgCache) {
            // Matches on the value currently held, not on the key; only the first match in HashMap
            // order is handled.
            var result = stickInfoMsgCache.find {
                it?.stickId == stickId
            }

            result?.let {
                // The holder is kept and reset to an empty placeholder, so existing observers see
                // the removal instead of losing their LiveData.
                refreshStickMsgCache(StickInfo.emptyInfo(it.chatId, it.messageId))
            }
        }

        synchronized(stickInfoSectionFileCache) {
            var result = stickInfoSectionFileCache.find {
                it?.stickId == stickId
            }

            result?.let {
                refreshStickSectionFileCache(StickInfo.emptyInfo(it.chatId, it.messageId, it.fileId))
            }
        }
    }

    fun clearCache() {
        synchronized(stickInfoMsgCache) {
            WLog.debugLog(TAG, "clearCache");
            // Holders handed out earlier stay with their observers but get no more updates; the
            // next lookup creates a new placeholder holder.
            stickInfoMsgCache.clear()
            stickInfoSectionFileCache.clear()
        }
    }

    private fun innerGetChatInfo(chatId: String, msgId: String): LiveData<StickInfo> {
        synchronized(stickInfoMsgCache) {
            val stickInfoCacheKey = msgKey(chatId, msgId);
            // Lookup and insert happen under one lock, so two readers racing on the same key
            // receive the same holder.
            var stickInfoCache = stickInfoMsgCache[stickInfoCacheKey]
            if (stickInfoCache == null) {
                stickInfoCache = MutableLiveData(StickInfo.emptyInfo(chatId, msgId))
                stickInfoMsgCache.put(stickInfoCacheKey, stickInfoCache)
            }

            return stickInfoCache
        }
    }

    private fun innerGetFileChatInfo(
        chatId: String,
        msgId: String,
        fileId: Long
    ): LiveData<StickInfo> {
        synchronized(stickInfoSectionFileCache) {
            val stickInfoCacheKey = FileKey(chatId, msgId, fileId)
            var stickInfoCache = stickInfoSectionFileCache[stickInfoCacheKey]
            if (stickInfoCache == null) {
                stickInfoCache = MutableLiveData(StickInfo.emptyInfo(chatId, msgId, fileId))
                stickInfoSectionFileCache.put(stickInfoCacheKey, stickInfoCache)
            }

            return stickInfoCache
        }
    }

    private fun msgKey(chatId: String, msgId: String): Pair<String, String> {
        return Pair(chatId, msgId)
    }

    /**
     * Equality and hashing cover all three fields; because they are var, a key must not change
     * after it is stored, or later lookups will miss it.
     */
    class FileKey(var chatId: String, var msgId: String, var fileId: Long) {
        override fun hashCode(): Int {
            return Objects.hash(chatId, msgId, fileId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FileKey

            if (chatId != other.chatId) return false
            if (msgId != other.msgId) return false
            if (fileId != other.fileId) return false

            return true
        }

    }

    companion object {
        const val TAG = "StickMessageInfoStore";
    }
}
