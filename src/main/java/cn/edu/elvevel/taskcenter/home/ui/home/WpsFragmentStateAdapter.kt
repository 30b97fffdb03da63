/*
 * Supplies the four ViewPager2 pages in a fixed order: chat list, documents, contacts and
 * workspace. The list holds template fragments. Each createFragment call makes a fresh instance of
 * the template's class through reflection and copies its arguments. The page count is the size of
 * that list.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velberia.kim.kit.contacts.fragment.KIMContactsFragment
import com.velberia.kim.kit.contacts.util.KIMContactsUtils
import com.velberia.kim.kit.ui.chat.KIMChatListFragment
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeFragment
import com.velberia.kim.sdk.workbench.page.KIMWorkSpaceFragment
import android.os.Bundle

class WpsFragmentStateAdapter (fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
        /**
         * The page fragments are listed here; createFragment builds a new instance of the listed
         * page's class, with a copy of its arguments, each time it is called.
         */
        private val mFragmentList = ArrayList<Fragment>()
        init{
            //初始化fragment
            mFragmentList.add(KIMChatListFragment())
            mFragmentList.add(KIMDocumentHomeFragment())
            //通讯录
            val contactsFragment = KIMContactsFragment()
            // Only the contacts page gets arguments: a title and a back-visibility value, both set
            // through KIMContactsUtils.
            val arguments = Bundle()
            KIMContactsUtils.setTitle(arguments, "通讯录")
            KIMContactsUtils.setBackVisible(arguments, Int.MIN_VALUE)
            contactsFragment.arguments = arguments
            mFragmentList.add(contactsFragment)

            mFragmentList.add(KIMWorkSpaceFragment())
        }
        override fun createFragment(position: Int): Fragment {
            // Positions 0 to 3 are valid; any other value throws IndexOutOfBoundsException.
            val page = mFragmentList[position]
            // Each page class needs an accessible no-argument constructor. A new object is built
            // so that one template instance is never attached twice.
            return page.javaClass.getDeclaredConstructor().newInstance().apply {
                // The bundle is copied so that pages never share the template's arguments; a page
                // with no arguments gets none.
                arguments = page.arguments?.let { Bundle(it) }
            }
        }

        /**
         * Always 4, matching the number of navigation items handled in WpsAct.
         */
        override fun getItemCount(): Int = mFragmentList.size
}
