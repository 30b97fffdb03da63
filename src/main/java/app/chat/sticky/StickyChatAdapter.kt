/*
 * Chat list adapter that keeps recycled view holders in per-type sets and returns them from
 * onCreateViewHolder instead of building new ones. Both storing and reuse depend on cacheEnabled
 * and on maxItemCount, the largest item count seen at holder creation. onViewRecycled prunes
 * attached holders, resets the recycled holder by reflection, detaches its view and stores it
 * while under a size cap. onCreateViewHolder takes the first holder of the requested type. Any
 * exception during recycling turns caching off and empties every set.
 */
package app.chat.sticky

import android.view.ViewGroup
import app.chat.list.BaseChatListAdapter
import app.chat.list.ChatItemDiffCallback
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.extension.chat.KIMExpChatStickyBaseCell
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.list.adapter.viewholder.KEChatMeatViewHolder
import com.norvavio.woa.lib.utils.WReflectUtil
import com.norvavio.woa.lib.wlog.WLog
import kotlin.math.max
import kotlin.math.min

class StickyChatAdapter :
    BaseChatListAdapter<KIMExpChatStickyBaseCell<KIMExpChatListItemView<KChatListItem>, KChatListItem>>(
        ChatItemDiffCallback()
    ) {

    /**
     * Gates both reuse and storing; onViewRecycled sets it to false when it throws.
     */
    private var cacheEnabled = false
    // Recycled view holders kept per view type for reuse
    private val holderCache = HashMap<Int, MutableSet<KEChatMeatViewHolder>>()
    /**
     * Only grows; both the 31-item threshold and the cache cap are based on it.
     */
    private var maxItemCount = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): KEChatMeatViewHolder {
        // Updated before the threshold check, so the first creation at 32 items can already reuse
        // a holder.
        maxItemCount = max(maxItemCount, itemCount)

        try {
            // Reuse needs more than 31, while storing needs at least 31, so at exactly 31 items
            // holders are stored but never handed out.
            if (cacheEnabled && maxItemCount > 31) {
                val list = holderCache[type]
                if (list != null) {
                    val holder = list.firstOrNull()
                    if (holder != null) {
                        WLog.debugLog(TAG, "find cache holder $holder")
                        // Removed even when still attached, so an attached holder is dropped and a
                        // new one is built below.
                        list.remove(holder)
                        if (holder.itemView.parent == null) {
                            return holder
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WLog.log(TAG, "onCreateViewHolder exception:${e.message}")
        }
        // Reached when caching is off, the threshold isn't met, the type has no holder, or the
        // chosen holder still has a parent.
        return super.onCreateViewHolder(parent, type)
    }

    fun clearCache() {
        holderCache.clear()
    }

    /**
     * Sums the set sizes across all view types.
     */
    private fun cachedHolderCount(): Int {
        var size = 0
        holderCache.forEach { (_, value) -> size += value.size }
        return size
    }

    override fun onViewRecycled(holder: KEChatMeatViewHolder) {
        super.onViewRecycled(holder)
        if (!cacheEnabled) {
            return
        }
        // Below 31 items every recycle empties the cache, so short lists keep no holders.
        if (maxItemCount < 31) {
            clearCache()
            return
        }

        try {
            // Drops cached holders whose item view has a parent again, since onCreateViewHolder
            // would reject them anyway.
            holderCache.forEach { (_, value) ->
                val iterator = value.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().itemView.parent != null) {
                        iterator.remove()
                    }
                }
            }
            var currentCacheSize = cachedHolderCount()
            // The cap is the smaller of 100 and the largest item count: 40 items gives 40, and 500
            // gives 100.
            val maxCacheSize = min(100, maxItemCount)
            // The check is strict, so with 40 held and a cap of 40 a 41st holder is still stored.
            if (currentCacheSize > maxCacheSize) {
                WLog.debugLog(
                    TAG,
                    "currentCacheSize($currentCacheSize) 已经大于maxCacheSize($maxCacheSize),不再缓存"
                )
            } else {
                // Calls the holder's method named resetInternal by reflection, then detaches its
                // view so the holder can be returned as unattached.
                WReflectUtil.on(holder).call("resetInternal")
                (holder.itemView.parent as? ViewGroup)?.removeView(holder.itemView)

                // Remove-then-add keeps each holder in its set once; a type seen for the first
                // time gets a new set.
                holderCache[holder.itemViewType]?.let {
                    it.remove(holder)
                    it.add(holder)
                    WLog.debugLog(TAG, "push holder into cache: $holder")
                } ?: run {
                    holderCache[holder.itemViewType] =
                        mutableSetOf<KEChatMeatViewHolder>().apply {
                            WLog.debugLog(TAG, "push holder into cache $holder")
                            this.add(holder)
                        }
                }
                // Only feeds the log line; the count is recomputed on the next recycle.
                currentCacheSize++
                WLog.debugLog(TAG, "view holder cache size = $currentCacheSize")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WLog.log(TAG, "onViewRecycled exception:${e.message}")
            // From here on onViewRecycled returns right after the superclass call and
            // onCreateViewHolder skips the cache.
            cacheEnabled = false
            clearCache()
        }
    }

    companion object {
        private const val TAG = "KChatListStickyItemApapter"
    }
}
