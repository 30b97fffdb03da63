/*
 * Shows an AI-generated document summary under a chat message and follows a per-message state
 * stream from KAIDocSummaryManager. init registers a state listener keyed by the message id and
 * sets up long-click handlers. Each state callback stores the document info tag and notifies an
 * optional external listener, then on the main thread switches between loading, streaming,
 * finished and hidden layouts and pins the message's list position. Streamed chunks are
 * concatenated onto the markdown view's current text, and the task id is kept as a view tag so
 * menus can read it later. A long press opens a stop menu while the summary is processing, or
 * otherwise a copy/forward/close/retry/like/unlike/tip-off menu. onRecycled is the only step here
 * that unregisters the listener and drops the popup.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.model.sse.TipType
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ShareTextModel
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.kit.summary.KMarkdownHandleUtil
import com.velberia.kim.kit.ui.message.aihelpreply.KAIToolBar
import com.velberia.kim.kit.ui.tipoff.KTipOffFragment
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.KimUiAiDocSummaryReplyViewBinding
import com.velberia.kim.sdk.docs.kit.message.KAIDocSummaryManager
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.oom.oomSafe
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wmarkdown.util.MarkdownContentUtil
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment as findLifecycleFragment
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader
import java.io.Serializable

/**
 * Both constructors lead here, so the init block inflates the layout exactly once per instance.
 */
class KAIDocSummaryReplyView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    ConstraintLayout(context, attrs, defStyle) {

    /**
     * One toolbar helper per view, used both to fetch the current like/unlike state when the menu
     * opens and to send a new rating.
     */
    private val mAIToolBar = KAIToolBar()

    /**
     * lateinit, but assigned in the init block, so it is ready before any public method can run.
     */
    private lateinit var binding: KimUiAiDocSummaryReplyViewBinding

    /**
     * Optional second receiver of every state change for this view's key; it is called before this
     * view's own UI update and on whatever thread the manager calls from.
     */
    private var docSummaryStateListener: KAIDocSummaryManager.IAIDocSummaryStateListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    init {
        // attachToRoot is true, so the layout's views sit directly inside this ConstraintLayout.
        binding = KimUiAiDocSummaryReplyViewBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundResource(R.drawable.kim_ui_bg_dialog)
    }

    /**
     * The most recently shown menu; each new menu replaces it, and showFinish, the FINISH state
     * and onRecycled dismiss it.
     */
    private var popup: KAIDocSummaryMenuPopupWindow? = null
    /**
     * Returns true right away so the long press counts as handled, but the menu is built in a
     * posted step once a host fragment with a view lifecycle owner is found; if none is found,
     * nothing shows.
     */
    private fun longClick(
        v: View?,
        info: SummaryInfo,
        chatId: String,
        msgId: String
    ): Boolean {
        if (v == null) {
            return false
        }
        binding.root.post {
            try {
                // The view lifecycle owner scopes the tip-state request made in showCommonMenu.
                val owner = binding.root.findLifecycleFragment()?.viewLifecycleOwner
                if (owner == null) {
                    return@post
                }
                val taskId = info.taskId
                // The check is keyed by message id, not task id: while the manager reports this
                // message as still generating, only the stop menu is offered.
                if (KAIDocSummaryManager.hasProcessingStateByKey(msgId)) {
                    WLog.log(TAG, "docAISummaryView longClick hasProcessingState mid:$msgId")
                    showProcessMenu(v)
                } else {
                    showCommonMenu(v, chatId, msgId, taskId, owner)
                }
            } catch (e: Exception) {
                WLog.logError(
                    TAG,
                    "docAISummaryView.setLongClick error:${e.stackTraceToString()}"
                )
            }
        }

        return true
    }

    /**
     * 显示请求中
     */
    fun showLoading() {
        WLog.log(TAG, "showLoading")
        visibility = View.VISIBLE
        binding.tvMarkdownStreamLoading.visibility = View.VISIBLE
        binding.hintTv.visibility = View.GONE
        WImageLoader.loadImage(context, R.drawable.kim_ui_ai_help_loading, binding.ivLoading)
        binding.tvMarkdown.setMarkdown("")
        binding.tvMarkdown.visibility = View.GONE

    }

