/*
 * Supplies the in-chat search tabs to a ViewPager. getCount is 0 until initChat runs. initChat
 * rebuilds the list as five fragments that share one page listener and one SearchParam LiveData,
 * in the order all, file, cloud file, media, URL, and that order is also the tab position order.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.MediatorLiveData
import com.velberia.kim.sdk.search.ui.fragment.chat.sub.SearchInChatAllFragment
import com.velberia.kim.sdk.search.ui.fragment.chat.sub.SearchInChatCloudFileFragment
import com.velberia.kim.sdk.search.ui.fragment.chat.sub.SearchInChatFileFragment
import com.velberia.kim.sdk.search.ui.fragment.chat.sub.SearchInChatMediaFragment
import com.velberia.kim.sdk.search.ui.fragment.chat.sub.SearchInChatUrlFragment
import com.velberia.kim.sdk.search.ui.listener.SearchPageChangeListener
import com.velberia.kim.sdk.search.ui.model.transfer.SearchParam

/**
 * A null FragmentManager throws NullPointerException at construction; only the visible page is
 * moved to RESUMED, and the other pages go no further than STARTED.
 */
internal class SearchPagerAdapter(fm: FragmentManager?) :
    FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragmentList: MutableList<androidx.fragment.app.Fragment> = mutableListOf()

    fun initChat(listener: SearchPageChangeListener, liveData: MediatorLiveData<SearchParam>) {
        // Clearing first makes repeated calls replace the pages rather than append to them; the
        // adapter is not notified here.
        fragmentList.clear()
        fragmentList.add(SearchInChatAllFragment(listener, liveData))
        fragmentList.add(SearchInChatFileFragment(listener, liveData))
        fragmentList.add(SearchInChatCloudFileFragment(listener, liveData))
        fragmentList.add(SearchInChatMediaFragment(listener, liveData))
        fragmentList.add(SearchInChatUrlFragment(listener, liveData))
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
