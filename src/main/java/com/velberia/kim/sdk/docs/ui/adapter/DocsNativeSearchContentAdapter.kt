/*
 * Feeds ViewPager2 with fragments for search content beans. The first page shows a title fragment
 * and every later page shows a text fragment, and each is given its bean's title and titleAlias.
 * setItems swaps the bean list in through DiffUtil. titleAlias, converted to Long, serves as both
 * the item id and the containsItem key.
 */
package com.velberia.kim.sdk.docs.ui.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.ui.details.DocsNativeSearchContentTextFragment
import com.velberia.kim.sdk.docs.ui.details.DocsNativeSearchContentTitleFragment
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback

class DocsNativeSearchContentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val mItems = arrayListOf<DocsNativeSearchContentBean>()

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun createFragment(position: Int): Fragment {
        // Only the page index picks the fragment type. With items A, B and C, A gets the title
        // fragment and B and C get text fragments, whatever their content.
        return when (position) {
            0 -> {
                DocsNativeSearchContentTitleFragment
                    .newNativeSearchContentTitleFragment(
                        mItems[position].title,
                        mItems[position].titleAlias
                    )
            }
            else -> {
                DocsNativeSearchContentTextFragment
                    .newNativeSearchContentTextFragment(
                        mItems[position].title,
                        mItems[position].titleAlias
                    )
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // getItemId and containsItem both convert titleAlias the same way, so a saved fragment is
        // kept only while some current bean yields its id.
        return mItems[position].titleAlias.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return mItems.any { it.titleAlias.toLong() == itemId }
    }

    fun setItems(newItems: List<DocsNativeSearchContentBean>) {

        // The diff must run before mItems is cleared, because clearing first would leave no old
        // list to compare against.
        val result = DiffUtil.calculateDiff(
            DiffUtilItemCallback(
                mItems, newItems
            )
        )
        mItems.clear()
        mItems.addAll(newItems)
        result.dispatchUpdatesTo(this)
    }

    fun getItems(): List<DocsNativeSearchContentBean> = mItems

}