    /**
     * 显示结束
     */
    fun showFinish(taskId: String?) {
        WLog.log(TAG, "showFinish")
        setTaskId(taskId)
        visibility = View.VISIBLE
        binding.tvMarkdownStreamLoading.visibility = View.GONE
        if (binding.tvMarkdown.text.toString().isEmpty()) {
            binding.hintTv.visibility = View.GONE
        } else {
            binding.hintTv.visibility = View.VISIBLE
        }
        popup?.dismiss()
    }

    /**
     * Null or empty ids are ignored, so a later callback without a task id keeps the id already
     * stored on tvMarkdown.
     */
    private fun setTaskId(taskId: String?) {
        if (!taskId.isNullOrEmpty()) {
            binding.tvMarkdown.setTag(R.id.kim_ui_tag_doc_summary_task_id, taskId)
        }
    }

    /**
     * 流式增量
     */
    fun appendText(str: String, taskId: String?) {
        setTaskId(taskId)
        visibility = View.VISIBLE
        binding.tvMarkdownStreamLoading.visibility = View.GONE
        binding.hintTv.visibility = View.GONE
        val content = "${binding.tvMarkdown.text}$str"
        binding.tvMarkdown.setMarkdown(WpsUrlUtil.replacePlaceholder(content))
        WLog.debugLog(TAG, "appendText:${WpsUrlUtil.replacePlaceholder(content)}")
        binding.tvMarkdown.visibility = View.VISIBLE

    }

    /**
     * 生成结束时更新
     */
    fun setText(str: String, taskId: String?) {
        setTaskId(taskId)
        visibility = View.VISIBLE
        binding.tvMarkdownStreamLoading.visibility = View.GONE
        val content = "${binding.tvMarkdown.text}$str"
        binding.tvMarkdown.setMarkdown(WpsUrlUtil.replacePlaceholder(content))
        WLog.debugLog(TAG, "setText:${WpsUrlUtil.replacePlaceholder(content)}")
        binding.tvMarkdown.visibility = View.VISIBLE

        if (binding.tvMarkdown.text.toString().isEmpty()) {
            binding.hintTv.visibility = View.GONE
            binding.tvMarkdown.visibility = View.GONE
        } else {
            binding.hintTv.visibility = View.VISIBLE
        }
    }

    /**
     * Set in init. Both popup listeners call it for every click, and this is where retry and stop
     * are handled, since those need the message object.
     */
    private var contextMenuPanelListener: KAIDocSummaryMenuPanel.IContextMenuPanelListener? = null

