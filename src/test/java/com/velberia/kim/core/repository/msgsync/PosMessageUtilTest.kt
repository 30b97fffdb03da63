/*
 * Builds pages with page(), which runs fixPos on each one, then applies mergeMessages and
 * sortMessages. The first test merges two pages and then sorts the result. The second covers one
 * page, an empty list, a null list and a page with no messages.
 */
package com.velberia.kim.core.repository.msgsync

import android.app.Application
import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The page rules the history fetch rests on: each page records its position range and end flag,
 * pages merge in order, and a merged page is sorted by position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PosMessageUtilTest {

    /**
     * Each message's msgId and pos equal the given position. The tests show a nextPos of -1 giving
     * isEnd true and 3 giving false.
     */
    private fun page(nextPos: Long, vararg positions: Long): Messages {
        val msgs = positions.map { ChatMsg.newBuilder().setChatId(1).setMsgId(it).setPos(it).setCid("c$it").build() }
        // fixPos runs per page so that posRange exists before merging; positions 6 and 5 give the
        // range 5 to 6.
        return Messages(msgs, -1L, nextPos).also { PosMessageUtil.fixPos(it) }
    }

    @Test
    fun pagesMergeInOrderAndTakeTheLastPagesRangeAndEnd() {
        val older = page(4L, 6, 5)
        val latest = page(-1L, 8, 7)
        assertEquals(5L, older.posRange!!.first)
        assertEquals(6L, older.posRange!!.second)

        val merged = PosMessageUtil.mergeMessages(listOf(older, latest))!!
        // Merging keeps page order and each page's own message order, with no sorting yet.
        assertEquals(listOf(6L, 5L, 8L, 7L), merged.msgs.map { it.pos })
        // The merged range, 7 to 8, is the last page's range, not 5 to 8.
        assertEquals(7L, merged.posRange!!.first)
        assertEquals(8L, merged.posRange!!.second)
        assertTrue(merged.isEnd)

        PosMessageUtil.sortMessages(merged)
        // Sorting rewrites the merged page's messages in ascending position.
        assertEquals(listOf(5L, 6L, 7L, 8L), merged.msgs.map { it.pos })
    }

    @Test
    fun onePageIsKeptAsItIsAndNoPagesMergeToNothing() {
        val only = page(3L, 4)
        // A single page comes back as the same instance, unchanged.
        assertSame(only, PosMessageUtil.mergeMessages(listOf(only)))
        assertEquals(false, only.isEnd)
        assertNull(PosMessageUtil.mergeMessages(emptyList()))
        assertNull(PosMessageUtil.mergeMessages(null))
        // A page without messages has no range.
        assertNull(page(-1L).posRange)
    }
}
