/*
 * Checks that Members scales a member's millisecond ctime by one million, turning
 * 1_700_000_000_000 into 1_700_000_000_000_000_000.
 */
package com.velberia.kim.core.service.model

import android.app.Application
import com.velberia.kim.proto.kim.chat.v3.ChatMemberInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MembersTest {

    @Test
    fun aMemberJoinedAtAMillisecondTimeKeepsThatTimeInNanoseconds() {
        val info = ChatMemberInfo.newBuilder().setBizUid("7").setCtime(1_700_000_000_000L).build()
        assertEquals(1_700_000_000_000_000_000L, Members(listOf(info)).members[0].ctime)
    }
}
