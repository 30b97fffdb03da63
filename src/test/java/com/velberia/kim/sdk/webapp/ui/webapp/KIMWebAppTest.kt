package com.velberia.kim.sdk.webapp.ui.webapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import com.facebook.soloader.SoLoader
import com.velberia.kim.sdk.webapp.FromTheStart
import com.velberia.kim.sdk.webapp.nativeh5.KIMOfflineH5Activity
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * A workbench app opens in the web app page on its home page; a packaged (offline) app opens in the offline
 * page instead; extras handed to the launch reach the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class KIMWebAppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun aWorkbenchAppOpensOnItsHomePage() {
        SoLoader.setInTestMode() // the workbench pages' React Native core, in its test mode
        val suite = FromTheStart.chatSuite("zhangsan", "zs123456")
        // The web app page's loading dots (WaveAnimView) animate for as long as they are attached, as on a device; a
        // choreographer that runs each frame at once would never let the looper idle: frames run as waits move the clock.
        ShadowChoreographer.setPaused(true)
        suite.findViewById<View>(R.id.nav_work).performClick()
        FromTheStart.shownWith(suite.window.decorView, "成绩查询").performClick()
        val page = FromTheStart.started(KIMWebAppActivity::class.java)
        // the browser asks before it loads an http page
        FromTheStart.shownWith(ShadowDialog.getLatestDialog().window!!.decorView, "继续访问").performClick()
        FromTheStart.waitFor { shadowOf(webView(page.window.decorView)).lastLoadedUrl == ProgramStart.server.url + "apps/grades" }
    }

    @Test
    @Config(application = Application::class)
    fun opensAPackagedAppInTheOfflinePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        KIMWebApp.from(activity).setWebAppInfo(WebAppInfo().apply {
            appId = "app-1"
            appName = "审批"
            homePage = "https://app.example/home"
            packageSwitch = true
        }).start()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(KIMOfflineH5Activity::class.java.name, intent.component!!.className)
    }

    @Test
    @Config(application = Application::class)
    fun extrasHandedToAnAppOpenedOnItsHomePageReachItsPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        KIMWebApp.from(activity).setWebAppInfo(WebAppInfo().apply {
            appId = "app-1"
            appName = "审批"
            homePage = "https://app.example/home"
        }).setBundle(Bundle().apply { putString("from", "chat") }).start()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("chat", intent.getStringExtra("from"))
    }
}
