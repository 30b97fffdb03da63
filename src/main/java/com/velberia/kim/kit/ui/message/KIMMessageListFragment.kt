/*
 * Runs one chat's message screen, which has a title bar, top hint bars, the message list and an
 * input panel, all built inside an InputPanelContainer. Almost every user action first goes to
 * plugin extensions fetched from KIM.getService(), and customMessageListConfig can claim an action
 * by returning true before the fragment's own handling runs. Two view models supply state: the
 * title bar model emits title type, work status and chat name, and the message list model emits
 * chat state, input panel state, multi-select exit signals and refresh events. onCreateView must
 * create the binding before onViewCreated wires observers. Each emitted chat state then picks an
 * optional loader delegate, binds the list and loads the first page. Multi-select mode hides the
 * input panel and shows a bottom menu of KIMExpMultiSelectFun buttons, and exitMultiSelectMode
 * undoes this.
 */
package com.velberia.kim.kit.ui.message

import app.exposure.MessageReadExposeListener
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.event.AssumeTargetEvent
import app.chat.type.isGroupChat
import app.chat.type.isPrivateChat
import com.velberia.kim.kit.info.KIMServiceDeskManager
import com.google.gson.GsonBuilder
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.SendMsgListener
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.R
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.api.KIMChatInfo
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.customServiceNameOrNull
import com.velberia.kim.kit.api.extension.AtEventObserver
import com.velberia.kim.kit.api.extension.EventObserver
import com.velberia.kim.kit.api.extension.KIMExpCustomMessageForwardParser
import com.velberia.kim.kit.api.extension.KIMExpInputPanel
import com.velberia.kim.kit.api.extension.KIMMessagePageInputTopContainer
import com.velberia.kim.kit.api.extension.KIMMessagePageTopHintBarService
import com.velberia.kim.kit.api.isSenderCustomService
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.isNotNull
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.common.internal.LiveEventObserver
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiMultiSelectFunBtnBinding
import com.velberia.kim.kit.eventstream.KitEventStreamManager
import com.velberia.kim.kit.extension.KIMExpChatMessageListPage
import com.velberia.kim.kit.extension.chat.seat.KEIKitSeatService
import com.velberia.kim.kit.extension.config.KIMExpPageMessageList
import com.velberia.kim.kit.extension.group.KIMGroupRobotService
import com.velberia.kim.kit.extension.input.PanelInputType
import com.velberia.kim.kit.extension.input.ServiceDeskDelegateService
import com.velberia.kim.kit.extension.input.ServiceDeskService
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.msg.KExpInputTopViewService
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFactory
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFun
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegate
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegateService
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListScrollToBottomService
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewInter
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewModelInter
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.notification.innerapp.KInnerAppNotificationFragment
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.kit.ui.KGroupEventFragment
import com.velberia.kim.kit.ui.chat.KIMChatDefaultFragment
import com.velberia.kim.kit.ui.message.event.ExitMultiSelectEvent
import com.velberia.kim.kit.ui.message.event.ForceRefreshMessageListEvent
import com.velberia.kim.kit.ui.message.event.JumpToMessageEvent
import com.velberia.kim.kit.ui.message.event.RefreshMessageListEvent
import com.velberia.kim.kit.ui.message.list.InputPanelContainer
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.kit.ui.message.list.MultiSelectBottomMenuView
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageChatInfoProvider
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.KMessageListTitleBarViewModel
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.bindView
import com.velberia.kim.kit.ui.message.list.titlebar.viewmodel.factory.KMessageListTitleBarViewModelFactory
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel
import com.velberia.kim.kit.ui.message.list.viewmodel.bindView
import com.velberia.kim.kit.ui.message.list.viewmodel.factory.KMessageListViewModelFactory
import com.velberia.kim.kit.ui.message.menu.item.KIMDebugMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMDeleteMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import com.velberia.kim.kit.ui.message.menu.manager.KContextMenuManagerInter
import com.velberia.kim.kit.ui.message.util.KMsgListLaunchOptHelper
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.kit.utils.HostPath
import com.velberia.kim.kit.utils.ImmersionBarUtil
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.velberia.kim.widgets.SlideBackLayout
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.util.FragmentStateChecker
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.oom.oomSafe
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.KTagUtils
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import com.norvavio.woa.lib.wui.widget.tags.helper.TagViewHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import databinding.MessageListBinding
import kit.impl.CertificationEvent
import kit.impl.ClearMsgListViewEvent
import okhttp3.internal.toLongOrDefault
import chat.event.ServiceDeskGoBackEvent
import app.ui.util.ViewUtils
import java.io.File
import java.lang.ref.WeakReference

/**
 * Implements KIMTalkReceiver so page events reach onReceiveEvent between registerReceiver in
 * onViewCreated and unRegisterReceiver in onDestroyView, and KMessageListFragmentInter so
 * extensions can reach the list view and its view model.
 */
class KIMMessageListFragment : KGroupEventFragment(), KIMTalkReceiver, EventObserver, KMessageListFragmentInter {

    /**
     * Starts as the ARG_CHAT_NAME argument, read in onViewCreated, and is then overwritten by
     * every chatNameLive value; openChatSetting falls back to titleBarViewModel.chatName while it
     * is still empty.
     */
    protected var chatName: String = ""
    private var chatFrom: String = ""

