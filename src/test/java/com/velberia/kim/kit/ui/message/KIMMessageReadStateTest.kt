package com.velberia.kim.kit.ui.message

import android.os.Looper
import android.view.View
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.message.ext.p.input.KMessageInputPanel
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Read states from the program's start: an own new message in a group shows the read state the server's answer to the
 * send gives (msg_status), here its two other members unread, as the unread-member page counts them; the chat opened
 * again shows one unread once a member has read it, and all read once both have (the page of messages it loads gives
 * the sender's own messages their read state).
 */
@RunWith(RobolectricTestRunner::class)
class KIMMessageReadStateTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun anOwnNewGroupMessageShowsItsMembersUnread() {
        val page = ChatFromTheStart.open("zhangsan", "zs123456", "教务处工作群")
        val panel = ChatFromTheStart.views(page.window.decorView).filterIsInstance<KMessageInputPanel>().first()
        val list = ChatFromTheStart.messages(page)
        // the user types once the chat has shown its messages, and the panel shows its send button for the text
        waitFor { list.getCurrentList().isNotEmpty() }
        val shown = list.getCurrentList().map { it.msgId }.toSet()
        val send = panel.findViewById<View>(R.id.sendMsg)
        waitFor { if (panel.editText.text.isEmpty()) panel.editText.setText("收到，准时参加"); send.visibility == View.VISIBLE }
        // the send button ignores taps within half a second of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        send.performClick()
        // the sent one has its read state once the server answered
        waitFor { list.getCurrentList().lastOrNull()?.let { it.msgId !in shown && it.readStatus != null } == true }
        val msgId = list.getCurrentList().last().msgId
        val row = ChatFromTheStart.row(page, msgId)
        waitFor { row.unread?.text?.isNotEmpty() == true }
        assertEquals("2人未读", row.unread!!.text.toString())
        assertTrue(row.unread!!.isShown)
        // 王五 reads it on his phone (his chat marks the message read): the chat opened again shows one unread
        read("wangwu", "ww123456", msgId)
        val again = ChatFromTheStart.openIn(ProgramStart.chatSuiteFromTheHall(), "教务处工作群")
        waitFor { ChatFromTheStart.row(again, msgId).unread.let { it?.text.toString() == "1人未读" && it!!.isShown } }
        // and once 李四 has read it too, all read
        read("lisi", "ls123456", msgId)
        val third = ChatFromTheStart.openIn(ProgramStart.chatSuiteFromTheHall(), "教务处工作群")
        waitFor { ChatFromTheStart.row(third, msgId).unread.let { it?.text.toString() == "全部已读" && it!!.isShown } }
    }

    /** [account] reads message [msgId] of the group on his phone (his chat marks the message read). */
    private fun read(account: String, password: String, msgId: String) {
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val sid = http.newCall(Request.Builder().url(ProgramStart.server.url + "account/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        http.newCall(Request.Builder().url(ProgramStart.server.url + "woa/api/v3/chats/502/messages/read_status").header("Cookie", sid)
            .post("""{"msg_ids":["$msgId"]}""".toRequestBody("application/json".toMediaType())).build()).execute().use { assertEquals(200, it.code) }
    }
}
