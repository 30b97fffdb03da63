package com.velberia.kim.sdk.urgentmessage.urgentevent

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import cn.edu.elvevel.taskcenter.home.HomeAct
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import com.google.gson.JsonParser
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.sdk.urgentmessage.urgentevent.widget.DirectChildDragableLayout
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The urgent float on the chat pages, from the program's start: HomeAct and the chat suite page WpsAct, opened
 * from the home's service hall, resume without the float while the user has no urgent notices (it was attached for the
 * empty list, and updateIndicator read item 0 of an empty adapter); a notice that comes while he is in the app shows on
 * the float with the message's text and 知道了, a page resumed then shows it too, and 知道了 handles it on the server
 * and closes the float; a notice on a card message reads the card's text as the chat shows it.
 */
@RunWith(RobolectricTestRunner::class)
class UrgentFloatStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer(ChatSuitePages.seed { seed ->
            // a card message of lisi's in their single chat
            seed.getAsJsonArray("messages").add(JsonParser.parseString("""{"chat_id": 501, "msg_id": 900020, "seq": 1765760580000000000,
                "pos": 3, "ctime": 1765760580000, "sender": "10002", "msg_type": "kim-card", "cid": "seed-card-501", "card_msg": {"header":
                {"title": {"content": {"text": "请假审批结果", "type": "plainText"}}}, "elements": [{"tag": "text", "text": {"content":
                {"text": "你的请假申请已批准。", "type": "plainText"}}}]}}"""))
        })
    }

    @Test
    fun theFloatShowsOnlyWhileThereAreNoticesAndItsButtonHandlesOne() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val home = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        val suite = ProgramStart.chatSuiteFromTheHall(home)
        assertNull(urgentFloat(home))
        assertNull(urgentFloat(suite))

        // lisi urges zhangsan on his message in their single chat
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val lisi = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(ProgramStart.server.url + "account/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        urge(lisi, 501, 900002, 10001)
        waitFor { urgentFloat(suite)?.let { it.isShown && "明天下午来办公室一趟" in texts(it).joinToString() && "知道了" in texts(it) } == true }
        val again = Robolectric.buildActivity(HomeAct::class.java).setup().get()
        waitFor { urgentFloat(again)?.let { it.isShown && "1条加急消息" in texts(it) } == true }

        var button: View = viewWithText(urgentFloat(again)!!, "知道了")!!
        while (!button.isClickable) button = button.parent as View
        button.performClick()
        waitFor { urgentFloat(again) == null }
        // the server has it handled: no longer among zhangsan's notices to do
        OkHttpClient().newCall(Request.Builder().url(ProgramStart.server.url + "woa/api/v2/urgent/event?status=todo")
            .header("Cookie", "wps_sid=" + LoginDataCache.getSid()).build()).execute()
            .use { assertTrue(it.body!!.string().contains("\"popup_remind_list\":[]")) }

        // a notice on his card message reads the card's title, as the chat shows the card
        urge(lisi, 501, 900020, 10001)
        waitFor { urgentFloat(again)?.let { it.isShown && "请假审批结果" in texts(it).joinToString() } == true }
    }
}

/** The session [sid] sends an urgent notice on its message [msg] of chat [chat] to [receiver], as the urgent page does. */
private fun urge(sid: String, chat: Long, msg: Long, receiver: Long) {
    OkHttpClient().newCall(Request.Builder().url(ProgramStart.server.url + "woa/api/v1/chats/$chat/urgent/$msg")
        .header("Cookie", "wps_sid=$sid").post("""{"receivers":[$receiver],"remind_type":"popup"}""".toRequestBody()).build())
        .execute().use { check(it.isSuccessful) { it.body!!.string() } }
}

/** The urgent float on [page] (shown or hidden), or null. */
private fun urgentFloat(page: Activity): View? = floatIn(page.window.decorView)

private fun floatIn(v: View): View? = when (v) {
    is DirectChildDragableLayout -> v
    is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { floatIn(v.getChildAt(it)) }
    else -> null
}

private fun viewWithText(v: View, text: String): View? = when (v) {
    is TextView -> v.takeIf { it.text.toString() == text }
    is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { viewWithText(v.getChildAt(it), text) }
    else -> null
}

private fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}
