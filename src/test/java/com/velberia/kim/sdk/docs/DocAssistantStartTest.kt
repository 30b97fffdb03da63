package com.velberia.kim.sdk.docs

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.sdk.docs.extension.message.DocAssistantWrapper
import com.norvavio.woa.sdk.entry.WpsServiceEntry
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

/**
 * The doc assistant from the program's start: a notice to the user's doc assistant (another member applies in a chat
 * for a higher role on his document) is a message of the doc assistant's chat, which then shows in the chat suite's
 * list and opens with it; its title bar's filter lists it dated as the chat does, not 1970/1/1.
 */
@RunWith(RobolectricTestRunner::class)
class DocAssistantStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aNoticeShowsInTheDocAssistantsChat() {
        // zhangsan, in the staff group, applies to edit wangwu's timetable shared there; then wangwu logs in
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val sid = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        http.newCall(Request.Builder().url(ProgramStart.server.woaServer + "/woa/api/v2/chats/502/linkfiles/lk7001/role/apply").header("Cookie", sid)
            .post("""{"name":"可编辑"}""".toRequestBody("application/json".toMediaType())).build()).execute().use { assertEquals(200, it.code) }
        ProgramStart.logIn("wangwu", "ww123456")

        val chat = DocsStart.openChat(DocsStart.chatSuite(), "文档助手")
        val notice = "张三 申请《课程表.xlsx》的可编辑权限"
        DocsStart.shows({ chat.window.decorView }) { notice in it }
        // the title bar's filter lists the unprocessed notices from the doc assistant's own call, dated as the chat's messages
        chat.findViewById<View>(R.id.action_filter).performClick()
        waitFor { DocAssistantWrapper().isFilerState() }
        repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } // the list takes the page
        DocsStart.shows({ chat.window.decorView }) { notice in it }
        assertTrue(DocsStart.texts(chat.window.decorView).none { it.startsWith("1970") })
    }
}