    /**
     * 显示通用菜单
     *
     * @param mid 消息ID
     * @param taskId 任务ID
     */
    private fun showCommonMenu(v: View, chatId: String, mid: String, taskId: String, owner: LifecycleOwner) {
        val popupWindow = KAIDocSummaryMenuPopupWindow()
        oomSafe {
            val wrapper = this
            popupWindow.setListener(object : KAIDocSummaryMenuPanel.IContextMenuPanelListener {
                override fun onMenuItemClick(
                    view: View?,
                    pos: Int,
                    item: KIMMessageMenuItem
                ) {
                    if (view == null) return
                    // Later steps reach binding and contextMenuPanelListener only through
                    // wrapper.outer, so when it is null the click is ignored and the popup stays
                    // open.
                    wrapper.outer ?: return
                    popupWindow.dismiss()
                    // The tapped item's icon selection state is read below to choose which rating
                    // value like and unlike send.
                    val iconView = view.findViewById<ImageView>(R.id.icon)
                    // Forwarded before the local branches, so retry, which has no branch in this
                    // when, is handled by the listener installed in init.
                    wrapper.outer?.contextMenuPanelListener?.onMenuItemClick(view, pos, item)
                    val outerBin = wrapper.outer?.binding ?: return
                    when (item.identifier) {
                        KAIDocSummaryCopyMenuItem.identifier() -> {
                            // Copy and forward take the view's text, run
                            // KMarkdownHandleUtil.preHandleMD and then
                            // MarkdownContentUtil.getMarkWonSummary, and use that result rather
                            // than the raw text.
                            val text = outerBin.tvMarkdown.text.toString()
                            val copyText =
                                MarkdownContentUtil.getMarkWonSummary(KMarkdownHandleUtil.preHandleMD(text))
                            AppUtil.copy2Clipboard("text", copyText)
                            WToastUtil.show(R.string.kim_ui_copy_success)
                        }

                        KAIDocSummaryForwardMenuItem.identifier() -> {
                            val text = outerBin.tvMarkdown.text.toString()
                            val forwardText =
                                MarkdownContentUtil.getMarkWonSummary(KMarkdownHandleUtil.preHandleMD(text))
                            val kimISdkContactsService: KIMISdkContactsService? =
                                KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
                            // If the contacts service is not available, forwarding does nothing
                            // and gives no feedback.
                            if (kimISdkContactsService != null) {
                                val model = ShareTextModel(forwardText)
                                val param = KIMISdkContactsService.OpenContactSelectParam()
                                param.shareModel = model
                                kimISdkContactsService.share(
                                    outerBin.tvMarkdown.context, param, false, null
                                )
                            }
                        }
                        KAIDocSummaryCloseMenuItem.identifier() -> {
                            //点击关闭
                            outerBin.tvMarkdown.setMarkdown("")
                            outerBin.tvMarkdown.visibility = GONE
                            outerBin.hintTv.visibility = GONE
                            KAIDocSummaryManager.closeAiSummary(mid)
                        }

                        KAIDocSummaryLikeMenuItem.identifier() -> {
                            //赞
                            wrapper.outer?.mAIToolBar?.tip(
                                chatId,
                                mid,
                                taskId,
                                true,
                                (if (iconView.isSelected) TipType.LIKE else TipType.DEFAULT).value,
                                null,
                                object : KAIToolBar.IKAIToolBarStateListener {
                                    override fun stateChange(state: Int) {
                                        popupWindow.updateTipState(state)
                                    }

                                    override fun result(isSuc: Boolean) {

                                    }
                                }
                            )
                        }

                        KAIDocSummaryUnlikeMenuItem.identifier() -> {
                            //踩
                            wrapper.outer?.mAIToolBar?.tip(
                                chatId,
                                mid,
                                taskId,
                                false,
                                (if (iconView.isSelected) TipType.UNLIKE else TipType.DEFAULT).value,
                                null,
                                object : KAIToolBar.IKAIToolBarStateListener {
                                    override fun stateChange(state: Int) {
                                        popupWindow.updateTipState(state)
                                    }

                                    override fun result(isSuc: Boolean) {

                                    }
                                }
                            )
                        }
                        KAIDocSummaryTipOffMenuItem.identifier() -> {
                            // Runs on v's message queue; findFragment throws when v has no
                            // fragment host, and that case is caught so the step just ends with no
                            // dialog.
                            v.post {
                                val fragment: BaseFragment? = try {
                                    v.findFragment<BaseFragment>()
                                } catch (e: Exception) {
                                    null
                                }

                                fragment ?: return@post
                                val tipOffFragment = KTipOffFragment()
                                val text = outerBin.tvMarkdown.text.toString()
                                val forwardText =
                                    MarkdownContentUtil.getMarkWonSummary(KMarkdownHandleUtil.preHandleMD(text))
                                val bundle = Bundle()
                                // The document info comes from the tag that the state listener
                                // stores from aiState.info; the report dialog gets the file id,
                                // task id and cleaned summary text as arguments.
                                val kDocsShareInfo =
                                    getTag(R.id.kim_ui_tag_ai_doc_summary_info) as? KDocsShareInfo
                                bundle.putString(
                                    "param_file_id",
                                    kDocsShareInfo?.fileId.toString()
                                )
                                bundle.putString("param_task_id", taskId)
                                bundle.putString(
                                    "param_content",
                                    forwardText
                                )
                                tipOffFragment.arguments = bundle
                                // Shown through the host fragment's parent fragment manager,
                                // tagged with TAG.
                                tipOffFragment.show(
                                    fragment.parentFragmentManager,
                                    TAG
                                )
                            }
                        }
                    }
                }
            })
        }
        this.popup = popupWindow
        // The rating request uses the lifecycle owner found in longClick; its result marks the
        // like/unlike state on the stored popup.
        mAIToolBar.getTips(
            owner,
            taskId,
            mid,
            chatId,
            object : KAIToolBar.IKAIToolBarStateListener {
                override fun stateChange(state: Int) {
                    popup?.updateTipState(state)
                }

                override fun result(isSuc: Boolean) {

                }
            }
        )
        val menus = getCommonMenuItems()
        popup?.show(v, menus)
    }

