package com.velberia.kim.kit.group.ui.settings

import android.widget.EditText
import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import com.velberia.kim.kit.group.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Renaming a group, from the program's start: wangwu opens his group 教务处工作群 from the chat suite page,
 * its settings from the chat's title bar, and the name editor from the name row; after 完成 the settings show the new
 * name, and the server holds it.
 */
@RunWith(RobolectricTestRunner::class)
class KIMGroupSettingsFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aGroupRenamedInItsSettingsShowsAndIsKept() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val settings = ChatSuitePages.chatSettings(ChatSuitePages.openChat(ChatSuitePages.chatSuiteFromTheHall(), "教务处工作群"))
        val name = settings.findViewById<TextView>(R.id.tvGroupName)
        waitFor { name.text.toString() == "教务处工作群" }
        ChatSuitePages.tap(settings.findViewById(R.id.groupNameLayout))
        val editor = ChatSuitePages.started(settings)
        editor.findViewById<EditText>(R.id.simpleEditView).setText("教务处工作群（期末）")
        ChatSuitePages.tap(ChatSuitePages.withText(editor, editor.getString(R.string.group_public_ok)))

        waitFor { name.text.toString() == "教务处工作群（期末）" && ChatSuitePages.woaGet("/api/v1/chats/502").get("name").asString == "教务处工作群（期末）" }
    }
}
