/*
 * Keeps in-memory, per-chat state so that screens can respond at once without waiting for a fetch.
 * It maps a chat to its target user id, a user id to a dimission flag, and a chat to a "group mark
 * edit disabled" flag. It also caches one LiveData per chat for that last flag. refresh fills
 * these from the chat's meta info: type 1 resolves the user on the disk IO thread, and type 2
 * updates the edit flag. The dimission lookups depend on the chat's user id being stored first.
 * clean empties everything.
 */
package com.velberia.kim.sdk.collect.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.sdk.collect.bookmark.model.ChatCustomData
import com.velberia.kim.sdk.collect.stick.repository.KLiveDataCache
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.ConcurrentHashMap

/**
 * 该Store的目的是存储一下离线数据用于界面中的状态即时响应
 **/
object KChatInfoStore {
    private const val TAG = "KChatInfoStore"
    /**
     * Only true is stored, so a missing key reads as false.
     */
    private val chatDisAbleGroupMarkEdit = ConcurrentHashMap<String, Boolean>()
    private val chatUserTargetUid = ConcurrentHashMap<String, String>()
    /**
     * Keyed by user id, not chat id.
     */
    private val chatUserDission = ConcurrentHashMap<String, Boolean>()
    private val chatDisAbleGroupMarkEditLiveDataCache = KLiveDataCache<String, Boolean>()

    fun findDimissionForChat(chatId:String):Boolean{
        // A two-step lookup, from chat to uid and then from uid to flag. It returns false when
        // either step misses.
        val uid = chatUserTargetUid[chatId] ?: return false
        return chatUserDission[uid] ?: false
    }

    fun updateDimissionForChat(chatId: String, dimission:Boolean){
        // If the chat has no known uid, the update is dropped. For example, calling this before
        // updateUserIdForChat loses a true value.
        val uid = chatUserTargetUid[chatId] ?: return
        if (dimission){
            chatUserDission[uid] = true
        }else{
            chatUserDission.remove(uid)
        }
    }

    fun findUserIdForChat(chatId: String):String?{
        return chatUserTargetUid[chatId]
    }

    fun updateUserIdForChat(chatId: String, userId: String){
        chatUserTargetUid[chatId] = userId
    }

    fun findChatGroupMarkDisableEdit(chatId: String): Boolean {
        return chatDisAbleGroupMarkEdit[chatId] ?: false
    }

    /**
     * Despite the name, the parameter means "disabled". The observer LiveData is notified only if
     * observeChatDisAbleGroupMarkEdit has already created one for this chat.
     */
    fun updateChatIsGroupMarkEditable(chatId: String, disable: Boolean) {
        if (disable) {
            chatDisAbleGroupMarkEdit[chatId] = true
        } else {
            chatDisAbleGroupMarkEdit.remove(chatId)
        }
        chatDisAbleGroupMarkEditLiveDataCache.get(chatId)?.postValue(disable)
    }

    /**
     * A newly created LiveData has no value until the next update, so read the current state with
     * findChatGroupMarkDisableEdit.
     */
    fun observeChatDisAbleGroupMarkEdit(chatId: String): LiveData<Boolean> {
        var liveData = chatDisAbleGroupMarkEditLiveDataCache.get(chatId)
        if (liveData == null) {
            liveData = MutableLiveData()
        }
        chatDisAbleGroupMarkEditLiveDataCache.put(chatId, liveData)
        return liveData
    }

    fun refresh(assumerId: String, chatId: String) {
        KIMCoreChatGetDelegate.getChatMetaInfo(
            assumerId,
            chatId,
            object : IResultCallback<KIMCoreChatMeta> {
                override fun onSuccess(result: KIMCoreChatMeta?) {
                    result ?: return
                    // If customData does not parse, neither branch runs, even type 1, which does
                    // not use it.
                    val bookmarkChatData = WJsonUtil.fromJson(result.customData, ChatCustomData::class.java) ?: return
                    when(result.type){
                        1 ->{
                            WLog.log(TAG, "refresh user info enter.")
                            // The blocking user lookup runs on the disk IO thread. The user id is
                            // stored before the dimission update because that update looks the uid
                            // up by chat.
                            ThreadManager.getInstance().diskIO().execute {
                                result.targetBizUid?.let {
                                    val simpleUserInfo = KIMUserInfoManager.getInstance().blockingGetUserInfo(it)
                                    updateUserIdForChat(chatId,simpleUserInfo.uid)
                                    updateDimissionForChat(chatId, simpleUserInfo.isDimission())
                                }
                                WLog.log(TAG, "refresh user info end.")
                            }
                        }
                        2 ->{
                            updateChatIsGroupMarkEditable(chatId, bookmarkChatData.disableGroupMarkEditable())
                        }
                    }

                }
                // Errors are ignored, and the previously cached values stay in place.
                override fun onError(errorCode: ErrorCode) {

                }
            })
    }

    fun clean() {
        chatDisAbleGroupMarkEdit.clear()
        chatUserTargetUid.clear()
        chatUserDission.clear()
        // LiveData objects that callers already hold stay alive but will get no further posts,
        // since the cache no longer returns them.
        chatDisAbleGroupMarkEditLiveDataCache.clear()
    }
}
