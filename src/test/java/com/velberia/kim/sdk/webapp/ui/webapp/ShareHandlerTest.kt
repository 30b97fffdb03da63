package com.velberia.kim.sdk.webapp.ui.webapp

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The web app menu's share asks the page for its share content; a page that never answers gets the default share.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareHandlerTest {

    @Test
    fun aShareThePageNeverAnswersFallsBackToTheDefaultShare() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Fragment()
        activity.supportFragmentManager.beginTransaction().add(page, "page").commitNow()
        // the test's web view runs no script, so the page never calls the share bridge back
        val webView = WebView(activity)
        activity.setContentView(webView)
        var fellBack = false
        val handler = ShareHandler(page, webView, WebAppInfo())
        handler.setShareCallback(object : ShareHandler.ShareCallback {
            override fun onShareFailed() {
                fellBack = true
            }
        })

        handler.onShareMessage()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        assertTrue(fellBack)
    }
}
