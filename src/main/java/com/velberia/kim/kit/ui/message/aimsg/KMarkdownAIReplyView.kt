/*
 * Renders one AI reply message as a ConstraintLayout, switching between a loading state, a timeout
 * text and rendered markdown according to the message's streaming status. setMessageItem is the
 * entry point: it updates the action row and then rebinds the content through updateMessage and
 * applyMessageItemToUI. For style 1 messages, sse wires the like, unlike, retry and copy buttons,
 * and shows the bottom bar once streaming has left the init and in-progress states.
 * lastMsgShowBottomView records the chat, message and task ids that tipUI updates are filtered
 * against, then listens for pushed tips and fetches the current tip state. updateMessage clears
 * mTipsMsgId on every rebind, so pushed tips are dropped until new ids are recorded.
 */
package com.velberia.kim.kit.ui.message.aimsg

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageStreaming.KIMCoreMsgStreamingStatus
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.expand.R
import com.velberia.kim.kit.api.model.sse.TipType
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.ai.KAIUnlikeFeedbackFragment
import com.velberia.kim.kit.ui.message.aihelpreply.AIHelpReplyBottomBarView
import com.velberia.kim.kit.ui.message.aihelpreply.KAIToolBar
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.utils.KMessageUtils
import com.velberia.kim.kit.websocket.AITaskTips
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

/**
 * AI问答内容展示的容器
 */
class KMarkdownAIReplyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Receives updateAction on every bind, and is made visible together with the loading view by
     * actionStateProcessing.
     */
    private lateinit var mActionLlView: KAiReplyActionsView
    private lateinit var mLoadingView: View// 加载中
    private lateinit var mMarkdown: WoaMarkdownView// 内容展示
    private lateinit var mBottomBarView: AIHelpReplyBottomBarView// 复制，重试，点赞，点踩等有关功能入口
    private lateinit var mLoadingIconImageView: ImageView// 加载中 的 icon 图标
    /**
     * One toolbar instance is shared by every button listener and by lastMsgShowBottomView, and it
     * carries out the tip, retry, copy and getTips calls.
     */
    private val mToolBar = KAIToolBar()
    /**
     * Compared by identity, so the transparent-message listener is added once per owner; a new
     * owner, such as a recreated fragment view, gets a new registration.
     */
    private var mTipsOwner: LifecycleOwner? = null// 已注册透传消息监听的生命周期
    /**
     * Written together with mTipsMsgId and mTipsTaskId in lastMsgShowBottomView, and compared
     * against every pushed tip on the main thread.
     */
    private var mTipsChatId: String? = null
    private var mTipsMsgId: String? = null// 当前展示的消息，为空时不处理 tips
    private var mTipsTaskId: String? = null

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, and
     * initView must fill the lateinit fields before any setter runs.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.kim_ui_ai_reply_markdown_view, this, true)
        initView()
    }

    private fun initView() {
        mActionLlView = findViewById(R.id.ll_action)
        mLoadingView = findViewById(R.id.tvMarkdownStreamLoading)
        mMarkdown = findViewById(R.id.tvMarkdown)
        mBottomBarView = findViewById(R.id.bottomBarView)
        mLoadingIconImageView = findViewById(R.id.ivLoading)
    }

    /**
     * Only ever makes these views visible; mLoadingView is hidden again in applyMessageItemToUI.
     */
    private fun actionStateProcessing() {
        mActionLlView.visibility = VISIBLE
        mLoadingView.visibility = VISIBLE
    }


    /**
     * Clearing mTipsMsgId first means a recycled view ignores pushed tips for the previous
     * message; a message that never reaches lastMsgShowBottomView keeps them ignored.
     */
    private fun updateMessage(item: MessageItem, text: String, callback: KAILoadingStatsCallback? = null) {
        mTipsMsgId = null
        applyMessageItemToUI(item, text, callback)
    }

    fun setMessageItem(
        messageItem: MessageItem,
        text: String,
        callback: KAILoadingStatsCallback? = null
    ) {
        WLog.debugLog("KMarkdownAIReplyView", "setMessageItem action:${messageItem.message.extAttrs} mActionLlView:${mActionLlView.hashCode()}")
        // A null or empty action list leaves the action row's visibility unchanged.
        KMessageUtils.parseAttrsAction(messageItem.message)?.let {
            if (it.isNotEmpty()) {
                actionStateProcessing()
            }
        }
        mActionLlView.updateAction(messageItem)
        updateMessage(messageItem, text, callback)
    }

    private fun applyMessageItemToUI(item: MessageItem, text: String, callback: KAILoadingStatsCallback?) {
        //判断是否需要显示更多的内容
        if (item.style == 4) {
            mMarkdown.setMaxLine(3)
        }
        val message = item.message
        //判断流状态是否为初始化中
        if (message.streaming?.streamingStatus?.name == KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT.name) {
            actionStateProcessing()
            val loadingIcon = R.drawable.kim_ui_ai_help_loading
            WImageLoader.loadImage(context, loadingIcon, mLoadingIconImageView)
            mMarkdown.visibility = GONE
            val streaming = message.streaming
            // 判断是否超时了
            if (streaming!!.timeout <= System.currentTimeMillis()) {
                // 显示超时提示
                mMarkdown.visibility = VISIBLE
                mLoadingView.visibility = GONE
                mMarkdown.setMarkdown(WResourcesUtil.getString(R.string.ai_robot_generate_timeout))
            }
        } else {
            // Every bind outside the init state calls onFinish and replaces placeholders in the
            // text before rendering it.
            mLoadingView.visibility = GONE
            callback?.onFinish()
            val http = WpsUrlUtil.replacePlaceholder(text)
            mMarkdown.setMarkdown(http)
            mMarkdown.visibility = VISIBLE
        }
        // Only style 1 gets the feedback bottom bar; every other style hides it.
        if (item.style == 1) {
            sse(message, text)
        } else {
            mBottomBarView.visibility = GONE
        }
    }

    private fun sse(message: KIMCoreMessage, text: String?) {
        val streaming = message.streaming
        if (streaming == null) {
            mBottomBarView.visibility = GONE
            return
        }
        val chatId = message.chatId
        val msgId = message.msgId
        val taskId = streaming.taskId
        // The flag is true only when isLastMsg is exactly "false". Any chat type other than 3 also
        // forces it true. For example, isLastMsg absent in a type 3 chat leaves it false, so retry
        // is shown.
        var noNeedShowRetry = streaming.customExtAttrs?.get("isLastMsg") == "false"
        if (KIMChatInfoManager
                .getInstance().getChatType(chatId) != 3
        ) {
            noNeedShowRetry = true
        }
        WLog.debugLog("KMarkdownAIReplyView", "bindContentData streaming?.streamingStatus:" + WJsonUtil.toJson(message))
        //没有在生成中隐藏按钮
        if (streaming.streamingStatus == KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_PROGRESS ||
            streaming.streamingStatus == KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_INIT
        ) {
            mBottomBarView.visibility = GONE
        } else {
            WLog.log("KMarkdownAIReplyView", "bindContentData streaming?.streamingStatus:${streaming?.streamingStatus} id:$msgId seq:${message.sendTime}")
            if (streaming.streamingStatus == KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_FINISHED ||
                streaming.streamingStatus == KIMCoreMsgStreamingStatus.STREAMING_STATUS_IN_ERROR
            ) {
                // A finished or errored reply with no text shows the stop notice in place of the
                // empty markdown set earlier.
                if (text.isNullOrEmpty()) {
                    mMarkdown.setMarkdown(WResourcesUtil.getString(R.string.ai_robot_generate_stop))
                }
            }
            lastMsgShowBottomView(chatId, msgId, taskId, noNeedShowRetry)
        }

        //点赞按钮
        mBottomBarView.setLikeClickListener { view ->
            WClickDebounceUtil.debounce(view)
            // The tag holds the last value passed to tipUI and is sent as the current state with
            // true meaning like.
            val tip = mBottomBarView.tag as? Int ?: 0//其默认因为是空所以默认为0
            mToolBar.tip(chatId, msgId, taskId, true, tip, null, object : KAIToolBar.IKAIToolBarStateListener {
                override fun stateChange(tip: Int) {
                    tipUI(tip)
                }

                override fun result(success: Boolean) {

                }
            })
        }
        //点踩按钮
        mBottomBarView.setUnLikeClickListener { view ->
            WClickDebounceUtil.debounce(view)
            val tip = mBottomBarView.tag as? Int ?: 0//其默认因为是空所以默认为0
            mToolBar.tip(chatId, msgId, taskId, false, tip, null, object : KAIToolBar.IKAIToolBarStateListener {
                override fun stateChange(tip: Int) {
                    tipUI(tip)
                }

                override fun result(success: Boolean) {
                }
            })
            // When the reply is already marked unlike, the feedback page is not opened again;
            // otherwise it opens after a post, once the view can be resolved to its fragment.
            if (tip == TipType.UNLIKE.value) return@setUnLikeClickListener//防止点击重复提交
            view.post {
                // findFragment throws when the view has no hosting fragment; that case yields null
                // and the feedback page is skipped.
                val fragment: BaseFragment? = try {
                    view.findFragment<BaseFragment>()
                } catch (e: Exception) {
                    //防止出现Fragment Avatar View not associated with a fragment 的crash
                    null
                }
                fragment ?: return@post
                val bundle = Bundle()
                bundle.putString("chat_id_param", chatId)
                bundle.putString("msg_id_param", msgId)
                bundle.putString("task_id_param", taskId)
                // The three ids travel to the feedback fragment under these bundle keys.
                KAIUnlikeFeedbackFragment.show(fragment.parentFragmentManager, bundle)
            }
        }
        //重试按钮
        mBottomBarView.setRetryClickListener { view ->
            WClickDebounceUtil.debounce(view)
            mToolBar.retry(chatId, msgId, taskId)
        }
        //复制按钮
        mBottomBarView.setCopyClickListener { view ->
            WClickDebounceUtil.debounce(view)
            mToolBar.copy(message)
        }
    }

    /**
     * @param noNeedShowRetry 是否不显示重新回答
     *
     */
    private fun lastMsgShowBottomView(chatId: String, msgId: String, taskId: String?, noNeedShowRetry: Boolean) {
        // Retry visibility is the inverse of noNeedShowRetry.
        mBottomBarView.visibility = VISIBLE
        mBottomBarView.setVisibilityRetryButton(!noNeedShowRetry)
        // The ids are stored before the post, so the filter sees them as soon as a tip arrives.
        mTipsChatId = chatId
        mTipsMsgId = msgId
        mTipsTaskId = taskId
        // Posting defers the work until the view is attached, which findFragment needs.
        post {
            val viewLifecycleOwner: LifecycleOwner = try {
                findFragment<Fragment>().viewLifecycleOwner
            } catch (e: Exception) {
                // On failure neither the listener nor getTips runs for this bind.
                WLog.logError(TAG, "error:${e.stackTraceToString()}")
                return@post
            }
            // The listener is registered with the fragment's view lifecycle owner rather than this
            // view, once per owner.
            if (mTipsOwner !== viewLifecycleOwner) {
                mTipsOwner = viewLifecycleOwner
                KIMCoreMsgReceiveDelegate.addOnReceiveTransparentMessageListener(viewLifecycleOwner, object : OnReceiveTransparentMessageListener {
                    override fun onReceived(type: String, message: ByteArray) {
                        if (message == null) {
                            WLog.logError(TAG, "bindContentData onReceived message is empty")
                            return
                        }
                        val tips = AITaskTips.instance(
                            String(message, charset = Charsets.UTF_8)
                        ) ?: return
                        val mainThread = ThreadManager.getInstance().mainThread()
                        // Hops to the main thread because the id fields are written there and
                        // tipUI changes views.
                        mainThread.execute {
                            // Tips arrive for every message, so only the one whose chat, message and
                            // task all match the message currently shown is applied. A null taskId
                            // matches only tips that also carry a null taskId.
                            val currentMsgId = mTipsMsgId ?: return@execute
                            if (mTipsChatId != tips.chatId) return@execute
                            if (currentMsgId != tips.msgId) return@execute
                            if (mTipsTaskId != tips.taskId) return@execute
                            WLog.log(TAG, "bindContentData onReceived AITaskTips tips:${tips.tips}")
                            tipUI(tips.tips)
                        }
                    }
                })
            }
            // Runs on every successful post, even when the listener was already registered, so the
            // bar reflects the server's current tip state.
            mToolBar.getTips(viewLifecycleOwner, taskId, msgId, chatId, object : KAIToolBar.IKAIToolBarStateListener {
                override fun stateChange(tip: Int) {
                    tipUI(tip)
                }

                override fun result(success: Boolean) {
                }
            })
        }
    }

    /**
     * Stores the tip in the bar's tag for the click listeners; a value outside the three TipType
     * cases updates the tag but leaves both buttons as they were.
     */
    fun tipUI(tip: Int) {
        mBottomBarView.tag = tip
        when (tip) {
            TipType.DEFAULT.value -> {
                mBottomBarView.setLikeSelect(false)
                mBottomBarView.setUnLikeSelect(false)
            }
            TipType.LIKE.value -> {
                mBottomBarView.setLikeSelect(true)
                mBottomBarView.setUnLikeSelect(false)
            }
            TipType.UNLIKE.value -> {
                mBottomBarView.setLikeSelect(false)
                mBottomBarView.setUnLikeSelect(true)
            }
        }
    }

    /**
     * These accessors expose the inflated children so callers can adjust them directly.
     */
    fun loadingView(): View {
        return mLoadingView
    }

    fun loadingIconImageView(): ImageView {
        return mLoadingIconImageView
    }

    fun markdownView(): WoaMarkdownView {
        return mMarkdown
    }

    fun bottomBarView(): AIHelpReplyBottomBarView {
        return mBottomBarView
    }

    companion object {
        private const val TAG = "KMarkdownAIReplyView"
    }
}
