/*
 * Keeps the tab of custom expressions in step with the server, loading them page by page, caching
 * them per user in PanelCustomExpressionStore and posting the tab through the LiveData shared with
 * KEmojiPanelFactory. At construction it registers a listener for transparent messages whose JSON
 * announces emoji additions or deletions, and applies those to the LOVE panel already in that
 * LiveData. Fetches and notifications both end by writing the store and posting to the LiveData,
 * whose merge leaves other panels untouched.
 */
package com.velberia.kim.sticker.factory.impl

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.sticker.emotion.bean.EmojisResult
import com.velberia.kim.sticker.emotion.panel.EmojiLovePanel
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelFactory
import com.velberia.kim.sticker.menu.ExpressionService
import com.velberia.kim.sticker.menu.model.BaseWebsocketNotification
import com.velberia.kim.sticker.menu.model.WebsocketEmojiNotification
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.velberia.kim.sticker.service.model.PanelType
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.net.WResultUtil

/**
 * Panel of custom ("love") expressions, emotion type 1004.
 */
class LoveEmojiPanelFactory : KIMExpEmojiPanelFactory() {

    companion object {
        const val ORDER = 1
    }

    /**
     * Same key as KEmojiPanelFactory, so this is the same MutableLiveData and both tabs live in
     * one merged list.
     */
    private val liveData = PanelViewFactoryLiveDataStore.getLiveData("EmojiPanelFactory")

    init {
        coreInit()
    }

    override fun newExtensions(): List<EmotionPanelTabData> {
        return mutableListOf(EmojiLovePanel.getEmojiData())
    }


    /**
     * Uses the per-user cache when present; otherwise it posts the tab at once with the list
     * getEmojiData returns and lets fetchEmotion post again as pages arrive.
     */
    override fun update(): LiveData<List<EmotionPanelTabData>> {
        val emojiData = EmojiLovePanel.getEmojiData()
        val customExpressions = PanelCustomExpressionStore.getCustomExpressions()
        if (customExpressions != null) {
            emojiData.emotionList = customExpressions
        } else {
            fetchEmotion(emojiData)
        }

        PanelViewFactoryLiveDataStore.postEmotionPanelTabData(liveData, listOf(emojiData))
        return liveData
    }

    /**
     * Loops on the network IO executor until a request returns null or an empty page, advancing
     * offset by the page size: pages of 30, 30 and 12 mean requests at 0, 30 and 60, then one at
     * 72 whose empty result ends the loop. Each page is appended to a fresh copy of the list,
     * which is stored and posted.
     */
    private fun fetchEmotion(data: EmotionPanelTabData) {
        ThreadManager.getInstance().networkIO().execute {
            var offset = 0
            while (true) {
                val emojis = getEmojis(offset) ?: break
                if (emojis.emojis.isNullOrEmpty()) {
                    break
                }

                offset += emojis.emojis.size

                val emotions = data.emotionList!!.toMutableList()
                emotions.addAll(turn2Emotion(emojis.emojis))
                data.emotionList = emotions

                PanelCustomExpressionStore.setCustomExpressions(emotions)
                PanelViewFactoryLiveDataStore.postEmotionPanelTabData(liveData, listOf(data))
            }
        }
    }

    /**
     * Missing display names become an empty string and missing sizes 0; every item carries the
     * constant 1004 that marks custom expressions.
     */
    private fun turn2Emotion(emojis: List<EmojisResult.EmojisBean>): List<Emotion> {
        val params = ArrayList<Emotion>(emojis.size)
        emojis.forEach {
            params.add(
                Emotion(
                    it.displayName ?: "",
                    0,
                    it.id,
                    1004,
                    it.size?.w ?: 0,
                    it.size?.h ?: 0,
                    it.type,
                    it.thumbnailKey
                )
            )
        }
        return params
    }

    /**
     * Requests up to 30 items from offset in descending order; a null result ends paging in
     * fetchEmotion.
     */
    private fun getEmojis(offset: Int): EmojisResult? {
        val params = mutableMapOf<String, String>()
        params["offset"] = "$offset"
        params["limit"] = "30"
        params["order"] = "desc"
        return WResultUtil.blockingGetOrNull(ExpressionService.INSTANCE.getEmojis(params))
    }


