package com.velberia.kim.kit.userinfo.ui.userdetail

import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.ui.message.ChatFromTheStart
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import cn.edu.elvevel.taskcenter.home.ChatSuitePages as Seeds

/**
 * A person card from the program's start: 赵六, of the affiliated school's 初一年级组, taps his own avatar
 * on his message in his single chat with 李四, and his card names his own department, not the school's 教务处.
 */
@RunWith(RobolectricTestRunner::class)
class KIMUserDetailStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedWithHisMessage() = ProgramStart.useLocalServer(Seeds.seed { seed ->
            seed.getAsJsonArray("messages").add(JsonParser.parseString("""{"chat_id": 506, "msg_id": 950601, "seq": 1765500060000000000,
                "pos": 1, "ctime": 1765500060000, "sender": "10004", "msg_type": "kim-text", "cid": "seed-506", "text_msg": {"text": "李老师好"}}"""))
            seed.getAsJsonArray("chats").map { it.asJsonObject }.first { it["id"].asInt == 506 }.addProperty("latestSeq", 1765500060000000000)
        })
    }

    @Test
    fun hisCardNamesHisOwnDepartment() {
        val chat = ChatFromTheStart.open("zhaoliu", "zl123456", "李四")
        Seeds.tap(ChatFromTheStart.row(chat, "950601").avatar)
        val card = ChatSuitePages.started()
        // the card shows the path with its first part, his company, as the kit shows another company's than the session's
        waitFor { "示范大学附属中学/初中部/初一年级组" in ProgramStart.texts(card.window.decorView) }
    }
}
