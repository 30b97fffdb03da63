package com.velberia.kim.kit.ui.message

import android.view.MotionEvent
import androidx.recyclerview.widget.ListAdapter
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import localserver.TaskCenterServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The message menu from the program's start, on a seed whose group holds the user's own voice and text message of just
 * now (the seed's company allows a recall for two minutes): 撤回 from the voice message's long-press menu recalls it on
 * the server, and a chat opened after it shows none of its messages as recalled; the text message's long-press menu
 * opens (with 转发 and 收藏), its 多选 ticks the message on screen and a touch on another row ticks that one too.
 */
@RunWith(RobolectricTestRunner::class)
class KIMMessageMenuTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithOwnMessages() {
            System.clearProperty("localserver.seed")
            val seed = JsonParser.parseString(TaskCenterServer.readSeed()).asJsonObject
            val now = System.currentTimeMillis()
            listOf(""""msg_type":"kim-voice","voice_msg":{"store_key":"seed-voice","size":4096,"format":"amr","duration":3}""",
                """"msg_type":"kim-text","text_msg":{"text":"收到，周五见"}""").forEachIndexed { i, body ->
                seed.getAsJsonArray("messages").add(JsonParser.parseString(
                    """{"chat_id":502,"msg_id":${900020 + i},"seq":${now + i}000000,"pos":${4 + i},"ctime":${now + i},"sender":"10001","cid":"own-$i",$body}"""))
            }
            val file = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
            ProgramStart.useLocalServer(file.path)
        }
    }

    @Test
    fun recallAndMultiSelectFromTheLongPressMenus() {
        val page = ChatFromTheStart.open("zhangsan", "zs123456", "教务处工作群")
        assertTrue(ChatFromTheStart.longPress(ChatFromTheStart.row(page, "900020")).contains("撤回"))
        ChatFromTheStart.tapMenu("撤回")
        waitFor { serverMessage("900020").get("recall")?.asBoolean == true }

        assertTrue(ChatFromTheStart.longPress(ChatFromTheStart.row(page, "900021")).containsAll(listOf("转发", "多选", "收藏")))
        ChatFromTheStart.tapMenu("多选")
        val list = ChatFromTheStart.messages(page)
        waitFor { list.isMultiSelectMode && ChatFromTheStart.row(page, "900021").isChecked }
        assertEquals(listOf("900021"), list.selectedMessageList.map { it.item.message.msgId })
        val other = ChatFromTheStart.row(page, "900003")
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { other.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 20f, 20f, 0)) }
        waitFor { ChatFromTheStart.row(page, "900003").isChecked }
        assertEquals(setOf("900021", "900003"), list.selectedMessageList.map { it.item.message.msgId }.toSet())

        // the single chat opened after the recall: its first message comes only with the server's page
        val chat = ChatFromTheStart.openIn(ProgramStart.chatSuiteFromTheHall(), "李四")
        waitFor { shown(chat).any { it.msgId == "900001" } }
        assertEquals(emptyList<String>(), shown(chat).filter { it.isRecall() }.map { it.msgId })
    }

    private fun shown(page: KIMMessageListActivity) = (ChatFromTheStart.messages(page).recyclerView.adapter as ListAdapter<*, *>)
        .currentList.filterIsInstance<KIMExpBaseMessageItem<*>>().map { it.item.message }

    private fun serverMessage(id: String) = JsonParser.parseString(ChatFromTheStart.serverMessages("502")).asJsonObject
        .getAsJsonArray("msgs").map { it.asJsonObject }.first { it.get("msg_id").asString == id }
}
