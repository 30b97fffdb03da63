/*
 * Shows one chat's messages in a dialog-style fragment so a message set can be shared, with a
 * single bottom button that either notifies a share listener or sets an activity result. Arguments
 * built by defaultArguments are read lazily, and the two view models take their factories from
 * those values, so chatName has to be assigned in onViewCreated before the title bar view model is
 * first used. Once the view exists, the title bar, top hint bars and bottom button are set up
 * right away, while the message list is bound and loaded only when chat state arrives.
 * Host-supplied page and list extensions can restyle the root view and title bar, and the binding
 * lives only between onCreateView and onDestroyView.
 */
package com.velberia.kim.kit.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.KIMMessageShareListener
import com.velberia.kim.kit.api.extension.KIMMessagePageTopHintBarService
import com.velberia.kim.kit.databinding.KimUiShareMessageListFragmentBinding
import com.velberia.kim.kit.eventstream.KitEventStreamManager
import com.velberia.kim.kit.extension.config.KIMExpPageMessageList
import com.velberia.kim.kit.extension.contacts.KIMShareMessageEvent
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.chat.KIMChatDefaultFragment
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageChatInfoProvider
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.KMessageListTitleBarViewModel
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.bindView
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.factory.KMessageListTitleBarViewModelFactory
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.ui.message.list.viewmodel.bindView
import com.velberia.kim.kit.ui.message.list.viewmodel.factory.KMessageListViewModelFactory
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.listener.OnMenuItemClickListener
import com.velberia.kim.kit.ui.message.list.OnReEditMsgListener
import com.velberia.kim.kit.ui.message.quickreply.OnQuickReplyItemClickListener
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.KTagUtils
import com.norvavio.woa.lib.wui.widget.tags.helper.TagViewHelper
import app.event.AssumeTargetEvent
import app.ui.util.FragmentAnimator
import java.lang.ref.WeakReference

class KIMShareMessageListFragment : MockedBaseDialogFragment() {
    companion object {
        const val ARG_CHAT_ID = "chatId"
        const val ARG_SYNC_BTN_TEXT = "sync_btn_text"
        const val ARG_CHAT_NAME = "chatName"
        const val ARG_MESSAGE_SHARE_LISTENER = "message_share_listener"

        /**
         * Builds the argument bundle read by the lazy properties below. The "assumerId" key is a
         * literal that must match the reads in assumerId and setupMessageTopHintBar. The listener
         * is read back with getSerializable and a safe cast, so any value that does not come back
         * as a KIMMessageShareListener leaves the field null.
         */
        @JvmStatic
        fun defaultArguments(
            assumerId: String,
            chatId: String,
            chatName: String?,
            syncBtnText: String?,
            kimMessageShareListener: KIMMessageShareListener?
        ) = bundleOf(
            "assumerId" to assumerId,
            ARG_CHAT_ID to chatId,
            ARG_CHAT_NAME to chatName,
            ARG_SYNC_BTN_TEXT to syncBtnText,
            ARG_MESSAGE_SHARE_LISTENER to kimMessageShareListener,
        )
    }

    /**
     * 消息分享监听器
     */
    protected var kimMessageShareListener: KIMMessageShareListener? = null

