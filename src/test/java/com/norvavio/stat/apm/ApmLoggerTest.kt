/*
 * Checks that ApmLogger keeps timing marks only while logging is open and writes them out as one
 * JSON line. Marks come in through the chat list and send-message loggers or straight through
 * ApmLogger.log. ApmTags.dumpAll then writes a file named by ApmLogger.dumpFileName into the
 * public Downloads folder. Each test deletes that file first, so readLines sees only its own dump,
 * and the teardown closes logging so no test leaves it open for the next.
 */
package com.norvavio.stat.apm

import android.app.Application
import android.os.Environment
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApmLoggerTest {

    @After
    fun tearDown() {
        ApmLogger.openLog(false)
    }

    @Test
    fun chatListAndSendTimingsAreDumpedAsOneJsonLine() {
        ApmLogger.openLog(false)
        ChatListApmLogger.logAppLaunch()
        // With logging closed, the launch mark is not kept at all.
        assertFalse(ApmLogger.isContain(ApmTags.KOA_APP))

        ApmLogger.openLog(true)
        ChatListApmLogger.logAppLaunch()
        ChatListApmLogger.logAppStartChatListShow()
        SendMsgApmLogger.logEditorSendMsg("cid-1")
        // The send is matched to the message list by the id cid-1 from the list, which is why that
        // id shows up as the message id in the dump.
        SendMsgApmLogger.logSendMsgShowInMsgList(listOf("cid-0", "cid-1"))
        assertTrue(ApmLogger.isContain(ApmTags.APP_START_CHAT_LIST_SHOW))

        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Robolectric's public Downloads folder may not exist yet, so it is created before the
        // dump is written there.
        downloads.mkdirs()
        val dump = File(downloads, ApmLogger.dumpFileName())
        dump.delete()
        ApmTags.dumpAll()

        val lines = dump.readLines()
        assertEquals(1, lines.size)
        val stat = JsonParser.parseString(lines[0]).asJsonObject.getAsJsonObject("stat")
        assertTrue(stat.has(ApmTags.KOA_APP))
        assertTrue(stat.has(ApmTags.APP_START_CHAT_LIST_SHOW))
        assertTrue(stat.has(ApmTags.EDITOR_SEND_MSG_TRIGGER))
        assertTrue(stat.has(ApmTags.MESSAGE_LIST_SHOW_SEND_MSG))
        assertEquals("cid-1", stat.get(ApmTags.MSG_ID).asString)
        // a dump that was written clears the timings
        assertFalse(ApmLogger.isContain(ApmTags.KOA_APP))
    }

    @Test
    fun searchPrePageGapKeepsItsOwnKey() {
        ApmLogger.openLog(true)
        ApmLogger.log(ApmTags.MESSAGE_FRAGMENT_LOAD_FIRST_PAGE)
        ApmLogger.log(ApmTags.MESSAGE_FRAGMENT_LOAD_PRE_PAGE_FOR_SEARCH)

        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        downloads.mkdirs()
        val dump = File(downloads, ApmLogger.dumpFileName())
        dump.delete()
        ApmTags.dumpAll()

        val stat = JsonParser.parseString(dump.readLines()[0]).asJsonObject.getAsJsonObject("stat")
        // The search pre-page gap is stored under the key ApmTags.name gives, and must be a delay
        // from 0 to 60 seconds.
        val searchGap = stat.get(ApmTags.name(ApmTags.MESSAGE_FRAGMENT_LOAD_PRE_PAGE_FOR_SEARCH))
        assertTrue(searchGap != null && searchGap.asLong in 0L..60_000L)
    }
}