    /**
     * Messages that do not parse as BaseWebsocketNotification or are not aimed at emoji are
     * ignored; only those that are get parsed again as WebsocketEmojiNotification.
     */
    private fun coreInit() {
        KIMCoreMsgReceiveDelegate.addOnReceiveTransparentMessageListener(
            null,
            object : OnReceiveTransparentMessageListener {
                override fun onReceived(type: String, message: ByteArray) {
                    if (message == null) {
                        return
                    }

                    val msg = String(message)
                    val notification = WJsonUtil.fromJson(msg, BaseWebsocketNotification::class.java)
                    if (notification == null) {
                        return
                    }

                    if (notification.isTargetEmoji) {
                        val emojiNotification = WJsonUtil.fromJson(msg, WebsocketEmojiNotification::class.java)
                        if (emojiNotification != null) {
                            handleEmojiNotification(emojiNotification)
                        }
                    }
                }
            }
        )
    }

    /**
     * Converts the payload on the calling thread, then reads and writes liveData on the main
     * thread; nothing happens if the LiveData is still empty or holds no LOVE panel.
     */
    fun handleEmojiNotification(notification: WebsocketEmojiNotification?) {
        if (notification == null || notification.data == null || notification.data.emojis == null) {
            return
        }

        val emotions = notification.data.emojis.map {
            EmojisResult.EmojisBean().also { bean ->
                bean.id = it.id
                bean.ctime = it.ctime
                bean.size = it.size
                bean.type = it.type
                bean.thumbnailKey = it.thumbnailKey
            }
        }.let {
            turn2Emotion(it)
        }

        ThreadManager.getInstance().mainThread().execute {
            val liveDataValue = liveData.value
            if (liveDataValue.isNullOrEmpty()) {
                return@execute
            }

            val loveEmotionPanel = findLovePanel(liveDataValue) ?: return@execute

            if (notification.data.isOperationAdd) {
                addExpression(emotions)
            }

            if (notification.data.isOperationDel) {
                // Removes every entry whose imageKey equals that of any notified emoji, then
                // stores the list and reposts the current panel list so the merge replaces the
                // LOVE tab.
                val list = loveEmotionPanel.emotionList!!.toMutableList()

                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    for (emotion in emotions) {
                        if (next.imageKey == emotion.imageKey) {
                            iterator.remove()
                            break
                        }
                    }
                }

                loveEmotionPanel.emotionList = list
                PanelCustomExpressionStore.setCustomExpressions(list)
                PanelViewFactoryLiveDataStore.postEmotionPanelTabData(liveData, liveDataValue)
            }

        }

    }

    private fun findLovePanel(list: List<EmotionPanelTabData>): EmotionPanelTabData? {
        return list.find {
            it.panelType == PanelType.LOVE
        }
    }

    /**
     * New emotions keep their notified order and go right after the first existing entry, or make
     * up the whole list when it was empty: with [a, b] and new x, y the list becomes [a, x, y, b].
     * Emotions whose imageKey is already in the panel are skipped.
     */
    private fun addExpression(emotion: List<Emotion>) {
        val list = liveData.value!!
        if (list.isEmpty()) {
            return
        }

        val panel = findLovePanel(list) ?: return
        val oldEmotions: MutableList<Emotion> = panel.emotionList!!.toMutableList()

        val cache = mutableListOf<Emotion>()
        for (it in emotion) {
            //跳过已存在的 或 收集新表情
            if (checkExist(it, oldEmotions)) {
                continue
            } else {
                cache.add(it)
            }
        }

        if (oldEmotions.isEmpty()) {
            oldEmotions.addAll(cache)
        } else {
            oldEmotions.addAll(1, cache)
        }

        panel.emotionList = oldEmotions
        PanelCustomExpressionStore.setCustomExpressions(oldEmotions)
        PanelViewFactoryLiveDataStore.postEmotionPanelTabData(liveData, list)
    }

    /**
     * Compares imageKey with TextUtils.equals, so two null keys count as a match.
     */
    private fun checkExist(item: Emotion, datas: MutableList<Emotion>): Boolean {
        for (emotion in datas) {
            if (TextUtils.equals(emotion.imageKey, item.imageKey)) return true
        }

        return false
    }

    override fun order(): Int {
        return ORDER
    }

}
