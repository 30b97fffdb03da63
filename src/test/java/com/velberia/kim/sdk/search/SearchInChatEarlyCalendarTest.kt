package com.velberia.kim.sdk.search

import android.view.View
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonObject
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.velberia.kim.kit.ui.message.ChatFromTheStart
import com.velberia.kim.sdk.search.ui.KIMSearchInChatActivity
import com.velberia.kim.sdk.webapp.FromTheStart
import localserver.TaskCenterServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The search inside a chat from the program's start, its filter's calendar opened before the chat's first message time
 * has come back: once it does, the days from then on (today among them) can be picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SearchInChatEarlyCalendarTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theCalendarOpenedBeforeTheChatsFirstMessageTimeArrivesLetsTodayBePickedOnceItDoes() {
        val chat = FromTheStart.chat(FromTheStart.chatSuite("zhangsan", "zs123456"), "教务处工作群")
        val entry = FromTheStart.shownWith(FromTheStart.settingsOf(chat).window.decorView, "查找聊天记录")
        // the server answers nothing (the first message's time neither) until the calendar is open
        val state = TaskCenterServer::class.java.getDeclaredField("state").apply { isAccessible = true }.get(ProgramStart.server) as JsonObject
        val calendar = synchronized(state) {
            entry.performClick()
            val search = FromTheStart.started(KIMSearchInChatActivity::class.java)
            search.findViewById<View>(R.id.search_filter).performClick()
            search.findViewById<View>(R.id.csl_send_time).performClick()
            ShadowDialog.getLatestDialog().window!!.decorView
        }
        FromTheStart.waitFor { today(calendar)?.isEnabled == true }
    }

    /** The calendar's tile of today (the library's DayView). */
    private fun today(calendar: View): View? = ChatFromTheStart.views(calendar).firstOrNull { v ->
        v.javaClass.simpleName == "DayView" && v.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(v) == CalendarDay.today()
    }
}
