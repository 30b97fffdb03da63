package com.velberia.kim.sdk.richtext.message.ext

import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import com.google.gson.JsonObject
import com.velberia.kim.sdk.richtext.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rich-text messages in a chat, from the program's start: zhangsan opens his chat with lisi from the chat suite
 * page, and its rich-text messages (type 32) show their text in their cells: one sent with no ext (an absent ext is
 * kept as ""), an excerpt with its ext, and his own.
 */
@RunWith(RobolectricTestRunner::class)
class KRichTextMessageCellTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedWithARichTextMessage() = ProgramStart.useLocalServer(ChatSuitePages.seed { seed ->
            fun richText(id: Int, text: String, extra: String?) = JsonObject().apply {
                for ((k, v) in listOf("chat_id" to 501, "msg_id" to 900090 + id, "seq" to 1765760580000000000 + id, "pos" to 2 + id, "ctime" to 1765760580000)) addProperty(k, v)
                for ((k, v) in listOf("sender" to "10002", "msg_type" to "kim-customize", "cid" to "seed-rt-$id")) addProperty(k, v)
                extra?.let { addProperty("extra", it) }
                add("customize_msg", JsonObject().apply {
                    addProperty("customize_type", "32")
                    addProperty("content", """{"elements":[{"type":"nl","elements":[{"type":"text","content":{"text":"$text"}}]}]}""")
                })
            }
            seed.getAsJsonArray("messages").add(richText(1, "下周一上午九点全员例会", null))
            seed.getAsJsonArray("messages").add(richText(3, "自己发的富文本", """{"ext":{}}""").apply { addProperty("sender", "10001") })
            seed.getAsJsonArray("messages").add(richText(2, "会议材料见附件", """{"ext":{"file_seg_location":{"file_id":1,"file_name":"会议纪要.docx","link_url":"https://example.edu/l/abc"}}}"""))
            seed.getAsJsonArray("chats")[0].asJsonObject.addProperty("latestSeq", 1765760580000000003)
        })
    }

    @Test
    fun aRichTextMessageShowsItsTextInTheChat() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val chat = ChatSuitePages.openChat(ChatSuitePages.chatSuiteFromTheHall(), "李四")
        // the rich-text cells' own text views
        waitFor {
            ChatSuitePages.views(chat.window.decorView).filter { it.id == R.id.kim_message_list_rich_text }
                .map { (it as TextView).text.toString().trim() }.containsAll(listOf("下周一上午九点全员例会", "会议材料见附件", "自己发的富文本"))
        }
    }
}
