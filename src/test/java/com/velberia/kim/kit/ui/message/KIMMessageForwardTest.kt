/*
 * Opens 课程资料群 as lisi, long-presses the row of message 900004 and taps 转发. The contact picker is
 * built from the intent the chat page started. The test scrolls the picker to 教务处工作群, taps it and
 * confirms the dialog. Each step waits on waitFor, and the end polls the server's stored messages
 * of chat 502 until the file's name is there.
 */
package com.velberia.kim.kit.ui.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.activity.KIMContactPickerActivity
import com.velberia.kim.kit.contacts.model.Contacts
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Forwarding from the program's start: 转发 in a group file's long-press menu opens the contact picker with the user's
 * recent chats; the chat picked and 发送 in its dialog store a copy of the file in that chat on the server.
 */
@RunWith(RobolectricTestRunner::class)
class KIMMessageForwardTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aFileIsForwardedFromItsMenuToAPickedChat() {
        val page = ChatFromTheStart.open("lisi", "ls123456", "课程资料群")
        assertTrue(ChatFromTheStart.longPress(ChatFromTheStart.row(page, "900004")).contains("转发"))
        ChatFromTheStart.tapMenu("转发")
        // peek leaves the intent queued, so the nextStartedActivity call that follows still gets
        // it.
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val picker = Robolectric.buildActivity(KIMContactPickerActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val chats = picker.findViewById<RecyclerView>(R.id.list_contacts)
        // Recomputed on each call because the picker's items arrive later; it stays -1 until the
        // contact is listed.
        fun position() = (chats.adapter as MultiTypeAdapter).items.indexOfFirst { it is Contacts.Contact && it.name == "教务处工作群" }
        waitFor { position() >= 0 }
        chats.scrollToPosition(position())
        // Scrolling only asks for a layout; the holder exists once the row has been bound.
        waitFor { chats.findViewHolderForAdapterPosition(position()) != null }
        chats.findViewHolderForAdapterPosition(position())!!.itemView.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        // Matches the file name anywhere in the raw JSON of the answer.
        waitFor { "期末考试安排.pdf" in ChatFromTheStart.serverMessages("502") }
    }
}
