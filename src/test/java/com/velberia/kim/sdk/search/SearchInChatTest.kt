package com.velberia.kim.sdk.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.velberia.kim.kit.ui.message.ChatFromTheStart
import com.velberia.kim.sdk.search.ui.KIMSearchInChatActivity
import com.velberia.kim.sdk.webapp.FromTheStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The search inside a chat from the program's start: a group's settings open the search inside the chat (查找聊天记录), which
 * lists the chat's records (its filter panel reads the chosen sender's tag only once one is chosen); the filter's
 * calendar shows this month, and a day picked there shows as that date and finds that day's message only; a tab tapped
 * turns the results to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SearchInChatTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithAMessageOfToday() = ProgramStart.useLocalServer(FromTheStart.seed { seed ->
            val now = System.currentTimeMillis()
            seed.getAsJsonArray("messages").add(JsonParser.parseString("""{"chat_id":502,"msg_id":900040,"seq":${now}000000,"pos":4,
                "ctime":$now,"sender":"10002","cid":"today-1","msg_type":"kim-text","text_msg":{"text":"今天的例会改到三点"}}"""))
        })
    }

    @Test
    fun theGroupSettingsOpenTheSearchInTheChat() {
        val chat = FromTheStart.chat(FromTheStart.chatSuite("zhangsan", "zs123456"), "教务处工作群")
        FromTheStart.shownWith(FromTheStart.settingsOf(chat).window.decorView, "查找聊天记录").performClick()
        val search = FromTheStart.started(KIMSearchInChatActivity::class.java)
        FromTheStart.shownWith(search.window.decorView, "本周五下午开会")

        // the filter's send time: today in the calendar
        search.findViewById<View>(R.id.search_filter).performClick()
        search.findViewById<View>(R.id.csl_send_time).performClick()
        val calendar = ShadowDialog.getLatestDialog().window!!.decorView
        FromTheStart.waitFor { today(calendar) != null }
        val monthEnd = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH)) }.time
        assertEquals(SimpleDateFormat("yyyy年M月d日").format(monthEnd), calendar.findViewById<TextView>(R.id.month_name).text.toString())
        today(calendar)!!.performClick()
        calendar.findViewById<View>(R.id.tv_ok).performClick()
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), search.findViewById<TextView>(R.id.tv_send_time).text.toString())
        search.findViewById<View>(R.id.filter_content).findViewById<View>(R.id.tv_ok).performClick()
        FromTheStart.waitFor { ChatFromTheStart.views(search.window.decorView).none { it is TextView && it.isShown && it.text.toString() == "本周五下午开会" } }
        FromTheStart.shownWith(search.window.decorView, "今天的例会改到三点")

        // a finger on the strip's second tab turns the pager to it
        val tabs = search.findViewById<RecyclerView>(R.id.tab_list)
        FromTheStart.waitFor { tabs.childCount > 1 }
        FromTheStart.tap(tabs.getChildAt(1))
        FromTheStart.waitFor { search.findViewById<ViewPager>(R.id.view_pager).currentItem == 1 }
    }

    /** The calendar's tile of today (the library's DayView). */
    private fun today(calendar: View): View? = ChatFromTheStart.views(calendar).firstOrNull { v ->
        v.javaClass.simpleName == "DayView" && v.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(v) == CalendarDay.today()
    }
}
