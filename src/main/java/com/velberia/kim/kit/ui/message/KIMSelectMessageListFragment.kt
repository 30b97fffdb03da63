/*
 * Shows one chat's messages in selection mode, lets the user pick messages, and hands back only
 * those that can be forwarded. The bundle built by defaultArguments carries the chat id, assumer
 * id, chat name, preselected messages and an optional listener. onViewCreated reads that bundle,
 * sets up the title bar and hint bar, and starts observers. Each chat-state emission binds the
 * list, marks the preselected items, makes most item interactions inert and loads the first page.
 * The OK button runs the selection through filterForwardMessage, then delivers the result to the
 * listener, or to the activity result when there is no listener, and closes the page. onResume
 * sets the chat highlight, and every exit path clears it with -1.
 */
package com.velberia.kim.kit.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreMessageQuickReply
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.KIMMessageSelectListener
import com.velberia.kim.kit.api.extension.KIMMessagePageTopHintBarService
import com.velberia.kim.kit.databinding.KimUiSelectMessageListFragmentBinding
import com.velberia.kim.kit.eventstream.KitEventStreamManager
import com.velberia.kim.kit.extension.config.KIMExpPageMessageList
import com.velberia.kim.kit.extension.contacts.KIMSelectedMessageEvent
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.chat.KIMChatDefaultFragment
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageChatInfoProvider
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.KMessageListTitleBarViewModel
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.factory.KMessageListTitleBarViewModelFactory
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.bindView
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListItemLiveData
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
import com.norvavio.woa.lib.utils.permission.launcher.callback.Callback1
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.KTagUtils
import com.norvavio.woa.lib.wui.widget.tags.helper.TagViewHelper
import app.event.AssumeTargetEvent
import app.ui.util.FragmentAnimator
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import kotlin.comparisons.compareValues

open class KIMSelectMessageListFragment : MockedBaseDialogFragment() {

