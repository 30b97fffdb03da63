/*
 * Shows a list of chats and chat boxes in a KChatListView, built from a KChatEntryViewModel that
 * is wrapped by a KMentionViewModel and bound to the view in onViewCreated. Clicks pass through
 * optional extension hooks (a KIMExpChatListPage, then a KIMExpPageChatList) before opening a
 * chat, a disband prompt or a box list. The fragment registers itself as a KIMPage while resumed
 * so that KIMEvents reach onMsgEvent. It also listens for socket reconnects until the view is
 * destroyed, then refreshes unread ids and reloads mentions.
 */
package com.velberia.kim.kit.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.velberia.kim.kit.extension.chat.KIMChatInfoProvider
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.extension.chat.ScrollToTop
import com.velberia.kim.kit.extension.config.KIMExpPageChatList
import com.velberia.kim.kit.extension.model.KIMChatItem
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.viewmodel.KBaseChatListViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.KChatEntryViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.KMentionViewModel
import com.velberia.kim.kit.ui.chat.viewmodel.bindMentionListViewModel
import com.velberia.kim.kit.utils.KChatInfoRenewUtil
import com.velberia.kim.kit.utils.KChatSelectHighlightUtil
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import com.norvavio.woa.sdk.apm.WApmStatManager
import app.chat.createChatEntryViewModel

