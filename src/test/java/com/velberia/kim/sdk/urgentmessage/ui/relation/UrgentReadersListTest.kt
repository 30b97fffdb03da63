/*
 * Seeds the local server with zhangsan's message 900030 in chat 501, whose extra lists user 10002
 * as unfinished, plus urgent record 950001 sending it to 10002 with nothing read. The test opens
 * the chat as zhangsan and waits for the row's urgentRead view to show. It then drains the queue
 * of started pages and taps the view. Finally it follows the relation page down to its nested
 * UrgentMessageUsersFragment, waiting until the list holds one row showing 李四.
 */
package com.velberia.kim.sdk.urgentmessage.ui.relation

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.ChatSuitePages
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.ui.message.ChatFromTheStart
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.webapp.FromTheStart
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An urgent notice's readers from the program's start: zhangsan's own message in his single chat with
 * lisi, urged to lisi, who has not read it; the message's 未读 opens the relation page, whose 未读 1 tab lists 李四.
 */
@RunWith(RobolectricTestRunner::class)
class UrgentReadersListTest {
    companion object {
        /**
         * The seed is applied once before any test, so the server starts with the message and its
         * urgent record.
         */
        @BeforeClass
        @JvmStatic
        fun runWithAnUnreadUrgentNotice() = ProgramStart.useLocalServer(FromTheStart.seed { seed ->
            val now = System.currentTimeMillis()
            // seq is the current time in milliseconds followed by six zeros, and ctime uses the
            // same moment. extra is escaped JSON inside a string.
            seed.getAsJsonArray("messages").add(JsonParser.parseString("""{"chat_id":501,"msg_id":900030,"seq":${now}000000,"pos":3,
                "ctime":$now,"sender":"10001","cid":"own-urgent","msg_type":"kim-text","text_msg":{"text":"好的，明天下午到"},
                "extra":"{\"ext\":{\"urgent\":{\"unfinished\":[10002],\"finished\":[]}}}"}"""))
            // receivers matches the message's unfinished list and read is empty, so 10002 is the
            // single unread reader.
            seed.getAsJsonArray("urgents").add(JsonParser.parseString("""{"id":950001,"chat_id":501,"msg_id":900030,"sender":"10001",
                "receivers":["10002"],"remind_type":"popup","name":"","ctime":$now,"read":[],"handled":{},"delayed":{}}"""))
        })
    }

    @Test
    fun theUnreadTabListsTheReaderWhoHasNotRead() {
        val chat = ChatFromTheStart.open("zhangsan", "zs123456", "李四")
        // The urgentRead id is resolved by name through the chat's resources.
        val unread = ChatFromTheStart.row(chat, "900030").findViewById<TextView>(chat.resources.getIdentifier("urgentRead", "id", chat.packageName))
        waitFor { unread.isShown }
        // the pages the start opened before are behind the user
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        unread.performClick()
        val page = ChatSuitePages.started()
        var readers: RecyclerView? = null
        // The users fragment sits one level down, as a child of one of the page's fragments.
        // waitFor repeats until its rv_users view exists.
        waitFor { readers = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<UrgentMessageUsersFragment>().firstOrNull()?.view?.findViewById(R.id.rv_users); readers != null }
        // Exactly one row is expected, matching the single unfinished receiver.
        waitFor { (readers!!.adapter?.itemCount ?: 0) == 1 }
        waitFor { ChatSuitePages.rowWith(readers!!, "李四") != null }
    }
}
