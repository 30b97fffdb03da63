/*
 * Tracks scrolling of a RecyclerView whose adapter is a KMessageListItemAdapter. Each scroll event
 * stores the furthest item reached as an anchor. When the adapter's last item becomes visible, it
 * tells the listener. A change in scroll state halts scrolling while any DialogFragment is
 * attached. Item lookups read the adapter's currentList, so a missing adapter, or one of another
 * type, reads as an empty list. The public scroll helpers return early when that list is known to
 * be empty.
 */
package app.exposure

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.common.extensions.internal.getFragmentManager
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.internal.KMessageListItemAdapter

class MessageScrollController(
    private val recyclerView: RecyclerView
) {

    /**
     * Fired from onScrolled on every scroll event that leaves the last row visible, so it can fire
     * many times in a row.
     */
    interface OnLastItemShownListener {
        fun onLastItemShown(item: KIMExpMessageListItem)
    }

    private var listener: OnLastItemShownListener? = null
    /**
     * Matched again by stable id rather than by position, so the furthest point reached still
     * holds after the list is changed or reordered.
     */
    private var anchorItem: KIMExpMessageListItem? = null

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                stopScrollIfDialogShown(recyclerView)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val items = getItems()
                if (items.isEmpty()) return

                // Item positions can only be read from a LinearLayoutManager; with any other
                // layout manager the event is ignored.
                val manager = getLinearLayoutManager() ?: return
                val lastVisibleIndex = manager.findLastVisibleItemPosition()
                // Keep the furthest item reached so far as the anchor
                val lastItemIndex = lastVisibleIndex.coerceAtLeast(findAnchorIndex()).coerceIn(0, items.lastIndex)
                // Example with 12 items: the last visible index is 4 and the anchor is found at 9,
                // so index 9 stays the anchor. If the anchor is gone, findAnchorIndex gives -1 and
                // 4 wins. A visible index of -1 is clamped to 0.
                val newAnchor = items[lastItemIndex]
                anchorItem = newAnchor

                // This uses the raw visible index, not the clamped anchor index, so only real
                // visibility of the final row notifies the listener.
                if (lastVisibleIndex == items.lastIndex) {
                    getListener()?.onLastItemShown(items.last())
                }
            }
        })
    }

    private val messageAdapter: KMessageListItemAdapter?
        get() = recyclerView.adapter as? KMessageListItemAdapter

    /**
     * Runs on every scroll-state change. It returns early when no fragment manager can be resolved
     * from the view's context.
     */
    private fun stopScrollIfDialogShown(recyclerView: RecyclerView) {
        val fragmentManager = getFragmentManager(recyclerView.context) ?: return
        val fragments = fragmentManager.fragments
        if (fragments.any { it is DialogFragment }) {
            recyclerView.stopScroll()
        }
    }

    fun scrollToPosition(position: Int) {
        if (messageAdapter?.currentList?.isEmpty() == true) return
        getLinearLayoutManager()?.scrollToPosition(position)
    }

    fun setListener(listener: OnLastItemShownListener?) {
        this.listener = listener
    }

    fun getListener(): OnLastItemShownListener? = listener

    private fun getLinearLayoutManager(): LinearLayoutManager? {
        return recyclerView.layoutManager as? LinearLayoutManager
    }

    /**
     * Returns false when there is no LinearLayoutManager, because a null position never equals the
     * last index.
     */
    fun isAtLastItem(): Boolean {
        return getLinearLayoutManager()?.findLastVisibleItemPosition() == getItems().lastIndex
    }

    fun scrollToLast() {
        if (messageAdapter?.currentList?.isEmpty() == true) return
        getLinearLayoutManager()?.scrollToPosition(getItems().lastIndex)
    }

    fun scrollToTop() {
        if (messageAdapter?.currentList?.isEmpty() == true) return
        // Scrolls through the RecyclerView itself, so it does not need a LinearLayoutManager.
        recyclerView.scrollToPosition(0)
    }

    private fun getItems(): List<KIMExpMessageListItem> {
        return messageAdapter?.currentList ?: emptyList()
    }

    // Index of the last item with the anchor's stable id, or -1
    private fun findAnchorIndex(): Int {
        val stableId = anchorItem?.getStableId()
        val items = getItems()
        for (index in items.indices.reversed()) {
            // With no anchor the stable id is null, nothing matches, and the result is -1.
            // Scanning from the end picks the last duplicate.
            if (stableId != null && items[index].getStableId() == stableId) {
                return index
            }
        }
        return -1
    }
}
