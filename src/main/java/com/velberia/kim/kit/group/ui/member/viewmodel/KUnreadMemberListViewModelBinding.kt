package com.velberia.kim.kit.group.ui.member.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.ui.member.list.KMemberListView

internal fun KUnreadMemberListViewModel.bindView(view: KMemberListView, lifecycleOwner: LifecycleOwner) {
    // 滚动到底部时加载下一页
    view.setReachTheEdgeHandler { edge: Int ->
        if (edge == KMemberListView.ReachTheEdgeHandler.BOTTOM) {
            onEvent(KBaseMemberListViewModel.Event.LoadMore)
        }
    }
    state.observe(lifecycleOwner) { state ->
        if (state.isLoading) {
            view.showLoadingView()
        } else {
            view.hideLoadingView()
            view.setMemberList(state.list)
        }
    }
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_CREATE) {
            onEvent(KBaseMemberListViewModel.Event.Reload)
        }
    })
}

/**
 * 两个 Tab 依次为未读、已读，标题带人数
 */
internal fun KUnreadMemberListTabViewModel.bindView(
    tabLayout: TabLayout,
    viewPager: ViewPager2,
    lifecycleOwner: LifecycleOwner
) {
    val context = tabLayout.context
    fun title(position: Int, counts: KUnreadMemberListTabViewModel.Counts?): String =
        if (position == 0) {
            context.getString(R.string.kim_ui_unread_member_list_tab_unread, (counts?.unread ?: 0).toString())
        } else {
            context.getString(R.string.kim_ui_unread_member_list_tab_read, (counts?.read ?: 0).toString())
        }
    TabLayoutMediator(tabLayout, viewPager) { tab, position ->
        tab.text = title(position, counts.value)
    }.attach()
    counts.observe(lifecycleOwner) { value ->
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.text = title(i, value)
        }
    }
    load()
}
