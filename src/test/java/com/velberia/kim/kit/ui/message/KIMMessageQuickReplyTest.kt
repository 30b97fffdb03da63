package com.velberia.kim.kit.ui.message

import android.view.View
import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A reaction (quick reply) from the program's start: one a member makes on his phone shows under the message in the
 * chat another member has open.
 */
@RunWith(RobolectricTestRunner::class)
class KIMMessageQuickReplyTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aMembersReactionShowsInTheOpenChat() {
        val page = ChatFromTheStart.open("zhangsan", "zs123456", "教务处工作群")
        val list = ChatFromTheStart.messages(page)
        waitFor { list.getCurrentList().any { it.content is KIMCoreTextMessage } }
        val msgId = list.getCurrentList().first { it.content is KIMCoreTextMessage }.msgId
        // 李四 reacts to 王五's text on his phone
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val lisi = http.newCall(Request.Builder().url(ProgramStart.server.url + "account/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        http.newCall(Request.Builder().url(ProgramStart.server.url + "woa/api/v3/chats/502/messages/$msgId/reply").header("Cookie", lisi)
            .post("""{"reply_id":"3","reply_cid":"lisi-1","state":1}""".toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertEquals(200, it.code) }
        // the open chat's row shows it under the message, with his name
        waitFor {
            val shown = ChatFromTheStart.row(page, msgId).quickReply
            shown?.visibility == View.VISIBLE && ChatFromTheStart.views(shown).any { it is TextView && it.text.toString() == "李四" }
        }
    }
}
