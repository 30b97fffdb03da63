/*
 * Checks the logging facade end to end: it initialises with the application context, registers a
 * pattern filter, and writes one filtered and one unfiltered line. It then flushes, reads the log
 * files back and zips them. The filter is registered on WLog itself, so it is removed in the
 * finally block; otherwise later logging in the same process would still be masked.
 */
package com.norvavio.woa.lib.wlog

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.zip.ZipFile

/** Logging: lines reach the log file with filters applied, and the files can be zipped for upload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WLogTest {

    @Test
    fun logLinesAreWrittenFilteredAndZipped() {
        WLog.init(ApplicationProvider.getApplicationContext<Application>())
        // The pattern matches 1, then a digit from 3 to 9, then nine more digits, so 13812345678
        // is replaced by the three asterisks that filter returns.
        val mask = object : WLog.LogFilter("1[3-9]\\d{9}") {
            override fun filter(target: String): String = "***"
        }
        WLog.addLogFilter(mask)
        try {
            WLog.log("test-tag", "联系电话 13812345678 已保存")
            WLog.logNoFilter("test-tag", "原样 13900000000")
            // The lines are read back from the files right after this, so they are flushed first.
            WLog.flush(true)
        } finally {
            WLog.removeLogFilter(mask)
        }
        val content = WLog.logFileList.joinToString("\n") { it.readText() }
        assertTrue(content.contains("联系电话 *** 已保存"))
        assertFalse(content.contains("13812345678"))
        // logNoFilter skips the filter even though 13900000000 also matches the pattern.
        assertTrue(content.contains("原样 13900000000"))
        assertTrue(WLog.cacheSize > 0)

        // The test needs only one zip whose entries include something under a log/ folder.
        val zips = WLog.getLogFilesZip(0, 0)!!
        assertTrue(zips.isNotEmpty())
        ZipFile(zips[0]).use { zip -> assertTrue(zip.entries().toList().any { it.name.startsWith("log/") }) }
    }
}
