/*
 * Puts an unstarted OkHttp call into ForceUpgradeDownloader's private mCallMap by reflection, then
 * checks that cancel() with no argument cancels that call.
 */
package com.norvavio.woa.sdk.upgrade.task

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Test

/** Stopping the forced upgrade download. */
class ForceUpgradeDownloaderTest {

    @Test
    fun cancelWithNoArgumentStopsTheRunningDownload() {
        val downloader = ForceUpgradeDownloader()
        val url = "https://example.com/app.apk"
        val call = OkHttpClient().newCall(Request.Builder().url(url).build())
        @Suppress("UNCHECKED_CAST")
        val calls = ForceUpgradeDownloader::class.java.getDeclaredField("mCallMap")
            .apply { isAccessible = true }.get(downloader) as MutableMap<String, Call>
        calls[url] = call

        downloader.cancel()

        assertTrue(call.isCanceled())
    }
}