    /**
     * Lazy, so chatName is read when titleBarViewModel is first touched, which is inside
     * setupMessageListTitleBar after onViewCreated has already loaded chatName from the arguments.
     * NONE skips synchronization, so the first access must happen on one thread.
     */
    protected val titleBarFactory: KMessageListTitleBarViewModelFactory by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        KMessageListTitleBarViewModelFactory(
            assumerId, chatId, chatName, viewLifecycleOwner
        )
    }

    /**
     * A missing or null ARG_MESSAGE_SEQ reads as 0 through Bundle.getLong. For example,
     * defaultArguments("42") stores a null seq, so the factory receives 0L.
     */
    protected val factory: KMessageListViewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        KMessageListViewModelFactory(assumerId, chatId, requireArguments().getLong(ARG_MESSAGE_SEQ))
    }

    /**
     * Both models are fragment-scoped and built on first access by the factories above, so they
     * survive view recreation while their observers are bound to viewLifecycleOwner.
     */
    protected val titleBarViewModel: KMessageListTitleBarViewModel by viewModels { titleBarFactory }
    internal val messageListViewModel: KMessageListViewModel by viewModels { factory }

    /**
     * Set in onCreateView from the InputPanelContainer and cleared in onDestroyView. Reading
     * binding outside that window throws, which is why exitMultiSelectMode and onFragmentResume
     * check _binding first.
     */
    private var _binding: MessageListBinding? = null
    internal val binding get() = _binding!!
    /**
     * Assigned in onCreateView. Its inputPanel is filled later by the coroutine in
     * setupInputPanel, so every access to it here uses a null-safe call.
     */
    lateinit var messageListScreen: InputPanelContainer

    /**
     * Wraps the title bar's tag container. It is created in onCreateView and dereferenced with !!
     * in updateExternalDimissionDepartmentStatus, which therefore must only run after the view
     * exists.
     */
    private var mTagViewHelper: TagViewHelper? = null
    /**
     * Chosen anew for each loaded chat state. When it reports isFilerState, first-page loads and
     * refreshes go to it instead of the view model.
     */
    private var messageListLoaderDelegate: KMessageListLoaderDelegate? = null
    /**
     * Kept so setupMessageList can remove the previous scroll listener before adding a new one,
     * because that method runs again for every emitted chat state.
     */
    private var readExposeListener: MessageReadExposeListener? = null

    /**
     * Every registered KIMExpInputPanel, fetched once. They are used for panel setup, reply
     * references, removal of deleted messages and at-observer cleanup in onDestroyView.
     */
    val inputPanelExtensions: List<KIMExpInputPanel> by lazy {
        KIM.getService().getMeatsOnBone(KIMExpInputPanel::class.java)
    }

    val diskDispatcher: CoroutineDispatcher by lazy {
        Dispatchers.IO
    }

    /**
     * When no ServiceDeskService is registered, every service desk call below becomes a no-op
     * through the safe calls.
     */
    private val serviceDeskService: ServiceDeskService? by lazy { KIM.getService().getLinkUpService(ServiceDeskService::class.java) }
    /**
     * Only the first registered config is used. On creation it receives this chat's id and a weak
     * reference to the fragment, so the config can reach the page without keeping it alive; chatId
     * must already be available at first access.
     */
    private val customMessageListConfig: KIMExpPageMessageList? by lazy {
        KIM.getService().getMeatsOnBone(
            KIMExpPageMessageList::class.java
        ).firstOrNull()?.apply {
            chatId = this@KIMMessageListFragment.chatId
            fragmentRef = WeakReference(this@KIMMessageListFragment)
        }
    }
    /**
     * When present, this config takes over the more-button click and sender clicks, and receives
     * openChatSetting or onUserClicked as the fallback to call.
     */
    private val messageListConfig: KIMExpChatMessageListPage? by lazy {
        KIM.getService().getMeatsOnBone(KIMExpChatMessageListPage::class.java).firstOrNull()
    }
    /**
     * Each factory's list is flattened into one list, and factories that return null are skipped.
     * The result is computed once per fragment, so later changes in factory output are not picked
     * up.
     */
    private val multiSelectFuns: List<KIMExpMultiSelectFun> by lazy {
        val funs = mutableListOf<KIMExpMultiSelectFun>()
        KIM.getService().getMeatsOnBone(KIMExpMultiSelectFactory::class.java).mapNotNull {
            it.newMultiSelectFun(chatId)
        }.forEach { funLists ->
            funLists?.forEach {
                funs.add(it)
            }
        }
        // Sorting is skipped for zero or one function, because the order cannot change.
        if (funs.size > 1) {
            funs.sortWith(MultiSelectFunComparator())
        }
        funs
    }

    private val optimizeHelper by lazy { KMsgListLaunchOptHelper(this, messageListViewModel) }

    /**
     * On a sub chat frame this asks a KInnerAppNotificationFragment parent, if there is one, to
     * finish completely. Anywhere else only this fragment is finished.
     */
    private fun closeFragment() {
        if (MultiFrameHelper.isOnSubChatFrame(this)) {
            navBackParentSubChatFrameFragment(true)
        } else {
            finishFragment()
        }
    }

    /**
     * Builds a fresh bottom menu on each entry into multi-select mode. Buttons follow the sorted
     * order of multiSelectFuns and skip functions that reject the current chat.
     */
    private fun getBottomMenuView(): View {
        val context = requireContext()
        val bottomMenu = MultiSelectBottomMenuView(context)
        //查看当前聊天的状态 是否支持多选功能
        val chatInfo = messageListViewModel.chatStateLive.value?.chat
        // No loaded chat means no function can be checked against it, so the menu is returned with
        // no buttons.
        if (chatInfo == null) {
            WLog.logError("KIMMessageListFragment", "getBottomMenuView chatInfo is null return")
            return bottomMenu
        }
        // Runs only for its side effects: each function that passes both isSupport checks inflates
        // a button and adds it to bottomMenu.
        multiSelectFuns.mapNotNull { multiSelectFun ->
            if (multiSelectFun.isSupport() && multiSelectFun.isSupportByChatInfo(chatInfo)) {
                KimUiMultiSelectFunBtnBinding.inflate(layoutInflater, bottomMenu, false).apply {
                    // The tag carries the function so that onBottomMenuItemClicked can recover it
                    // from the clicked view alone.
                    root.tag = multiSelectFun
                    UiModeHelper.setDrawableTop(funButton, multiSelectFun.image())
                    UiModeHelper.setCompoundDrawableTint(funButton, R.color.kd_color_icon_primary)
                    funButton.text = WResourcesUtil.getString(multiSelectFun.title())
                    root.setOnClickListener { onBottomMenuItemClicked(it) }
                    bottomMenu.addMenuView(root)
                }
            } else null
        }.let {
            //设置是否能点击
            bottomMenu.isEnabled = binding.messageListView.selectedMessageList.isNotEmpty()
        }
        return bottomMenu
    }

    /**
     * Passes a new list copied from the current selection, not the view's own list. Clicks are
     * ignored while no chat is loaded or when the tag is not a function.
     */
    private fun onBottomMenuItemClicked(v: View) {
        val chatInfo = messageListViewModel.chatStateLive.value?.chat ?: return
        (v.tag as? KIMExpMultiSelectFun)?.onClicked(
            this, binding.messageListView.selectedMessageList.toMutableList(), chatInfo
        )
    }

    /**
     * Shows the whole message as pretty-printed Gson JSON in a cancelable dialog.
     */
    private fun handleMsgMenuClickDebug(message: KIMCoreMessage) {
        AlertDialog.Builder(requireContext()).setTitle("消息debug信息")
            .setMessage(GsonBuilder().setPrettyPrinting().create().toJson(message))
            .setCancelable(true).create().show()
    }

    /**
     * Asks each registered KMessageListLoaderDelegateService in order and keeps the first non-null
     * delegate. It returns null when no service offers one, and the view model then loads pages
     * itself.
     */
    private fun initKMessageDelegate(chat: KIMCoreChat): KMessageListLoaderDelegate? =
        KIM.getService().getMeatsOnBone(KMessageListLoaderDelegateService::class.java)
            .firstNotNullOfOrNull { it.getKMessageListLoaderDelegate(this, chat, this) }

    /**
     * Returns the same KMessageListView as getMessageListView, typed for KMessageListFragmentInter
     * callers.
     */
    override fun getKMessageListViewInter(): KMessageListViewInter {
        return binding.messageListView
    }

    override fun getKMessageListViewModelInter(): KMessageListViewModelInter {
        return messageListViewModel
    }

    fun getMessageListView(): KMessageListView {
        return binding.messageListView
    }

    /**
     * chatStateLive is read again for each extension. Before any chat state is loaded, the
     * extensions and the custom config all receive null.
     */
    fun handleIntent() {
        var kimCoreChat: KIMCoreChat? = null
        KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java).forEach {
            kimCoreChat = messageListViewModel.chatStateLive.value?.chat
            it.handleMessageListArguments(kimCoreChat, this)
        }
        customMessageListConfig?.handleMessageListArguments(
            messageListViewModel.chatStateLive.value?.chat ?: kimCoreChat, this
        )
    }

    private fun initNewTodoCallback() {
        val linkUpService = KIM.getService().getLinkUpService(KIMKitLinkupService.TodoService::class.java)
        if (linkUpService.isNotNull()) {
            val bindingRef = WeakReference(_binding)
            val contextRef = WeakReference(requireContext())
            linkUpService!!.addCreateTodoCallback(NewTodoCallback(bindingRef, contextRef, linkUpService))
        }
    }

    /**
     * The shared page title bar setup runs first, then the optional unread-count color, and the
     * custom config runs last so its changes win.
     */
    private fun initUIConfig(binding: KMessageListTitleBarView) {
        PageGlobalUtil.configTitlebar(this, binding)
        UIConfigCompat.titleBarTitleColor
            ?.let { UiModeHelper.setTextColor(binding.getUnreadView(), it) }

        customMessageListConfig?.configureTitleBar(binding)
        // Only status bar modes 0 and 1 are applied; any other value, or null, leaves the mode
        // unchanged.
        customMessageListConfig?.statusBarMode()?.takeIf { it == 0 || it == 1 }?.also {
            setStatusBarMode(it)
        }
    }

    /**
     * A true result makes startRecentChatList return before any share model is built.
     */
    private fun isForwardAndToast(): Boolean {
        if (KIMSetting.getInstance().isSilentByUser()) { //自己被禁言时 消息转发不被允许
            WToastUtil.show(WResourcesUtil.getString(R.string.kim_ui_message_forward_mute_error))
            return true
        }
        return false
    }

    /**
     * A KInnerAppNotificationFragment parent means back navigation and finishing are handed to
     * that parent instead of this fragment.
     */
    private fun isParentSubChatFrameFragment(): Boolean = parentFragment is KInnerAppNotificationFragment

    /**
     * 主动加载消息List UI首页分页
     */
    private fun loadFirstPage() {
        val loader = messageListLoaderDelegate
        // A null delegate, or one not in filter state, falls back to the view model's own
        // first-page load.
        if (loader?.isFilerState() == true) {
            loader.loadFirstPageMessages()
        } else {
            messageListViewModel.loadFirstPage()
        }
    }

    /**
     * finishAll true finishes the parent notification fragment; false only forwards a back press
     * to it. Nothing happens when the parent is of another type.
     */
    private fun navBackParentSubChatFrameFragment(finishAll: Boolean) {
        WLog.log("KIMMessageListFragment", "navBackParentSubChatFrameFragment finishAll:$finishAll")
        (parentFragment as? KInnerAppNotificationFragment)?.apply {
            if (finishAll) {
                finishFragment(true, null)
            } else {
                onBackPressed()
            }
        }
    }

    /**
     * Observes chat info for the view lifecycle through HelpDeskChatObserver, which receives the
     * LiveData and this fragment. The click is always reported as handled.
     */
    private fun onActionButton2Clicked(): Boolean {
        val chatInfo = KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId)
        chatInfo.observe(viewLifecycleOwner, HelpDeskChatObserver(chatInfo, this))
        return true
    }

    /**
     * The custom config gets the first chance. State 0 opens chat settings, through
     * messageListConfig's onClickedMoreButton when that config exists, and state 1 goes to
     * onActionButton2Clicked. Any other state, for example 2, returns false unless the config took
     * it.
     */
    private fun onActionButtonClicked(state: Int, anchor: View): Boolean = (customMessageListConfig?.onActionButtonClicked(state) == true) || when (state) {
        0 -> {
            if (messageListConfig != null) {
                // The title bar carries the chat meta as a view tag. If the tag is absent,
                // settings open directly and the more-button hook is skipped.
                val chatMeta = binding.messageListTitleBarView.getTag(R.id.tag_chat_meta) as? KIMChatMeta
                if (chatMeta == null) {
                    WLog.logError(
                        "KIMMessageListFragment", "onActionButtonClicked: chatMeta is null, should not happen!"
                    )
                    openChatSetting()
                } else {
                    messageListConfig?.onClickedMoreButton(anchor, chatMeta) { openChatSetting() }
                }
            } else {
                openChatSetting()
            }
            true
        }

        // Reported result comes from onActionButton2Clicked, which is always true.
        1 -> onActionButton2Clicked()
        else -> {
            false
        }
    }

    /**
     * Unless the custom config returns true, tapping the action text leaves multi-select mode. A
     * null config counts as not handled.
     */
    private fun onActionTextClicked() {
        customMessageListConfig?.takeIf { it.onActionTextClicked() == true } ?: run {
            exitMultiSelectMode()
        }
    }

    /**
     * 首先判断是否属于多选模式，如果是直接退出多选
     * 然后sendHighlightMessage（－1）清除聊天页面定位到的消息，如果存在的话
     * 之后校验页面是否存在，如果存在根据环境业务分支选择退出当前页面
     */
    private fun onBackButtonPressed() {
        if (binding.messageListView.isMultiSelectMode) {
            exitMultiSelectMode()
            return
        }
        KChatSelectHighlightUtil.sendHighlightMessage(-1L)
        binding.messageListView.contextMenuManager?.hide()
        val context = activity
        WLog.log("KIMMessageListFragment", "onBackButtonPressed activity isFinishing: ${context?.isFinishing}")
        // When there is no activity or it is already finishing, nothing further is done after the
        // highlight and the menu are cleared.
        if (context != null && !context.isFinishing) {
            // The order matters: a notification parent comes first, then frame-capable hosts close
            // only this fragment, and any other host finishes the whole activity.
            if (isParentSubChatFrameFragment()) {
                navBackParentSubChatFrameFragment(false)
            } else if (MultiFrameHelper.isSupportFrameAbility(context)) {
                finishFragment()
                WLog.log("KIMMessageListFragment", "onBackButtonPressed finish Fragment")
            } else {
                context.finish()
                WLog.log("KIMMessageListFragment", "onBackButtonPressed finish activity")
            }
        }
    }

    /**
     * Returns the custom config's verdict, and false when there is no config; the selection itself
     * is updated either way.
     */
    private fun onItemSelected(messageItem: KIMExpBaseMessageItem<*>, isSelected: Boolean): Boolean {
        binding.messageListView.apply {
            setItemSelected(messageItem, isSelected)
            // Posted so the indicator is redrawn after the list view has applied the selection
            // change.
            post {
                updateSelectIndicator()
            }
        }
        // The bottom menu is always child 0, because onMsgMenuItemClick clears the container
        // before adding it; its enabled state follows whether anything is still selected.
        if (binding.bottomPanelContainer.childCount > 0) {
            //设置是否能点击
            binding.bottomPanelContainer.getChildAt(0).isEnabled = binding.messageListView.selectedMessageList.isNotEmpty()
        }
        return customMessageListConfig?.onItemSelected(
            messageItem.item.message, isSelected
        ) == true
    }

    /**
     * The custom config can consume the link. Otherwise UrlRouter opens it with the message's chat
     * id in the bundle, and the method still returns false.
     */
    private fun onLinkClicked(context: Context, message: KIMCoreMessage, link: String): Boolean {
        if (customMessageListConfig?.onLinkClicked(context, message, link) == true) {
            return true
        }
        UrlRouter.with(context).bundle(Bundle().apply {
            putString(ARG_CHAT_ID, message.chatId)
        }).url(link).start()
        return false
    }

    /**
     * When pageMode is 1, taps open a details URL, for example chatId "42" and msgId "7" give
     * TEAM_SQUARE_DETAILS followed by "?chat_id=42&msg_id=7", and the tap is reported handled. In
     * any other mode only the custom config decides.
     */
    private fun onMessageItemClicked(message: KIMCoreMessage): Boolean {
        if (messageListViewModel.pageMode() == 1) {
            val url = HostPath.TEAM_SQUARE_DETAILS + "?chat_id=" + chatId + "&msg_id=" + message.msgId
            UrlRouter.with(context).url(url).start()
            return true
        } else {
            return customMessageListConfig?.onMessageItemClicked(message) == true
        }
    }

    /**
     * The custom config gets the first chance; without it the menu is shown here and false is
     * returned. The return inside let leaves the whole method.
     */
    private fun onMessageItemLongClicked(
        contextMenuManager: KContextMenuManagerInter?, targetMsg: KIMCoreMessage, anchor: View, longClickedType: String
    ): Boolean = customMessageListConfig?.onMessageItemLongClicked(
        contextMenuManager, targetMsg, anchor, longClickedType
    ) == true || let {
        // Chats with boxType 1 get no context menu at all.
        if (messageListViewModel.chatStateLive.value?.chat?.boxType == 1) {
            return false
        }

        // support_input is false while the input panel is still unresolved, which matches the
        // inputPanel null case.
        val extraMap = mutableMapOf<String, Any>()
        extraMap["support_input"] = messageListScreen.inputPanel?.supportInputModel() ?: false
        contextMenuManager?.show(
            targetMsg, longClickedType, anchor, binding.messageListView, extraMap
        )
        false
    }

    /**
     * The custom config wins when it returns true. Multi-select, recall and reply then return
     * true; forward, delete and debug do their work and fall through to false, and unknown items
     * also give false.
     */
    fun onMsgMenuItemClick(
        menuItem: KIMMessageMenuItem, selectMsg: KIMCoreMessage, anchor: View
    ): Boolean {
        //客户端选择优先判定，拦截并且返回当前结果
        if (customMessageListConfig?.onMsgMenuItemClick(menuItem, selectMsg, anchor) == true) {
            return true
        }

        when (menuItem) {
            is KIMMultiSelectMenuItem -> {
                // A second multi-select tap while already in the mode changes nothing but is still
                // reported handled.
                if (!binding.messageListView.isMultiSelectMode) {
                    binding.messageListView.setMultiSelectMode(true, selectMsg)
                    binding.messageListTitleBarView.showCancelActions()
                    binding.bottomPanelContainer.visible()
                    binding.inputPanel.gone()
                    // Clearing first keeps the freshly built menu at child 0, which onItemSelected
                    // depends on.
                    binding.bottomPanelContainer.removeAllViews()
                    messageListScreen.inputPanel?.enterMultiSelectMode()
                    binding.bottomPanelContainer.addView(
                        getBottomMenuView(), FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                return true
            }
            is KIMRecallMenuItem -> {
                // Recalling someone else's message needs confirmation; the user's own messages are
                // recalled at once in the else branch.
                if (!selectMsg.isMine()) {
                    val confirmRecallMessage = WResourcesUtil.getString(R.string.kim_ui_confirm_recall_message)
                    // The custom service name takes priority; otherwise the group member is
                    // fetched with a blocking call and its display name is used.
                    val senderName =
                        selectMsg.customServiceNameOrNull() ?: KIMGroupMemberManager.getInstance().blockingGetGroupMember(
                            chatId, selectMsg.senderUid
                        ).displayName()
                    KConfirmDialog(requireContext()).apply {
                        setTitle(R.string.kim_ui_common_prompt)
                        setPositiveColor(R.color.wui_color_primary)
                        // The sender name fills the placeholder in the confirmation resource
                        // string.
                        setMessage(String.format(confirmRecallMessage, senderName))
                        setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
                            override fun onPositive() {
                                messageListViewModel.recallMessage(selectMsg)
                            }
                        })
                        show()
                        setCanceledOnTouchOutside(true)
                    }
                } else {
                    messageListViewModel.recallMessage(selectMsg)
                }
                return true
            }
            is KIMReplyMenuItem -> {
                // Every input panel extension receives the quoted message, not only the first one.
                inputPanelExtensions.forEach { panel -> panel.addRefMsg(selectMsg) }
                return true
            }
            is KIMForwardMenuItem -> {
                // The soft keyboard is hidden before the share flow opens; startRecentChatList may
                // still stop early if the user is silenced.
                WKeyboardUtil.hideSoftInput(messageListScreen.inputPanel?.editText)
                startRecentChatList(selectMsg)
            }
            is KIMDeleteMenuItem -> {
                messageListViewModel.deleteMessage(selectMsg)
            }
            is KIMDebugMenuItem -> {
                handleMsgMenuClickDebug(selectMsg)
            }
        }
        // Reached by forward, delete, debug and unmatched items, which tells the caller the click
        // was not consumed.
        return false
    }


    /**
     * No fallback exists here: without a custom config, or when it declines, the cancel tap is
     * reported unhandled.
     */
    private fun onSendCancelClicked(message: KIMCoreMessage) =
        customMessageListConfig?.onSendCancelClicked(message) == true

    /**
     * Unless the custom config consumes it, a retry is sent to the view model as SendRetry and
     * false is returned.
     */
    private fun onSendRetryClicked(message: KIMCoreMessage): Boolean = customMessageListConfig?.onSendRetryClicked(message) == true || let {
        messageListViewModel.dispatch(KMessageListViewModel.ViewEvent.SendRetry(message))
        return false
    }

    /**
     * KMessage消息内容已读未读状态点击的回调
     */
    private fun onUnreadStatusClicked(message: KIMCoreMessage, state: Boolean): Boolean =
        customMessageListConfig?.onUnreadStatusClicked(message, state) == true || let {
            // Only state false on a non-local message opens the unread member list; state true, or
            // a local message, does nothing but return false.
            if (!state && !message.isLocalMsg()) {
                val service = KIM.getService().getLinkUpService(KIMKitLinkupService.GroupService::class.java)
                service?.gotoUnreadMemberListContainer(requireContext(), chatId, message)
            }
            return false
        }

    /**
     * KMessage消息发送者的点击回调
     * - 如果外部自定义回调设置了拦截，则不再继续处理后续逻辑
     * - 发送者为客服时直接拦截
     * - 根据标题类型进入用户详情、机器人详情或应用详情
     */
    fun onUserClicked(message: KIMCoreMessage, sender: String): Boolean {
        if (customMessageListConfig?.onUserClicked(message, sender) == true) {
            return true
        }
        if (message.isSenderCustomService()) {
            return true
        }
        // While the title type is unknown, sender taps are left unhandled.
        val titleType = titleBarViewModel.titleTypeLive.value ?: return false
        val mine = message.isMine()
        // For title types other than 1 and 2 on another user's message, only title type 3 does
        // anything. The else branch covers title types 1 and 2 and the user's own messages, for
        // example type 1 from someone else or type 4 from the user.
        if (titleType != 1 && titleType != 2 && !mine) {
            if (titleType == 3) {
                // This uses the WebAppService nested in
                // com.velberia.kim.kit.service.KIMKitLinkupService, not the imported api
                // KIMKitLinkupService.
                KIM.getService()
                    .getLinkUpService(com.velberia.kim.kit.service.KIMKitLinkupService.WebAppService::class.java)
                    ?.openAppAbout(requireContext(), assumerId, chatId)
                return true
            }
        } else {
            // The cached user info decides: type 0 opens the user detail page, robots open the
            // robot page, and anything else falls through to false.
            val userInfo = KIMUserInfoManager.getInstance().getUserInfoCache(sender)
            if (userInfo.type == 0) {
                context?.let { KitNavigator.openUserDetail(it, assumerId, sender, chatId) }
                return true
            }
            if (userInfo.isRobot()) {
                try {
                    val activity = requireActivity()
                    // A cached user type of 3 maps to robotType 4; every other robot passes -1.
                    val robotType = if (userInfo.type == 3) 4 else -1
                    val bundle = Bundle()
                    bundle.putInt("robotType", robotType)
                    KIM.getService().getLinkUpService(KIMGroupRobotService::class.java)
                        ?.openRobotDetailPage(activity, assumerId, chatId, sender, bundle)
                } catch (throwable: Throwable) {
                    // A failure while opening the robot page is only printed, and the tap still
                    // counts as handled.
                    throwable.printStackTrace()
                }
                return true
            }
        }
        return false
    }

    /**
     * KMessage消息发送者的长按回调
     * - 如果外部自定义回调设置了拦截，则不再继续处理后续逻辑
     * - 如果输入框支持@消息的话，插入对该发送者的@
     */
    private fun onUserLongClicked(message: KIMCoreMessage, sender: String): Boolean = customMessageListConfig?.onUserLongClicked(message, sender) == true || let {
        // With input disabled, the long press is consumed without adding a mention. A mention is
        // inserted (deleting nothing typed) only when the input panel supports input.
        if (!messageListViewModel.isInputEnabled()) return true
        if (messageListScreen.inputPanel?.supportInputModel() == true) {
            // The mention is inserted in a coroutine on lifecycleScope, using a member built from
            // the message's chat id and the long-pressed sender.
            lifecycleScope.launch {
                val member = KIMCoreChatMember().apply {
                    this.chatId = message.chatId
                    this.userId = sender
                }
                messageListScreen.inputPanel?.insertTextMention(member, false)
            }
        }
        true
    }

    /**
     * Runs for every emitted chat state, not only the first. Each run re-picks the loader
     * delegate, rebinds the list, reloads the first page and reconfigures the input panels.
     */
    private fun onChatStateLoaded(state: KMessageListViewModel.ChatState.Loaded) {
        customMessageListConfig?.chatInfo?.postValue(state.chat)
        // the long-press menu's items (加急's receivers) go by the chat's type
        binding.messageListView.contextMenuManager?.setChatType(state.chat.chatType)
        // This must come before setupMessageList and loadFirstPage, because both read
        // messageListLoaderDelegate.
        messageListLoaderDelegate = initKMessageDelegate(state.chat)
        setupMessageList(binding.messageListView)
        loadFirstPage()
        KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java).map {
            it.handleMessageListArguments(state.chat, this)
            // Each extension configures the input panel for this chat type in its own coroutine,
            // so the order in which they finish is not fixed.
            lifecycleScope.launch { configureInputPanel(this@KIMMessageListFragment, it, state.chat.chatType) }
        }
        customMessageListConfig?.handleMessageListArguments(state.chat, this)
        val service = KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)
        // The user id passed to the trace comes from ChatService when one is registered, and from
        // KIMCore otherwise.
        KStatUtil.traceMsgListShow(chatFrom, state.chat, service?.getWpsUserId() ?: KIMCore.instance().wpsUserId)
    }

    /**
     * Runs after the first frame work through optimizeHelper.offerDelayInitTask. A non-numeric
     * chatId becomes -1L for every service desk call, for example "abc" gives -1L.
     */
    private fun onDelayInit() {
        val start = System.currentTimeMillis()
        val serviceDeskDelegateService = KIM.getService().getLinkUpService(ServiceDeskDelegateService::class.java)
        val delegate = serviceDeskDelegateService?.createServiceDeskDelegate(
            this, chatId.toLongOrNull() ?: -1L, messageListScreen.inputPanel?.quickActionsView
        )
        serviceDeskService
            ?.observeServiceDeskMenus(
                this,
                chatId.toLongOrNull() ?: -1L,
                delegate,
                messageListScreen.inputPanel,
                binding.messageListTitleBarView
            )
        serviceDeskService?.checkAndShowQuickActions(chatId.toLongOrNull() ?: -1L, delegate)
        // The logged cost is the milliseconds spent on the service desk steps above.
        WLog.debugLog("KIMMessageListFragment", "offerDelayInitTask, task serviceDeskDelegate cost:${System.currentTimeMillis() - start}")
        // The input-top view is added only outside service desk chats, and the method returns
        // early when the quick actions view does not exist yet.
        if (!KIMServiceDeskManager.isServiceDeskChat(chatId)) {
            KIM.getService().getLinkUpService(KExpInputTopViewService::class.java)?.createView(
                this,
                messageListScreen.inputPanel?.quickActionsView ?: return,
                Bundle().apply {
                    putString(ARG_CHAT_ID, chatId)
                }
            )
        }
    }

    /**
     * Each chat info change pushes the help-desk flag to the service desk service, again with -1L
     * for a non-numeric chatId.
     */
    private fun onChatInfoChanged(chatInfo: KIMChatInfo) {
        serviceDeskService?.updateServiceDeskInfo(
            this, chatInfo.isHelpDeskChat, chatId.toLongOrNull() ?: -1L, binding.messageListTitleBarView
        )
    }

    /**
     * Connection states go to the view model. userInfoRefreshEvents, observed in onViewCreated,
     * deliver ConnectState values back to onUserInfoRefreshEvent.
     */
    private fun onConnectStatusChanged(connectState: Int) {
        messageListViewModel.dispatch(KMessageListViewModel.ViewEvent.ConnectState(connectState))
    }

    /**
     * Only state 3 refreshes user info; every other state is ignored.
     */
    private fun onUserInfoRefreshEvent(it: KMessageListViewModel.ViewEvent.ConnectState) {
        if (it.state == 3) {
            refreshUserInfo()
        }
    }

    /**
     * Only the two exact remind strings show the banner, each with its own text. Any other value,
     * including null, hides the banner.
     */
    private fun onRemindTipChanged(tip: String?) {
        if (tip == "remind_with_diff_company") {
            binding.defaultTopHintBarFraud.visible()
            binding.defaultTopHintBarFraudTips.text =
                WResourcesUtil.getString(R.string.kim_ui_chat_remind_with_diff_company_banner)
        } else if (tip == "remind_with_same_company") {
            binding.defaultTopHintBarFraud.visible()
            binding.defaultTopHintBarFraudTips.text =
                WResourcesUtil.getString(R.string.kim_ui_chat_remind_with_self_company_banner)
        } else binding.defaultTopHintBarFraud.gone()
    }

    /**
     * The input-top container is rebuilt for the new title state. Each KIMExpMessageList then
     * configures the title bar at once and is notified of the state change in a coroutine.
     */
    private fun onTitleTypeChanged(state: Int) {
        binding.inputTopContainer.apply { setupInputTopContainer(this, state) }
        KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java).map {
            it.configureTitleBar(assumerId, state, chatId, binding.messageListTitleBarView)
            lifecycleScope.launch {
                it.onTitlebarConfigStateChanged(assumerId, chatId, state)
            }
        }
    }

    /**
     * Tags and hints are updated before the online status indicator.
     */
    private fun onWorkStatusChanged(state: KMessageListTitleBarViewModel.WorkStatusState) {
        updateExternalDimissionDepartmentStatus(state)
        binding.messageListTitleBarView.setOnlineStatus(state.onlineStatus, state.isDimission)
    }

    /**
     * A removed message is dropped from the quoted references of every input panel extension, so
     * no reply keeps pointing at it.
     */
    private fun onMessageRemoved(deleteMessage: KIMCoreMessage) {
        inputPanelExtensions.forEach { panel -> panel.removeRefMsg(deleteMessage) }
    }

    private fun onInputPanelStateChanged(uiState: KMessageListViewModel.InputPanelState) {
        // 所有服务都会被询问，任一服务不允许则不滚动到底部
        val shouldScrollToBottom =
            KIM.getService().getMeatsOnBone(KMessageListScrollToBottomService::class.java)
                .fold(true) { scroll, service -> scroll and service.getScrollToBottom() }
        if (uiState is KMessageListViewModel.InputPanelState.InputPanelOpened) {
            // The view does not scroll when the last item is a tip or when any service vetoed. For
            // example, services returning true and false fold to false.
            if (!binding.messageListView.isLastItemTip && shouldScrollToBottom) {
                binding.messageListView.scrollToBottom()
            }
        } else if (uiState is KMessageListViewModel.InputPanelState.ListStateLoaded) {
            // ListStateLoaded carries the chosen member and the at-all flag; with no member only
            // the at-all scroll can happen.
            val atMember = uiState.member
            val isAtAll = uiState.isAtAll
            lifecycleScope.launch {
                if (isAtAll && !binding.messageListView.isLastItemTip) {
                    binding.messageListView.scrollToBottom()
                }
                atMember?.let { member ->
                    // the picker's mention replaces the @ typed to open it
                    updateAtSomeone(this@KIMMessageListFragment, isAtAll, uiState, member)
                }
            }
        }
    }

    /**
     * Only the Instance signal acts, and only while the list is in multi-select mode.
     */
    private fun onExitMultiSelectSignal(state: KMessageListViewModel.ExitMultiSelectSignal) {
        if (state == KMessageListViewModel.ExitMultiSelectSignal.Instance) {
            if (binding.messageListView.isMultiSelectMode) {
                exitMultiSelectMode()
            }
        }
    }

    /**
     * Does nothing until a chat is loaded and while the activity is finishing. Group and private
     * chats have their own screens, and every other chat type goes to the custom config. It always
     * returns true.
     */
    private fun openChatSetting(): Boolean {
        messageListViewModel.chatStateLive.value?.also {
            activity?.also { activity ->
                if (!activity.isFinishing) {
                    val chatName = if (chatName.isEmpty()) titleBarViewModel.chatName else chatName
                    when {
                        it.chat.isGroupChat -> {
                            openGroupChatSetting(activity, chatId, chatName)
                        }

                        it.chat.isPrivateChat -> {
                            openCommonChatSetting(activity, chatId, chatName)
                        }

                        else -> {
                            openCustomChatSetting(activity, chatId, chatName)
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * takeIf turns a false answer into null, so both a false answer and a missing config fall back
     * to GroupService's common settings.
     */
    private fun openCommonChatSetting(context: Context, chatId: String, chatName: String) {
        customMessageListConfig?.openCommonChatSetting(context, chatId, chatName)
            ?.takeIf { it }
            ?: KIM.getService().getLinkUpService(KIMKitLinkupService.GroupService::class.java)?.gotoCommonSettings(context, assumerId, chatId, chatName)
    }

    /**
     * Other chat types have no built-in settings screen; without a custom config nothing opens.
     */
    private fun openCustomChatSetting(context: Context, chatId: String, chatName: String) {
        customMessageListConfig?.openCustomChatSetting(context, chatId, chatName)
    }

    /**
     * Unless the custom config opens it, settings open from GroupSettingsObserver once the chat
     * info is delivered to it for the view lifecycle.
     */
    private fun openGroupChatSetting(context: Context, chatId: String, chatName: String) {
        if (customMessageListConfig?.openGroupChatSetting(context, chatId, chatName) == true) {
            return
        }
        val chatInfo = KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId)
        chatInfo.observe(viewLifecycleOwner, GroupSettingsObserver(chatInfo, context, this, chatId, chatName))
    }

    /**
     * The true or false isReferenced value comes from the quoted-media listener and the normal
     * media listener respectively; the scan page opens from a coroutine on lifecycleScope.
     */
    private fun previewImageVideo(message: KIMCoreMessage, thumbKey: String?, isReferenced: Boolean) {
        lifecycleScope.launch {
            KitNavigator.openGlobalImageVideoScan(requireActivity(), chatId, message, thumbKey, isReferenced)
        }
    }

    /**
     * Sender ids are de-duplicated, so three visible messages from one sender request that user
     * once.
     */
    private fun refreshUserInfo() {
        val uids = binding.messageListView.visibleItem.map {
            it.item.message.senderUid
        }.distinct()
        KIMUserInfoManager.getInstance().getUserInfoList(uids, true)
    }

    /**
     * In small size the back icon always shows. Otherwise it hides only when the right container
     * holds at most one fragment, the host is multi-frame, and the page is not on a sub chat
     * frame.
     */
    private fun resetBackIcon(isSmallSize: Boolean) {
        val isBackIconHidden: Boolean = if (isSmallSize) false else {
            getContainerFragmentCount(ContainerIndex.INDEX_RIGHT) <= 1 && MultiFrameHelper.isMultiFrameType(context) && !MultiFrameHelper.isOnSubChatFrame(this)
        }

        binding.messageListTitleBarView.apply {
            val layoutParams = titleLayerView.layoutParams
            if (!isBackIconHidden) {
                setBackIconVisibility(View.VISIBLE)
                (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 0
            } else {
                setBackIconVisibility(View.GONE)
                (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 8.dpToPx()
            }
            binding.messageListTitleBarView.titleLayerView.layoutParams = layoutParams
        }
    }

    /**
     * The width in dp picks the grid columns, for example 700 gives 8, 540 gives 6, and exactly
     * 600 still gives 6.
     */
    private fun resetGridSpan(intToFloat: Int) {
        messageListScreen.inputPanel?.resetGridSpan(
            when {
                intToFloat > 600 -> 8
                intToFloat > 500 -> 6
                else -> 4
            }
        )
    }

    /**
     * 设置输入框 根据配置类型设置
     * - 首先遍历输入框扩展[KIMExpInputPanel]
     *      - 调用 setupInputPanel，对输入框的配置展开
     *      - 设置 addAtEventObserver 代理，拦截@事件
     *      - @事件触发后，分发消息 [KMessageListViewModel.ViewEvent.AtMention]
     * - 调用协程获取输入框，将返回的输入框设置给messageListScreen
     */
    private fun setupInputPanel(inputPanel: FrameLayout) {
        inputPanelExtensions.forEach { panel ->
            // 给聊天输入框加扩展
            panel.setupInputPanel(
                this,
                viewLifecycleOwner,
                this,
                inputPanel,
                binding.inputAwareLayout,
                binding.messageListView,
                this,
                chatId,
                assumerId
            )
            // 消息列表@点击, 插入@
            panel.addAtEventObserver(object : AtEventObserver {
                // Each at click in the message list becomes an AtMention dispatch. A null result
                // is dropped.
                override fun onAtClicked(r: AtEventObserver.AtResult) {
                    r ?: return
                    val atMember = KIMCoreChatMember().apply {
                        // Members from outside get an empty chat id instead of the result's chat
                        // id.
                        this.chatId = if (r.outSide) "" else r.chatId
                        this.userId = r.userId
                    }
                    messageListViewModel.dispatch(KMessageListViewModel.ViewEvent.AtMention(atMember, r.isAtAll, r.corpid, r.outSide))
                }
            })
        }

        // The input panel is resolved in a coroutine tied to the view lifecycle. Until this
        // completes, messageListScreen.inputPanel may still be null, which is why every use of it
        // in this class goes through a null-safe call.
        viewLifecycleOwner.lifecycleScope.launch {
            // The returned panel replaces whatever was there before. Until this line runs,
            // null-safe callers simply skip their panel work.
            messageListScreen.inputPanel = messageListScreen.findInputPanel(binding.inputPanel)
        }
    }

    /**
     * 设置输入框上部容器
     * - 首先移除容器内部所有View，确保重新注入
     * - 接着获取所有在KIM注册过的[KIMMessagePageInputTopContainer]，对其enable筛选
     * - 接着获取到enable的元素，将其根据优先级排序
     * - 获取到顶部扩展View，将其从原父容器移除后添加到容器中
     */
    private fun setupInputTopContainer(topContainer: ViewGroup, state: Int) {
        topContainer.removeAllViews()
        KIM.getService().getMeatsOnBone(KIMMessagePageInputTopContainer::class.java).filter {
            // enable receives the chat id, the title state and assumerId, so the set of containers
            // can change whenever the title type changes.
            it.enable(chatId, state, mapOf("assumerId" to assumerId))
        }.sortedWith(InputTopContainerComparator()).forEach { container ->
            try {
                container.onCreateView(
                    topContainer, viewLifecycleOwner, mapOf("assumerId" to assumerId)
                )?.let { view ->
                    view.parent?.run { (this as? ViewGroup)?.removeView(view) }
                    topContainer.addView(view)
                }
            } catch (e: Exception) {
                // A container that throws is skipped, and the remaining containers are still
                // added.
                e.printStackTrace()
            }
        }
    }

    private fun setupMessageList(view: KMessageListView) {
        messageListViewModel.bindView(view, messageListLoaderDelegate, viewLifecycleOwner)
        // This removes the listener added by an earlier chat state, so scroll exposure is never
        // reported twice.
        readExposeListener?.let { view.recyclerView.removeOnScrollListener(it) }
        readExposeListener = MessageReadExposeListener(assumerId, chatId, view).also {
            view.recyclerView.addOnScrollListener(it)
        }
        // The list change listener is bound again on every chat state, together with the rest of
        // the list wiring.
        optimizeHelper.bindListChangeListener()
        // With messageListConfig present the click always counts as handled, and onUserClicked
        // runs only if the config calls the fallback lambda.
        view.setUserClickListener { message, userId ->
            if (messageListConfig != null) {
                messageListConfig?.onClickedUser(view.context, userId, message) {
                    onUserClicked(message, userId)
                }
                true
            } else {
                onUserClicked(message, userId)
            }
        }
        view.setUserLongClickListener { message, userId -> onUserLongClicked(message, userId) }
        view.setMessageClickListener { onMessageItemClicked(it) }
        // Long presses are always consumed, but those of type "unsupported" open no menu.
        view.setMessageLongClickListener { message, anchor, pressType ->
            if (pressType != "unsupported") {
                onMessageItemLongClicked(view.contextMenuManager, message, anchor, pressType)
            }
            true
        }
        view.setImageVideoClickListener { message, thumbKey ->
            previewImageVideo(message, thumbKey, false)
            true
        }
        view.setReferencedImageVideoClickListener { message, thumbKey ->
            previewImageVideo(message, thumbKey, true)
            true
        }
        view.setOnCancelClickListener { onSendCancelClicked(it) }
        view.setOnRetryClickListener { onSendRetryClicked(it) }
        view.setOnItemSelectedListener { message, isSelected -> onItemSelected(message, isSelected) }
        // Quick-reply and message-menu binding, item preloading and item animator setup each run
        // inside oomSafe.
        oomSafe(QuickReplyBinder(view))
        oomSafe(MessageMenuBinder(view))
        oomSafe { view.preloadItemViews() }
        // A numeric chatId is needed here, because toLong throws NumberFormatException for any
        // other id.
        view.setOnUrgentReadListener {
            KIM.getService().getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)
                ?.createUrgentRelationPage(
                    requireActivity(), assumerId, chatId.toLong(), messageListViewModel.chatType(), it.msgId
                )
        }
        view.setOnUnreadStatusClickedListener { message, state -> onUnreadStatusClicked(message, state) }
        view.setOnLinkClickedListener { context, message, link -> onLinkClicked(context, message, link) }
        oomSafe { view.setupItemAnimator() }
        // The provider reads boxType through a weak reference, so the list view does not keep the
        // fragment alive.
        view.setChatInfoProvider(MessageChatInfoProvider(this))
    }

    /**
     * Shows the argument chat name before the view model binds, then keeps chatName in step with
     * chatNameLive. initUIConfig runs after the listeners so that UI config changes come last.
     */
    private fun setupMessageListTitleBar(view: KMessageListTitleBarView, layout: LinearLayout) {
        view.setTitleText(chatName)
        view.setRightIcon1Visibility(View.VISIBLE)
        view.setRightIcon1ImageResource(R.drawable.kim_ui_common_ic_title_bar_more)
        view.rightIcon1?.let {
            UiModeHelper.setImageTint(it, R.color.kd_color_text_primary)
        }
        resetBackIcon(isSmallSize())
        view.setBottomDividerVisibility(View.GONE)
        // This is the first access of titleBarViewModel, so the factory is built here with the
        // chatName already read from arguments.
        titleBarViewModel.bindView(view, layout, viewLifecycleOwner)
        view.setOnActionTextClickListener { onActionTextClicked() }
        view.setOnBackButtonClickedListener { onBackButtonPressed() }
        view.setOnActionButtonClickListener { state, anchor -> onActionButtonClicked(state, anchor) }
        initUIConfig(view)
        titleBarViewModel.chatNameLive.observe(viewLifecycleOwner) {
            chatName = it
        }
    }

    /**
     * Services are added in TopHintBarServiceComparator order. Each view is detached from an old parent
     * before being added, and a failing service is skipped without stopping the rest.
     */
    private fun setupMessageTopHintBar(group: ViewGroup) {
        // Services that return a null view add nothing.
        KIM.getService().getMeatsOnBone(KIMMessagePageTopHintBarService::class.java)
            ?.sortedWith(TopHintBarServiceComparator())
            ?.forEach { service ->
                try {
                    service.onCreateView(
                        chatId, group, viewLifecycleOwner, mapOf("assumerId" to assumerId)
                    )?.let { view ->
                        view.parent?.run { (this as? ViewGroup)?.removeView(view) }
                        group.addView(view)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Nothing runs unless FragmentStateChecker accepts the fragment's state. relationType 1 shows
     * dimission tags and a send hint; department users get department and all-staff tags.
     */
    private fun updateExternalDimissionDepartmentStatus(state: KMessageListTitleBarViewModel.WorkStatusState) {
        if (binding != null && FragmentStateChecker.isValidFragmentState(this)) {
            state.workStatus
            if (state.relationType == 1) {
                if (state.isDimission) {
                    messageListScreen.inputPanel?.enableHint(
                        true, R.string.kim_ui_chat_tip_dimission_cannot_send_msg
                    )
                }
                mTagViewHelper!!.displayDimissionTagView(state.isDimission)
                // The relation tag gets a null relation once the user has left, and the real
                // relation otherwise.
                val relation = if (!state.isDimission) state.relation else null
                KTagUtils.showExternalTagByRelation(relation, mTagViewHelper!!)
            } else if (state.isDepartment) {
                mTagViewHelper!!.displayDepartmentTagView(true)
                mTagViewHelper!!.displayAllStaffTagView(state.isAllStaff)
            } else {
                // The all-staff tag is shown only when no external relation tag was shown.
                if (!KTagUtils.showExternalTagByRelation(state.relation, mTagViewHelper!!)) {
                    mTagViewHelper!!.displayAllStaffTagView(state.isAllStaff)
                }
            }
        }
    }

    /**
     * The back icon is reset first, then backgrounds, and messageListConfig styles the title bar
     * last so that its settings win.
     */
    override fun changeToSmallSize(isSmallSize: Boolean) {
        super.changeToSmallSize(isSmallSize)
        resetBackIcon(isSmallSize)
        val titleBarBackground = UIConfigCompat.titleBarBackground
        // A configured title background is used unless it equals the middle background color; in
        // that case, or with none configured, full size uses the chat color and small size uses
        // the middle color.
        if (UIConfigCompat.titleBarBackground != null && titleBarBackground != R.color.kd_color_background_middle) {
            UiModeHelper.setBackgroundResource(binding.messageListTitleBarView, UIConfigCompat.titleBarBackground!!)
        } else if (!isSmallSize) {
            UiModeHelper.setBackgroundResource(binding.messageListTitleBarView, R.color.kd_color_background_chat)
        } else {
            UiModeHelper.setBackgroundResource(binding.messageListTitleBarView, R.color.kd_color_background_middle)
        }
        UiModeHelper.setBackgroundResource(
            binding.root,
            KIM.chatModule.chatMessageListConfig.messageListBackgroundColor
        )
        messageListConfig?.configTitleBar(binding.messageListTitleBarView, chatId)
        WLog.log("KIMMessageListFragment", "changeToSmallSize")
    }

    /**
     * The base animator setup runs first, then optimizeHelper adds its own setup to the same
     * animator.
     */
    override fun configEnterAnimator(animator: ViewPropertyAnimator?) {
        super.configEnterAnimator(animator)
        optimizeHelper.configEnterAnimator(animator)
    }

    override fun configExitAnimator(animator: ViewPropertyAnimator?) {
        super.configExitAnimator(animator)
        optimizeHelper.configExitAnimator(animator)
    }

    override fun getCommonTitleBar(): CommonTitleBar = binding.messageListTitleBarView

    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT

    override fun getRightBottomContainer(): FrameLayout = binding.messageListView.rightBottomContainer

    override fun getTabIndex(): TabIndex = KIMTabIndex.messageIndex()

    /**
     * Returning false tells the caller the back press was handled here, either by leaving
     * multi-select or by passing it to the notification parent. Unlike onBackButtonPressed, the
     * highlight is cleared before the multi-select check.
     */
    override fun onBackPressed(): Boolean {
        KChatSelectHighlightUtil.sendHighlightMessage(-1L)
        if (binding.messageListView.isMultiSelectMode) {
            exitMultiSelectMode()
            return false
        }
        if (isParentSubChatFrameFragment()) {
            navBackParentSubChatFrameFragment(false)
            return false
        }
        WLog.log("KIMMessageListFragment", "onBackPressed")
        binding.messageListView.contextMenuManager?.hide()
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first use of optimizeHelper. Building it reads messageListViewModel, which
        // creates the view model from the arguments, so arguments must be set before onCreate.
        optimizeHelper.onCreate()
    }

    /**
     * The container's binding becomes this fragment's binding. The returned view is the container
     * wrapped in SlideBackLayout, not the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val inputPanelContainer = InputPanelContainer(context)
        _binding = inputPanelContainer.binding
        ImmersionBarUtil.resolveInset(inputPanelContainer, inputPanelContainer.binding.messageListTitleBarView)
        messageListScreen = inputPanelContainer
        binding.messageListTitleBarView.tagViewContainer.setTag(R.id.wui_kim_font_need_fit_app_font_tag, false)
        // Created here, before onViewCreated, because work-status observers reach it with !!.
        mTagViewHelper = TagViewHelper(binding.messageListTitleBarView.tagViewContainer)
        // 启动动画
        val rootView = messageListScreen.binding.root
        // The opening animation is scheduled on the screen root, and onDestroyView cancels it if
        // it is still pending.
        optimizeHelper.scheduleOpenAnimation(rootView)
        return SlideBackLayout.wrap(messageListScreen)
    }

    /**
     * Uses binding and messageListScreen before the base teardown runs; the binding is cleared
     * only after super.onDestroyView.
     */
    override fun onDestroyView() {
        WLog.log("KIMMessageListFragment", "loadChats begin class: onDestroyView id:$chatId")
        optimizeHelper.cancelPendingOpenAnimation()
        KChatSelectHighlightUtil.sendHighlightMessage(-1L)
        // Tells the default chat page which assumer and chat were just closed.
        KIMTalkHelper.sendEvent2Page(
            KIMChatDefaultFragment::class.java, AssumeTargetEvent(assumerId, chatId)
        )
        KRemoteOpEvents.publish(
            "msgListPageDestroy",
            bundleOf(
                "assumerId" to assumerId, "chatId" to chatId
            )
        )
        KIMTalkManager.unRegisterReceiver(this)
        WKeyboardUtil.hideSoftInput(messageListScreen.inputPanel?.editText)
        inputPanelExtensions.forEach { it.removerAtEventObserver() }
        super.onDestroyView()
        _binding = null
        // The next view gets a new listener from setupMessageList, so the old one is only dropped
        // here.
        readExposeListener = null
    }

    override fun onFragmentPause() {
        // The keyboard is hidden before the base pause handling.
        WKeyboardUtil.hideSoftInput(messageListScreen.inputPanel?.editText)
        super.onFragmentPause()
        WLog.log("KIMMessageListFragment", "onFragmentPause")
    }

    /**
     * Returns early without a binding or a view. Each resume adds a chat info observer bound to
     * viewLifecycleOwner that pushes the help-desk flag.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        if (_binding == null) return
        resetBackIcon(isSmallSize())
        if (view == null) return
        WLog.log("KIMMessageListFragment", "onFragmentResume")
        KIMChatInfoManager.getInstance().getChatInfo(assumerId, chatId).observe(viewLifecycleOwner) {
            serviceDeskService?.updateServiceDeskInfo(this, it.isHelpDeskChat, chatId.toLongOrNull() ?: -1L, binding.messageListTitleBarView)
        }
    }

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)

        // Inside a notification parent the title bar has no status bar padding; everywhere else
        // the padding follows the activity and root view.
        if (!isParentSubChatFrameFragment()) {
            ViewUtils.adjustTitleBarPadding(activity, binding.root, binding.messageListTitleBarView)
            WLog.log("KIMMessageListFragment", "resetStatusBarHolderHeight")
        } else {
            binding.messageListTitleBarView.enableStatusBarPadding(false)
        }

        // 根据宽度调整网格列数
        resetGridSpan(WDisplayUtil.px2dip(right - left))
    }

    /**
     * Panel visibility changes reach the view model as PanelToggle events, false here and true in
     * onPanelShow, together with the panel type.
     */
    override fun onPanelHide(@PanelInputType type: Int) {
        messageListViewModel.dispatch(KMessageListViewModel.ViewEvent.PanelToggle(false, type))
    }

    override fun onPanelShow(@PanelInputType type: Int) {
        messageListViewModel.dispatch(KMessageListViewModel.ViewEvent.PanelToggle(true, type))
    }

    /**
     * Events for other chats are ignored, except JumpToMessageEvent, which answers its callback
     * with false.
     */
    override fun onReceiveEvent(event: KIMEvent) {
        when (event) {
            is JumpToMessageEvent -> {
                if (event.chatID != chatId) {
                    event.callback?.invoke(false)
                } else {
                    // A jump needs an unfinished activity and at least the CREATED state. The
                    // callback reports whether the jump was dispatched.
                    if (requireActivity().isFinishing || !lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        event.callback?.invoke(false)
                    } else {
                        messageListViewModel.jumpToMessage(
                            event.seq,
                            true,
                            true,
                            Pair("JumpToMessageEvent", System.currentTimeMillis())
                        )
                        event.callback?.invoke(true)
                    }
                }
            }

            is RefreshMessageListEvent -> {
                if (event.chatID != chatId) return
                // Refreshes that arrive before RESUMED or while finishing are dropped, not queued.
                if (!requireActivity().isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val delegate = messageListLoaderDelegate
                    if (delegate?.isFilerState() == true) {
                        delegate.loadFirstPageMessages()
                    } else {
                        messageListViewModel.dispatch(KMessageListViewModel.ViewEvent.RefreshList)
                    }
                }
            }

            is ExitMultiSelectEvent -> {
                // The exit is sent to the view model as ExitMultiSelect rather than performed
                // here.
                messageListViewModel.dispatch(KMessageListViewModel.ViewEvent.ExitMultiSelect)
            }

            is ClearMsgListViewEvent -> {
                WLog.log("KIMMessageListFragment", "ClearMsgListViewEvent ecid:${event.chatId} cid:${chatId}")
                if (event.chatId != chatId) return
                messageListViewModel.dispatch(KMessageListViewModel.ViewEvent.ClearMessages(chatId))
            }

            is CertificationEvent -> {
                WLog.log("KIMMessageListFragment", "CertificationEvent isSuss:${event.isSuss}")
                // Only a failed certification closes the page; success does nothing.
                if (!event.isSuss) {
                    closeFragment()
                }
            }

            is ForceRefreshMessageListEvent -> {
                WLog.log("KIMMessageListFragment", "force refresh message reason:${event.reason}")
                // Adapter refresh is forced only from display gear position 2 upward.
                if (KIMSdkDisplayUtils.atLeastGearPosition(2)) {
                    binding.messageListView.notifyAdapterChanged()
                }
            }

            is ServiceDeskGoBackEvent -> {
                // Here a non-numeric chatId becomes 0L, for example "abc" gives 0L, while the
                // other service desk calls use -1L.
                val groupChatId = chatId.toLongOrDefault(0L)
                if (event.exitChat) {
                    closeFragment()
                } else {
                    KIM.getService().getLinkUpService(ServiceDeskService::class.java)
                        ?.updateServiceDeskInfo(
                            this,
                            KIMServiceDeskManager.isServiceDeskChat(chatId), groupChatId,
                            binding.messageListTitleBarView
                        )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // toLong throws for a non-numeric chatId; the exception is caught and logged, so the
        // highlight step is skipped and resume continues.
        try {
            KitEventStreamManager.getInstance().requestChatEvent(assumerId, chatId.toLong())
            // Hidden fragments do not claim the chat highlight.
            if (!isHidden) {
                KChatSelectHighlightUtil.sendHighlightMessage(chatId.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WLog.logError("KIMMessageListFragment", Log.getStackTraceString(e))
        }
    }

    /**
     * The order matters: arguments before the title bar, which uses chatName; the input panel
     * setup before the observers, which reach messageListScreen.inputPanel; and the chat state
     * observer that binds and loads the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        optimizeHelper.attachScreenRoot(view)
        // A missing or null argument reads as an empty string.
        chatName = requireArguments().getString(ARG_CHAT_NAME, "")
        chatFrom = requireArguments().getString(ARG_FROM, "")
        customMessageListConfig?.configureRootView(view)
        //setup TitleBar
        setupMessageListTitleBar(binding.messageListTitleBarView, binding.topStickContainer)
        //setup MessageTopHintBar
        setupMessageTopHintBar(binding.topHintBarContainer)
        // The urgent message read manager is registered for the view lifecycle when the service
        // exists.
        KIM.getService().getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)?.registerUrgentMsgReadManager(viewLifecycleOwner)
        //setup InputPanel
        setupInputPanel(binding.inputPanel)

        // 标题类型设置
        titleBarViewModel.titleTypeLive.observe(viewLifecycleOwner) { onTitleTypeChanged(it) }
        // 标题工作状态设置
        titleBarViewModel.workStatusState.observe(viewLifecycleOwner) { onWorkStatusChanged(it) }
        // 引用消息移除的监听
        LiveEventObserver.bind(messageListViewModel.messageChangeEvents, viewLifecycleOwner) { onMessageRemoved(it) }
        // 输入面板状态
        LiveEventObserver.bind(messageListViewModel.inputPanelState, viewLifecycleOwner) { onInputPanelStateChanged(it) }
        // 退出多选
        messageListViewModel.exitMultiSelectEvents.observe(viewLifecycleOwner) { onExitMultiSelectSignal(it) }
        // 加载聊天窗口信息
        messageListViewModel.chatStateLive.observe(viewLifecycleOwner) { onChatStateLoaded(it) }

        // onDelayInit is handed to optimizeHelper with 1L instead of running inline.
        optimizeHelper.offerDelayInitTask(1L) { onDelayInit() }

        // 监听聊天信息，更新客服信息
        KIMChatInfoManager.getInstance()
            .getChatInfo(assumerId, chatId)
            .observe(viewLifecycleOwner) { onChatInfoChanged(it) }

        // Paired with unRegisterReceiver in onDestroyView, so events arrive only while a view
        // exists.
        KIMTalkManager.registerReceiver(this)

        // Needs requireContext and the current binding, both available here.
        initNewTodoCallback()

        //消息相关
        KIMCoreEventDelegate.addSendMsgListener(viewLifecycleOwner, object : SendMsgListener {
            override fun onSuss(message: KIMCoreMessage) {}
            override fun onCanceled(message: KIMCoreMessage) {}
            override fun onAttached(message: KIMCoreMessage) {}
            override fun onMediaUploaded(
                message: KIMCoreMessage,
                url: String,
                key: String,
                name: String
            ) {
            }

            override fun onProgress(message: KIMCoreMessage, progress: Int) {}
            // The custom config hears only errors from this chat, but the two toast codes are
            // shown for a failure in any chat.
            override fun onError(message: KIMCoreMessage, code: ErrorCode) {
                if (chatId == message?.chatId) {
                    customMessageListConfig?.onSendMsgError(message, code)
                }
                if ("disableChatMsg" == code?.code) {
                    WToastUtil.show(R.string.kim_ui_group_message_group_mute_error)
                }
                if ("MsgContainSensitiveWords" == code?.code) {
                    WToastUtil.show(R.string.kim_ui_chat_error_sensitive_word)
                }
            }
        })

        // 网络连接状态变化时需要更新用户信息
        KIM.getControl().connectStatusLiveData.observe(viewLifecycleOwner) { onConnectStatusChanged(it) }
        // userInfoRefreshEvents carries ConnectState values, and onUserInfoRefreshEvent reacts
        // only to state 3.
        messageListViewModel.userInfoRefreshEvents.observe(viewLifecycleOwner) { onUserInfoRefreshEvent(it) }
        messageListViewModel.remindTipEvents.observe(viewLifecycleOwner) { onRemindTipChanged(it) }

        // Seat command events are observed with this fragment as the owner when KEIKitSeatService
        // is registered.
        KIM.getService().getLinkUpService(KEIKitSeatService::class.java)?.observeSeatCmdEvents(this, assumerId)
    }

    /**
     * Goes through the loader delegate when it is filtering, and through the view model otherwise.
     */
    override fun refreshFirstPage() {
        loadFirstPage()
    }

    //region multiSelected business logic
    protected open fun startRecentChatList(message: KIMCoreMessage) {
        // Silenced users stop here with a toast. Without an activity or a ContactsService nothing
        // is shared, and ShareResultCallback ends multi-select after a share result.
        if (isForwardAndToast()) return
        if (activity != null) {
            val service = KIM.getService().getLinkUpService(KIMKitLinkupService.ContactsService::class.java)
            val convId = message.chatId
            val msgId = message.msgId
            if (service != null) {
                val model: KIMKitLinkupService.BaseShareModel = when (message.msgType) {
                    "kim-img" -> {
                        val content = message.content as KIMCoreImageMessage
                        // The local file is used only when its path is non-null and the file
                        // exists; otherwise the remote store key and thumbnail are sent.
                        val imageInfo = if (content.getLocalPath() != null && File(content.getLocalPath()).exists()) {
                            KIMKitLinkupService.PreviewImageInfo<String>(
                                1,
                                content.width,
                                content.height,
                                content.getLocalPath(),
                                content.format
                            )
                        } else {
                            KIMKitLinkupService.PreviewImageInfo<String>(
                                3,
                                content.width,
                                content.height,
                                content.storeKey,
                                content.format,
                                content.thumbnail
                            )
                        }
                        // The chat id and message id must be numeric, because toLong throws for
                        // any other text.
                        KIMKitLinkupService.ForwardImageModel(assumerId, convId.toLong(), msgId.toLong(), imageInfo)
                    }

                    "kim-customize" -> {
                        val customModel =
                            KIM.getService().getMeatsOnBone(KIMExpCustomMessageForwardParser::class.java).asSequence().map { it.parse(message) }.firstOrNull { it != null }

                        if (customModel != null) {
                            customModel
                        } else {
                            val summary = KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(message)
                            KIMKitLinkupService.ForwardCommonModel(
                                assumerId, convId.toLong(), msgId.toLong(), summary, true
                            )
                        }
                    }

                    else -> {
                        val summary = KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(message)
                        KIMKitLinkupService.ForwardCommonModel(
                            assumerId, convId.toLong(), msgId.toLong(), summary, true
                        )
                    }
                }
                service.share(
                    context, model, shareCallback = ShareResultCallback(WeakReference(this))
                )
            }
        }
    }

    override fun watermarkGroup() = "group_chat"

    /**
     * Does nothing once the binding is cleared. The title actions, bottom panel and input panel
     * are restored even when the list was not in multi-select mode.
     */
    override fun exitMultiSelectMode() {
        if (_binding == null) return
        if (binding.messageListView.isMultiSelectMode) {
            binding.messageListView.setMultiSelectMode(false)
        }
        binding.messageListTitleBarView.showDefaultActions()
        binding.bottomPanelContainer.gone()
        binding.inputPanel.visible()
        messageListScreen.inputPanel?.exitMultiSelectMode()
    }

    //endregion

    fun isVirtualEmoji(emojiId: Long): Boolean {
        // True only for the three virtual ids, for example 9900100L or -9900300L; any other id,
        // such as 0, gives false.
        return when (emojiId) {
            VIRTUAL_EMOJI_ID_EXPAND, VIRTUAL_EMOJI_ID_SHRINK -> true
            VIRTUAL_EMOJI_ID_PLACEHOLDER -> return true
            else -> false
        }
    }

    /**
     * Holds the fragment weakly, so a pending share does not keep it alive. A result after the
     * fragment is gone does nothing, and a cancel leaves multi-select mode as it is.
     */
    class ShareResultCallback(private val fragmentRef: WeakReference<KIMMessageListFragment>) : KIMKitLinkupService.ShareCallback {
        override fun onShareResult() {
            val fragment = fragmentRef.get()
            fragment?.exitMultiSelectMode()
        }

        override fun onCancel() {}
    }

    private class MessageChatInfoProvider(fragment: KIMMessageListFragment) : KMessageChatInfoProvider {

        private val fragmentRef = WeakReference(fragment)

        /**
         * Null when the fragment is gone or no chat state has been loaded yet.
         */
        override fun boxType(): Int? {
            return fragmentRef.get()?.run {
                messageListViewModel.chatStateLive.value?.chat?.boxType
            }
        }
    }

    companion object {

        private const val TAG: String = "KIMMessageListFragment"
        const val PAGE_NAME: String = "KIMMessageListFragment"

        /**
         * These keys are read in onViewCreated and by the view model factory. ARG_CHAT_ID is also
         * the key used in bundles sent to UrlRouter and to the input-top view service.
         */
        const val ARG_CHAT_ID = "chatId"
        const val ARG_CHAT_NAME = "chatName"
        const val ARG_FROM = "chatFrom"
        const val ARG_MESSAGE_SEQ = "message_seq"

        // 虚拟表情ID
        const val VIRTUAL_EMOJI_ID_SHRINK = 9900100L
        const val VIRTUAL_EMOJI_ID_EXPAND = 9900200L
        const val VIRTUAL_EMOJI_ID_PLACEHOLDER = -9900300L

        /**
         * Builds arguments with an empty name and null seq and from values, which read back as 0L
         * and an empty string.
         */
        @JvmStatic
        fun defaultArguments(chatId: String): Bundle {
            return defaultArguments(chatId, "", null, null)
        }

        /**
         * JvmOverloads gives Java callers overloads that leave out the trailing messageSeq and
         * chatFrom; null values are stored as is in the bundle.
         */
        @JvmStatic
        @JvmOverloads
        fun defaultArguments(
            chatId: String, chatName: String, messageSeq: Long? = null, chatFrom: String? = null
        ): Bundle {
            return bundleOf(
                ARG_CHAT_ID to chatId,
                ARG_CHAT_NAME to chatName,
                ARG_MESSAGE_SEQ to messageSeq,
                ARG_FROM to chatFrom
            )
        }
    }
}
