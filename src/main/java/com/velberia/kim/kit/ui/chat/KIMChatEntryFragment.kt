package com.velberia.kim.kit.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.callback.SendMsgListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.velberia.kim.kit.extension.chat.KIMChatInfoProvider
import com.velberia.kim.kit.extension.chat.ScrollToTop
import com.velberia.kim.kit.extension.chat.ScrollToUnread
import com.velberia.kim.kit.extension.config.KIMExpPageChatList
import com.velberia.kim.kit.extension.model.KIMChatItem
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.sticky.ChatFoldStickyView
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.KChatEntryViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.bindView
import com.velberia.kim.kit.utils.KChatInfoRenewUtil
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.stat.apm.ChatListApmLogger
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import com.norvavio.woa.sdk.apm.WApmStatManager
import java.lang.ref.WeakReference
import app.chat.acquireChatEntryViewModel
import app.chat.createChatEntryViewModel
import app.chat.releaseChatEntryViewModel
import app.chat.paging.isVisibleInList
import app.chat.sticky.StickyFoldSettings
import chat.event.UserNotInChatEvent
import kim.chat.util.getSeatFromFragment
import kim.chat.util.getSeatOfChatItem

open class KIMChatEntryFragment(val chatTypes: List<Int>? = null, private val boxEnable: Boolean = true, private val extChatEnable: Boolean = true) : BaseFragment(),KIMPage, KIMChatInfoProvider, KIMTalkReceiver {

    protected var chatListView: KChatListView? = null
    private var kSeat: KSeat? = null
    protected lateinit var viewModel: KChatEntryViewModel
    var assumerId: String = ""
        private set