    /**
     * 显示处理中菜单
     */
    private fun showProcessMenu(v: View) {
        val popupWindow = KAIDocSummaryMenuPopupWindow()
        oomSafe {
            val wrapper = this
            popupWindow.setListener(object : KAIDocSummaryMenuPanel.IContextMenuPanelListener {
                override fun onMenuItemClick(
                    view: View?,
                    pos: Int,
                    item: KIMMessageMenuItem
                ) {
                    // Dismissed before forwarding, with no null check on view; the init listener
                    // returns early on its own when view is null.
                    popupWindow.dismiss()
                    wrapper.outer?.contextMenuPanelListener?.onMenuItemClick(
                        view,
                        pos,
                        item
                    )
                    when (item.identifier) {
                        KAIDocSummaryStopMenuItem.identifier() -> {
                        }
                    }
                }
            })
        }
        this.popup = popupWindow
        val menus = getProcessMenuItems()
        popup?.show(v, menus)
    }

    /**
     * The order here is the order shown in the menu. Tip-off is added only when
     * PrivateUtil.isPublic is true.
     */
    private fun getCommonMenuItems(): List<KIMMessageMenuItem> {
        val menus = mutableListOf<KIMMessageMenuItem>()
        menus.add(
            KIMMessageMenuItem(
                KAIDocSummaryCopyMenuItem.iconResId(),
                KAIDocSummaryCopyMenuItem.label(),
                KAIDocSummaryCopyMenuItem.identifier()
            )
        )
        menus.add(
            KIMMessageMenuItem(
                KAIDocSummaryForwardMenuItem.iconResId(),
                KAIDocSummaryForwardMenuItem.label(),
                KAIDocSummaryForwardMenuItem.identifier()
            )
        )
        menus.add(
            KIMMessageMenuItem(
                KAIDocSummaryCloseMenuItem.iconResId(),
                KAIDocSummaryCloseMenuItem.label(),
                KAIDocSummaryCloseMenuItem.identifier()
            )
        )
        menus.add(
            KIMMessageMenuItem(
                KAIDocSummaryRetryMenuItem.iconResId(),
                KAIDocSummaryRetryMenuItem.label(),
                KAIDocSummaryRetryMenuItem.identifier()
            )
        )
        menus.add(
            KIMMessageMenuItem(
                KAIDocSummaryLikeMenuItem.iconResId(),
                KAIDocSummaryLikeMenuItem.label(),
                KAIDocSummaryLikeMenuItem.identifier()
            )
        )
        menus.add(
            KIMMessageMenuItem(
                KAIDocSummaryUnlikeMenuItem.iconResId(),
                KAIDocSummaryUnlikeMenuItem.label(),
                KAIDocSummaryUnlikeMenuItem.identifier()
            )
        )
        if (PrivateUtil.isPublic){
            menus.add(
                KIMMessageMenuItem(
                    KAIDocSummaryTipOffMenuItem.iconResId(),
                    KAIDocSummaryTipOffMenuItem.label(),
                    KAIDocSummaryTipOffMenuItem.identifier()
                )
            )
        }
        return menus
    }

    /**
     * A one-entry menu used while the manager reports the message as processing.
     */
    private fun getProcessMenuItems(): List<KIMMessageMenuItem> {
        val menus = mutableListOf<KIMMessageMenuItem>()
        menus.add(
            KIMMessageMenuItem(
                KAIDocSummaryStopMenuItem.iconResId(),
                KAIDocSummaryStopMenuItem.label(),
                KAIDocSummaryStopMenuItem.identifier()
            )
        )
        return menus
    }

