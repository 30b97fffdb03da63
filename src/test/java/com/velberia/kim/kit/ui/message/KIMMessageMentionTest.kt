package com.velberia.kim.kit.ui.message

import android.os.Looper
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.group.ui.member.KIMAtSomeoneActivity
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import com.velberia.kim.sdk.webapp.FromTheStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Mentions from the program's start: in a group's input, a member picked in the picker that a typed @ opens
 * replaces that @; a sender's long-pressed avatar adds a mention and deletes nothing typed.
 */
@RunWith(RobolectricTestRunner::class)
class KIMMessageMentionTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aPickedMentionReplacesTheTypedAtAndALongPressedSenderDeletesNothing() {
        val chat = ChatFromTheStart.open("zhangsan", "zs123456", "教务处工作群")
        val sender = ChatFromTheStart.row(chat, "900003")
        // the user reads the chat a moment before typing (the input panel finishes its setup after the first page)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val input = chat.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single().messageListScreen.inputPanel!!.editText
        input.requestFocus()
        input.setText("明早八点 ")
        input.setSelection(input.length())
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        input.text.insert(input.selectionEnd, "@")
        val picker = FromTheStart.started(KIMAtSomeoneActivity::class.java)
        FromTheStart.shownWith(picker.window.decorView, "李四").performClick()
        waitFor { input.text.toString() == "明早八点 @李四 " }

        sender.avatar.performLongClick()
        waitFor { input.text.toString() == "明早八点 @李四 @王五 " }
        assertEquals(listOf("10002", "10003"), KAtSomeoneProcessor.getMentionList(input.text))
    }
}