    companion object {
        private const val TAG = "KIMChatEntryFragment"
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

    private val customChatListConfig: KIMExpPageChatList? by lazy {
        KIM.getService().getMeatsOnBone(KIMExpPageChatList::class.java).firstOrNull()
    }

    private val customChatListPage: KIMExpChatListPage? by lazy {
        KIM.getService().getMeatsOnBone(KIMExpChatListPage::class.java).firstOrNull()
    }

    private fun onBoxItemClicked(box: KIMCoreBox) {
        ApmLogger.log("chat_list_click")
        KStatUtil.boxItemClickedStat(box)
        if (customChatListPage == null) {
            didClickedBoxItem(box)
        } else {
            val context = this.activity
            if (context == null || context.isFinishing) {
                WLog.logError(TAG, "onBoxItemClicked, BUT context is null, ignore!")
                return
            }
            customChatListPage?.onClickedChatItem(
                context, KIMChatItem(box = box)
            ) {
                didClickedBoxItem(box)
            }
        }
    }

    private fun onBoxItemLongClicked(box: KIMCoreBox): Boolean {
        return customChatListConfig?.onBoxItemLongClicked(box) ?: true
    }

    private fun didClickedBoxItem(box: KIMCoreBox) {
        if (customChatListConfig?.onBoxItemClicked(box) == true) {
            return
        }
        KitNavigator.openChatListInBox(
            activity, box.boxType, box.name.orEmpty()
        )
    }

    private fun onChatItemClicked(chat: KIMCoreChat) {
        ApmLogger.log("chat_list_click")
        var fileType = 0L
        if (chatTypes == listOf(4)) {
            KStatUtil.traceClickFileUnderFileChatGroup(chat.unReadCount == 0);
            fileType = 5L
        } else if (chatTypes == listOf(1)){
            fileType = 3L
        }

        val tempType = fileType
        KStatUtil.chatItemClickedStat(false, chat, tempType.toInt())
        KChatInfoRenewUtil.updateNameAndAvatar(chat)
        if (customChatListPage == null) {
            didClickedChatItem(chat)
        } else {
            val context = this.activity
            if (context == null || context.isFinishing) {
                WLog.logError(TAG, "onChatItemClicked, BUT context is null, ignore!")
                return
            }
            customChatListPage?.onClickedChatItem(
                context, KIMChatItem(chat)
            ) {
                didClickedChatItem(chat)
            }
        }
    }

    private fun onChatItemLongClicked(chat: KIMCoreChat): Boolean {
        return customChatListConfig?.onChatItemLongClicked(chat) ?: true
    }

    private fun didClickedChatItem(chat: KIMCoreChat) {
        if (customChatListConfig?.onChatItemClicked(chat) == true) {
            return
        }
        if (chat.isDisband()) {
            showDisbandDialog(chat.chatId)
        } else {
            KitNavigator.openMessageList(
                activity, chat.chatId, chat.chatName, null, bundleOf("assumerId" to assumerId), "chat_from_entry"
            )
        }
    }

    private fun doScrollToUnread() {
        val unreadCount = KIMCore.instance().chatUnreadTotalCount().value ?: 0
        val indexReachUnread =
            chatListView?.isCurrFinalScrollUnreadChatIndex() ?: false
        val loadUnreadUntilReachRunning = viewModel.isLoadUntilReachUnreadRunning()
        val chats = viewModel.state.value?.chats
        var chatListUnreadCount = 0
        chats?.forEach {
            if (it is BaseChatItem) {
                val chat = it.item.chat
                if (isVisibleInList(chat)) {
                    chatListUnreadCount += chat.unReadCount
                }
            }
        }
        WLog.log(
            TAG, "doScrollToUnread," +
                    "isCurrFinalScrollUnreadChatIndex:${indexReachUnread}," +
                    "isLoadUntilReachUnreadRunning:${loadUnreadUntilReachRunning}," +
                    "unreadCount:${unreadCount}," +
                    "chatListUnreadCount:${chatListUnreadCount}"
        )
        if (unreadCount > 0 && (indexReachUnread || chatListUnreadCount <= 0)) {
            WLog.log(
                TAG,
                "doScrollToUnread, unreadCount(${unreadCount}, ${chatListUnreadCount}, $indexReachUnread, ${loadUnreadUntilReachRunning})"
            )
            if (loadUnreadUntilReachRunning) {
            } else {
                if (chatListUnreadCount < unreadCount) {
                    viewModel.loadPrevPage()
                } else {
                    chatListView?.scrollToUnread()
                }
            }
        } else {
            chatListView?.scrollToUnread()
        }
    }

    fun getChatFoldStickyView(): ChatFoldStickyView? {
        return parentFragment?.view?.findViewById<View>(R.id.stickyContainer) as? ChatFoldStickyView
    }

    override fun selectChatId(): Long {
        return KChatSelectHighlightUtil.getSelectChatId(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwitchStatusBarModeEnable(false)
        KIMTalkManager.registerReceiver(this)
        kSeat = getSeatFromFragment()
        assumerId = kSeat?.seatId ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        KIMTalkManager.unRegisterReceiver(this)
    }

    open fun setupChatListView(chatListView: KChatListView) {
        apmChatList(chatListView)
        chatListView.setChatInfoProvider(this@KIMChatEntryFragment)
        viewModel.bindView(
            chatListView,
            chatTypes,
            boxEnable,
            enableHeader(),
            if (extChatEnable) null else viewModel.getExtChatItems(),
            viewLifecycleOwner
        )
        val emptyStateView = LayoutInflater.from(chatListView.context)
            .inflate(R.layout.kim_ui_chat_entry_empty, null)
        chatListView.setEmptyStateView(emptyStateView)
        chatListView.showLoadingView()

        chatListView.setChatItemClickListener {
            handleChatItemClick(it)
        }
        chatListView.setChatItemLongClickListener {
            handleChatItemLongClick(it)
        }
    }

    open fun enableHeader(): Boolean = false

    fun handleChatItemClick(item: KChatListItem) {
        ApmLogger.log("chat_list_click")
        WApmStatManager.sceneStart(
            WApmStatManager.SceneType.MIX_MSG_LIST_SHOW, WApmStatManager.SceneType.MIX_MSG_IMAGE_SHOW
        )
        if (item is BaseChatItem) {
            onChatItemClicked(item.item.chat)
        } else if (item is BaseBoxItem) {
            onBoxItemClicked(item.item.box)
        } else {
            val seat = item.getSeatOfChatItem()
            if (seat != null) {
                KitNavigator.openChatListInSeat(context, seat)
            }
        }
    }

    fun handleChatItemLongClick(item: KChatListItem): Boolean {
        if (item is BaseChatItem) {
            return onChatItemLongClicked(item.item.chat)
        }
        if (item is BaseBoxItem) {
            return onBoxItemLongClicked(item.item.box)
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        KIMTalkHelper.registerPage(this)
    }

    override fun onPause() {
        super.onPause()
        KIMTalkHelper.unRegisterPage(this)
    }

    fun notifyItemChanged(chatId: String) {
        chatListView?.notifyItemChanged(chatId, null)
        getChatFoldStickyView()?.setChatData(chatId, null)
    }

    fun notifyItemChanged(isFolded: Boolean, chatId: String) {
        chatListView?.notifyItemChanged(isFolded, chatId, null)
        getChatFoldStickyView()?.setChatDataWithFlag(isFolded, chatId, null)
    }

    fun notifyBoxItemChanged(boxId: String) {
        chatListView?.notifyBoxItemChanged(boxId, null)
        getChatFoldStickyView()?.updateBoxData(boxId, null)
    }

    override fun onMsgEvent(event: KIMEvent): Boolean {
        @Suppress("DEPRECATION") KIM.getService()
            .getLinkUpService(KIMKitLinkupService.ChatService::class.java)?.onMsgEvent(
                this, event
            )
        KChatSelectHighlightUtil.onHighlightEvent(this, event)
        if (isVisible && event is ScrollToTop) {
            chatListView?.scrollToTop()
            return true
        }
        if (event is ScrollToUnread) {
            doScrollToUnread()
            return true
        }
        return false
    }

    override fun onReceiveEvent(event: KIMEvent) {
        if (event is UserNotInChatEvent) {
            WLog.log(TAG, "loadChats entry")
            getViewModel()?.loadChat(event.chatId.toString())
        }
    }

    class DeleteChatResultCallback(
        private val fragment: KIMChatEntryFragment, private val chatId: String
    ) : IResultCallback<Boolean> {
        override fun onSuccess(data: Boolean?) {
            fragment.viewModel.loadChat(chatId)
        }

        override fun onError(error: ErrorCode) {

        }
    }

    private fun showDisbandDialog(chatId: String) {
        val context = this.activity ?: return
        if (context.isFinishing) return
        val confirmDialog = KConfirmDialog(context)
        confirmDialog.setTitle(R.string.kim_ui_common_prompt)
        confirmDialog.setMessage(R.string.kim_ui_group_disbanded)
        confirmDialog.setSingleButton(true)
        confirmDialog.setPositiveText(R.string.kim_ui_common_i_know)
        confirmDialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                KIMCore.instance().setChatProps(
                    assumerId,
                    "delete",
                    chatId,
                    DeleteChatResultCallback(this@KIMChatEntryFragment, chatId)
                )
            }
        })
        confirmDialog.show()
    }

