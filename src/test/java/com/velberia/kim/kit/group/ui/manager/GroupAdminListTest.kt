package com.velberia.kim.kit.group.ui.manager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import com.google.gson.JsonParser
import com.velberia.kim.kit.group.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A group's admin list from the program's start: wangwu, the owner of 教务处工作群, whose admin is lisi, opens
 * the group manage page from the chat's settings, and its admin list shows 李四.
 */
@RunWith(RobolectricTestRunner::class)
class GroupAdminListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithAnAdmin() = ProgramStart.useLocalServer(ChatSuitePages.seed { seed ->
            seed.getAsJsonArray("chats").map { it.asJsonObject }.first { it.get("id").asLong == 502L }
                .add("admins", JsonParser.parseString("""["lisi"]"""))
        })
    }

    @Test
    fun theAdminListShowsTheAdmin() {
        ProgramStart.logIn("wangwu", "ww123456")
        val settings = ChatSuitePages.chatSettings(ChatSuitePages.openChat(ChatSuitePages.chatSuiteFromTheHall(), "教务处工作群"))
        waitFor { settings.findViewById<View>(R.id.groupManagerLayout).isShown }
        ChatSuitePages.tap(settings.findViewById(R.id.groupManagerLayout))
        val manage = ChatSuitePages.started(settings)
        val admins = manage.findViewById<RecyclerView>(R.id.rvAdminList)
        waitFor { (admins.adapter?.itemCount ?: 0) == 1 }
        waitFor { ChatSuitePages.rowWith(admins, "李四") != null }
    }
}
