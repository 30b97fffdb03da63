package cn.edu.elvevel.taskcenter.home.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseFrag
import cn.edu.elvevel.taskcenter.home.ui.message.MessageCenterFrag
import cn.edu.elvevel.taskcenter.home.ui.schedule.ScheduleFragment
import cn.edu.elvevel.taskcenter.home.ui.task.TaskFragment

/**
 * The order of the list fixes the page positions: 0 home, 1 task, 2 schedule, 3 message.
 */
class HomeFragmentStateAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {
    private val mFragmentList : MutableList<BaseFrag> = ArrayList()

    /**
     * The list of four fragments is built once, with the adapter; each page gets a new instance of its fragment's class.
     */
    init {
        mFragmentList.add(HomeFragment())
        mFragmentList.add(TaskFragment())
        mFragmentList.add(ScheduleFragment())
        mFragmentList.add(MessageCenterFrag())
    }

    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position].javaClass.getDeclaredConstructor().newInstance()
    }

    /**
     * Always 4, the number of fragments added in init.
     */
    override fun getItemCount(): Int {
        return mFragmentList.size
    }
}
