package com.velberia.kim.sdk.collect.stick

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonArray
import com.velberia.kim.kit.ui.message.ChatFromTheStart
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.webapp.FromTheStart
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A chat's sticked messages from the program's start: lisi opens 教务处工作群, which has no stick yet, and
 * sticks its message 本周五下午开会 from the message's menu; the chat's bookmark 置顶 opens the stick page, whose list
 * shows that message.
 */
@RunWith(RobolectricTestRunner::class)
class StickListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithNoStick() = ProgramStart.useLocalServer(FromTheStart.seed { it.add("sticks", JsonArray()) })
    }

    @Test
    fun theStickPageListsTheStickedMessage() {
        val chat = ChatFromTheStart.open("lisi", "ls123456", "教务处工作群")
        ChatFromTheStart.longPress(ChatFromTheStart.row(chat, "900003"))
        ChatFromTheStart.tapMenu(chat.getString(R.string.stick))
        // the pages the start opened before are behind the user
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        val bookmarks = chat.resources.getIdentifier("book_mark_list", "id", chat.packageName)
        waitFor { chat.findViewById<RecyclerView>(bookmarks) != null }
        ChatFromTheStart.tap(chat.findViewById(bookmarks), chat.getString(R.string.message_top))
        val page = ChatSuitePages.started()
        val sticks = page.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (sticks.adapter?.itemCount ?: 0) > 0 }
        waitFor {
            sticks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            sticks.layout(0, 0, 1080, 1600)
            ChatFromTheStart.views(sticks).any { it is TextView && it.visibility == View.VISIBLE && "本周五下午开会" in it.text.toString() }
        }
    }
}