    /**
     * Returns an empty string when no task id has been tagged yet, for example on a long press
     * during loading before any chunk carried an id.
     */
    private fun getTaskId(): String {
        return binding.tvMarkdown.getTag(R.id.kim_ui_tag_doc_summary_task_id) as? String
            ?: ""
    }

    /**
     * Until this runs, long presses and menu actions do nothing. It registers the state listener
     * under message.msgId and captures message for retry and stop; recyclerView and rootView are
     * kept by the listener to restore the list position.
     */
    fun init(
        message: KIMCoreMessage,
        recyclerView: ViewGroup,
        rootView: ViewGroup
    ) {
        val mid = message.msgId
        val chatId = message.chatId
        observeAIDocsSummaryState(mid, recyclerView,rootView)
        // All three views route to longClick, and each reads the task id at press time, so ids
        // tagged by later chunks are picked up.
        binding.tvMarkdown.setOnLongClickListener { v: View? ->
            longClick(
                v,
                SummaryInfo(taskId = getTaskId()),
                chatId,
                mid
            )
        }
        binding.ivLoading.setOnLongClickListener { v: View? ->
            longClick(
                v,
                SummaryInfo(getTaskId()),
                chatId,
                mid
            )
        }
        binding.hintTv.setOnLongClickListener { v: View? ->
            longClick(
                v,
                SummaryInfo(getTaskId()),
                chatId,
                mid
            )
        }

        contextMenuPanelListener = (object : KAIDocSummaryMenuPanel.IContextMenuPanelListener {
            override fun onMenuItemClick(
                view: View?,
                pos: Int,
                item: KIMMessageMenuItem
            ) {
                if (view == null) {
                    return
                }

                when (item.identifier) {
                    KAIDocSummaryRetryMenuItem.identifier() -> {
                        retry(message)
                    }

                    KAIDocSummaryStopMenuItem.identifier() -> {
                        //停止生成
                        WLog.log(TAG, "KAIDocSummaryStopMenuItem")
                        // Stop passes the whole message to the manager, not just its id.
                        KAIDocSummaryManager.stopAiSummary(message)
                    }
                }
            }
        })
    }

    /**
     * Restarts the summary only when the state listener has already stored a KDocsShareInfo tag.
     * Fragment and activity are looked up after a post and are passed as null when their lookup
     * throws.
     */
    private fun retry(message: KIMCoreMessage) {
        post {
            val fragment = try {
                findFragment<BaseFragment>()
            } catch (e: Exception) {
                null
            }

            val activity = try {
                findActivity()
            } catch (e: Exception) {
                null
            }

            val info = getTag(R.id.kim_ui_tag_ai_doc_summary_info) as? KDocsShareInfo
            if (info == null) {
                return@post
            }

            KAIDocSummaryManager.handleDocAISummary(activity, fragment, message, info)
        }
    }

