/*
 * Hosts a RecyclerView driven by a KMessageListItemAdapter and turns its events into callbacks set
 * by the owner. Data comes in through submitMessages, which, once the adapter has applied the
 * list, stamps every message row with the current multi-select state and then picks a scroll
 * position from the wrapper. Click listeners go into one shared KMessageListListenerGroupImpl, or
 * into adapter fields that are copied onto each row when it binds. Selection is kept in
 * selectedItems, keyed by msgId, and mirrored in each item's isSelected and isCheckSwitchOn flags.
 * The pre-draw listener and the context menu are released in onDetachedFromWindow.
 */
package com.velberia.kim.kit.ui.message.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewInter
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageChatInfoProvider
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroupImpl
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListWrapper
import com.velberia.kim.kit.ui.message.list.adapter.internal.KMessageListItemAdapter
import com.velberia.kim.kit.ui.message.menu.listener.OnMenuItemClickListener
import com.velberia.kim.kit.ui.message.menu.manager.KContextMenuManagerInter
import com.velberia.kim.kit.ui.message.quickreply.OnQuickReplyItemClickListener
import com.norvavio.woa.lib.wui.uistatus.UiStatusLayout
import databinding.MessageListViewBinding

/**
 * 消息列表控件：下拉加载更早的消息，滑到底部加载更新的消息，回到底部、跳到未读、多选和长按菜单。
 * 数据由 [com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel] 通过 bindView 提交。
 */
class KMessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KMessageListViewInter, KMessageListNotifier {

    /**
     * 列表滑到边缘：1 为顶部（更早的消息），2 为底部（更新的消息）
     */
    fun interface ReachTheEdgeHandler {
        fun onReachTheEdge(direction: Int)
    }

    /**
     * The two-argument inflate attaches the layout's views to this FrameLayout as their parent.
     */
    private val binding = MessageListViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The adapter keeps a reference to this same object and gives it to each row on bind, so a
     * listener set later also reaches rows that were bound earlier.
     */
    private val listenerGroup = KMessageListListenerGroupImpl()
    private val adapter = KMessageListItemAdapter()
    /**
     * Keyed by msgId, so selecting the same message twice keeps one entry. Insertion order is
     * kept, so selectedMessageList comes out in the order messages were first selected.
     */
    private val selectedItems = LinkedHashMap<String, KIMExpBaseMessageItem<*>>()
    /**
     * Kept so that the same listener can be removed when it is replaced or when the view is
     * detached.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Called by the adapter's jump handler with the time, a pair of a fixed tag and the current
     * clock in milliseconds, and null.
     */
    private var jumpToMessageAction: ((Long, Pair<String, Long>?, String?) -> Unit)? = null
    private var backNewestAction: (() -> Unit)? = null
    private var checkUnreadShowAction: ((Boolean) -> Unit)? = null
    /**
     * Once disableRefresh sets this to false, a pull only stops the spinner.
     */
    private var refreshEnabled = true

    val recyclerView: RecyclerView get() = binding.messagesRecyclerView
    val bottomLeftHoverViewContainer: LinearLayout get() = binding.bottomLeftHoverViewContainer
    val bottomCenterHoverViewContainer: LinearLayout get() = binding.bottomCenterHoverViewContainer
    val rightBottomContainer: FrameLayout get() = binding.rightBottomContainer

    // The menu manager registered for KContextMenuManagerInter (the message-extension module's
    // KContextMenuManager); a new instance per list view.
    var contextMenuManager: KContextMenuManagerInter? =
        KIM.getService().getMeatsOnBone(KContextMenuManagerInter::class.java).firstOrNull()
    /**
     * Gets direction 1 from a swipe-refresh pull while refresh is enabled, and 2 when scrolling
     * settles with nothing more below.
     */
    var reachTheEdgeHandler: ReachTheEdgeHandler? = null

    /**
     * Read by submitMessages to stamp rows that arrive after the mode has changed.
     */
    var isMultiSelectMode: Boolean = false
        private set

    /**
     * A fresh list of the values, so later changes to the selection do not alter a list already
     * returned.
     */
    val selectedMessageList: List<KIMExpBaseMessageItem<*>>
        get() = selectedItems.values.toList()

