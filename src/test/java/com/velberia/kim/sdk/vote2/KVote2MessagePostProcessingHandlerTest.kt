/*
 * Builds a vote card and a notification for the same vote_id 9 from JSON, runs
 * KVote2MessagePostProcessingHandler over both as one loaded list, and checks the card's content
 * and the ids the callback reports as changed. A second run over the same items, with a new
 * handler, checks that reloading does not count the voter twice.
 */
package com.velberia.kim.sdk.vote2

import android.app.Application
import com.google.gson.Gson
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.list.MessageExtra
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.vote2.model.bean.KVote2Message
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A vote card when the chat's message list loads: the newest vote notification of that
 * vote folds its choice into the card's counts, once per voter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KVote2MessagePostProcessingHandlerTest {

    /**
     * The customizeType set here, not the JSON, is what tells the card (chat_vote_create) from the
     * notification (chat_vote_notify).
     */
    private fun message(id: String, type: String, json: String) = KIMCoreMessage().apply {
        msgId = id
        content = Gson().fromJson(json, KVote2Message::class.java).also { it.customizeType = type }
    }

    private val create = """{"vote_id":9,"title":"午饭","vote_cnt":0,"total_user":5,"state":0,
        "selections":[{"item_id":"1","text":"面","count":0},{"item_id":"2","text":"饭","count":0}]}"""
    /**
     * Voter 42 chooses item 2 and the vote count becomes 1. Traced onto the card, the counts go
     * from [0, 0] to [0, 1], and item 2's choosers become [42].
     */
    private val notify = """{"vote_id":9,"vote_cnt":1,"total_user":5,"state":0,
        "event":{"operator":42,"action":"vote","items":[{"item_id":"2"}]}}"""

    @Test
    fun aVoteNotificationCountsTheVoterOnTheCard() {
        val card = message("m1", "chat_vote_create", create)
        val changed = mutableListOf<MessageExtra>()
        val items = listOf(MessageItem(card), MessageItem(message("m2", "chat_vote_notify", notify)))

        KVote2MessagePostProcessingHandler().onMessageListLoaded("100", items) { changed.addAll(it) }

        val vote = card.content as KVote2Message
        assertEquals(1, vote.voteCnt)
        assertEquals(listOf(0, 1), vote.selections!!.map { it.count })
        assertEquals(listOf(42L), vote.selections!![1].choosers)
        // Only the card m1 is reported, not the notification m2 itself.
        assertEquals(listOf("m1"), changed.map { it.messageId })

        // the same notification again changes nothing: the counts already match
        changed.clear()
        // A fresh handler instance is used, so no per-instance state carries over from the first
        // run.
        KVote2MessagePostProcessingHandler().onMessageListLoaded("100", items) { changed.addAll(it) }
        assertEquals(listOf(0, 1), vote.selections!!.map { it.count })
        assertEquals(emptyList<MessageExtra>(), changed)
    }
}