    override fun fromPage(): String {
        return super<KIMChatInfoProvider>.fromPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            if (chatTypes == null) acquireChatEntryViewModel(assumerId,
                null,
                false
            ) else createChatEntryViewModel(assumerId,
                chatTypes
            )
        setupChatListView(view as KChatListView)
        KIMCoreEventDelegate.addSendMsgListener(viewLifecycleOwner, object : SendMsgListener {
            override fun onAttached(message: KIMCoreMessage) {
                if (isSmallSize()) {
                    return
                }
                WLog.log(TAG, "onAttached loadChats entry")
                viewModel.loadChat(message.chatId)
            }

            override fun onProgress(message: KIMCoreMessage, progress: Int) {

            }

            override fun onMediaUploaded(
                message: KIMCoreMessage,
                message_id: String,
                path: String,
                url: String
            ) {

            }

            override fun onError(message: KIMCoreMessage, errorCode: ErrorCode) {

            }

            override fun onCanceled(message: KIMCoreMessage) {

            }

            override fun onSuss(message: KIMCoreMessage) {

            }

        })
        viewModel.chatItemEvents.observe(viewLifecycleOwner) {
            chatListView?.notifyItemChanged(chat = it)
            getChatFoldStickyView()?.updateItem(it)
        }
        StickyFoldSettings.observeFoldSticky(
            viewLifecycleOwner,
            ChatListChangeListener(view, this)
        )
    }

    class ChatListChangeListener(
        private val view: View,
        private val fragment: KIMChatEntryFragment
    ) : StickyFoldSettings.FoldStickyListener {
        override fun onFoldStickyChanged(foldSticky: Boolean) {
            ThreadManager.getInstance().diskIO().execute {
                refreshChatList(
                    fragment
                )
            }
            (view as KChatListView).notifyDataSetChanged()
        }

        companion object {
            private fun refreshChatList(fragment: KIMChatEntryFragment) {
                fragment.viewModel.updateChatList()
            }
        }
    }

    fun getViewModel(): KBaseChatListViewModel? {
        return viewModel
    }

    override fun onDestroyView() {
        if (chatTypes == null) releaseChatEntryViewModel(assumerId,
            chatTypes
        )
        super.onDestroyView()
        WLog.log(TAG, "onDestroyView")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        chatListView = KChatListView(inflater.context)
        return chatListView
    }

    private fun apmChatList(view: KChatListView) {
        if (chatTypes != null) {
            return
        }
        val viewRef = WeakReference<KChatListView>(view)
        val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val chatSize = viewRef.get()?.getChats()?.size
            if (viewRef.get()?.isAdapterInitialized() == true &&
                chatSize != null && chatSize > 0
            ) {
                WLog.log(TAG, "startChatListShow size:" + chatSize)
                ChatListApmLogger.logAppStartChatListShow()
                ChatListApmLogger.logHotStartChatListShow()
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
            }
        }
        viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }
}