    /** 最后一行不是消息（日期、提示、占位等）时为 true */
    val isLastItemTip: Boolean
        get() = adapter.currentList.isNotEmpty() && adapter.currentList.last() !is KIMExpBaseMessageItem<*>

    /** 当前屏幕上可见的消息 */
    val visibleItem: List<KIMExpBaseMessageItem<*>>
        get() {
            // Returns nothing when the layout manager is not linear.
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return emptyList()
            val first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            // The find methods return -1 when no row is laid out. For visible rows 3..7, only the
            // message items among them are kept, and dates, tips and placeholders are dropped.
            if (first < 0 || last < first) return emptyList()
            return (first..last).mapNotNull { adapter.getItemAt(it) as? KIMExpBaseMessageItem<*> }
        }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The listeners must be set before any row binds, because each bind copies this group into
        // its row.
        adapter.listeners = listenerGroup
        // The adapter's second and third arguments are dropped, and only the time is passed on.
        adapter.jumpToMessageHandler = JumpToMessageHandler { time, _, _ ->
            jumpToMessageAction?.invoke(time, Pair("jumpTomMsgByTime", System.currentTimeMillis()), null)
        }
        binding.swipeRefresh.setOnRefreshListener {
            if (refreshEnabled) {
                reachTheEdgeHandler?.onReachTheEdge(1)
            } else {
                binding.swipeRefresh.isRefreshing = false
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Edges are only checked once a scroll has settled, not during a fling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // Scrolled to the end: newer messages are asked for and the back button hides.
                if (!recyclerView.canScrollVertically(1)) {
                    reachTheEdgeHandler?.onReachTheEdge(2)
                    hideBackToBottom()
                }
                // The value is true while there is still content below the visible rows.
                checkUnreadShowAction?.invoke(recyclerView.canScrollVertically(1))
            }
        })
        // Order matters here: the owner is told to go back to the newest messages, then the view
        // scrolls to the last row it holds now.
        binding.backToBottomButton.setOnClickListener {
            hideBackToBottom()
            backNewestAction?.invoke()
            scrollToBottom()
        }
        binding.jumpToUnread.setOnClickListener {
            hideJumpToUnread()
            // Goes through the guarded scrollToPosition, so an empty list does not scroll.
            scrollToPosition(0)
        }
        // All overlays start hidden and are shown only by their own methods.
        binding.backToBottomButton.visibility = View.GONE
        binding.jumpToUnread.visibility = View.GONE
        binding.selectIndicator.visibility = View.GONE
        binding.emptyStateViewContainer.visibility = View.GONE
    }

    // region data

    fun submitMessages(wrapper: KMessageListWrapper, callback: (() -> Unit)?) {
        // The block runs only after the diff has been applied, so currentList and itemCount here
        // already reflect wrapper.items.
        adapter.submitList(wrapper.items) {
            // A list submitted before 多选 (a recall's push) may be applied after it, with new items:
            // they take the multi-select state as setMultiSelectMode gives it.
            adapter.currentList.forEach {
                if (it is KIMExpBaseMessageItem<*>) {
                    it.item.isCheckSwitchOn = isMultiSelectMode
                    it.item.isSelected = selectedItems.containsKey(it.item.message.msgId)
                }
            }
            val count = adapter.itemCount
            // At most one scroll is made, and scrollToBottom takes precedence over scrollToTop.
            // For example, with 50 rows and scrollToBottom set, the view scrolls to position 49.
            // scrollIfInBottom only scrolls when the view already cannot scroll further down.
            when {
                // An empty list does not scroll, but the callback still runs.
                count == 0 -> {}
                wrapper.scrollToBottom() -> recyclerView.scrollToPosition(count - 1)
                wrapper.scrollToTop() -> recyclerView.scrollToPosition(0)
                wrapper.scrollIfInBottom() && !recyclerView.canScrollVertically(1) ->
                    recyclerView.scrollToPosition(count - 1)
            }
            callback?.invoke()
        }
    }

    /**
     * A row matches on msgId, or on localId when the given message has a non-empty localId, so a
     * row can be found even when its msgId differs. The result is -1 when there is no match.
     */
    private fun positionOf(message: KIMCoreMessage): Int = adapter.currentList.indexOfFirst {
        it is KIMExpBaseMessageItem<*> && (it.item.message.msgId == message.msgId ||
                (message.localId.isNotEmpty() && it.item.message.localId == message.localId))
    }

    fun updateMessageWithDiff(message: KIMCoreMessage, diff: KMessageListItemPayloadDiff?) {
        val position = positionOf(message)
        // Nothing happens for a message that is not in the list.
        if (position < 0) return
        (adapter.getItemAt(position) as? KIMExpBaseMessageItem<*>)?.item?.message = message
        // With no diff the whole row rebinds; with a diff the diff is passed to onBindViewHolder
        // as its payload.
        if (diff == null) adapter.notifyItemChanged(position) else adapter.notifyItemChanged(position, diff)
    }

    fun updateMessage(message: KIMCoreMessage) {
        updateMessageWithDiff(message, null)
    }

    fun notifyMessageChanged(message: KIMCoreMessage, payload: KMessageListItemPayloadDiff?) {
        updateMessageWithDiff(message, payload)
    }

    /**
     * 消息的扩展值写入该消息的 extra，每条消息只刷新一次
     */
    override fun notifyMessagesChanged(messageExtras: List<MessageExtra>) {
        // Grouping gives one rebind per message. For example, three extras, two for message a and
        // one for message b, give two notifyItemChanged calls.
        messageExtras.groupBy { it.messageId }.forEach { (messageId, extras) ->
            val position = adapter.currentList.indexOfFirst {
                it is KIMExpBaseMessageItem<*> && it.item.message.msgId == messageId
            }
            // A message that is not shown has position -1, getItemAt returns null, and the group
            // is skipped.
            val item = adapter.getItemAt(position) as? KIMExpBaseMessageItem<*> ?: return@forEach
            // The map is created on first use and stored on the item, so later extras add to it.
            val extra = item.item.extra ?: HashMap<String, Any>().also { item.item.extra = it }
            // A null value removes the key rather than storing null.
            extras.forEach { e -> if (e.value != null) extra[e.key] = e.value else extra.remove(e.key) }
            adapter.notifyItemChanged(position, KIMExpMessageBaseItemView.MESSAGE_ITEM_CONTENT_PAYLOAD_DIFF)
        }
    }

    /**
     * The messages the list shows now, in list order.
     */
    fun getCurrentList(): List<KIMCoreMessage> =
        adapter.currentList.filterIsInstance<KIMExpBaseMessageItem<*>>().map { it.item.message }

    /**
     * Rebinds the row of this message with a payload of the caller's own; nothing when it is not shown.
     */
    fun notifyItemChangedByMsgIdWithCustomPayloads(msgId: String, payloads: Any?) {
        // Matches on msgId only; unlike positionOf, localId is not checked.
        val position = adapter.currentList.indexOfFirst {
            it is KIMExpBaseMessageItem<*> && it.item.message.msgId == msgId
        }
        if (position >= 0) {
            adapter.notifyItemChanged(position, payloads)
        }
    }

    /**
     * Told, with the old and the new rows, each time a submitted list has been applied.
     */
    fun setOnCurrListChangedListener(listener: (List<KIMExpMessageListItem>, List<KIMExpMessageListItem>) -> Unit) {
        // Called from the adapter's onCurrentListChanged, before the submitMessages callback runs.
        adapter.onCurrListChangedListener = listener
    }

    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(decoration)
    }

    fun notifyAdapterChanged() {
        // Rebinds every row without payloads.
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns null for a position outside the current list.
     */
    fun getItemAt(position: Int): KIMExpMessageListItem? = adapter.getItemAt(position)

    // endregion

    // region loading / empty / refresh

    fun hideLoadingView() {
        binding.loadingViewContainer.visibility = View.GONE
    }

    fun showEmptyStateView() {
        binding.emptyStateViewContainer.visibility = View.VISIBLE
    }

    fun hideEmptyStateView() {
        binding.emptyStateViewContainer.visibility = View.GONE
    }

    fun stopRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * There is no method here that turns refresh back on.
     */
    fun disableRefresh() {
        refreshEnabled = false
        binding.swipeRefresh.isEnabled = false
    }

    /**
     * Counts every row, including dates, tips and placeholders, not just messages.
     */
    override fun getItemCount(): Int = adapter.itemCount

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        adapter.registerAdapterDataObserver(observer)
    }

    override fun showContent() {
        // Hides only the status layout. The empty-state container keeps whatever visibility it
        // had.
        binding.statusLayout.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        showEmptyStateView()
    }

    override fun showError() {
        // Shows the status layout without hiding the list.
        binding.statusLayout.visibility = View.VISIBLE
    }

    override fun getUiStatusLayout(): UiStatusLayout? = binding.statusLayout

    // endregion

    // region scrolling

    fun scrollToBottom() {
        val count = adapter.itemCount
        // An empty list does not scroll.
        if (count > 0) recyclerView.scrollToPosition(count - 1)
    }

    private fun scrollToPosition(position: Int) {
        // Positions outside the list are ignored. For example, with 10 rows, position 10 does
        // nothing.
        if (position in 0 until adapter.itemCount) recyclerView.scrollToPosition(position)
    }

    fun scrollToItemDelayed(position: Int) {
        if (position < 0) return
        // The range check runs 100 ms later against the list as it is then, so if the list has
        // shrunk in the meantime, the scroll is dropped.
        recyclerView.postDelayed({ scrollToPosition(position) }, 100L)
    }

    fun showBackToBottom() {
        binding.backToBottomButton.visibility = View.VISIBLE
    }

    fun hideBackToBottom() {
        binding.backToBottomButton.visibility = View.GONE
    }

    fun hideJumpToUnread() {
        binding.jumpToUnread.visibility = View.GONE
    }

    fun setRecyclerViewOnPreDrawListener(listener: () -> Boolean) {
        // Only one listener from this method is ever registered at a time.
        preDrawListener?.let { recyclerView.viewTreeObserver.removeOnPreDrawListener(it) }
        // The lambda's result is passed back to ViewTreeObserver, where false cancels the current
        // draw.
        val newListener = ViewTreeObserver.OnPreDrawListener { listener() }
        preDrawListener = newListener
        recyclerView.viewTreeObserver.addOnPreDrawListener(newListener)
    }

    fun setJumpToMessageHandler(handler: (Long, Pair<String, Long>?, String?) -> Unit) {
        jumpToMessageAction = handler
    }

    fun setBackNewestMessageHandler(handler: () -> Unit) {
        backNewestAction = handler
    }

    fun setCheckUnreadShowListener(listener: (Boolean) -> Unit) {
        checkUnreadShowAction = listener
    }

    fun setupItemAnimator() {
        // With change animations off, notifyItemChanged rebinds a row in place without a
        // crossfade.
        recyclerView.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
    }

    /** 提前创建若干条目视图，减少首屏绑定耗时 */
    fun preloadItemViews() {
        // Up to 20 rows that have scrolled off screen are kept bound and reused without rebinding.
        recyclerView.setItemViewCacheSize(20)
    }

    fun setInterruptItemTouch(interrupt: Boolean) {
        // The adapter copies this value into each row on bind, so rows already bound keep the old
        // value until they rebind.
        adapter.isInterruptItemTouch = interrupt
    }

    // endregion

    // region multi select

    fun setMultiSelectMode(enable: Boolean, message: KIMCoreMessage? = null) {
        isMultiSelectMode = enable
        // The selection is cleared both when entering and when leaving multi-select.
        selectedItems.clear()
        if (enable && message != null) {
            // Only a message still in the current list becomes the first selected item.
            adapter.currentList.firstOrNull {
                it is KIMExpBaseMessageItem<*> && it.item.message.msgId == message.msgId
            }?.let { setItemSelected(it as KIMExpBaseMessageItem<*>, true) }
        }
        adapter.currentList.forEach {
            if (it is KIMExpBaseMessageItem<*>) {
                it.item.isCheckSwitchOn = enable
                it.item.isSelected = selectedItems.containsKey(it.item.message.msgId)
            }
        }
        binding.selectIndicator.visibility = if (enable) View.VISIBLE else View.GONE
        updateSelectIndicator()
        // A full rebind is done so every row shows or hides its box at once.
        adapter.notifyDataSetChanged()
    }

    fun setItemSelected(item: KIMExpBaseMessageItem<*>, isSelected: Boolean) {
        item.item.isSelected = isSelected
        if (isSelected) {
            // This does not update the count shown in selectIndicator; callers call
            // updateSelectIndicator afterwards.
            selectedItems[item.item.message.msgId] = item
        } else {
            selectedItems.remove(item.item.message.msgId)
        }
        // The row is found by the item object itself, so an item that is no longer in currentList
        // changes only the map.
        val position = adapter.currentList.indexOf(item)
        if (position >= 0) adapter.notifyItemChanged(position)
    }

    fun setSelectedItems(enable: Boolean, vararg items: KIMExpBaseMessageItem<*>) {
        // This clears the selection first, so only the given items end up selected.
        setMultiSelectMode(enable)
        items.forEach { setItemSelected(it, true) }
        updateSelectIndicator()
    }

    fun removeSelectedMessage(message: KIMCoreMessage) {
        // Only the map entry and the count change. The row's isSelected flag and its view are left
        // as they are.
        if (selectedItems.remove(message.msgId) != null) updateSelectIndicator()
    }

    fun updateSelectIndicator() {
        binding.selectIndicator.setSelectedCount(selectedItems.size)
    }

    // endregion

    // region listeners

    fun setUserClickListener(listener: UserClickListener) {
        // Stored in the shared group, so rows bound earlier see it too.
        listenerGroup.userClickListener = listener
    }

    fun setUserLongClickListener(listener: UserLongClickListener) {
        listenerGroup.userLongClickListener = listener
    }

    fun setMessageClickListener(listener: MessageClickListener) {
        listenerGroup.messageClickListener = listener
    }

    fun setMessageLongClickListener(listener: MessageLongClickListener) {
        listenerGroup.messageLongClickListener = listener
    }

    fun setImageVideoClickListener(listener: ImageVideoClickListener) {
        listenerGroup.imageVideoClickListener = listener
    }

    fun setReferencedImageVideoClickListener(listener: ImageVideoClickListener) {
        listenerGroup.referencedImageVideoClickListener = listener
    }

    fun setOnCancelClickListener(listener: OnCancelClickListener) {
        listenerGroup.onCancelClickListener = listener
    }

    fun setOnRetryClickListener(listener: OnRetryClickListener) {
        listenerGroup.onRetryClickListener = listener
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        listenerGroup.onItemSelectedListener = listener
    }

    fun setOnUnreadStatusClickedListener(listener: OnUnreadStatusClickedListener) {
        listenerGroup.onUnreadStatusClickedListener = listener
    }

    fun setOnLinkClickedListener(listener: LinkClickListener) {
        listenerGroup.onLinkClickListener = listener
    }

    fun setOnUrgentReadListener(listener: OnUrgentReadListener) {
        // Copied into rows on bind, unlike the group listeners above.
        adapter.onUrgentReadListener = listener
    }

    fun setMsgReEditListener(listener: OnReEditMsgListener) {
        adapter.reEditMsgListener = listener
    }

    fun setChatInfoProvider(provider: KMessageChatInfoProvider) {
        adapter.chatInfoProvider = provider
    }

    fun setMenuItemClickListener(listener: OnMenuItemClickListener) {
        // Has no effect when no menu manager was registered.
        contextMenuManager?.setMenuItemClickListener(listener)
    }

    private var quickReplyItemClickListener: OnQuickReplyItemClickListener? = null

    fun setOnQuickReplyItemClickedListener(listener: OnQuickReplyItemClickListener) {
        quickReplyItemClickListener = listener
        // Also kept in the adapter, which gives it to each default item view on bind.
        adapter.quickReplyListener = listener
    }

    // endregion

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The menu is hidden so it does not stay on screen after the list has gone.
        contextMenuManager?.hide()
        // Removed so the tree observer no longer calls back after the view has been detached.
        preDrawListener?.let { recyclerView.viewTreeObserver.removeOnPreDrawListener(it) }
        preDrawListener = null
    }
}
