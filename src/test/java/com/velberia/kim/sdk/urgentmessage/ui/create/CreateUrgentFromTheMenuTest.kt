package com.velberia.kim.sdk.urgentmessage.ui.create

import android.widget.TextView
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.ui.message.ChatFromTheStart
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.webapp.FromTheStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An urgent notice from the program's start: 加急 from the long-press menu of the user's own message in his single chat
 * opens the urgent page with the chat's other member as its receiver (the menu knows the chat's type).
 */
@RunWith(RobolectricTestRunner::class)
class CreateUrgentFromTheMenuTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithAnOwnMessage() = ProgramStart.useLocalServer(FromTheStart.seed { seed ->
            val now = System.currentTimeMillis()
            seed.getAsJsonArray("messages").add(JsonParser.parseString("""{"chat_id":501,"msg_id":900030,"seq":${now}000000,"pos":3,
                "ctime":$now,"sender":"10001","cid":"own-urgent","msg_type":"kim-text","text_msg":{"text":"好的，明天下午到"}}"""))
        })
    }

    @Test
    fun urgentFromTheLongPressMenuNamesTheReceiver() {
        val chat = ChatFromTheStart.open("zhangsan", "zs123456", "李四")
        assertTrue(ChatFromTheStart.longPress(ChatFromTheStart.row(chat, "900030")).contains("加急"))
        // the pages the start opened before are behind the user
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        ChatFromTheStart.tapMenu("加急")
        val page = ChatSuitePages.started()
        waitFor { page.findViewById<TextView>(R.id.tv_receive_person)?.text?.toString() == "李四" }
    }
}
