/*
 * Builds a vote message in memory and passes it through KEMessageVoteCell the way the message list
 * would: onCreateView under a themed parent, then onBindData with a VoteItem wrapping a
 * MessageItem. All texts under the bound vote view are then collected and checked for the
 * single-select title and both option texts.
 */
package com.velberia.kim.sdk.vote.cell

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.vote.message.KVoteMessage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A group vote in the chat's message list: the vote cell shows its title and its options.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KEMessageVoteCellTest {

    /**
     * Depth-first, collecting the text of every TextView under view, including views that are
     * hidden.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aVoteMessageRowShowsTitleAndOptions() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        // The deadline is in seconds and lies one hour in the future when bound.
        val deadline = System.currentTimeMillis() / 1000 + 3600
        // The expected [单选] prefix on the title rests on multi_select being false.
        val json = """{"vote_id":7,"title":"午饭吃什么","creator":10001,"total_user":3,"vote_cnt":0,
            "settings":{"cryptonym":false,"deadline":$deadline,"multi_select":false},"state":0,
            "selections":[{"text":"面条","item_id":"a","choosers":[],"count":0},{"text":"米饭","item_id":"b","choosers":[],"count":0}]}"""
        val message = KIMCoreMessage().apply {
            msgId = "1001"
            chatId = "2001"
            senderUid = "10001"
            // The content pairs the raw JSON with the cell's own message type constant.
            content = KVoteMessage(json, KEMessageVoteView.MSG_TYPE)
        }
        // isMine false makes the row someone else's message.
        val row = VoteItem().apply { item = MessageItem(message, isMine = false, chatType = 2) }
        // The AppCompat theme wrapper lets views created under this parent resolve AppCompat
        // attributes.
        val parent = FrameLayout(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light))

        val cell = KEMessageVoteCell()
        val view = cell.onCreateView(parent)
        cell.onBindData(view, row, emptyList())

        val shown = texts(view.binding.voteMsgView)
        // Each assertion's message is the whole list, so a failure shows everything that was
        // drawn.
        assertTrue(shown.toString(), "[单选]午饭吃什么" in shown)
        assertTrue(shown.toString(), shown.any { it.contains("面条") } && shown.any { it.contains("米饭") })
    }
}
