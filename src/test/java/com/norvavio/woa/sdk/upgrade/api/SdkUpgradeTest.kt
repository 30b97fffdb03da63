/*
 * Sets up the upgrade module with one object acting as its module-info, notification, network-auth
 * and interaction provider. That object's extra OkHttp interceptor answers the version request
 * with 99.0.0 instead of a server. The test runs the online red-point check and waits for the
 * red-point notifier to get a value, pumping the main looper while it waits, because the check
 * finishes asynchronously. It then checks that exactly one request went to the version endpoint
 * with the channel code, that the red point is on, and that the answer was cached.
 */
package com.norvavio.woa.sdk.upgrade.api

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.upgrade.api.config.IInteractionProvider
import com.norvavio.woa.sdk.upgrade.api.config.IModuleInfoProvider
import com.norvavio.woa.sdk.upgrade.api.config.INetAuthInfoProvider
import com.norvavio.woa.sdk.upgrade.api.config.INotificationProvider
import com.norvavio.woa.sdk.upgrade.task.entity.Version
import com.norvavio.woa.sdk.upgrade.ui.UpgradeDialog
import java.io.File
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Version check: the woa service's bin/version answer, newer than the installed app, turns the red point on and is cached. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkUpgradeTest {

    /**
     * Every request the interceptor sees is added as its path plus channel query, so the test can
     * assert that exactly one request went out.
     */
    private val asked = mutableListOf<String>()

    /** Answers in place of the server with version 99.0.0, which is also the newest. */
    private val host = object : IModuleInfoProvider, INotificationProvider, INetAuthInfoProvider, IInteractionProvider {
        override fun logoResId() = 0
        // This channel code must appear as the channel query of the version request.
        override fun channelCode() = "taskcenter"
        override fun isUpgradeEnabled() = true
        override fun canShowForceDialog() = true
        override fun canShowDialog() = true
        override fun canAutoInstall() = false
        override fun showNotification(context: Context, notificationId: Int, title: String, content: String, pendingIntent: PendingIntent) {}
        override fun showProgressNotification(context: Context, notificationId: Int, rate: Int, max: Int, pendingIntent: PendingIntent) {}
        override fun cancelNotification(context: Context, notificationId: Int) {}
        override fun cookies() = ""
        override fun clientId() = ""
        // The interceptor builds every response itself and never calls chain.proceed, so no
        // network is reached. Its body gives 99.0.0 both as the version and as the newest.
        override fun additionalInterceptors(): List<Interceptor> = listOf(Interceptor { chain ->
            val request = chain.request()
            asked += "${request.url.encodedPath}?channel=${request.url.queryParameter("channel")}"
            val body = """{"major":99,"minor":0,"patch":0,"force_update":false,"newest":{"major":99,"minor":0,"patch":0}}"""
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        })
        override fun exitApp() {}
        override fun scheduleUpgradeDialog(activity: AppCompatActivity, version: Version, apkFile: File, dialogPriority: Int, actions: UpgradeDialog.Actions) {}
    }

    @Test
    fun newerServerVersionTurnsTheRedPointOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WpsServiceEntry.init(app, EntryConfig())
        SdkUpgradeInit.init(SdkUpgradeInit.Config(host, host, host, host))
        SdkUpgradeData.setAutoDownloadStrategy("state_never_auto_download")

        // The check finishes asynchronously, so its result is read from the notifier in the loop
        // below.
        SdkUpgrade.checkShowVersionRedPointOnline(app)
        val redPoint = SdkUpgrade.getVersionRedPointNotifier()
        // Waits up to 20 seconds, idling the Robolectric main looper every 20 ms so posted work,
        // such as the notifier update, gets to run.
        val deadline = System.currentTimeMillis() + 20_000
        while (redPoint.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Exactly one request, to /woa/bin/version with channel taskcenter.
        assertEquals(listOf("/woa/bin/version?channel=taskcenter"), asked)
        assertEquals(true, redPoint.value)
        // The cached version's major is 99, the value from the interceptor's answer.
        assertEquals(99, SdkUpgradeData.getNewVersionCache()!!.majorVer)
    }
}
