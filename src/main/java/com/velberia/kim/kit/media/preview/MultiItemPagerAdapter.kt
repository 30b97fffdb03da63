/*
 * Drives a fragment pager from a mutable list of MediaBean items and creates one
 * MediaPreviewFragment per page. Every pager position passes through getCursorPosition before it
 * indexes the list. That method is identity here, and subclasses can override it to reorder pages.
 * Each list mutation is followed by notifyDataSetChanged so the pager rebuilds. Items count as the
 * same data when their keys match.
 */
package com.velberia.kim.kit.media.preview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velberia.kim.kit.media.preview.item.MediaPreviewFragment
import com.velberia.kim.kit.ui.preview.item.MediaBean

open class MultiItemPagerAdapter(fragmentManager: FragmentManager) :
    OpenPagerAdapter<MediaBean>(fragmentManager), MediaItemAdapter {

    private val mutableItems = ArrayList<MediaBean>()

    /**
     * Returns the backing list itself, so readers see later setItems, addItems and recall changes.
     */
    val items: List<MediaBean>
        get() = mutableItems

    override fun getItem(position: Int): Fragment {
        return MediaPreviewFragment.newInstance(
            mutableItems[getCursorPosition(position)],
            false, false
        )
    }

    /**
     * Returns null instead of throwing when the mapped index is out of range. For example, a
     * reversed adapter with 3 items and position 5 maps to -3 and returns null.
     */
    override fun getItemData(position: Int): MediaBean? {
        val cursorPosition = getCursorPosition(position)
        if (cursorPosition < 0) {
            return null
        }
        return if (mutableItems.size > cursorPosition) mutableItems[cursorPosition] else null
    }

    /**
     * Compares by key only; if either side is null the result is false.
     */
    override fun dataEquals(oldData: MediaBean?, newData: MediaBean?): Boolean {
        return oldData != null && newData != null
                && oldData.key == newData.key
    }

    /**
     * indexOf uses MediaBean equality, and the found list index is mapped back to a pager
     * position. A missing item returns -1 unchanged.
     */
    override fun getDataPosition(data: MediaBean): Int {
        val origPosition = mutableItems.indexOf(data)
        return if (origPosition >= 0) {
            getCursorPosition(origPosition)
        } else {
            origPosition
        }
    }

    override fun getCount(): Int {
        return mutableItems.size
    }

    /**
     * With an empty list, neither fragment cleanup nor the base destroy runs.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (mutableItems.isNotEmpty()) {
            val item = getCachedItem(position)
            (item as? MediaPreviewFragment)?.run { cleanUp() }
            super.destroyItem(container, position, obj)
        }
    }

    fun setItems(mediaBeanList: List<MediaBean>) {
        mutableItems.clear()
        mutableItems.addAll(mediaBeanList)
        notifyDataSetChanged()
    }

    fun addItems(entities: List<MediaBean>?) {
        // Passing null throws NullPointerException because of the non-null assertion.
        mutableItems.addAll(entities!!)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItems(
        index: Int,
        entities: List<MediaBean>?
    ) {
        // Null or empty input is ignored. The index must lie between 0 and the current size, or
        // addAll throws.
        if (!entities.isNullOrEmpty()) {
            val added = mutableItems.addAll(index, entities)
            if (added) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Removes every item whose msgId matches, using the iterator so removal during the loop is
     * allowed. It notifies even when nothing matched.
     */
    fun recallMessageItems(msgId: String) {
        val iterator = mutableItems.iterator()
        while (iterator.hasNext()) {
            val entity = iterator.next()
            if (entity.msgId == msgId) {
                iterator.remove()
            }
        }
        notifyDataSetChanged()
    }

    override fun leave(position: Int) {
        if (mutableItems.isNotEmpty()) {
            val entity = getCachedItem(position)
            (entity as? MediaPreviewFragment)?.run {
                leave()
            }
        }
    }

    /**
     * Unlike getItemData, there is no bounds check, so an out-of-range mapped index throws.
     */
    override fun getMediaItemFor(position: Int): MediaBean? {
        return if (mutableItems.isNotEmpty()) {
            mutableItems[getCursorPosition(position)]
        } else null
    }

    override fun hasFragmentFor(position: Int): Boolean {
        // An empty list gives false; otherwise the list is indexed, so an out-of-range mapped
        // index throws.
        return if (mutableItems.isNotEmpty()) {
            mutableItems[getCursorPosition(position)] != null
        } else false
    }

    open fun getCursorPosition(position: Int): Int {
        return position
    }

    /**
     * Uses the raw list index without cursor mapping and returns null when out of range.
     */
    fun getMediaItem(position: Int): MediaBean? {
        return mutableItems.getOrNull(position)
    }
}
