/*
 * Builds and drives the emotion panel of a chat input. addEmojiPanelView inflates the panel into a
 * container, wires the layout's listeners, records the chat and looks up its type. It then fills
 * the tabs from every registered KIMExpEmojiPanelFactory and follows their LiveData updates
 * through one MediatorLiveData, which stays active while the view is attached. Selections of type
 * 100 go to the host's IEmotionListener, types 1003 and 1004 are sent to the chat as custom
 * messages, and long clicks open preview popups that sliding dismisses.
 */
package com.velberia.kim.sticker.factory.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.emoji.IEmotionListener
import com.velberia.kim.kit.extension.msg.emoji.KIMExpEmojiPanelViewFactory
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.emotion.EmotionLayout
import com.velberia.kim.sticker.emotion.IEmotionSelectedListener
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelFactory
import com.velberia.kim.sticker.menu.model.CommonMsg
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.velberia.kim.sticker.util.CustomizeMessageCreator
import com.velberia.kim.sticker.util.MessageUtil
import com.velberia.kim.sticker.util.WoaStatStickerUtil
import com.velberia.kim.sticker.view.EmojiLongClickPopupWindow
import com.velberia.kim.sticker.view.ExpressionLongClickPopupWindow
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.ext.findActivity

class KEEmojiPanelViewFactory : KIMExpEmojiPanelViewFactory() {

    companion object {
        const val TAG = "KEEmojiPanelViewFactory"
    }

    /**
     * Replaced on each addEmojiPanelView call; text changes, tab data and popups are all skipped
     * while it is null.
     */
    var emotionLayout: EmotionLayout? = null
    private var mDelCustomExpressionPopup: ExpressionLongClickPopupWindow? = null
    private var mEmojiPopup: EmojiLongClickPopupWindow? = null
    private var listener: IEmotionListener? = null
    private var chatId:String? = null
    /**
     * Merges the factories' update streams; it forwards source values only while it has an active
     * observer, and addEmojiPanelView supplies that observer.
     */
    private val _updateState = MediatorLiveData<List<EmotionPanelTabData>>()

    private var assumerId = ""
    /**
     * Used when sending; keeps its prior value (1 at first) until the getChat callback delivers a
     * chat.
     */
    private var chatType = 1



    override fun addEmojiPanelView(viewGroup: ViewGroup, chatId: String) {
        // Single-account form: passes an empty assumerId.
        addEmojiPanelView(viewGroup, "", chatId)
    }

    override fun addEmojiPanelView(viewGroup: ViewGroup, assumerId: String, chatId: String) {
        WLog.debugLog(TAG,"addEmojiPanelView enter")
        val root = LayoutInflater.from(viewGroup.context).inflate(R.layout.kim_ui_conversation_input_panel_emotion_layout, null)
        // Drops whatever the container held, so repeated calls leave only the newest panel.
        viewGroup.removeAllViews()
        viewGroup.addView(root)
        emotionLayout = viewGroup.findViewById(R.id.emotionLayout)
        // Must follow the lookup, since iniListener only wires a non-null emotionLayout.
        iniListener()
        this.chatId = chatId
        this.assumerId = assumerId
        WoaStatStickerUtil.putChatId(chatId)
        // Asynchronous: a sticker sent before onSuccess runs uses the previous chatType, and
        // errors are only logged.
        KIMCoreChatGetDelegate.getChat(assumerId, chatId, object: IResultCallback<KIMCoreChat>{
            override fun onSuccess(chat: KIMCoreChat?) {
                chat?.run {
                    this@KEEmojiPanelViewFactory.chatType = this.chatType
                    WoaStatStickerUtil.putChatType(this@KEEmojiPanelViewFactory.chatType)
                }
            }

            override fun onError(err: ErrorCode) {
                WLog.log(TAG, "addEmojiPanelView getChat err:$err")
            }

        })
        // Does nothing itself; observing forever keeps _updateState active so that its addSource
        // callbacks reach the layout.
        val observe=  Observer<List<EmotionPanelTabData>> {

        }
        _updateState.observeForever(observe)
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                WLog.debugLog(TAG,"addEmojiPanelView onViewAttachedToWindow")
            }

