/*
 * Starts the sdk against a fresh local server and checks that the upgrade module's online version
 * check sets the red-point notifier to true and caches the newest version. The server lives only
 * inside this test, and the finally block stops it and clears the woa.server property even when an
 * assertion fails.
 */
package com.velberia.kim.sdk.woasdk

import android.app.Application
import android.os.Looper
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.upgrade.api.SdkUpgrade
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeData
import localserver.TaskCenterServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sdk's start (WoaSdkApplication.init) sets up the upgrade module, so the version check runs, here
 * against the local server, whose latest version (the seed's 1.1.0) is above the installed one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WoaSdkUpgradeTest {

    @Test
    fun theSdkStartSetsUpTheVersionCheck() {
        val server = TaskCenterServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            server.use(app)
            WpsServiceEntry.init(app, EntryConfig())
            WoaSdkApplication().init(app)
            SdkUpgradeData.setAutoDownloadStrategy("state_never_auto_download")

            SdkUpgrade.checkShowVersionRedPointOnline(app)
            val redPoint = SdkUpgrade.getVersionRedPointNotifier()
            val deadline = System.currentTimeMillis() + 20_000
            // Polls for up to 20 s, idling the main looper each round so callbacks posted to it
            // run; if the time runs out the value is still null and the assertion below fails.
            while (redPoint.value == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            assertEquals(true, redPoint.value)
            val newest = SdkUpgradeData.getNewVersionCache()!!
            // Joins the cached version's fields as major.minor.patch, so the server's newest
            // version must read "1.1.0".
            assertEquals("1.1.0", "${newest.majorVer}.${newest.minorVer}.${newest.patchVer}")
        } finally {
            server.stop()
            System.clearProperty("woa.server")
        }
    }
}
