/*
 * Runs the external contacts flow end to end on Robolectric against the local server, with one
 * more pending application added to the seed data before the class starts. The test logs in,
 * switches the chat suite's bottom navigation to contacts, and polls until the contacts fragment
 * shows the external contacts row. It then follows clicks through title bars: the right icon must
 * start the invite activity, and the right text must open the new contacts page. Every title bar
 * and row is looked up again from the most recently started activity's decor view. Each server
 * round trip is awaited with waitFor before anything is asserted.
 */
package com.velberia.kim.kit.contacts.fragment

import android.view.View
import android.widget.TextView
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.velberia.kim.kit.contacts.R as ContactsR
import com.velberia.kim.kit.contacts.activity.InviteExternalContactsActivity
import com.velberia.kim.sdk.webapp.FromTheStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * External contacts from the program's start: the chat suite's contacts tab opens the external contacts, whose title
 * bar shows its title, the invite icon and the 新的联系人 entry, each opening its page (the new contacts page under its
 * title); there, accepting 孙七's application and then 王五's leaves both accepted.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalContactsStartTest {
    /**
     * The seed runs once for the whole class, before the server starts. It appends one application
     * record to extContacts.applications with approve set to 0, so the new contacts page has this
     * row to accept alongside the seed's own.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTwoApplications() = ProgramStart.useLocalServer(FromTheStart.seed { seed ->
            seed.getAsJsonObject("extContacts").getAsJsonArray("applications").add(JsonParser.parseString(
                """{"id":7002,"to":"zhangsan","from":"sunqi","corp":8004,"note":"我是明德实验小学的孙七","approve":0,"ctime":1765846800000}"""))
        })
    }

    @Test
    fun theExternalContactsTitleBarShowsItsTitleAndBothEntries() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val suite = ChatSuitePages.open()
        suite.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_contact
        // The var sits outside the lambda so the row found by the last successful poll is still
        // there after waitFor returns.
        var entry: View? = null
        waitFor {
            // The fragment is looked up again on every pass because selecting the tab does not
            // attach it at once; until it is attached, view is null and the poll keeps going.
            val contacts = suite.supportFragmentManager.fragments.filterIsInstance<KIMContactsFragment>().firstOrNull()?.view
            entry = contacts?.let { ChatSuitePages.rowWith(it, "外部联系人") }
            entry != null
        }
        entry!!.performClick()
        // The click opened the external contacts page, so its title bar is read from the activity
        // that ChatSuitePages reports as started; the !! fails the test if that page has no title
        // bar.
        val bar = ChatSuitePages.titleBar(ChatSuitePages.started().window.decorView)!!
        assertEquals("外部联系人", bar.titleText.text.toString())
        assertEquals(View.VISIBLE, bar.rightIcon1.visibility)
        bar.rightIcon1.performClick()
        // The invite page is only recorded, never created: the test takes its intent from the
        // application shadow's queue and checks the class name.
        val invite = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(InviteExternalContactsActivity::class.java.name, invite.component!!.className)
        // Text and visibility are compared as one pair, so a failure shows both values together.
        assertEquals("新的联系人" to View.VISIBLE, bar.actionRightText.let { it.text.toString() to it.visibility })
        bar.actionRightText.performClick()
        // the new contacts page offers its own invite entry; accepting one application keeps the one accepted before
        val page = ChatSuitePages.started().window.decorView
        val newContacts = ChatSuitePages.titleBar(page)!!
        assertEquals("新的联系人", newContacts.titleText.text.toString())
        assertEquals("邀请外部联系人" to View.VISIBLE, newContacts.actionRightText.let { it.text.toString() to it.visibility })
        // The row is found again on every call rather than cached, because accepting an
        // application updates the list. tv_func is the row's action text, which the test clicks
        // and reads.
        fun action(name: String): TextView {
            var row: View? = null
            waitFor { row = ChatSuitePages.rowWith(page, name); row != null }
            return row!!.findViewById(ContactsR.id.tv_func)
        }
        action("孙七").performClick()
        // Accepting goes to the server, so the test polls until the row's action reads 已添加 before
        // touching the next row.
        waitFor { action("孙七").text.toString() == "已添加" }
        action("王五").performClick()
        waitFor { action("王五").text.toString() == "已添加" }
        assertEquals("已添加", action("孙七").text.toString())
    }
}
