/*
 * Keeps the chat rows given to setChats and submits them to one DefaultChatListAdapter, with the
 * loading footer added at the end while setLoadingMore(true) is in effect. initAdapter has to run
 * first. Until then the adapter-backed setters and notify methods do nothing, and chats set
 * earlier are only submitted on the next setChats or setLoadingMore. A downward scroll that shows
 * the last row calls the end-reached listener unless paging is off or a load is running.
 * scrollToUnread steps through the unread chats in order across calls, and handleLongClick builds
 * a menu for each row kind that reports choices to the operation listeners.
 */
package com.velberia.kim.kit.ui.chat.list.internal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.DefaultChatListAdapter
import com.velberia.kim.kit.R
import com.velberia.kim.kit.extension.chat.KIMChatInfoProvider
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.ui.chat.list.ChatClickListener
import com.velberia.kim.kit.ui.chat.list.ChatLongClickListener
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.KExtChatItem
import com.velberia.kim.kit.ui.chat.list.adapter.cell.LoadingMoreItem
import com.velberia.kim.kit.ui.chat.list.adapter.viewholder.KChatListListenerGroupImpl
import java.util.HashMap

/**
 * The recycler view inside [KChatListView]: one [DefaultChatListAdapter] over the chat list items, a footer row
 * while more pages load, the end-of-list callback for paging, scrolling to the next unread chat and the
 * long-press operation menu.
 */
class KSimpleChatListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var chatAdapter: DefaultChatListAdapter? = null
    private val listenerGroup = KChatListListenerGroupImpl()
    /**
     * The rows as last given, without the footer; getChats, the skipIfStick lookup and the
     * scrollToUnread indexes all refer to this list.
     */
    private var chats: List<KChatListItem> = emptyList()
    /**
     * A single footer instance, appended to the submitted list while loadingMore is true.
     */
    private val loadingMoreItem = LoadingMoreItem()
    private var loadingMore = false
    private var paginationEnabled = true
    private var removeChatEnabled = true
    private var stickEnabled = true
    private var onEndReachedListener: KChatListView.OnEndReachedListener? = null
    private var onChatOperationListener: KChatListView.OnChatOperationListener? = null
    private var onBoxOperationListener: KChatListView.OnBoxOperationListener? = null

    /** Index of the unread chat the last scrollToUnread went to, -1 before any. */
    private var lastUnreadIndex = -1
    /**
     * True when the last scrollToUnread landed on the last unread chat; scrollToTop clears it.
     */
    private var finalUnreadReached = false

    fun initAdapter() {
        layoutManager = LinearLayoutManager(context)
        chatAdapter = DefaultChatListAdapter().also {
            it.setListenerGroup(listenerGroup)
        }
        adapter = chatAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count, and no end-reached call is made while a page is
                // loading.
                if (dy <= 0 || !paginationEnabled || loadingMore) {
                    return
                }
                val manager = layoutManager as? LinearLayoutManager ?: return
                // Asks for the next page once the last row is on screen.
                if (manager.findLastVisibleItemPosition() >= (chatAdapter?.itemCount ?: 0) - 1) {
                    // Example: with 20 rows and last visible position 19, 19 ≥ 19, so it fires. It
                    // fires again on every further downward scroll event until the caller sets
                    // loading or the list grows.
                    onEndReachedListener?.onEndReached()
                }
            }
        })
    }

    fun isAdapterInitialized(): Boolean = chatAdapter != null

    /**
     * Both !! throw, either before initAdapter or when the adapter has no cell for this view type.
     */
    fun getCell(viewType: Int): KIMExpChatBaseCell<KIMExpChatListItemView<KChatListItem>, KChatListItem> =
        chatAdapter!!.getCell(viewType)!!

    fun getChats(): List<KChatListItem> = chats

    fun setChats(chats: List<KChatListItem>) {
        this.chats = chats
        submit()
    }

    fun setLoadingMore(loadingMore: Boolean) {
        // An unchanged flag skips resubmitting the same rows.
        if (this.loadingMore == loadingMore) {
            return
        }
        this.loadingMore = loadingMore
        submit()
    }

    private fun submit() {
        // With 30 chats and loading on, 31 rows are submitted with the footer last; turning
        // loading off submits the 30 chats alone.
        chatAdapter?.submitList(if (loadingMore) chats + loadingMoreItem else chats)
    }

    fun setChatClickListener(l: ChatClickListener?) {
        // A null listener puts the default back, so the listener group never holds null.
        listenerGroup.chatClickListener = l ?: ChatClickListener.DEFAULT
    }

    fun setChatLongClickListener(l: ChatLongClickListener?) {
        listenerGroup.chatLongClickListener = l ?: ChatLongClickListener.DEFAULT
    }

    fun setChatInfoProvider(chatInfoProvider: KIMChatInfoProvider?) {
        chatAdapter?.setInfoProvider(chatInfoProvider)
    }

    fun setOnCurrListChangedListener(listener: AsyncListDiffer.ListListener<KChatListItem>?) {
        chatAdapter?.setOnCurrListChangedListener(listener)
    }

    fun setOnEndReachedListener(listener: KChatListView.OnEndReachedListener?) {
        onEndReachedListener = listener
    }

    fun setPaginationEnabled(enabled: Boolean) {
        paginationEnabled = enabled
    }

    fun setRemoveChatEnabled(enabled: Boolean) {
        removeChatEnabled = enabled
    }

    fun setStickEnable(enabled: Boolean) {
        stickEnabled = enabled
    }

    fun setOnChatOperationListener(l: KChatListView.OnChatOperationListener?) {
        onChatOperationListener = l
    }

    fun setOnBoxOperationListener(l: KChatListView.OnBoxOperationListener?) {
        onBoxOperationListener = l
    }

    fun notifyDataSetChanged() {
        chatAdapter?.notifyDataSetChanged()
    }

    fun notifyItemChanged(chatId: String, data: HashMap<String, Any>?) {
        chatAdapter?.updateChatExtra(chatId, data)
    }

    /**
     * With skipIfStick, a pinned chat keeps its row as it is.
     */
    fun notifyItemChanged(skipIfStick: Boolean, chatId: String, data: HashMap<String, Any>?) {
        if (skipIfStick) {
            // Only chat rows are searched; box rows, and chat ids not in the list, fall through
            // and are updated.
            val item = chats.firstOrNull { it is BaseChatItem && it.item.chat.chatId == chatId }
            if (item != null && item.isStick()) {
                return
            }
        }
        chatAdapter?.updateChatExtra(chatId, data)
    }

    fun notifyItemChanged(chat: KChatListItem) {
        chatAdapter?.refreshChatItem(chat)
    }

    fun notifyBoxItemChanged(boxId: String, data: HashMap<String, Any>?) {
        chatAdapter?.updateBoxExtra(boxId, data)
    }

    fun notifyExtItemChanged(chatItem: KExtChatItem, payLoad: Any?) {
        chatAdapter?.refreshExtItem(chatItem, payLoad)
    }

    fun scrollToTop() {
        // Restarts the unread cycle, so the next scrollToUnread goes to the first unread chat.
        lastUnreadIndex = -1
        finalUnreadReached = false
        scrollToPosition(0)
    }

    /**
     * Scrolls to the next chat with unread messages after the one reached last time; after the last one it
     * starts again from the top.
     */
    fun scrollToUnread() {
        val unreadIndexes = chats.indices.filter { index ->
            val item = chats[index]
            // Only chat rows with unread messages and without do-not-disturb count; boxes and
            // other rows are never targets.
            item is BaseChatItem && item.item.chat.unReadCount > 0 && !item.item.chat.isUnDisturb()
        }
        if (unreadIndexes.isEmpty()) {
            // With no unread chats the list goes back to the top, and scrollToTop also resets
            // lastUnreadIndex and the flag.
            finalUnreadReached = true
            scrollToTop()
            return
        }
        // Example: with unread chats at 2, 7 and 15 and a last index of 7, this picks 15 and sets
        // the flag. The next call finds nothing after 15 and wraps to 2. These are positions in
        // chats, so they shift when the list changes.
        val next = unreadIndexes.firstOrNull { it > lastUnreadIndex } ?: unreadIndexes.first()
        lastUnreadIndex = next
        finalUnreadReached = next == unreadIndexes.last()
        val scroller = ChatSmoothScroller(context)
        scroller.targetPosition = next
        layoutManager?.startSmoothScroll(scroller)
    }

    fun isCurrFinalScrollUnreadChatIndex(): Boolean = finalUnreadReached

    /**
     * Shows the operations of a chat or box row at the touch point: pin, do-not-disturb, mark read/unread and
     * remove for chats, pin for boxes. The choice goes to the operation listeners.
     */
    fun handleLongClick(data: KChatListItem, v: View, e: MotionEvent) {
        // Items are added in display order, and each click handler returns true to mark the click
        // as handled.
        val menu = PopupMenu(context, v, Gravity.NO_GRAVITY)
        when (data) {
            is BaseChatItem -> {
                val chat = data.item.chat
                val chatId = chat.chatId
                if (stickEnabled) {
                    // The label follows the current pin state, and the listener gets the state to
                    // switch to: a pinned chat shows unpin and passes false.
                    menu.menu.add(if (chat.isStick()) R.string.kim_ui_chat_menu_unstick else R.string.kim_ui_chat_menu_stick)
                        .setOnMenuItemClickListener {
                            onChatOperationListener?.onStickOnTop(!chat.isStick(), chatId); true
                        }
                }
                // With unReadCount 3 the menu shows mark read and passes false; with 0 it shows
                // mark unread and passes true.
                menu.menu.add(if (chat.unReadCount > 0) R.string.kim_ui_chat_menu_mark_read else R.string.kim_ui_chat_menu_mark_unread)
                    .setOnMenuItemClickListener {
                        onChatOperationListener?.onMarkUnread(chat.unReadCount <= 0, chatId); true
                    }
                // Same pattern as pinning: the listener receives the do-not-disturb state to
                // switch to.
                menu.menu.add(if (chat.isUnDisturb()) R.string.kim_ui_chat_menu_disturb else R.string.kim_ui_chat_menu_undisturb)
                    .setOnMenuItemClickListener {
                        onChatOperationListener?.onUnDisturbSet(!chat.isUnDisturb(), chatId); true
                    }
                if (removeChatEnabled) {
                    menu.menu.add(R.string.kim_ui_chat_menu_remove).setOnMenuItemClickListener {
                        onChatOperationListener?.onRemoveChat(chatId); true
                    }
                }
            }
            is BaseBoxItem -> {
                val box = data.item.box
                if (stickEnabled) {
                    // For boxes the pin state is read from the row item.
                    menu.menu.add(if (data.isStick()) R.string.kim_ui_chat_menu_unstick else R.string.kim_ui_chat_menu_stick)
                        .setOnMenuItemClickListener {
                            onBoxOperationListener?.onStickOnTop(!data.isStick(), box.boxId); true
                        }
                }
                if (removeChatEnabled) {
                    // Box removal is reported through the chat operation listener, not the box
                    // listener.
                    menu.menu.add(R.string.kim_ui_chat_menu_remove).setOnMenuItemClickListener {
                        onChatOperationListener?.onRemoveBox(box.boxId); true
                    }
                }
            }
            else -> return
        }
        menu.show()
    }
}
