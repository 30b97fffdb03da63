package com.velberia.kim.kit.group.ui.manager

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import com.velberia.kim.kit.group.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A group's admins, from the program's start: wangwu, the owner of 教务处工作群, opens its settings from the
 * chat, the group manage page from them, picks lisi as admin, and the page counts one admin.
 */
@RunWith(RobolectricTestRunner::class)
class ChatGroupManageFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun anAdminAddedIsCountedOnce() {
        ProgramStart.logIn("wangwu", "ww123456")
        val settings = ChatSuitePages.chatSettings(ChatSuitePages.openChat(ChatSuitePages.chatSuiteFromTheHall(), "教务处工作群"))
        waitFor { settings.findViewById<android.view.View>(R.id.groupManagerLayout).isShown }
        ChatSuitePages.tap(settings.findViewById(R.id.groupManagerLayout))
        val manage = ChatSuitePages.started(settings)
        val count = manage.findViewById<TextView>(R.id.adminNumTv)
        waitFor { count.text.toString() == manage.getString(R.string.group_admin_title_with_regex, "0") }
        ChatSuitePages.tap(manage.findViewById(R.id.addAdminTv))
        val picker = ChatSuitePages.started(manage)
        val list = ChatSuitePages.views(picker.window.decorView).filterIsInstance<RecyclerView>()
        waitFor { list.any { ChatSuitePages.rowWith(it, "李四") != null } }
        ChatSuitePages.tap(list.firstNotNullOf { ChatSuitePages.rowWith(it, "李四") })

        waitFor { count.text.toString() == manage.getString(R.string.group_admin_title_with_regex, "1") }
        // the long connection's refresh after the change leaves it at one
        Thread.sleep(2000)
        waitFor { count.text.toString() == manage.getString(R.string.group_admin_title_with_regex, "1") }
    }
}
