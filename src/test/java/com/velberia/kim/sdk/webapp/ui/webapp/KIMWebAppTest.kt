package com.velberia.kim.sdk.webapp.ui.webapp

import android.app.Activity
import android.app.Application
import com.velberia.kim.sdk.webapp.nativeh5.KIMOfflineH5Activity
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A3/A4: opening a web app starts the web app page on the app's home page with its app info;
 * a packaged (offline) app opens in the offline page instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMWebAppTest {

    private fun appInfo(packaged: Boolean) = WebAppInfo().apply {
        appId = "app-1"
        appName = "审批"
        homePage = "https://app.example/home"
        packageSwitch = packaged
    }

    @Test
    fun opensTheWebAppPageOnItsHomePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        KIMWebApp.from(activity).setWebAppInfo(appInfo(false)).start()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(KIMWebAppActivity::class.java.name, intent.component!!.className)
        assertEquals("https://app.example/home", intent.getStringExtra("LauncherUrl"))
        val info = intent.getParcelableExtra<WebAppInfo>(KIMWebAppActivity.KEY_WEB_APP_INFO)!!
        assertEquals("app-1", info.appId)
    }

    @Test
    fun opensAPackagedAppInTheOfflinePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        KIMWebApp.from(activity).setWebAppInfo(appInfo(true)).start()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(KIMOfflineH5Activity::class.java.name, intent.component!!.className)
    }
}