            // Detaching stops factory updates and drops the host listener, so
            // addEmojiSelectedListener must be called again for a new panel.
            override fun onViewDetachedFromWindow(v: View) {
                WLog.debugLog(TAG,"addEmojiPanelView onViewDetachedFromWindow")
                _updateState.removeObserver(observe)
                listener = null
            }
        })
        // Runs last, after the observer is in place, so the sources added here are active at once.
        getEmotionTabDataList()
    }

    override fun onTextChanged(text: String) {
        emotionLayout?.onTextChanged(text)
    }
    /**
     * Routes layout callbacks by Emotion.type: only 100, 1003 and 1004 act on a selection, and any
     * other type is ignored.
     */
    private val mIEmotionSelectedListener = object  : IEmotionSelectedListener {
        override fun onEmotionSelected(emotion: Emotion) {
            when (emotion.type) {
                100 -> {
                    // Converts to the kit's Emotion; nothing happens if no listener is set or it
                    // was cleared on detach.
                    listener?.onEmotionSelected(com.velberia.kim.kit.extension.msg.emoji.Emotion(emotion.text,emotion.drawableRes,emotion.imageKey,emotion.type))
                }
                // Types 1003 and 1004 both send the image at once, using the assumerId from the
                // last addEmojiPanelView call.
                1003->{
                    sendExpression(assumerId,
                            emotion.imageKey,
                            emotion.width,
                            emotion.height,
                            emotion.text,
                            emotion.contentType,
                            emotion.thumbnailKey)
                }
                1004 -> {
                    sendExpression(assumerId,
                            emotion.imageKey,
                            emotion.width,
                            emotion.height,
                            emotion.text,
                            emotion.contentType,
                            emotion.thumbnailKey)
                }
                else -> {}
            }
        }

        override fun onEmotionLongClick(
                view: View,
                position: Int,
                emotion: Emotion
        ) {
            // Type 100 gets the emoji preview; every other type gets the expression preview.
            if (emotion.type == 100) {
                showEmojiLongClickPopupWindow(
                        view,
                        emotion
                )
            } else {
                showExpressionLongClickPopupWindow(
                        view,
                        emotion
                )
            }
        }
    }

    /**
     * Sends one custom sticker message to the current chat. It returns silently when chatId is
     * unset or no chat info is cached for assumerId and chatId. The send result is not observed.
     */
    fun sendExpression(assumerId:String, fileKey: String?,
                       thumbnailWidth: Int,
                       thumbnailHeight: Int, imageName: String?, contentType: String?, thumbnailKey: String?) {
        chatId ?: return
        val message = MessageUtil.formatCustomerEmotion(
                thumbnailWidth,
                thumbnailHeight,
                imageName,
                contentType,
                fileKey,
                thumbnailKey)
        // Reads only the current value; it does not wait for chat info to load.
        val conversation = KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId!!).value ?: return
        val imMsg = CommonMsg().apply { this.text = message }
        // conversation.id must parse as a Long or toLong throws; chatType comes from the getChat
        // lookup.
        val msg = CustomizeMessageCreator.create(assumerId, chatId = conversation.id.toLong(), chatType = chatType, chatName = conversation.targetName, msg = imMsg)
        KIMCoreMsgSendDelegate.sendMessage(msg, null)
    }

    private fun showEmojiLongClickPopupWindow(
            view: View,
            emotion: Emotion
    ) {
        // Needs both the layout and an Activity reachable from it; the window is kept so that a
        // slide can dismiss it.
        emotionLayout?.let {
            it.findActivity()?.let {activity ->
                val window = EmojiLongClickPopupWindow(activity)
                window.show(it, view, emotion)
                mEmojiPopup = window
            }

        }
    }
    private fun showExpressionLongClickPopupWindow(
            view: View,
            item: Emotion
    ) {
        emotionLayout?.let {
            it.findActivity()?.let {activity ->
                mDelCustomExpressionPopup = ExpressionLongClickPopupWindow(activity)
                mDelCustomExpressionPopup!!.run {
                    setExpressionDesc(item.text)
                    // Opened read-only, with delete disabled.
                    setDeleteAble(false)
                    // Shows the drawable when present and the image key when present; each check
                    // runs on its own.
                    item.drawableRes?.let {res->
                        show(emotionLayout!!, view, res)
                    }
                    item.imageKey?.let {url ->
                        show(emotionLayout!!, view, url)
                    }
                }
            }
        }
    }


    /**
     * Gathers tabs from all panel factories in ascending order(), so factories that keep the
     * default Int.MAX_VALUE come last. Their static lists are concatenated, and each update
     * LiveData is hooked into _updateState.
     */
    private fun getEmotionTabDataList(): List<EmotionPanelTabData> {
        val builder = mutableListOf<EmotionPanelTabData>()
        KIM.getService().getMeatsOnBone(KIMExpEmojiPanelFactory::class.java).sortedBy { it.order() }.forEach { meat ->
            meat.newExtensions()?.let {
                it.forEach { info -> builder.add(info) }
            }
            meat.update()?.let {
                live ->
                WLog.debugLog("getEmotionTabDataList hasActiveObservers:${_updateState.hasActiveObservers()} hasObservers:${_updateState.hasObservers()}")
                // addSource throws when a source is already added with a different observer, and
                // each call passes a new lambda, so the old link is removed first; this lets
                // repeated panel setups reuse the same factories.
                _updateState.removeSource(live)
                _updateState.addSource(live) {
                    list->
                    WLog.debugLog("getEmotionTabDataList size:${list?.size}")
                    list?.let {
                        // A live update replaces the whole panel data with that one factory's
                        // list.
                        emotionLayout?.setEmotionPanelData(it)
                    }
                }
                WLog.debugLog("getEmotionTabDataList after hasActiveObservers:${_updateState.hasActiveObservers()} hasObservers:${_updateState.hasObservers()}")
            }
        }
        // Applied after every source is hooked up, with all factories' static lists combined.
        emotionLayout?.setEmotionPanelData(builder)
        return builder
    }

    private fun iniListener() {
        emotionLayout?.setEmotionSelectedListener(mIEmotionSelectedListener)
        emotionLayout?.setSlideListener(object : EmotionLayout.OnSlideEventListener {
            override fun onSlide() {
                // Sliding the panel closes whichever preview popups are open.
                mDelCustomExpressionPopup?.dismiss()
                mEmojiPopup?.dismiss()
            }
        })
        emotionLayout?.setOnDragListener { v, event ->
            WLog.debugLog(TAG,"onDrag")
            // Returning false leaves drag events unconsumed; the listener only logs.
            false
        }
        emotionLayout?.setEditMessageDeleteListener(object : EmotionLayout.OnEditMessageDeleteListener {
            override fun onDelete() {
                // The layout's delete key is forwarded to the host listener, if one is set.
                listener?.onDelete()
            }
        })
    }


    override fun addEmojiSelectedListener(listener: IEmotionListener) {
        // Replaces any earlier listener; the detach handler in addEmojiPanelView clears it.
        this.listener = listener
    }

}
