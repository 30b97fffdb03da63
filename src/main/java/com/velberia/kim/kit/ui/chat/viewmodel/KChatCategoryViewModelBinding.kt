/*
 * Wires a horizontal tab list and a ViewPager2 of chat fragments to a CategoryViewModel. Tapping a
 * tab jumps the pager without animation, reports a filter-click statistic and stores the tab key
 * as selectedCategoryId. That key is then used to restore the selection each time the categories
 * LiveData emits a new list. Each ON_RESUME reloads the categories, and the cached switch LiveData
 * either shows the tabs or hides them after forcing the selection back to id 0.
 */
package com.velberia.kim.kit.ui.chat.viewmodel

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import chat.category.model.KChatCategoryItem
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.cache.KIMCategoryCacheManager
import com.velberia.kim.kit.ui.chat.ChatAction
import com.velberia.kim.kit.ui.chat.KIMChatMentionFragment
import com.velberia.kim.kit.ui.chat.KIMChatServiceDeskFragment
import com.velberia.kim.kit.ui.chat.category.adapter.ChatCategoryAdapter
import com.velberia.kim.kit.ui.chat.category.adapter.KChatEntryAdapter
import com.velberia.kim.kit.ui.tag.KIMChatTagListFragment
import com.velberia.kim.kit.utils.stat.KStatUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener

/**
 * Binds the category tab list and the content pager to this view model.
 */
fun CategoryViewModel.bindView(
    fragmentManager: FragmentManager,
    categoryListView: RecyclerView,
    contentView: ViewPager2,
    lifecycleOwner: LifecycleOwner
) {
    val entryAdapter = KChatEntryAdapter(fragmentManager, lifecycleOwner.lifecycle)
    categoryListView.layoutManager = LinearLayoutManager(categoryListView.context, RecyclerView.HORIZONTAL, false)
    val categoryAdapter = ChatCategoryAdapter(lifecycleOwner, chatListType).apply {
        setOnCategoryClickListener(object : ChatCategoryAdapter.OnCategoryClickListener {
            override fun onCategoryClick(view: View, position: Int, item: KChatCategoryItem): Boolean {
                contentView.setCurrentItem(position, false)
                traceFilterClick(item.key)
                this@bindView.selectedCategoryId = item.key
                return true
            }

            private fun traceFilterClick(key: Long) {
                // No statistic is sent when the adapter has no fragment for the key yet.
                val fragment = entryAdapter.getFragment(key)
                if (fragment == null) {
                    return
                }
                // Tag-list fragments get onPageSelected instead of a statistic. For other keys,
                // the count that is sent depends on the key and stays 0 for any key not listed
                // below.
                if (fragment is KIMChatTagListFragment) {
                    fragment.onPageSelected()
                    return
                } else {
                    var count = 0
                    if (key == 2L) {
                        if (fragment is KIMChatMentionFragment) {
                            count = fragment.getItemCount()
                        }
                    } else if (key == 3L) {
                        // Takes the LiveData's current value at click time, or 0 when it holds
                        // none.
                        count = KIMCore.instance().chatUnreadTotalCount(listOf(1)).value ?: 0
                    } else if (key == 5L) {
                        count = KIMCore.instance().chatUnreadTotalCount(listOf(4)).value ?: 0
                    } else if (key == 7L) {
                        count = KIMChatServiceDeskFragment.getChatIdLiveData().value ?: 0
                    }
                    KStatUtil.traceMessageFilterClick(key, count.toString())
                }
            }
        })
    }
    categoryListView.adapter = categoryAdapter
    // On a UI mode change the whole tab adapter is redrawn, so its items pick up the new mode.
    UiModeHelper.registerUiModeChangeListener(lifecycleOwner, categoryListView, false, object : IOnUiModeChangeListener {
        override fun onUiModeChange(it: View) {
            if (it is RecyclerView) {
                it.adapter?.notifyDataSetChanged()
            }
        }
    })

    // Swiping is turned off, so pages change only through tab clicks and the selection code in
    // this file.
    contentView.isUserInputEnabled = false
    contentView.adapter = entryAdapter
    contentView.setPageTransformer { v, p ->
        // nothing
    }
    contentView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The pager's item id at this position is used as the fragment key, and a fragment
            // that implements ChatAction runs perform each time its page becomes selected.
            val fragment = entryAdapter.getFragment(entryAdapter.getItemId(position))
            if (fragment is ChatAction) {
                fragment.perform()
            }
        }
    })


    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event === Lifecycle.Event.ON_RESUME) {
                WLog.log("KChatCategoryViewModel", "KChatCategoryViewModel.bindView ON_RESUME")
                this@bindView.loadCategories()
            }
        }
    })
    categories.observe(lifecycleOwner) {
        updateCategoryList(this, contentView, categoryAdapter, entryAdapter, it)
    }
    KIMCategoryCacheManager.getSwitch().observe(lifecycleOwner) {
        updateCategoryVisibility(categoryListView, this, categoryAdapter, contentView, entryAdapter, it)
    }
}

private fun updateCategoryList(
    categoryViewModel: CategoryViewModel,
    contentView: ViewPager2,
    categoryAdapter: ChatCategoryAdapter,
    entryAdapter: KChatEntryAdapter,
    categoryList: List<KChatCategoryItem>
) {
    // If the stored key is still in the new list, that item is marked selected. If it is gone, the
    // selection is cleared and the first page and first item are selected instead. With no stored
    // key the first item is selected, and an empty list selects nothing.
    if (categoryViewModel.selectedCategoryId != null) {
        var needSelectFirst = true
        for (item in categoryList) {
            val key = item.key
            if (key == categoryViewModel.selectedCategoryId) {
                item.selected = true
                needSelectFirst = false
                break
            }
        }
        if (needSelectFirst) {
            categoryViewModel.selectedCategoryId = null
            contentView.setCurrentItem(0)
            if (categoryList.isNotEmpty()) {
                categoryList[0].selected = true
            }
        }
    } else {
        if (categoryList.isNotEmpty()) {
            categoryList[0].selected = true
        }
    }
    // Keeps all other pages alive offscreen, but never below 1, since ViewPager2 rejects 0. For
    // example, 5 categories give a limit of 4, while 1 or 0 categories give 1.
    val pageLimit = maxOf(categoryList.size - 1, 1)
    contentView.setOffscreenPageLimit(pageLimit)
    categoryAdapter.submitItems(categoryList)
    entryAdapter.submitCategories(categoryList)
}

private fun updateCategoryVisibility(
    categoryListView: RecyclerView,
    categoryViewModel: CategoryViewModel,
    categoryAdapter: ChatCategoryAdapter,
    contentView: ViewPager2,
    entryAdapter: KChatEntryAdapter,
    show: Boolean
) {
    if (show) {
        categoryListView.visibility = View.VISIBLE
    } else {
        // Before the tabs are hidden, the selection is reset to key 0 in the view model, the tab
        // adapter and the pager, so the content stays on that category while no tab can be tapped.
        categoryViewModel.selectedCategoryId = 0L
        categoryAdapter.setSelectedPosition(0)
        contentView.setCurrentItem(entryAdapter.getPositionById(0L), false)
        categoryListView.visibility = View.GONE
    }
}