    /**
     * A missing chat id fails fast with IllegalArgumentException on first access. The NONE mode
     * gives no locking, so this is only safe if every read comes from the main thread.
     */
    val chatId by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_CHAT_ID)
            ?: throw IllegalArgumentException("Chat id must not be null")
    }

    /**
     * Falls back to an empty string when absent, so a missing value is never null.
     */
    val assumerId by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString("assumerId") ?: ""
    }

    /**
     * Uses the caller's label if one was given, otherwise the kim_ui_ok string resource.
     */
    private val syncBtnText by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_SYNC_BTN_TEXT)
            ?: getString(R.string.kim_ui_ok)
    }

    /**
     * Captures chatName and viewLifecycleOwner when first read. A read before onViewCreated would
     * get an empty name, and a read before a view exists would fail.
     */
    protected val titleBarFactory by lazy(LazyThreadSafetyMode.NONE) {
        KMessageListTitleBarViewModelFactory(assumerId, chatId, chatName, viewLifecycleOwner)
    }

    protected val factory by lazy(LazyThreadSafetyMode.NONE) {
        KMessageListViewModelFactory(assumerId, chatId, 0L)
    }

    /**
     * The factory lambda runs only when the view model is first created for this fragment, so a
     * view model that already exists keeps its earlier arguments.
     */
    protected val titleBarViewModel by viewModels<KMessageListTitleBarViewModel> {
        titleBarFactory
    }

    protected val messageListViewModel by viewModels<KMessageListViewModel> {
        factory
    }

    /**
     * Inflated in onCreateView with the inflater passed there, and cleared in onDestroyView.
     */
    private var _binding: KimUiShareMessageListFragmentBinding? = null

    /**
     * Throws NullPointerException outside the onCreateView to onDestroyView window, so callbacks
     * that can outlive the view must not read it.
     */
    protected val binding: KimUiShareMessageListFragmentBinding
        get() = _binding!!

    /**
     * 页面配置
     */
    private val customMessageListConfig: KIMExpPageMessageList? by lazy {
        // Takes the first registered page extension only and gives it this chat id and a weak
        // reference, so the extension does not keep the fragment reachable.
        KIM.service.getMeatsOnBone(KIMExpPageMessageList::class.java).firstOrNull()?.also {
            it.chatId = chatId
            it.fragmentRef = WeakReference(this)
        }
    }

    private var mTagViewHelper: TagViewHelper? = null

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    /**
     * 会话名称
     */
    protected var chatName = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the inflate overload with no parent, so the root gets no layout params from a
        // container. The tag helper built next wraps the title bar's tag container and is released
        // together with the binding.
        _binding = KimUiShareMessageListFragmentBinding.inflate(inflater)
        val titleBarView = binding.titleBarView
        mTagViewHelper = TagViewHelper(titleBarView.tagViewContainer)
        return binding.root
    }

    /**
     * Clears the chat highlight with -1 and closes any open context menu before the base class
     * handles back.
     */
    override fun onBackPressed(): Boolean {
        KChatSelectHighlightUtil.sendHighlightMessage(-1L)
        val menuManager = binding.messageListView.contextMenuManager
        menuManager?.hide()
        return super.onBackPressed()
    }

    /**
     * The highlight clear and the AssumeTargetEvent sent to the default chat page use assumerId
     * and chatId before super runs. The view references are dropped only after super.
     */
    override fun onDestroyView() {
        KChatSelectHighlightUtil.sendHighlightMessage(-1L)
        KIMTalkHelper.sendEvent2Page(KIMChatDefaultFragment::class.java, AssumeTargetEvent(assumerId, chatId))
        super.onDestroyView()
        mTagViewHelper = null
        _binding = null
    }

    /**
     * If chatId is not a number, toLong throws and the catch skips both the event request and the
     * highlight, with no visible error. The highlight is sent only while the fragment is not
     * hidden.
     */
    override fun onResume() {
        super.onResume()
        try {
            KitEventStreamManager.getInstance().requestChatEvent(assumerId, chatId.toLong())
            if (!isHidden) {
                KChatSelectHighlightUtil.sendHighlightMessage(chatId.toLong())
            }
        } catch (e: Exception) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupMessageListTitleBar, which first touches titleBarViewModel and so
        // fixes the name passed to its factory.
        chatName = requireArguments().getString(ARG_CHAT_NAME) ?: ""
        kimMessageShareListener = requireArguments().getSerializable(ARG_MESSAGE_SHARE_LISTENER) as? KIMMessageShareListener

        // 配置根视图
        customMessageListConfig?.configureRootView(view)

        setupMessageListTitleBar(binding.titleBarView)
        setupMessageTopHintBar(binding.topHintBarContainer)

        val urgentMsgService = KIM.service
            .getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
        urgentMsgService?.registerUrgentMsgReadManager(viewLifecycleOwner)
        // 监听TitleBar类型变化
        titleBarViewModel.titleTypeLive.observe(viewLifecycleOwner) { titleBarType ->
            KIM.service.getMeatsOnBone(KIMExpMessageList::class.java).forEach {
                // Every registered list extension gets the new title bar type, not only the first
                // one.
                it.configureTitleBar(
                    assumerId,
                    titleBarType,
                    chatId,
                    binding.titleBarView
                )
            }
        }
        // Tags are updated before the online status, so both reflect the same state object.
        titleBarViewModel.workStatusState.observe(viewLifecycleOwner) {
            updateExternalDimissionDepartmentStatus(it)
            binding.titleBarView.setOnlineStatus(it.onlineStatus, it.isDimission)
        }

        // 监听页面加载状态
        messageListViewModel.chatStateLive.observe(viewLifecycleOwner) { chatState ->
            customMessageListConfig?.chatInfo?.postValue(chatState.chat)
            // 加载消息列表
            setupMessageList(binding.messageListView)
            // Runs on every chat state emission, so each new state rebinds all list listeners and
            // loads the first page again.
            loadFirstPage()
        }

        // 初始化底部视图
        initBottomView()
    }

    /**
     * With a listener, it is told first and then KIMShareMessageEvent is broadcast to all pages.
     * Without one, the activity only gets result code 9992 with an empty Intent, and this handler
     * does not finish it.
     */
    private fun initBottomView() {
        binding.createGroupButton.text = syncBtnText
        binding.createGroupButton.setOnClickListener {
            if (kimMessageShareListener != null) {
                kimMessageShareListener?.onMessageShare(this)
                KIMTalkHelper.sendEvent2AllPage(KIMShareMessageEvent(this))
            } else {
                activity?.setResult(9992, Intent())
            }
        }
    }

    /**
     * The unread badge takes the title colour only when UIConfigCompat provides one. Otherwise the
     * badge colour set by configTitlebar stays.
     */
    private fun initUIConfig(titleBarView: KMessageListTitleBarView) {
        PageGlobalUtil.configTitlebar(this, titleBarView)
        UIConfigCompat.titleBarTitleColor?.let {
            titleBarView.getUnreadView().setTextColor(WResourcesUtil.getColor(it))
        }
    }

    /**
     * 设置消息列表控件
     * 监听对应的状态变化
     */
    private fun setupMessageList(messageListView: KMessageListView) {
        // Binding happens inside the chat state observer, so it repeats on every emission. The
        // listeners below are registered again each time.
        messageListViewModel.bindView(messageListView, null, viewLifecycleOwner)
        messageListView.setInterruptItemTouch(true)

        // 点击用户头像的回调
        messageListView.setUserClickListener { _: KIMCoreMessage, _: String -> true }
        // 长按用户头像的回调
        messageListView.setUserLongClickListener { _: KIMCoreMessage, _: String -> true }
        // 点击消息的回调
        messageListView.setMessageClickListener { _: KIMCoreMessage -> true }
        // 长按消息的回调
        messageListView.setMessageLongClickListener { _, _, _ -> true }
        // 点击图片、视频的回调
        messageListView.setImageVideoClickListener { _: KIMCoreMessage, _: String? -> true }
        // 点击引用内容中的图片、视频的回调
        messageListView.setReferencedImageVideoClickListener { _: KIMCoreMessage, _: String? -> true }
        // 点击取消按钮或取消文字的回调
        messageListView.setOnCancelClickListener { _: KIMCoreMessage -> true }
        // 点击重试按钮或重试文字的回调
        messageListView.setOnRetryClickListener { _: KIMCoreMessage -> true }
        // 多选状态变更的回调
        messageListView.setOnItemSelectedListener { _, _ -> true }
        // 菜单点击的回调
        messageListView.setMenuItemClickListener(MenuItemClickListener())
        // 重新编辑消息的回调
        messageListView.setMsgReEditListener(ReEditMsgListener())
        // 催办回调
        messageListView.setOnUrgentReadListener {
        }
        // 消息未读状态图标点击回调
        messageListView.setOnUnreadStatusClickedListener { _, _ ->
            true
        }
        messageListView.setOnLinkClickedListener { _, _, _ -> true }
        messageListView.setOnQuickReplyItemClickedListener(QuickReplyItemClickListener())
        // boxType reads the latest chat state when it is called, so it returns null before the
        // first emission.
        messageListView.setChatInfoProvider(
            object : KMessageChatInfoProvider {
                override fun boxType() = messageListViewModel.chatStateLive.value?.chat?.boxType
            })
    }

    /**
     * 配置聊天标题栏
     */
    private fun setupMessageListTitleBar(titleBarView: KMessageListTitleBarView) {
        // Shows only the back icon and the name known at setup time.
        titleBarView.setTitleText(chatName)
        titleBarView.setBackIconVisibility(View.VISIBLE)
        titleBarView.setRightIcon1Visibility(View.GONE)
        titleBarView.setRightIcon2Visibility(View.GONE)
        titleBarView.setActionRightTextVisibility(View.GONE)
        titleBarView.setTitleRightIconVisibility(View.GONE)
        titleBarViewModel.bindView(titleBarView, null, viewLifecycleOwner)
        titleBarView.setOnActionTextClickListener { }
        // 点击标题栏返回按钮的回调
        titleBarView.setOnBackButtonClickedListener { onBackButtonPressed() }
        // 标题栏右侧添加的更多按钮的回调
        titleBarView.setOnActionButtonClickListener { _, _ -> true }

        initUIConfig(titleBarView)

        // The extension styles the title bar after the defaults above, so its settings win. Only
        // status bar modes 0 and 1 are applied, and a null or any other value leaves the current
        // mode unchanged.
        customMessageListConfig?.configureTitleBar(titleBarView)
        val statusBarMode = customMessageListConfig?.statusBarMode()
        if (statusBarMode == 0 || statusBarMode == 1) {
            setStatusBarMode(statusBarMode)
        }

        // Later name changes update only the field, not the title text already shown.
        titleBarViewModel.chatNameLive.observe(viewLifecycleOwner) { chatName = it }
    }

    /**
     * 配置消息页顶部提示条
     */
    private fun setupMessageTopHintBar(topContainer: ViewGroup) {
        // Services are sorted by ascending priority, so a lower priority value is added to the
        // container earlier.
        KIM.service.getMeatsOnBone(KIMMessagePageTopHintBarService::class.java)
            ?.sortedWith(TopHintBarPriorityComparator())
            ?.forEach { service ->
                try {
                    val view = service.onCreateView(
                        chatId,
                        topContainer,
                        viewLifecycleOwner,
                        mapOf(
                            "assumerId" to assumerId,
                        )
                    )
                    if (view != null) {
                        // Android refuses to add a view that still has a parent, so a reused view
                        // is detached from its old container first.
                        if (view.parent != null && view.parent is ViewGroup) {
                            (view.parent as ViewGroup).removeView(view)
                        }
                        topContainer.addView(view)
                    }
                } catch (e: Exception) {
                    // Each service is wrapped on its own, so one failing service does not stop the
                    // remaining hint bars from being added.
                    e.printStackTrace()
                }
            }
    }

    /**
     * 更新离职状态
     */
    private fun updateExternalDimissionDepartmentStatus(state: KMessageListTitleBarViewModel.WorkStatusState) {
        // Only relationType 1 uses the dimission path. For example, relationType 1 with
        // isDimission true shows the dimission tag and passes a null relation, so no external tag
        // is shown. Any other type shows the department and all-staff tags only when
        // showExternalTagByRelation returns false.
        if (binding != null && FragmentStateChecker.isValidFragmentState(this)) {
            state.workStatus
            if (state.relationType == 1) {
                mTagViewHelper!!.displayDimissionTagView(state.isDimission)
                KTagUtils.showExternalTagByRelation(
                    if (state.isDimission) null else state.relation,
                    mTagViewHelper!!
                )
            } else if (!KTagUtils.showExternalTagByRelation(state.relation, mTagViewHelper!!)) {
                mTagViewHelper!!.displayDepartmentTagView(state.isDepartment)
                mTagViewHelper!!.displayAllStaffTagView(state.isAllStaff)
            }
        }
    }

    /**
     * The chat background is applied again on every size change. Status bar padding is turned on
     * only for a single-frame activity when the fragment is not small, and is never turned off
     * here.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSize(smallSize)

        UiModeHelper.setBackgroundResource(binding.root, R.color.kd_color_background_chat)
        if (MultiFrameHelper.isSingleFrameType(activity) && !isSmallSize()) {
            binding.titleBarView.enableStatusBarPadding(true)
        }
    }

    /**
     * 加载第一页消息列表
     */
    private fun loadFirstPage() {
        messageListViewModel.loadFirstPage()
    }

    private fun resetGridSpan(spanCount: Int) {}

    /**
     * Reports every menu click as handled without doing anything, and ignores emoji clicks.
     */
    private class MenuItemClickListener : OnMenuItemClickListener {
        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem, message: KIMCoreMessage, view: View?,
        ): Boolean {
            return true
        }

        override fun onEmojiItemClick(message: KIMCoreMessage, emojiUnicode: Long) {}
    }

    private class ReEditMsgListener : OnReEditMsgListener {
        /**
         * Returning false reports every message as not re-editable.
         */
        override fun canReEdit(msg: KIMCoreMessage): Boolean {
            return false
        }

        override fun onReEditMsg(msg: KIMCoreMessage) {
        }
    }

    private class QuickReplyItemClickListener : OnQuickReplyItemClickListener {
        override fun onEmojiClick(
            chatId: String,
            messageId: String,
            replyData: KIMCoreMessageQuickReply.Item
        ) {
        }

        override fun onUserNameClick(userId: String) {
        }

        override fun onMoreClick(
            chatId: String,
            messageId: String,
            bindDataMsgSvrId: Long,
            replyData: MutableList<KIMCoreMessageQuickReply.Item>
        ) {
        }

        override fun onShrinkClick(view: View, chatId: String, msgId: String) {
        }

        override fun onExpandClick(view: View, chatId: String, msgId: String) {
        }
    }

    /**
     * Does the same cleanup as onBackPressed. It then closes only the fragment when the activity
     * supports frames, or the whole activity otherwise, and does nothing if the activity is gone
     * or already finishing.
     */
    private fun onBackButtonPressed() {
        KChatSelectHighlightUtil.sendHighlightMessage(-1L)
        val menuManager = binding.messageListView.contextMenuManager
        menuManager?.hide()

        activity?.takeIf { !it.isFinishing }?.let {
            if (MultiFrameHelper.isSupportFrameAbility(it)) {
                finishFragment()
            } else {
                it.finish()
            }
        }
    }

    /**
     * When this fragment is the activity's current dialog fragment, it is closed through the
     * dialog ability, and the animate flag and result are not passed on. In all other cases the
     * base class handles them.
     */
    override fun finishFragment(animate: Boolean, result: TransferMessage?) {
        val activity = activity
        if (activity is SupportDialogAbility) {
            val dialogAbility = activity as SupportDialogAbility
            if (dialogAbility.getSupportDialogFragment() == this) {
                dialogAbility.finishFragment(this as MockedBaseDialogFragment)
                return
            }
        }
        super.finishFragment(animate, result)
    }

    /**
     * Uses compareValues, so for example priorities 5 and 2 order the service with 2 first.
     */
    private class TopHintBarPriorityComparator : Comparator<KIMMessagePageTopHintBarService> {
        override fun compare(
            o1: KIMMessagePageTopHintBarService,
            o2: KIMMessagePageTopHintBarService
        ): Int {
            return compareValues(o1.priority(), o2.priority())
        }
    }

    override fun startAnimateOpen() {
        // The flag is read through the lambda and set only in the completion callback, so it stays
        // false while the animation is running.
        FragmentAnimator.animateOpen(this, { mAnimateOpenFinished }) {
            mAnimateOpenFinished = true
        }
    }

    override fun startAnimateClose() {
        FragmentAnimator.animateClose(this, { mAnimateCloseFinished }) {
            mAnimateCloseFinished = true
        }
    }

    /**
     * Places this fragment in the dialog container rather than a tab, which matches TAB_NONE from
     * getTabIndex.
     */
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }
}
