package com.velberia.kim.sdk.vote2.cell

import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import com.google.gson.JsonParser
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Votes, from the program's start: zhangsan has his group 教务处工作群 open when lisi votes in its vote from his own
 * client, and the chat shows the line that lisi took part in the vote.
 */
@RunWith(RobolectricTestRunner::class)
class KEMessageVotePromptViewTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedWithAVote() = ProgramStart.useLocalServer(ChatSuitePages.seed { seed ->
            seed.getAsJsonArray("votes").add(JsonParser.parseString("""{"id": 1, "kind": 2, "chat_id": 502, "creator": 10001,
                "title": "期末聚餐时间", "ctime": 1765591400000, "settings": {"cryptonym": false, "multi_select": false, "deadline": 4102444800},
                "selections": [{"item_id": "1", "text": "周五", "choosers": []}, {"item_id": "2", "text": "周六", "choosers": []}]}"""))
        })
    }

    @Test
    fun aVoteCastShowsTheVotersName() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val chat = ChatSuitePages.openChat(ChatSuitePages.chatSuiteFromTheHall(), "教务处工作群")
        // lisi's own client: his session, then his choice with its client id, as the vote page sends it
        val client = OkHttpClient.Builder().followRedirects(false).build()
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val sid = client.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        val choose = """{"cid":"lisi-vote-1","select_value":[{"item_id":"1"}]}""".toRequestBody()
        client.newCall(Request.Builder().url(WpsServiceEntry.woaApp().baseUrl() + "/api/v1/chatvote/1/choose?chat_id=502")
            .header("Cookie", sid).put(choose).build()).execute().use { check(it.isSuccessful) }

        waitFor { "李四 参与了投票" in ChatSuitePages.texts(chat.window.decorView) }
    }
}
