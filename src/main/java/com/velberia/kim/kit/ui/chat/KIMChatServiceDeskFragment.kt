/*
 * Shows a service desk chat list whose root view is a KChatListView, backed by a
 * KChatEntryViewModel and a KServiceDeskViewModel built from it in onViewCreated. Taps are split
 * into chats and boxes. If an extension list page is registered, it receives the click along with
 * a callback that opens the item. Otherwise the item opens directly, unless an extension list
 * config consumes the click first. Disbanded chats are not opened; they show a dialog that deletes
 * the chat locally on confirmation. While resumed the page is registered with KIMTalkHelper, and
 * onMsgEvent forwards events to a link-up chat service and the highlight helper.
 */
package com.velberia.kim.kit.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import app.chat.createChatEntryViewModel
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.velberia.kim.kit.extension.chat.KIMChatInfoProvider
import com.velberia.kim.kit.extension.chat.ScrollToTop
import com.velberia.kim.kit.extension.config.KIMExpPageChatList
import com.velberia.kim.kit.extension.model.KIMChatItem
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.KChatEntryViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.KServiceDeskViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.bindServiceDeskModel
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.kit.utils.KChatInfoRenewUtil
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.KConfirmDialog

/**
 * KIM 客服台页面
 */
class KIMChatServiceDeskFragment : BaseFragment(), KIMPage, KIMChatInfoProvider {

    /**
     * Created in onViewCreated through a factory that wraps chatEntryViewModel, so it must be
     * assigned after chatEntryViewModel.
     */
    private lateinit var viewModel: KServiceDeskViewModel
    /**
     * Assigned in onViewCreated; calling getViewModel before then throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var chatEntryViewModel: KChatEntryViewModel
    /**
     * Holds the view only between onCreateView and onDestroyView; every use is a safe call, so
     * calls outside that window do nothing.
     */
    private var chatListView: KChatListView? = null
    private val entryChatId = ""
    private val chatTypes = listOf(Int.MAX_VALUE)
    override fun getContainerIndex(): ContainerIndex? = null
    override fun getTabIndex(): TabIndex? = null


    /**
     * Resolved once on first access to the first registered implementation, or null; null makes
     * click and long-click handling fall back to defaults.
     */
    private val customChatListConfig: Lazy<KIMExpPageChatList?> = lazy {
        KIM.getService().getMeatsOnBone(KIMExpPageChatList::class.java).firstOrNull()
    }

    /**
     * When present, this page intercepts item clicks and decides whether to run the open callback
     * it is given.
     */
    private val customChatListPage: Lazy<KIMExpChatListPage?> = lazy {
        KIM.getService().getMeatsOnBone(KIMExpChatListPage::class.java).firstOrNull()
    }

    private fun getChatListConfig() = customChatListConfig.value

    private fun getChatListPage() = customChatListPage.value

    fun getViewModel(): KBaseChatListViewModel = chatEntryViewModel