class KIMChatMentionFragment : BaseFragment(), ChatAction, KIMPage,
                            KIMChatInfoProvider {

    companion object {
        private const val KEY_ASSUMER_ID = "assumerId"
    }

    private var chatListView: KChatListView? = null
    private lateinit var chatEntryViewModel: KChatEntryViewModel
    private lateinit var listViewModel: KMentionViewModel
    /**
     * Passed both to the entry view model factory function and, under KEY_ASSUMER_ID, in the
     * bundle given to the message list screen.
     */
    private val assumerId = ""
    /**
     * Handed unchanged to createChatEntryViewModel together with assumerId.
     */
    private val filterIds = listOf(2147483646)
    /**
     * Kept so onDestroyView can remove the same listener instance that onViewCreated added; it is
     * null before the view exists and after it is destroyed.
     */
    private var socketListener: Control.OnWebSocketStatusChangedListener? = null

    /**
     * Resolved on first access by taking the first registered KIMExpPageChatList, or null when
     * none is registered; each later access reuses that result.
     */
    private val chatListConfigLazy: Lazy<KIMExpPageChatList?> = lazy { KIM.getService().getMeatsOnBone(
        KIMExpPageChatList::class.java).firstOrNull() }
    private val chatListConfig: KIMExpPageChatList?
        get() = chatListConfigLazy.value
    /**
     * Same lazy lookup as chatListConfigLazy, for the click-interception page extension.
     */
    private val chatListPageLazy: Lazy<KIMExpChatListPage?> = lazy { KIM.getService().getMeatsOnBone(KIMExpChatListPage::class.java).firstOrNull() }
    private val chatListPage: KIMExpChatListPage?
        get() = chatListPageLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwitchStatusBarModeEnable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The returned view is also kept in chatListView so scroll, notify and getCell calls can
        // reach it outside the view callbacks.
        return KChatListView(inflater.context).also {
            chatListView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the factory below, because KMentionViewModel is built around this entry
        // view model.
        chatEntryViewModel = createChatEntryViewModel(assumerId, filterIds)

        val factory = KMentionViewModel.MentionViewModelFactory(chatEntryViewModel)
        // ViewModelProvider scoped to this fragment returns the same KMentionViewModel across view
        // recreations; the factory is only used when none exists yet.
        listViewModel =
            ViewModelProvider(this, factory).get(KMentionViewModel::class.java)

        // The cast holds because onCreateView always returns a KChatListView.
        bindChatList(view as KChatListView)

        val listener = ReconnectListener(view, this)
        socketListener = listener
        KIM.getControl().addOnWebSocketStatusChangedListener(null, listener)

        // Entry-level item updates repaint only the matching row, and the observation stops with
        // the view lifecycle.
        chatEntryViewModel.chatItemEvents.observe(viewLifecycleOwner) { item -> refreshChatItem(item) }
    }

    fun getViewModel(): KBaseChatListViewModel {
        return chatEntryViewModel
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

    override fun fromPage(): String {
        return "2"
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    /**
     * Every event first goes to the ChatService linkup service (when one is registered) and to the
     * highlight util. It returns true only for ScrollToTop while the fragment is visible, so a
     * hidden page leaves that event unhandled.
     */
    override fun onMsgEvent(event: KIMEvent): Boolean {
        KIM.getService().getLinkUpService(KIMKitLinkupService.ChatService::class.java)?.run {
            this.onMsgEvent(this@KIMChatMentionFragment, event)
        }
        KChatSelectHighlightUtil.onHighlightEvent(this@KIMChatMentionFragment, event)
        return if (isVisible && event is ScrollToTop) {
            chatListView?.scrollToTop()
            true
        }
        else false
    }

    /**
     * 刷新列表
     */
    fun refreshList() {
        // perform re-fetches unread ids and then drops expired mentions.
        perform()
    }

    override fun onPause() {
        super.onPause()
        // Registration is tied to onResume/onPause, so while paused this page is not registered
        // and onMsgEvent is not expected to be called.
        KIMTalkHelper.unRegisterPage(this)
    }

    override fun onResume() {
        super.onResume()
        KIMTalkHelper.registerPage(this)
    }

    override fun selectChatId(): Long {
        return KChatSelectHighlightUtil.getSelectChatId(this@KIMChatMentionFragment)
    }

    private fun bindChatList(listView: KChatListView) {
        bindEmptyStateView(listView)
        listView.setChatInfoProvider(this)
        // The mention view model feeds the list's data, scoped to viewLifecycleOwner so the
        // binding ends with the view.
        listViewModel.bindMentionListViewModel(listView, chatEntryViewModel, viewLifecycleOwner)

        // Only chat and box rows react to clicks; any other KChatListItem type is ignored.
        listView.setChatItemClickListener { item ->
            when (item) {
                is BaseChatItem -> onChatClick(item.item.chat)
                is BaseBoxItem -> onBoxClick(item.item.box)
                else -> { /* do nothing */
                }
            }
        }

        // For unknown row types this returns false, while the chat and box handlers return true
        // when no config is registered.
        listView.setChatItemLongClickListener { item ->
            when (item) {
                is BaseChatItem -> onChatLongClick(item.item.chat)
                is BaseBoxItem -> onBoxLongClick(item.item.box)
                else -> false
            }
        }
    }

    private fun bindEmptyStateView(listView: KChatListView) {
        val emptyStateView =
                LayoutInflater.from(listView.context)
                        .inflate(R.layout.kim_ui_chat_mention_empty, null)
        listView.setEmptyStateView(emptyStateView)
    }

    private fun onChatClick(chat: KIMCoreChat) {
        ApmLogger.log("chat_list_click")
        WApmStatManager.sceneStart(WApmStatManager.SceneType.MIX_MSG_LIST_SHOW, WApmStatManager.SceneType.MIX_MSG_IMAGE_SHOW)
        KStatUtil.chatItemClickedStat(false, chat, 2)
        KChatInfoRenewUtil.updateNameAndAvatar(chat)
        // Without a page extension the chat opens at once. With one, the extension gets a callback
        // that opens the chat, so it can run its own step first or skip opening.
        if (chatListPage == null) {
            openChat(chat)
            return
        }
        val activity = activity
        // The extension needs a live activity; when there is none, the click is logged and
        // dropped.
        if (activity == null || activity.isFinishing) {
            WLog.logError(
                "KIMChatMentionFragment",
                "onChatItemClicked, BUT context is null, ignore!"
            )
            return
        }
        chatListPage?.onClickedChatItem(activity, KIMChatItem(chat)) {
            openChat(chat)
        }
    }

    private fun onChatLongClick(chat: KIMCoreChat): Boolean {
        return chatListConfig?.onChatItemLongClicked(chat) ?: true
    }

    private fun onBoxLongClick(box: KIMCoreBox): Boolean {
        return chatListConfig?.onBoxItemLongClicked(box) ?: true
    }

    private fun openChat(chat: KIMCoreChat) {
        // A config hook that returns true consumes the click, so neither the disband dialog nor
        // navigation happens.
        if (chatListConfig?.onChatItemClicked(chat) == true) {
            return
        }
        // A disbanded group does not open; the user only sees the prompt, whose confirm button
        // deletes the chat locally.
        if (chat.isDisband()) {
            showDisbandDialog(chat.chatId)
        }
        else {
            KitNavigator.openMessageList(
                activity,
                chat.chatId,
                chat.chatName,
                null,
                bundleOf(KEY_ASSUMER_ID to assumerId),
                "chat_from_mention"
            )
        }
    }

    private fun onBoxClick(box: KIMCoreBox) {
        ApmLogger.log("chat_list_click")
        WApmStatManager.sceneStart(WApmStatManager.SceneType.MIX_MSG_LIST_SHOW, WApmStatManager.SceneType.MIX_MSG_IMAGE_SHOW)
        if (chatListPage == null) {
            openBox(box)
            return
        }
        val activity = activity
        if (activity == null || activity.isFinishing) {
            WLog.logError(
                "KIMChatMentionFragment",
                "onBoxItemClicked, BUT context is null, ignore!"
            )
            return
        }
        // Same flow as onChatClick, but the item wraps the box, and there is no click stat or
        // name/avatar refresh.
        chatListPage?.onClickedChatItem(activity, KIMChatItem(box = box)) {
            openBox(box)
        }
    }

    private fun openBox(box: KIMCoreBox) {
        if (chatListConfig?.onBoxItemClicked(box) == true) {
            return
        }
        // A box without a name opens with an empty title instead of null.
        KitNavigator.openChatListInBox(activity, box.boxType, box.name ?: "")
    }

    private fun showDisbandDialog(chatId: String) {
        // The dialog is shown only when the activity exists and is not finishing; otherwise the
        // tap does nothing.
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }

        val dialog = KConfirmDialog(activity)
        dialog.setTitle(R.string.kim_ui_common_prompt)
        dialog.setMessage(R.string.kim_ui_group_disbanded)
        dialog.setSingleButton(true)
        dialog.setPositiveText(R.string.kim_ui_common_i_know)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                KIMCore.instance().setChatProps("delete", chatId, null)
            }
        })
        dialog.show()
    }

    override fun perform() {
        // Unread ids are refreshed before expired mentions are cleared.
        listViewModel.refreshUnreadIds()
        listViewModel.clearExpiredMentions()
    }

    override fun onDestroyView() {
        // Removing and nulling the listener here stops reconnects from reaching a fragment whose
        // view is gone, and stops a second removal.
        socketListener?.let {
            KIM.getControl().removeOnWebSocketStatusChangedListener(it)
            socketListener = null
        }
        super.onDestroyView()
    }

    /**
     * Holds the view and fragment strongly, which is why it must be unregistered in onDestroyView.
     */
    private class ReconnectListener(private val view: View, private val fragment: KIMChatMentionFragment): Control.OnWebSocketStatusChangedListener {

        override fun onReconnected() {
            // Posting on the view delays the reload by 500 ms after onReconnected, and runs it on
            // the view's thread.
            view.postDelayed({ fragment.reloadAfterReconnect() }, 500)

        }

        override fun onConnected() {
            // do nothing
        }

        override fun onConnecting() {
            // do nothing
        }

        override fun onDisconnected(p0: String?) {
            // do nothing
        }
    }

    private fun reloadAfterReconnect() {
        // Unlike perform, which clears expired mentions, a reconnect re-fetches unread ids and
        // then reloads mentions fully.
        listViewModel.refreshUnreadIds()
        listViewModel.loadMentions2()
    }

    fun notifyItemChanged(chatId: String) {
        // Passes a null second argument; does nothing when the view is not created.
        chatListView?.notifyItemChanged(chatId, null)
    }

    fun getCell(position: Int): KIMExpChatBaseCell<KIMExpChatListItemView<KChatListItem>, KChatListItem>? {
        // Null when the view is not created; otherwise the list view resolves the cell at that
        // adapter position.
        return chatListView?.getCell(position)
    }
    private fun refreshChatItem(item: KChatListItem) {
        chatListView?.notifyItemChanged(item)
    }

    fun getItemCount(): Int {
        // Counts chats in the current mention state and returns 0 when no state has been posted
        // yet.
        return listViewModel.state.value?.chats?.size ?: 0
    }
}
