/*
 * Supplies the pages of the add-robot screen to a ViewPager2. With a single page, that page is
 * always the general robot list. With more pages, position COMMON_ROBOT_ITEM (1) gets the general
 * list and every other position gets the AI robot list. Each fragment receives the same assumer id
 * and chat id through its own argument builder.
 */
package com.velberia.kim.kit.group.ui.robot

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norvavio.koa.BaseFragment

class KIMAddRobotPagerAdapter(
    fm: Fragment,
    private val itemCount: Int,
    private val assumerId: String,
    private val chatId: Long
) :
    FragmentStateAdapter(fm) {
    companion object {
        //若存在AI机器人，tab 0是AI机器人,tab 1是普通机器人
        const val COMMON_ROBOT_ITEM = 1
    }

    override fun createFragment(position: Int): Fragment {
        return newInstance(position)
    }

    /**
     * Fixed at construction; the adapter never changes its page count.
     */
    override fun getItemCount(): Int = itemCount

    /**
     * 构建 fragment 实例
     */
    private fun newInstance(position: Int): BaseFragment {
        val fragment: BaseFragment
        // For example, itemCount 2 gives position 0 the AI fragment and position 1 the general
        // one; with itemCount 3, position 2 also gets an AI fragment.
        if (itemCount == 1) {
            fragment = KIMAddRobotFragment()
            fragment.arguments = KIMAddRobotFragment.createBundle(assumerId, chatId)
        } else {
            when (position) {
                COMMON_ROBOT_ITEM -> {
                    fragment = KIMAddRobotFragment()
                    fragment.arguments = KIMAddRobotFragment.createBundle(assumerId, chatId)
                }
                else -> {
                    fragment = KIMAddAIRobotFragment()
                    fragment.arguments = KIMAddAIRobotFragment.createArguments(assumerId, chatId)
                }
            }
        }
        return fragment
    }
}
