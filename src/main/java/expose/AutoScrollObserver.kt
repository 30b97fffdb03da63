/*
 * Keeps a list pinned to its first item as data changes: each insert or move event passes its
 * lowest position to one check.
 */
package expose

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

internal class AutoScrollObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
    /**
     * Fails when constructed, rather than on the first event, if the layout is not linear.
     */
    private val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: throw IllegalStateException("Auto scroll only works with LinearLayoutManager")

    // 有新消息且在顶部 - 滚动到第一条
    private fun scrollToTopIfAtEdge(position: Int) {
        if (position == 0 && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
            layoutManager.scrollToPosition(0)
        }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        scrollToTopIfAtEdge(positionStart)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        // A move from 5 to 0 gives 0, so moving an item to the top also scrolls.
        scrollToTopIfAtEdge(min(fromPosition, toPosition))
    }
}
