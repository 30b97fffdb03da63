/*
 * Records which adapter positions appeared on screen while a list scrolls, and hands them to a
 * callback once the list is at rest. Scroll events add the visible range from a linear or
 * staggered layout to one sorted set. Reaching the idle state reports that set and empties it, so
 * each report holds only the positions seen since the last one.
 */
package expose

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.TreeSet
import kotlin.math.abs

internal open class ExposeListener(config: ExposeConfig = ExposeConfig()) : RecyclerView.OnScrollListener(), View.OnTouchListener {
    /**
     * Sorted and free of duplicates, so overlapping ranges from successive events count each
     * position once.
     */
    private val readPositions = TreeSet<Int>()
    private var listener: ReadCallback? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Collect while idle or while scrolling slowly
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE || abs(dy) <= 20) {
            // While the list is moving, a step with |dy| of 21 or more adds nothing, so rows
            // passed quickly are not counted.
            collectVisibleItems(recyclerView)
        }
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // An offset change while the list is already idle is reported at once, without waiting
            // for a state change.
            reportAndClear()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Collect first, so the positions on the resting screen are part of the report.
            collectVisibleItems(recyclerView)
            reportAndClear()
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        event.pointerCount
        return false
    }

    private fun collectVisibleItems(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            collectLinearItems(linearLayoutManager)
        }
        if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
            val staggeredGridLayoutManager: StaggeredGridLayoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
            collectStaggeredItems(staggeredGridLayoutManager)
        }
    }

    private fun collectLinearItems(layoutManager: LinearLayoutManager) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        WLog.debugLog("[reportRead], linearCollect:first = $first, last = $last")
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return
        }
        // The range is inclusive: first 3 and last 7 add positions 3 to 7, five entries.
        for (i in first..last) {
            readPositions.add(i)
        }
        WLog.debugLog("[reportRead], size = ${readPositions.size}")
    }

    private fun collectStaggeredItems(layoutManager: StaggeredGridLayoutManager) {
        // 找到每个瀑布流列的最小的消息position 和 最大的消息position
        val first = layoutManager.findFirstVisibleItemPositions(null)
        val last = layoutManager.findLastVisibleItemPositions(null)
        // If the spans show 4 and 2 first and 9 and 11 last, the range is 2 to 11, and every
        // position in it is added.
        val min = first.filter { it != RecyclerView.NO_POSITION }.minOrNull()
        val max = last.filter { it != RecyclerView.NO_POSITION }.maxOrNull()
        WLog.debugLog("[reportRead], staggeredCollect:min = $min, max = $max")
        // Empty span arrays, or spans with no position, give null, and nothing is collected.
        if (min == null || max == null) {
            return
        }
        for (index in min..max) {
            readPositions.add(index)
        }
        WLog.debugLog("[reportRead], size = ${readPositions.size}, set = $readPositions")
    }

    private fun reportAndClear() {
        WLog.debugLog("[reportRead], onScrollOver")
        // The same set object is passed and then cleared, so a callback must copy it to keep it.
        // With no listener set, the positions are still dropped.
        listener?.onItemsRead(readPositions)
        readPositions.clear()
    }

    fun setListener(listener: ReadCallback) {
        this.listener = listener
    }

    /**
     * 配置
     */
    internal data class ExposeConfig(
        val containSystemScroll: Boolean = false
    )

    internal interface ReadCallback {
        fun onItemsRead(ids: Set<Int>)
    }
}
