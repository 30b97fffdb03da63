package com.velberia.kim.kit.contacts.fragment

import android.view.View
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velberia.kim.kit.contacts.activity.InviteExternalContactsActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Kit job 30 from the program's start: the chat suite's contacts tab opens the external contacts, whose title bar
 * shows its title, the invite icon and the 新的联系人 entry, each opening its page (the new contacts page under its title).
 */
@RunWith(RobolectricTestRunner::class)
class ExternalContactsStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theExternalContactsTitleBarShowsItsTitleAndBothEntries() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val suite = ChatSuitePages.open()
        suite.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_contact
        var entry: View? = null
        waitFor {
            val contacts = suite.supportFragmentManager.fragments.filterIsInstance<KIMContactsFragment>().firstOrNull()?.view
            entry = contacts?.let { ChatSuitePages.rowWith(it, "外部联系人") }
            entry != null
        }
        entry!!.performClick()
        val bar = ChatSuitePages.titleBar(ChatSuitePages.started().window.decorView)!!
        assertEquals("外部联系人", bar.titleText.text.toString())
        assertEquals(View.VISIBLE, bar.rightIcon1.visibility)
        bar.rightIcon1.performClick()
        val invite = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(InviteExternalContactsActivity::class.java.name, invite.component!!.className)
        assertEquals("新的联系人" to View.VISIBLE, bar.actionRightText.let { it.text.toString() to it.visibility })
        bar.actionRightText.performClick()
        // the new contacts page offers its own invite entry
        val newContacts = ChatSuitePages.titleBar(ChatSuitePages.started().window.decorView)!!
        assertEquals("新的联系人", newContacts.titleText.text.toString())
        assertEquals("邀请外部联系人" to View.VISIBLE, newContacts.actionRightText.let { it.text.toString() to it.visibility })
    }
}
