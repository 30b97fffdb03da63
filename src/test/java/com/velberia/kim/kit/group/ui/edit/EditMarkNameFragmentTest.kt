package com.velberia.kim.kit.group.ui.edit

import android.widget.EditText
import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import com.velberia.kim.kit.group.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My nickname in a group, from the program's start: zhangsan opens 教务处工作群's settings from the chat and
 * his nickname's editor from its row; the saved nickname shows in the row, and the group's members call answers it.
 */
@RunWith(RobolectricTestRunner::class)
class EditMarkNameFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aSavedGroupNicknameShowsAndIsAnswered() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val settings = ChatSuitePages.chatSettings(ChatSuitePages.openChat(ChatSuitePages.chatSuiteFromTheHall(), "教务处工作群"))
        val row = settings.findViewById<TextView>(R.id.nickNameInGroupTv)
        waitFor { row.text.toString() == "张三" }
        ChatSuitePages.tap(settings.findViewById(R.id.nickNameInGroupCl))
        val editor = ChatSuitePages.started(settings)
        editor.findViewById<EditText>(R.id.edt_nick_name).setText("小组长")
        ChatSuitePages.tap(ChatSuitePages.withText(editor, editor.getString(R.string.group_public_ok)))

        waitFor { row.text.toString() == "小组长" }
        val me = ChatSuitePages.woaGet("/api/v3/chats/502/members").getAsJsonArray("members").map { it.asJsonObject }
            .single { it.get("biz_uid").asString == "10001" }
        assertTrue("小组长" in me.get("custom_data").asString)
    }
}