    /**
     * Read from the arguments on first access. A missing key throws, so the fragment must be
     * started with a bundle like the one from defaultArguments. onResume later calls toLong on
     * this value.
     */
    val chatId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_CHAT_ID)
            ?: throw IllegalArgumentException("Chat id must not be null")
    }
    /**
     * Falls back to an empty string when the key is absent. The key is a literal here and must
     * match the one written in defaultArguments.
     */
    val assumerId: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString("assumerId") ?: ""
    }

    /**
     * Exists only between onCreateView and onDestroyView. updateExternalDimissionDepartmentStatus
     * dereferences it with !!, so it must only run while the view is alive.
     */
    private var mTagViewHelper: TagViewHelper? = null

    /**
     * onViewCreated sets this from ARG_CHAT_NAME. After that, the chatNameLive observer keeps it
     * updated, but the title text is set only once, from the argument value.
     */
    protected var chatName = ""

    /**
     * Non-null means the OK result goes to this listener and a broadcast event. Null means it goes
     * into the activity result intent instead.
     */
    protected var onSelectedMsgListener: KIMMessageSelectListener? = null

    /**
     * Preselected messages from the arguments. onViewCreated clears the list before refilling it,
     * so recreating the view does not duplicate entries.
     */
    protected val selectedMessages: MutableList<KIMCoreMessage> = mutableListOf()

    /**
     * Built lazily on the first titleBarViewModel access, which happens in
     * setupMessageListTitleBar after chatName has been read from the arguments. viewLifecycleOwner
     * is only available while a view exists, so touching this earlier throws.
     */
    protected val titleBarFactory: KMessageListTitleBarViewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        KMessageListTitleBarViewModelFactory(
            assumerId,
            chatId,
            chatName,
            viewLifecycleOwner
        )
    }

    /**
     * chatId and assumerId are captured when the list view model is first created.
     */
    protected val factory: KMessageListViewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        KMessageListViewModelFactory(assumerId, chatId, 0)
    }

    /**
     * Both view models are scoped to this fragment, so their factories are consulted only when an
     * instance is first created.
     */
    protected val titleBarViewModel by viewModels<KMessageListTitleBarViewModel> { titleBarFactory }
    protected val messageListViewModel by viewModels<KMessageListViewModel> { factory }

    /**
     * Inflated in onCreateView with the inflater passed there, and cleared in onDestroyView.
     */
    private var _binding: KimUiSelectMessageListFragmentBinding? = null

    /**
     * Takes the first registered KIMExpPageMessageList extension, if any, and stamps it with this
     * chat id and a weak reference to the fragment. The weak reference does not keep the fragment
     * from being collected. Every use below is null-safe, so having no extension simply skips the
     * customisation.
     */
    private val customMessageListConfig: KIMExpPageMessageList? by lazy {
        KIM.getService().getMeatsOnBone(KIMExpPageMessageList::class.java)
            .firstOrNull()?.apply {
                this.chatId = this@KIMSelectMessageListFragment.chatId
                this.fragmentRef = WeakReference(this@KIMSelectMessageListFragment)
            }
    }

    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    protected val binding: KimUiSelectMessageListFragmentBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = KimUiSelectMessageListFragmentBinding.inflate(inflater)
        // The tag helper wraps the title bar's tag container, so it must be created after
        // inflation.
        mTagViewHelper = TagViewHelper(binding.titleBarView.tagViewContainer)
        return binding.root
    }

    override fun onDestroyView() {
        // Clears the highlight and notifies the default chat page before super, while assumerId
        // and chatId are still readable.
        KChatSelectHighlightUtil.sendHighlightMessage(-1)
        KIMTalkHelper.sendEvent2Page(KIMChatDefaultFragment::class.java, AssumeTargetEvent(assumerId, chatId))
        super.onDestroyView()
        mTagViewHelper = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // A non-numeric chatId makes toLong throw. The catch then skips both the event request and
        // the highlight.
        try {
            KitEventStreamManager.getInstance().requestChatEvent(assumerId, chatId.toLong())
            // The highlight is sent only while the fragment is visible, so a hidden instance does
            // not claim it.
            if (!isHidden) {
                KChatSelectHighlightUtil.sendHighlightMessage(chatId.toLong())
            }
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed(): Boolean {
        // Clears the highlight and closes any open context menu before the base class handles the
        // back press.
        KChatSelectHighlightUtil.sendHighlightMessage(-1)
        val contextMenuManager = binding.messageListView.contextMenuManager
        contextMenuManager?.hide()
        return super.onBackPressed()
    }

    override fun startAnimateOpen() {
        // The first lambda lets the animator query the completion flag, and the second sets that
        // flag when the animation ends.
        FragmentAnimator.animateOpen(this, { mAnimateOpenFinished }) {
            mAnimateOpenFinished = true
        }
    }

    override fun startAnimateClose() {
        FragmentAnimator.animateClose(this, { mAnimateCloseFinished }) {
            mAnimateCloseFinished = true
        }
    }

    override fun changeToSmallSize(isLargeShowing: Boolean) {
        super.changeToSmallSize(isLargeShowing)
        UiModeHelper.setBackgroundResource(
            binding.root,
            R.color.kd_color_background_chat
        )

        // Status-bar padding is turned on only in single-frame layouts when the page is not in
        // small size.
        if (MultiFrameHelper.isSingleFrameType(activity) && !isSmallSize()) {
            binding.titleBarView.enableStatusBarPadding(true)
        }
    }

    /**
     * Keeps message order and passes the supported subset to callback. For example, 5 selected
     * with 2 unsupported gives filterNum 2: a dialog quoting "2" appears, Confirm delivers the
     * other 3, and Cancel does nothing, so the page stays open. If every message is dropped,
     * Confirm delivers an empty list.
     */
    private fun filterForwardMessage(
        list: List<KIMCoreMessage>,
        callback: Callback1<List<KIMCoreMessage>>
    ) {

        // 过滤不支持转发消息
        val totalSize = list.size
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
        val selectMessages = mutableListOf<KIMCoreMessage>()
        for (item in list) {
            // If the link-up service is absent, the == true test fails for every item, so every
            // message is filtered out.
            var triRun = linkUpService?.isMessageSupportForward(item, true) == true
            if (triRun) {
                selectMessages.add(item)
            }
        }

        val filterNum = totalSize - selectMessages.size
        // Without a FragmentActivity context, no dialog can be shown, so the callback runs at once
        // even when messages were dropped.
        if (filterNum > 0 && context is FragmentActivity) {
            CommonDialogFragment.Builder()
                .setTitle(WResourcesUtil.getString(R.string.kim_ui_common_alert))
                .setContent(
                    WResourcesUtil.getString(
                        R.string.kim_ui_message_list_forward_message_not_qualified,
                        filterNum.toString()
                    )
                )
                .setPositiveButton(
                    WResourcesUtil.getString(R.string.kim_ui_common_confirm),
                    -1
                ) { _, _ ->
                    callback.invoke(selectMessages)
                }
                .setNegativeButton(
                    WResourcesUtil.getString(R.string.kim_ui_cancel),
                    -1,
                    null
                )
                .create()
                .show(childFragmentManager, "select_message_filter_confirm")
        } else {
            callback.invoke(selectMessages)
        }
    }

    private fun onBackButtonPressed() {
        KChatSelectHighlightUtil.sendHighlightMessage(-1)
        val contextMenuManager = binding.messageListView.contextMenuManager
        contextMenuManager?.hide()
        activity?.let {
            // A finishing activity is left alone. Frame-capable hosts close just this fragment,
            // and all other hosts finish the whole activity.
            if (it.isFinishing) return@let
            if (MultiFrameHelper.isSupportFrameAbility(it)) {
                finishFragment()
            } else {
                it.finish()
            }
        }
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    private fun initBottomView() {
        binding.cancelButton.setOnClickListener {
            onBackButtonPressed()
        }
        binding.okButton.setOnClickListener {
            // Turns the list view's selected items into their core messages, in the order the view
            // reports them.
            val list = binding.messageListView.selectedMessageList.map { item ->
                item.item.message
            }

            filterForwardMessage(list) { filteredMessages ->
                onSelectedMsgListener?.let {
                    // With a listener, the result goes both to it and to every page as
                    // KIMSelectedMessageEvent.
                    it.onMessageSelected(this, filteredMessages)
                    KIMTalkHelper.sendEvent2AllPage(
                        KIMSelectedMessageEvent(this, filteredMessages.toMutableList())
                    )
                } ?: run {
                    activity?.let {
                        val intent = Intent()
                        // The messages are sent as an array cast to Serializable, which matches
                        // how ARG_SELECTED_MESSAGES is read back in onViewCreated.
                        intent.putExtra(
                            "key_selected_message",
                            filteredMessages.toTypedArray() as Serializable
                        )
                        it.setResult(9991, intent)
                    }
                }
                // Runs only when filterForwardMessage invokes the callback, so cancelling the
                // filter dialog keeps the page open.
                finishFragment()
            }

        }
    }

    override fun finishFragment(animation: Boolean, cache: TransferMessage?) {
        val activity = activity
        // When the host activity treats this fragment as its current dialog fragment, the activity
        // closes it. Otherwise the base implementation handles it.
        if (activity is SupportDialogAbility) {
            val supportDialogFragment = activity.getSupportDialogFragment()
            if (supportDialogFragment == this) {
                activity.finishFragment(this)
                return
            }
        }
        super.finishFragment(animation, cache)
    }

    private fun initUIConfig(view: KMessageListTitleBarView) {
        PageGlobalUtil.configTitlebar(this, view)
        // The unread counter takes the configured title colour only when one is set.
        UIConfigCompat.titleBarTitleColor?.let {
            view.getUnreadView().setTextColor(WResourcesUtil.getColor(it))
        }
    }

    private fun setupMessageListTitleBar(view: KMessageListTitleBarView) {
        view.setTitleText(chatName)
        view.setBackIconVisibility(View.VISIBLE)
        // Hides the right-side controls. The action listeners below return true without acting, so
        // those events are consumed.
        view.setRightIcon1Visibility(View.GONE)
        view.setRightIcon2Visibility(View.GONE)
        view.setActionRightTextVisibility(View.GONE)
        view.setTitleRightIconVisibility(View.GONE)
        titleBarViewModel.bindView(view, null, viewLifecycleOwner)
        view.setOnActionTextClickListener {

        }
        view.setOnBackButtonClickedListener {
            onBackButtonPressed()
        }
        view.setOnActionButtonClickListener { _, _ ->
            true
        }
        // Defaults are applied first, so the extension's configureTitleBar can override them. Only
        // status-bar modes 0 and 1 are passed on.
        initUIConfig(view)
        customMessageListConfig?.configureTitleBar(view)
        customMessageListConfig?.statusBarMode()?.let { mode ->
            if (mode == 0 || mode == 1) {
                setStatusBarMode(mode)
            }
        }
        titleBarViewModel.chatNameLive.observe(viewLifecycleOwner) { chatName ->
            this.chatName = chatName
        }
    }

    private fun setupMessageTopHintBar(hintBarContainer: ViewGroup) {
        val topHintBarServices = KIM.getService().getMeatsOnBone(
            KIMMessagePageTopHintBarService::class.java
        )
        // Services are sorted by ascending priority, so lower values are added to the container
        // first. Each returned view is detached from any old parent before being added, because a
        // view cannot have two parents. The per-service catch stops one failing service from
        // blocking the rest.
        topHintBarServices
            ?.sortedWith(TopHintBarPriorityComparator())
            ?.forEach { topHintBarService ->
                try {
                    val anchorId = mapOf("assumerId" to assumerId)
                    topHintBarService.onCreateView(
                        chatId, hintBarContainer, viewLifecycleOwner, anchorId
                    )?.let { navView ->
                        (navView.parent as? ViewGroup)?.removeView(navView)
                        hintBarContainer.addView(navView)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    private fun loadFirstPage() {
        messageListViewModel.loadFirstPage()
    }

    /**
     * Called from the chatStateLive observer, so each chat-state emission rebinds the list,
     * replaces the listeners and re-marks the preselection.
     */
    private fun setupMessageList(messageListView: KMessageListView) {
        messageListViewModel.bindView(
            messageListView,
            delegate = null,
            viewLifecycleOwner
        )
        messageListViewModel.setPageSize(100)
        // Preselected messages become list items. Any result that is not a KIMExpBaseMessageItem
        // is dropped by filterIsInstance and so is never marked selected.
        val listItems = selectedMessages.map { item ->
            KMessageListItemLiveData.createMessageListItem(
                item,
                messageListViewModel.anchorType,
                messageListViewModel.isAnchorFromUnread,
                messageListViewModel.anchorMessageId.isNotEmpty()
            )
        }.filterIsInstance<KIMExpBaseMessageItem<*>>().toTypedArray()
        messageListView.setSelectedItems(true, *listItems)
        messageListView.setOnItemSelectedListener { item, isSelected ->
            onItemSelected(item, isSelected)
        }
        // These handlers return true without acting, which consumes taps, long presses, media and
        // link clicks while selecting.
        messageListView.setUserClickListener { _, _ -> true }
        messageListView.setUserLongClickListener { _, _ -> true }
        messageListView.setMessageClickListener { true }
        messageListView.setMessageLongClickListener { _, _, _ -> true }
        messageListView.setImageVideoClickListener { _, _ -> true }
        messageListView.setReferencedImageVideoClickListener { _, _ -> true }
        messageListView.setOnCancelClickListener { _ -> true }
        messageListView.setOnRetryClickListener { _ -> true }
        messageListView.setMenuItemClickListener(MenuItemClickListener())
        messageListView.setMsgReEditListener(ReEditMessageListener())
        messageListView.setOnUrgentReadListener { _ -> }
        messageListView.setOnUnreadStatusClickedListener { _, _ -> true }
        messageListView.setOnLinkClickedListener { _, _, _ -> true }
        messageListView.setOnQuickReplyItemClickedListener(QuickReplyItemClickListener())
        messageListView.setChatInfoProvider(object : KMessageChatInfoProvider {
            // Reports the box type from the latest chat state, or null before the first state
            // arrives.
            override fun boxType(): Int? {
                return messageListViewModel.chatStateLive.value?.chat?.boxType
            }
        })
    }

    private fun onItemSelected(
        item: KIMExpBaseMessageItem<*>,
        isSelected: Boolean
    ): Boolean {
        val messageListView = binding.messageListView

        // The selection indicator is refreshed in a posted task, so it runs after the current
        // selection change has been applied. The return value comes from the extension, or false
        // when there is none.
        messageListView.setItemSelected(item, isSelected)
        messageListView.post {
            messageListView.updateSelectIndicator()
        }
        return customMessageListConfig?.onItemSelected(
            item.item.message, isSelected
        ) ?: false
    }

    private fun updateExternalDimissionDepartmentStatus(workStatus: KMessageListTitleBarViewModel.WorkStatusState) {
        if (binding == null || !FragmentStateChecker.isValidFragmentState(this)) return
        workStatus.workStatus
        // With relationType 1, the resignation tag is shown, and the external tag is hidden (null
        // relation) when the user has resigned. Otherwise the external tag is tried first, and the
        // department and all-staff tags appear only if it is not shown.
        if (workStatus.relationType == 1) {
            mTagViewHelper!!.displayDimissionTagView(workStatus.isDimission)
            KTagUtils.showExternalTagByRelation(
                if (workStatus.isDimission) null else workStatus.relation,
                mTagViewHelper!!
            )
        } else {
            val visible = KTagUtils.showExternalTagByRelation(workStatus.relation, mTagViewHelper!!)
            if (!visible) {
                mTagViewHelper!!.displayDepartmentTagView(workStatus.isDepartment)
                mTagViewHelper!!.displayAllStaffTagView(workStatus.isAllStaff)
            }
        }
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getString with a default returns "" both when the key is missing and when it holds null,
        // for example when defaultArguments received a null chatName.
        chatName = requireArguments().getString(ARG_CHAT_NAME, "")
        selectedMessages.clear()
        selectedMessages.addAll(
            (requireArguments().getSerializable(ARG_SELECTED_MESSAGES)
                    as? Array<KIMCoreMessage>)?.toList() ?: emptyList()
        )
        // The listener travels through the bundle as a Serializable, so it must be serializable to
        // be stored.
        onSelectedMsgListener = requireArguments().getSerializable(ARG_MESSAGE_SELECT_LISTENER)
                as? KIMMessageSelectListener
        customMessageListConfig?.configureRootView(view)
        setupMessageListTitleBar(binding.titleBarView)
        setupMessageTopHintBar(binding.topHintBarContainer)
        val urgentMsgService =
            KIM.getService().getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
        // The urgent-message read manager is tied to the view lifecycle.
        urgentMsgService?.registerUrgentMsgReadManager(viewLifecycleOwner)

        // 用户在线状态
        titleBarViewModel.titleTypeLive.observe(viewLifecycleOwner) { type ->
            val expMessageLists = KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java)
            expMessageLists.forEach {
                it.configureTitleBar(assumerId, type, chatId, binding.titleBarView)
            }
        }

        // Tag display and online status both come from the same work-status emission.
        titleBarViewModel.workStatusState.observe(viewLifecycleOwner) { workStatus ->
            // 外部、离职、部门融合展示
            updateExternalDimissionDepartmentStatus(workStatus)
            binding.titleBarView.setOnlineStatus(workStatus.onlineStatus, workStatus.isDimission)
        }

        // Passes the chat to the extension. Because setupMessageList and loadFirstPage run here,
        // the list is not bound or loaded until a chat state arrives.
        messageListViewModel.chatStateLive.observe(viewLifecycleOwner) { state ->
            customMessageListConfig?.chatInfo?.postValue(state.chat)
            binding.messageListView.run {
                setupMessageList(this)
            }
            loadFirstPage()
        }

        messageListViewModel.firstPageState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is KMessageListViewModel.FirstPageState.Failed -> {

                }

                else -> {}
            }
        }
        // The OK and cancel buttons are wired last, after the observers are registered.
        initBottomView()

    }

    /**
     * Orders hint-bar services by priority(), smallest first.
     */
    internal class TopHintBarPriorityComparator :
        Comparator<KIMMessagePageTopHintBarService> {
        override fun compare(
            o1: KIMMessagePageTopHintBarService,
            o2: KIMMessagePageTopHintBarService
        ): Int {
            return compareValues(o1.priority(), o2.priority())
        }
    }

    internal class ReEditMessageListener : OnReEditMsgListener {
        override fun onReEditMsg(message: KIMCoreMessage) {

        }

        /**
         * Reports every message as not re-editable.
         */
        override fun canReEdit(message: KIMCoreMessage): Boolean {
            return false
        }
    }

    internal class MenuItemClickListener : OnMenuItemClickListener {

        /**
         * Emoji clicks are ignored, and every menu item click returns true without acting, so menu
         * actions have no effect here.
         */
        override fun onEmojiItemClick(message: KIMCoreMessage, emojiCode: Long) {

        }

        override fun onMenuItemClick(
            menuItem: KIMMessageMenuItem, message: KIMCoreMessage, messageView: View?
        ): Boolean {
            return true
        }
    }

    /**
     * Every quick-reply callback is empty, so quick-reply interactions do nothing on this page.
     */
    internal class QuickReplyItemClickListener : OnQuickReplyItemClickListener {
        override fun onMoreClick(
            chatId: String,
            messageId: String,
            chatType: Long,
            replyData: MutableList<KIMCoreMessageQuickReply.Item>
        ) {

        }

        override fun onEmojiClick(
            chatId: String,
            messageId: String,
            itemData: KIMCoreMessageQuickReply.Item
        ) {

        }

        override fun onUserNameClick(userId: String) {

        }

        override fun onExpandClick(view: View, chatId: String, messageId: String) {

        }

        override fun onShrinkClick(view: View, chatId: String, messageId: String) {

        }
    }

    companion object {
        /**
         * Keys shared by defaultArguments and the readers in this class. The assumer id key is a
         * bare literal in both places.
         */
        const val ARG_CHAT_ID = "chatId"
        const val ARG_CHAT_NAME = "chatName"
        const val ARG_SELECTED_MESSAGES = "selected_messages"
        const val ARG_MESSAGE_SELECT_LISTENER = "message_select_listener"

        /**
         * chatName and messageList may be null. In that case the name reads back as "" and the
         * preselection as an empty list. A non-null listener must be a type that bundleOf accepts,
         * such as Serializable, or bundleOf throws.
         */
        @JvmStatic
        fun defaultArguments(
            assumerId: String,
            chatId: String,
            chatName: String?,
            messageList: Array<KIMCoreMessage>?,
            onSelectedMsgListener: KIMMessageSelectListener?
        ): Bundle {
            return bundleOf(
                ARG_CHAT_ID to chatId,
                "assumerId" to assumerId,
                ARG_CHAT_NAME to chatName,
                ARG_SELECTED_MESSAGES to messageList,
                ARG_MESSAGE_SELECT_LISTENER to onSelectedMsgListener
            )
        }
    }
}
