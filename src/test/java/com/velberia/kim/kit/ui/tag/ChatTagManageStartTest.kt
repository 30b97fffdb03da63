package com.velberia.kim.kit.ui.tag

import android.view.View
import android.widget.TextView
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.velberia.kim.kit.R
import com.velberia.kim.kit.ui.chat.KIMChatListFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Chat tags from the program's start: a group chat's settings open its tag page, which shows its title, its confirm
 * entry and the word of its add button, which opens the new tag's page with its own confirm entry.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTagManageStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theTagPageShowsItsTitleAndWords() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val chats = ChatSuitePages.open().supportFragmentManager.fragments.filterIsInstance<KIMChatListFragment>().single().requireView()
        var row: View? = null
        waitFor { row = ChatSuitePages.rowWith(chats, "教务处工作群"); row != null }
        row!!.performClick()
        val chat = ChatSuitePages.started()
        var chatBar: CommonTitleBar? = null
        waitFor { chatBar = ChatSuitePages.titleBar(chat.window.decorView); chatBar != null }
        chatBar!!.rightIcon1.performClick()
        val tagRow = ChatSuitePages.started().findViewById<View>(com.velberia.kim.kit.group.R.id.chatTagRl)
        waitFor { tagRow.visibility == View.VISIBLE }
        tagRow.performClick()
        val page = ChatSuitePages.started()
        val bar = ChatSuitePages.titleBar(page.window.decorView)!!
        assertEquals("标签", bar.titleText.text.toString())
        assertEquals("确定" to View.VISIBLE, bar.actionRightText.let { it.text.toString() to it.visibility })
        val add = page.findViewById<TextView>(R.id.tv_add_tag)
        assertEquals("新建标签", add.text.toString())
        add.performClick()
        // the new tag's page shows its confirm entry too
        val create = ChatSuitePages.titleBar(ChatSuitePages.started().window.decorView)!!
        assertEquals("确定" to View.VISIBLE, create.actionRightText.let { it.text.toString() to it.visibility })
    }
}
