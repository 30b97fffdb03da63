/*
 * Supplies ViewPager2 with one preview fragment per image bean and replaces its list through a
 * DiffUtil pass in setItems. Stable ids come from the hash of each bean's uniqueId. containsItem
 * uses the same hash, so FragmentStateAdapter can tell which saved fragments still belong to the
 * current list.
 */
package com.velberia.kim.sdk.docs.ui.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velberia.kim.sdk.docs.model.DocsNativeImagePreviewBean
import com.velberia.kim.sdk.docs.ui.details.DocsNativeImagePreviewItemFragment
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback

class DocsNativeImagePreviewPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val mItems = arrayListOf<DocsNativeImagePreviewBean>()

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun createFragment(position: Int): Fragment {

        return DocsNativeImagePreviewItemFragment.newNativeImagePreviewItemFragment(
            mItems[position].fileId,
            mItems[position].driveId ?: "",
            mItems[position].thumbnailUrl,
            mItems[position].imageUrl,
            mItems[position].uniqueId,
            mItems[position].fileSize,
            mItems[position].userPermission.download > 0,
            mItems[position].linkUrl,
            mItems[position].needThumbnail
        )
    }

    /**
     * This id and the check in containsItem must be derived the same way, or restored fragments
     * would not be matched to their items.
     */
    override fun getItemId(position: Int): Long {
        return mItems[position].uniqueId.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return mItems.any { it.uniqueId.hashCode().toLong() == itemId }
    }

    fun setItems(newItems: List<DocsNativeImagePreviewBean>) {
        // The diff compares the old contents against newItems before mItems is overwritten, and it
        // is dispatched after the swap, so the notifications describe the change from the old list
        // to the new one.
        val result = DiffUtil.calculateDiff(
            DiffUtilItemCallback(
                mItems, newItems
            )
        )
        mItems.clear()
        mItems.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    fun getItems(): List<DocsNativeImagePreviewBean> = mItems

}