    /**
     * Each callback filters on key, stores the document info and notifies docSummaryStateListener
     * on the calling thread, then does all view work on the main thread.
     */
    private fun observeAIDocsSummaryState(
        key: String,
        recyclerView: ViewGroup,
        rootView: ViewGroup
    ) {
        // Captured by the listener, so it is shared across callbacks. Int.MIN_VALUE marks an
        // unknown position, and any negative value triggers another lookup, so a -1 from a missing
        // layout manager is tried again on the next callback.
        var messagePos: Int = Int.MIN_VALUE

        val l = object : KAIDocSummaryManager.IAIDocSummaryStateListener {
            override fun onChange(extra: String, aiState: KAIDocSummaryManager.ToAIState) {
                if (extra != key) {
                    return
                }
                //保存文档信息
                aiState.info?.let {
                    setTag(R.id.kim_ui_tag_ai_doc_summary_info, it)
                }
                docSummaryStateListener?.onChange(key, aiState)
                ThreadManager.getInstance().mainThread().execute {
                    //记录消息所在位置
                    if (messagePos < 0) {
                        messagePos =
                            if (recyclerView is RecyclerView && recyclerView.getLayoutManager() != null) {
                                // LayoutManager.getPosition gives the adapter position of
                                // rootView.
                                recyclerView.getLayoutManager()!!.getPosition(rootView)
                            } else {
                                -1
                            }
                    }
                    // The offset for stayAtPosition is the row's current top minus 8dp; for
                    // example, a top of 400px on a 2x density screen gives 400 - 16 = 384.
                    val top = rootView.top - WDisplayUtil.dip2px(8f)
                    // State 0 hides, 1 shows loading, 2 appends a streamed chunk, 3 writes the
                    // final text, and -1 shows finished without new text; only states 2 and 3 skip
                    // the position restore.
                    when (aiState.state) {
                        0 -> {
                            WLog.log(TAG, "doc_ai_summary state:NON key:$key")
                            visibility = View.GONE
                            //保持原位不变
                            stayAtPosition(recyclerView, top, messagePos)
                        }

                        1 -> {
                            WLog.log(TAG, "doc_ai_summary state:LOADING $key")
                            showLoading()
                            //保持原位不变
                            stayAtPosition(recyclerView, top, messagePos)
                        }

                        2 -> {
                            WLog.debugLog(
                                TAG,
                                "state:PROCESS content:${aiState.text}"
                            )
                            appendText(aiState.text ?: "", aiState.taskId)
                        }

                        3 -> {
                            // The menu opened during processing offered only stop, so it is closed
                            // once the final text arrives.
                            popup?.dismiss()
                            WLog.log(TAG, "doc_ai_summary state:FINISH $key")
                            val msg = "state:FINISH content:${aiState.text}"
                            WLog.debugLog(
                                TAG, msg
                            )
                            setText(aiState.text ?: "", aiState.taskId)
                        }

                        -1 -> {
                            showFinish(aiState.taskId)
                            //保持原位不变
                            stayAtPosition(recyclerView, top, messagePos)
                        }

                        else -> {
                            WLog.log(TAG, "doc_ai_summary state:$aiState.state key:$key")
                            visibility = View.GONE
                            //保持原位不变
                            stayAtPosition(recyclerView, top, messagePos)
                        }
                    }
                }
            }
        }
        KAIDocSummaryManager.addStateListener(key, l)
    }

    internal fun stayAtPosition(recyclerView: ViewGroup, top: Int, messagePos: Int?) {
        // Only a RecyclerView with a LinearLayoutManager and a non-null, non-negative position is
        // scrolled; every other case leaves the list as it is.
        if (recyclerView !is RecyclerView) return
        if (messagePos != null && messagePos >= 0) {
            // 滚动到指定位置并设置偏移量
            recyclerView.layoutManager?.let {
                if (it is LinearLayoutManager) {
                    // Puts row messagePos back top pixels below the list's top edge, the offset it
                    // had when the callback ran.
                    it.scrollToPositionWithOffset(messagePos, top)
                    return
                }
            }
        }
    }

    interface IDocSummaryLongClickListener {
        fun onLongClick(v: View?, info: SummaryInfo): Boolean
    }

    /**
     * The key should be the same message id given to init; an empty key skips unregistering and
     * leaves the listener in the manager. The popup field is cleared only when dismiss does not
     * throw.
     */
    fun onRecycled(key: String) {
        WLog.log(TAG, "onRecycled key:$key")
        if (key.isNotEmpty()) {
            KAIDocSummaryManager.removeStateListener(key)
        }
        visibility = View.GONE
        popup?.let {
            try {
                it.dismiss()
                popup = null
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Replaces any earlier external listener; only one is held.
     */
    fun setDocSummaryStateListener(docSummaryStateListener: KAIDocSummaryManager.IAIDocSummaryStateListener) {
        this.docSummaryStateListener = docSummaryStateListener
    }

    /**
     * Serializable holder of the task id passed from the long-click handlers to longClick; it is
     * empty when no id has been tagged yet.
     */
    data class SummaryInfo(
        var taskId: String
    ) : Serializable

    companion object {
        private const val TAG = "KAIDocSummaryReplyView"
    }
}
