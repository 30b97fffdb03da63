package com.velberia.kim.kit.contacts.fragment

import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velberia.kim.kit.contacts.R as ContactsR
import com.velberia.kim.kit.contacts.fragment.panel.AssociateGroupPanel
import com.velberia.kim.sdk.webapp.FromTheStart
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The contacts tab's group from the program's start, drawn at 360 dp and driven by finger: 示范大学教育集团 opens its panel
 * over the tab's rows, whose list shows the group's companies; 示范大学附属中学 and then its 初中部 open down to 初一年级组.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class AssociateGroupStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun run() = ProgramStart.useLocalServer()
    }

    @Test
    fun theGroupsCompanyOpensDownToItsDepartment() {
        ProgramStart.logIn("lisi", "ls123456")
        val suite = ChatSuitePages.open()
        suite.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_contact
        val tab = { suite.supportFragmentManager.fragments.filterIsInstance<KIMContactsFragment>().firstOrNull()?.view }
        FromTheStart.waitFor { tab() != null }
        FromTheStart.tap(FromTheStart.shownWith(tab()!!, "示范大学教育集团"))
        val panel = tab()!!.findViewById<AssociateGroupPanel>(ContactsR.id.associate_group_panel)
        val list = panel.findViewById<RecyclerView>(ContactsR.id.list)
        for (name in listOf("示范大学附属中学", "初中部")) FromTheStart.tap(FromTheStart.shownWith(list, name))
        assertNotNull(list.findContainingItemView(FromTheStart.shownWith(list, "初一年级组")))
    }
}