    /**
     * Refreshes one row by chat id with a null payload; does nothing once the view is destroyed.
     */
    fun notifyItemChanged(chatId: String) {
        chatListView?.notifyItemChanged(chatId, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwitchStatusBarModeEnable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The list view itself is the fragment's root, which lets onViewCreated cast the root view
        // back to KChatListView.
        return KChatListView(inflater.context).also {
            chatListView = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        chatListView = null
    }

    /**
     * The link-up service and the highlight helper see every event, whatever this method returns.
     */
    override fun onMsgEvent(event: KIMEvent): Boolean {
        KIM.getService()
                .getLinkUpService(KIMKitLinkupService.ChatService::class.java)
                ?.onMsgEvent(this, event)
        KChatSelectHighlightUtil.onHighlightEvent(this, event)
        // Only ScrollToTop while the fragment is visible counts as consumed; every other event
        // returns false.
        return when {
            isVisible && event is ScrollToTop -> {
                chatListView?.scrollToTop()
                true
            }
            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registerPage in onResume, so the page stays registered with KIMTalkHelper
        // only while resumed.
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun onResume() {
        super.onResume()
        KIMTalkHelper.registerPage(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the factory below, which takes this instance as its argument.
        chatEntryViewModel = createChatEntryViewModel(entryChatId, chatTypes)
        // ViewModelProvider returns the instance already held in viewModelStore if there is one,
        // so the factory only builds it the first time.
        viewModel = ViewModelProvider(viewModelStore, KServiceDeskViewModel.ServiceDeskViewModelFactory(chatEntryViewModel))
            .get(KServiceDeskViewModel::class.java)
        bindListView(view as KChatListView)
        // Each changed item refreshes only its own row, and the observer stops with the view
        // lifecycle.
        chatEntryViewModel.chatItemChangedLiveData.observe(viewLifecycleOwner) { onChatItemChanged(it) }
    }

    override fun selectChatId() = KChatSelectHighlightUtil.getSelectChatId(this)

    override fun watermarkGroup() = "group_chat"

    private fun bindListView(view: KChatListView) {
        // The list view starts in a loading state; the empty-state layout is set so the view has
        // something to show when there is no data.
        viewModel.bindServiceDeskModel(view, chatEntryViewModel, viewLifecycleOwner)
        view.setChatInfoProvider(this)
        view.setEmptyStateView(LayoutInflater.from(view.context).inflate(R.layout.kim_ui_chat_entry_empty, null))
        view.showLoadingView()
        view.setChatItemClickListener {
            onChatItemClick(it)
        }
        view.setChatItemLongClickListener {
            onChatItemLongClick(it)
        }
    }

    private fun onChatItemClick(item: KChatListItem) {
        when (item) {
            is BaseChatItem -> onChatClicked(item.item.chat)
            is BaseBoxItem -> onBoxClicked(item.item.box)
        }
    }

    /**
     * The return value reports whether the long press was consumed; items that are neither chats
     * nor boxes return false.
     */
    private fun onChatItemLongClick(item: KChatListItem): Boolean {
        return when (item) {
            is BaseChatItem -> onChatLongClicked(item.item.chat)
            is BaseBoxItem -> onBoxLongClicked(item.item.box)
            else -> false
        }
    }

    private fun onChatItemChanged(item: KChatListItem) {
        chatListView?.notifyItemChanged(item)
    }

    private fun onChatClicked(chat: KIMCoreChat) {
        //打点
        ApmLogger.log("chat_list_click")
        KStatUtil.chatItemClickedStat(false, chat, 7)
        KChatInfoRenewUtil.updateNameAndAvatar(chat)
        // Without a page hook the chat opens at once; with one, openChat runs only if the hook
        // invokes the callback.
        if (getChatListPage() == null) {
            openChat(chat)
        } else {
            //获取当前的activity
            val context: FragmentActivity? = activity
            // The hook needs a live activity; when there is none, or it is finishing, the click is
            // logged and dropped.
            if (context == null || context.isFinishing) {
                WLog.logError("KIMChatServiceDeskFragment", "onChatItemClicked, BUT context is null, ignore!")
                return
            }
            getChatListPage()?.onClickedChatItem(context, KIMChatItem(chat)) {
                openChat(chat)
            }
        }
    }

    private fun onChatLongClicked(chat: KIMCoreChat): Boolean {
        // With no config this returns true, so the long press is treated as handled.
        return getChatListConfig()?.onChatItemLongClicked(chat) ?: true
    }

    private fun onBoxLongClicked(box: KIMCoreBox): Boolean {
        return getChatListConfig()?.onBoxItemLongClicked(box) ?: true
    }

    private fun onBoxClicked(box: KIMCoreBox) {
        //打点
        ApmLogger.log("chat_list_click")
        KStatUtil.boxItemClickedStat(box)

        // Follows the same hook-or-direct split as onChatClicked, but wraps the box in a
        // KIMChatItem instead of a chat.
        if (getChatListPage() == null) {
            openBox(box)
        } else {
            //获取当前的activity
            val context: FragmentActivity? = activity
            if (context == null || context.isFinishing) {
                WLog.logError("KIMChatServiceDeskFragment", "onBoxItemClicked, BUT context is null, ignore!")
                return
            }
            getChatListPage()?.onClickedChatItem(context, KIMChatItem(box = box)) {
                openBox(box)
            }
        }
    }

    private fun openChat(chat: KIMCoreChat) {
        // A config handler returning true consumes the click; false or no config falls through to
        // the default handling.
        if (getChatListConfig()?.onChatItemClicked(chat) == true) {
            return
        }
        // A disbanded chat is never opened; the user gets the dialog instead.
        if (chat.isDisband()) {//已解散
            val chatId = chat.chatId
            showDisbandDialog(chatId)
            return
        }
        val bundle = KIMMessageListFragment.defaultArguments(chat.chatId, chat.chatName)
        // The launch mode travels in the same bundle as the chat id and name under the Router key.
        bundle.putSerializable(Router.EXTRA_LAUNCH_MODE, LaunchMode.POP_ABOVE)
        KIM.getService().goPage(KIMMessageListFragment::class.java.getPageName(), context, bundle)
    }

    /**
     * 如果群解散了，就显示“群已解散”的dialog
     */
    private fun showDisbandDialog(chatId: String) {
        val activity = activity
        activity?.let {
            // No dialog is shown for an activity that is already finishing.
            if (it.isFinishing) {
                return
            }
            val dialog = KConfirmDialog(it)
            dialog.setTitle(R.string.kim_ui_common_prompt)
            dialog.setMessage(R.string.kim_ui_group_disbanded)
            dialog.setSingleButton(true)
            dialog.setPositiveText(R.string.kim_ui_common_i_know)
            dialog.setOnSelectedListener(DeleteChatListener(chatId))
            dialog.show()
        }

    }

    /**
     * Being a private nested class, the listener holds only the chat id and no reference to the
     * fragment; deletion happens only on the positive button.
     */
    private class DeleteChatListener(private val chatId: String) : KConfirmDialog.OnSelectedListener {
        override fun onPositive() {
            // 已解散的群在本地删除
            KIMCore.instance().setChatProps("delete", chatId, null)
        }
    }

    private fun openBox(box: KIMCoreBox) {
        // The config hook can take over box clicks in the same way it does for chats.
        if (getChatListConfig()?.onBoxItemClicked(box) == true) {
            return
        }
        // A null box name is replaced before the arguments for the in-box list page are built.
        val bundle = KIMChatListInBoxFragment.defaultArguments(
            box.boxType,
            box.name ?: ""
        )
        KIM.getService().goPage(KIMChatListInBoxFragment::class.java.getPageName(), context, bundle)
    }

    companion object {
        /**
         * Living in the companion object, this one LiveData is shared by every instance of the
         * fragment.
         */
        private val chatIdLiveData = MediatorLiveData<Int>()

        fun getChatIdLiveData(): MediatorLiveData<Int> {
            return chatIdLiveData
        }
    }
}
