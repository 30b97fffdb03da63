package com.velberia.kim.kit.ui.chat.category.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import chat.category.model.KChatCategoryItem
import com.velberia.kim.kit.ui.chat.KIMChatDefaultFragment
import com.velberia.kim.kit.ui.chat.KIMChatDocFragment
import com.velberia.kim.kit.ui.chat.KIMChatMentionFragment
import com.velberia.kim.kit.ui.chat.KIMChatServiceDeskFragment
import com.velberia.kim.kit.ui.chat.KIMChatSingleFragment
import com.velberia.kim.kit.ui.tag.KIMChatTagListFragment

/**
 * The pages under the category tabs, one per category and in the tabs' order; a page's item id is its
 * category key, so pages survive reordering.
 */
class KChatEntryAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val categories = ArrayList<KChatCategoryItem>()

    fun submitCategories(list: List<KChatCategoryItem>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun getItemId(position: Int): Long = categories[position].key

    override fun containsItem(itemId: Long): Boolean = categories.any { it.key == itemId }

    /**
     * The position of the category with this key, or 0 when it is not listed.
     */
    fun getPositionById(id: Long): Int = categories.indexOfFirst { it.key == id }.coerceAtLeast(0)

    /**
     * The page already created for this category key, if any (FragmentStateAdapter tags each page "f" + its
     * item id).
     */
    fun getFragment(key: Long): Fragment? = fragmentManager.findFragmentByTag("f$key")

    override fun createFragment(position: Int): Fragment {
        return when (categories[position].key) {
            2L -> KIMChatMentionFragment()
            3L -> KIMChatSingleFragment()
            5L -> KIMChatDocFragment()
            6L -> KIMChatTagListFragment()
            7L -> KIMChatServiceDeskFragment()
            else -> KIMChatDefaultFragment()
        }
    }
}
