/*
 * Keeps voice-to-text conversion state per LifecycleOwner and stores finished text in the
 * database. get hands out one manager per live owner from the companion cache and registers an
 * observer that clears and removes it on ON_DESTROY. Each manager maps message IDs to LiveData of
 * ToTextState, which updateVoiceToText creates on first use and voiceTextState exposes. The
 * database helpers in the companion work without any manager.
 */
package com.velberia.kim.message.ext.p.message.audio

import androidx.annotation.IntDef
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.db.entity.VoiceTextEntity
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.ConcurrentHashMap

/**
 * 语音转文本管理器，按[LifecycleOwner]缓存。
 */
class KVoiceToTextManager private constructor() {

    companion object {

        private const val TAG = "KVoiceToTextManager"

        @Suppress("MemberVisibilityCanBePrivate", "DEPRECATION")
        internal val cache = hashMapOf<LifecycleOwner, KVoiceToTextManager>()

        /**
         * 获取语音转文本管理器，[owner]销毁时自动移除并清理
         */
        @JvmStatic
        fun get(owner: LifecycleOwner?): KVoiceToTextManager? {
            // A null owner gives null; an owner already DESTROYED also gives null and is not
            // cached, since its destroy event has passed and would never remove the entry.
            return if (owner == null) null
            else with(cache[owner]) {
                this ?: if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) null
                else KVoiceToTextManager().also {
                    cache[owner] = it
                    WLog.log(TAG, "create new manager for $owner")
                    owner.lifecycle.addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                it.clear()
                                cache.remove(owner)
                                WLog.log(TAG, "$owner destroyed, remove and clean ~")
                            }
                        }
                    })
                }
            }
        }

        /**
         * 语音转文本结果的数据库读写
         */
        @JvmStatic
        fun saveVoiceText(chatId: String, msgId: String, text: String) {
            // Each helper fetches the KitDatabase instance from the application on every call and
            // reads or writes through its voice text DAO.
            KitDatabase.getInstance(WAppRuntime.getApplication()).voiceTextDao()
                .insert(VoiceTextEntity(chatId, msgId, text))
        }

        @JvmStatic
        fun find(msgId: String) =
            KitDatabase.getInstance(WAppRuntime.getApplication()).voiceTextDao()
                .find(msgId)

        @JvmStatic
        fun getVoiceText(chatId: String, limit: Int): LiveData<List<VoiceTextEntity>> =
            KitDatabase.getInstance(WAppRuntime.getApplication()).voiceTextDao()
                .getVoiceText(chatId, limit)
    }

    data class ToTextState @JvmOverloads constructor(
        /**
         * 转换状态
         */
        @State val state: Int,

        /**
         * 转换后的文本
         */
        val text: String? = null
    ) {

        companion object {
            fun of(@State state: Int): ToTextState {
                return ToTextState(state)
            }
        }

    }

    /**
     * [voiceTextMap] Key:为消息ID
     */
    private val voiceTextMap = ConcurrentHashMap<String, MutableLiveData<ToTextState>>()

    /**
     * Null until updateVoiceToText has run for msgId, and again after clear or after a FAILED
     * update removes the entry.
     */
    fun voiceTextState(
        msgId: String,
    ): LiveData<ToTextState>? = voiceTextMap[msgId]

    fun clear() {
        voiceTextMap.clear()
    }

    /**
     * 更新语音转文本状态
     * @param msgId 消息ID
     * @param state 语音转文本状态
     */
    fun updateVoiceToText(msgId: String, state: ToTextState) {
        // Example: LOADING for m creates and caches LiveData A and posts to it; FAILED then posts
        // to A and removes it, so current observers of A still see FAILED while voiceTextState(m)
        // returns null and the next update starts a new LiveData.
        val liveData = voiceTextMap[msgId]
            ?: MutableLiveData<ToTextState>().also { voiceTextMap[msgId] = it }
        liveData.postValue(state)
        if (state.state == State.FAILED) {
            voiceTextMap.remove(msgId)
        }
    }


    /**
     * 语音转文本状态
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(
        State.NON,
        State.FAILED,
        State.LOADING,
        State.SUCCESS,
    )
    annotation class State{
        companion object {
            const val NON = 0         //无语音转文本状态，正常状态下语音转文本是从无到有的
            const val FAILED = -1     //语音转文本失败
            const val LOADING = 1     //语音转文本中
            const val SUCCESS = 2     //语音转文本成功
        }
    }
}
