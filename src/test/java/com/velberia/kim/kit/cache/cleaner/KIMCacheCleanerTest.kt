package com.velberia.kim.kit.cache.cleaner

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.norvavio.woa.lib.utils.WCachePathUtil
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings' "clean cache" after the kit has started as the app starts it (KIM.init, which also sets the image
 * loader whose disk cache one task clears): the size shown first counts the received files, cleaning deletes them,
 * keeps a download still being written (.temp) and reports its completion.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMCacheCleanerTest {

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", done())
    }

    @Suppress("DEPRECATION")
    @Test
    fun cleaningDeletesReceivedFilesButNotPartialDownloads() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        val dir = File(WCachePathUtil.getFileCacheRootDir(app)).apply { mkdirs() }
        val received = File(dir, "周报.pdf").apply { writeText("x".repeat(300)) }
        val partial = File(dir, "视频.mp4.temp").apply { writeText("y") }

        var size = -1L
        KIMCacheCleaner.instance.getCacheSize(object : CacheCleanCallback {
            override fun onResult(completed: Boolean, currentValue: Long) {
                if (completed) size = currentValue
            }
        })
        waitFor { size >= 0 }
        assertTrue("size $size", size >= 300)

        var cleaned = false
        KIMCacheCleaner.instance.clean(object : CacheCleanCallback {
            override fun onResult(completed: Boolean, currentValue: Long) {
                if (completed) cleaned = true
            }
        })
        waitFor { cleaned }
        assertFalse(received.exists())
        assertTrue(partial.exists())
    }
}
