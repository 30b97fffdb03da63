package com.velberia.kim.sdk.webapp

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import com.facebook.soloader.SoLoader
import com.google.gson.JsonParser
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.sdk.webapp.ui.FragmentContainerActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * The team square from the program's start, on a seed with a workbench app whose home page is the team square's app
 * link (app id teamsquare): the app opens the team square page on the server's team square, which answers its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class TeamSquareTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedOfItsOwn() = ProgramStart.useLocalServer(FromTheStart.seed {
            it.getAsJsonArray("apps").add(JsonParser.parseString("""{"app_id": "teamsquare", "name": "找圈子", "avatar": "",
                "mobile_home_page": "ksoxz://app.example/nativeapp?app_id=teamsquare", "pc_home_page": "", "buss_type": 0, "type": 1,
                "status": 0, "official": true, "desc": "找圈子", "developer": "", "developer_name": "网络中心", "version": "1.0.0", "scopes": []}"""))
        })
    }

    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun theTeamSquareOpensOnTheServersPage() {
        SoLoader.setInTestMode() // the workbench pages' React Native core, in its test mode
        val suite = FromTheStart.chatSuite("zhangsan", "zs123456")
        ShadowChoreographer.setPaused(true) // the browser's loading animation: frames run as waits move the clock
        suite.findViewById<View>(R.id.nav_work).performClick()
        FromTheStart.shownWith(suite.window.decorView, "找圈子").performClick()
        val page = FromTheStart.started(FragmentContainerActivity::class.java)
        FromTheStart.shownWith(ShadowDialog.getLatestDialog().window!!.decorView, "继续访问").performClick()
        val url = ProgramStart.server.woaServer + "/woa/team-square"
        FromTheStart.waitFor { shadowOf(webView(page.window.decorView)).lastLoadedUrl == url }
        // the page as the web view loads it, with the kit's session
        OkHttpClient().newCall(Request.Builder().url(url).header("Cookie", "wps_sid=" + LoginDataCache.getSid()).build()).execute().use {
            assertEquals(200, it.code)
            assertTrue(it.body!!.string().contains("团队广场"))
        }
    }
}
