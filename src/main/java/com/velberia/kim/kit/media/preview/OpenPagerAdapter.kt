/*
 * Each adapter position holds an ItemInfo with the page's fragment, a snapshot of its data and the
 * position the page should move to. instantiateItem and destroyItem queue fragment adds and
 * removes in one shared transaction that finishUpdate commits. During notifyDataSetChanged,
 * ViewPager asks getItemPosition about every live page; that method compares the stored data with
 * the data now at the page's index and records a new position for pages whose data moved.
 * checkProcessItems then rebuilds the list so each entry sits at its recorded position. If a slot
 * still holds a page bound for another position, instantiateItem runs that rebuild first.
 */
package com.velberia.kim.kit.media.preview

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

/**
 * A fragment pager adapter whose pages follow their data: after notifyDataSetChanged a page whose
 * data moved keeps its fragment at the new position (getDataPosition), and a page whose data is
 * gone is destroyed. Subclasses give the fragment and the data of each position.
 */
abstract class OpenPagerAdapter<T>(private val fragmentManager: FragmentManager) : PagerAdapter() {

    /**
     * data is frozen when the page is created so a later change can be detected; position is where
     * getItemPosition says the page belongs now.
     */
    private class ItemInfo<D>(val fragment: Fragment, var data: D?, var position: Int)

    /**
     * Indexed by adapter position; a slot is null when no page exists there or its page was
     * destroyed.
     */
    private val items = ArrayList<ItemInfo<T>?>()
    /**
     * Shared by all instantiate and destroy calls of one update pass, then committed and cleared
     * in finishUpdate.
     */
    private var currentTransaction: FragmentTransaction? = null
    private var currentPrimaryItem: Fragment? = null
    /**
     * Marks that getItemPosition may have moved entries, so checkProcessItems has work to do; it
     * is cleared once the list is rebuilt.
     */
    private var needRefresh = false

    abstract fun getItem(position: Int): Fragment

    abstract fun getItemData(position: Int): T?

    abstract fun dataEquals(oldData: T?, newData: T?): Boolean

    abstract fun getDataPosition(data: T): Int

    /** The fragment shown for a position, or null when it is not created (or already destroyed). */
    fun getCachedItem(position: Int): Fragment? = items.getOrNull(position)?.fragment

    override fun startUpdate(container: ViewGroup) {
        // Fragments are added to the container by its id, which a view without an id cannot offer.
        check(container.id != View.NO_ID) { "ViewPager with adapter $this requires a view id" }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val existing = items.getOrNull(position)
        if (existing != null) {
            // A matching position means the page is still in place and is handed back as it is.
            if (existing.position == position) {
                return existing
            }
            // The entry here is headed for another slot: e.g. the page in slot 2 with position 3
            // is moved to slot 3 first, so the new page made below does not overwrite it.
            checkProcessItems()
        }
        val transaction = currentTransaction ?: fragmentManager.beginTransaction().also { currentTransaction = it }
        val fragment = getItem(position)
        val info = ItemInfo(fragment, getItemData(position), position)
        // Pads with nulls so the slot can be set: size 1 and position 3 add three nulls.
        while (items.size <= position) {
            items.add(null)
        }
        // New pages start hidden; setPrimaryItem later shows the current one.
        fragment.setMenuVisibility(false)
        @Suppress("DEPRECATION")
        fragment.userVisibleHint = false
        items[position] = info
        transaction.add(container.id, fragment)
        return info
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        @Suppress("UNCHECKED_CAST")
        val info = obj as ItemInfo<T>
        val transaction = currentTransaction ?: fragmentManager.beginTransaction().also { currentTransaction = it }
        // ItemInfo keeps the default identity equals, so this finds this exact entry; -1 means it
        // was already cleared, and the fragment is removed anyway.
        val index = items.indexOf(info)
        if (index >= 0) {
            items[index] = null
        }
        transaction.remove(info.fragment)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        @Suppress("UNCHECKED_CAST")
        val fragment = (obj as ItemInfo<T>).fragment
        // Visibility flags change only when a different page becomes primary, not on every call.
        if (fragment !== currentPrimaryItem) {
            currentPrimaryItem?.let {
                it.setMenuVisibility(false)
                @Suppress("DEPRECATION")
                it.userVisibleHint = false
            }
            fragment.setMenuVisibility(true)
            @Suppress("DEPRECATION")
            fragment.userVisibleHint = true
            currentPrimaryItem = fragment
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        // Runs the queued adds and removes at once so the page views exist when ViewPager matches
        // them in isViewFromObject; allowing state loss avoids the exception a commit after state
        // saving would throw.
        currentTransaction?.commitNowAllowingStateLoss()
        currentTransaction = null
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (obj as ItemInfo<T>).fragment.view === view
    }

    override fun notifyDataSetChanged() {
        // Set before super, which has ViewPager call getItemPosition for each live page; the
        // rebuild below then applies the positions those calls recorded.
        needRefresh = true
        super.notifyDataSetChanged()
        checkProcessItems()
    }

    /**
     * A page keeps its place while its data is unchanged, moves with its data, and is dropped when
     * its data is no longer in the list.
     */
    override fun getItemPosition(obj: Any): Int {
        needRefresh = true
        @Suppress("UNCHECKED_CAST")
        val info = obj as ItemInfo<T>
        val oldPosition = items.indexOf(info)
        // The entry is gone from the list, so its page has already been destroyed.
        if (oldPosition < 0) {
            return POSITION_NONE
        }
        val oldData = info.data
        if (dataEquals(oldData, getItemData(oldPosition))) {
            return POSITION_UNCHANGED
        }
        // E.g. a page made for data X at 2 after one item is inserted at 0: the data at 2 differs,
        // getDataPosition(X) is 3, and 3 is both stored and returned; null or missing data drops
        // the page.
        val newPosition = oldData?.let { getDataPosition(it) } ?: -1
        if (newPosition < 0) {
            return POSITION_NONE
        }
        info.position = newPosition
        return newPosition
    }

    /** Moves the cached pages to the positions getItemPosition gave them. */
    private fun checkProcessItems() {
        // Runs at most once per refresh, because the flag is cleared before the rebuild.
        if (!needRefresh) return
        needRefresh = false
        val moved = ArrayList<ItemInfo<T>?>(items.size)
        for (i in 0 until items.size) moved.add(null)
        for (info in items) {
            if (info == null || info.position < 0) continue
            // A position past the old size grows the list; when two entries claim the same
            // position, the later one in the old order wins.
            while (moved.size <= info.position) moved.add(null)
            moved[info.position] = info
        }
        items.clear()
        items.addAll(moved)
    }

    /**
     * No page state is saved, so nothing is restored either.
     */
    override fun saveState(): Parcelable? = null

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
}
