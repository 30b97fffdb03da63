/*
 * Both tests set a user id, open that user's browser database off the main thread, run
 * onApplyLanguageChange on a worker thread, and count the finish-process broadcasts the shadow
 * application has recorded. The user id is put back to UNKNOWN_USER in finally, so a failing
 * assertion does not leave it set for later tests.
 */
package com.velberia.kim.sdk.webapp.language

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity
import com.norvavio.woa.sdk.browser.task.TaskEvent
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.language.KIMLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * A language change refreshes the titles of the floating web apps and then ends the web process, once, also when
 * an app's title cannot be fetched.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebAppExpLanguageCtrlImplTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Unlike a plain Future.get, this keeps idling the main looper while the worker runs, so work
     * the change posts to the main thread gets done. idle runs only what is due and does not move
     * the clock.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Counts every finish-process broadcast sent so far, so within a test the number only grows.
     */
    private fun webProcessEnds() = shadowOf(app).broadcastIntents.count { TaskEvent.getEvent(it) == TaskEvent.EVENT_FINISH_PROCESS }

    @Test
    fun aPageOpenedAfterALanguageChangeDoesNotEndTheWebProcessAgain() {
        WAppRuntime.init(app)
        // The id matches the string the browser database is opened with below.
        LoginDataCache.setUserId(90001)
        try {
            // the user's floating pages, opened off the main thread as the browser opens them
            val floatingDao = Executors.newSingleThreadExecutor().submit(Callable { BrowserDatabase.getInstance("90001").floatingDao() }).get()
            // the kit runs the change off the main thread, as here
            val change = Executors.newSingleThreadExecutor().submit(Runnable { WebAppExpLanguageCtrlImpl().onApplyLanguageChange(app, KIMLanguage.ENGLISH) })
            waitFor { change.isDone }
            // get rethrows anything the change threw, wrapped in an ExecutionException.
            change.get()
            assertEquals(1, webProcessEnds())

            // a web page the user opens afterwards is recorded among the floating pages
            Executors.newSingleThreadExecutor().submit(Runnable {
                floatingDao.insert(FloatingEntity("通知", null, FloatingEntity.TYPE_WEB_PAGE, FloatingEntity.FLOAT_TYPE_RECENTLY, "https://app.example/notice", null))
            }).get()
            var shown = 0
            // The observer is called on the main thread, so shown only changes while the looper is
            // idled.
            floatingDao.getFloatingAllList().observeForever { shown = it.size }
            waitFor { shown == 1 }
            // A further second of idling gives any reaction to the new row time to send another
            // broadcast before the count is checked again.
            val end = System.currentTimeMillis() + 1_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            assertEquals(1, webProcessEnds())
        } finally {
            LoginDataCache.setUserId(LoginDataCache.UNKNOWN_USER)
        }
    }

    @Test
    fun aLanguageChangeStillEndsTheWebProcessWhenAFloatingAppsInfoCannotBeFetched() {
        WAppRuntime.init(app)
        KIM.init(app, "test-app", KIMInitConfig())
        LoginDataCache.setUserId(90002)
        try {
            // a floating web app the server no longer knows
            val floatingDao = Executors.newSingleThreadExecutor().submit(Callable { BrowserDatabase.getInstance("90002").floatingDao() }).get()
            Executors.newSingleThreadExecutor().submit(Runnable {
                // A web app entry whose id the server does not know, so fetching its title fails.
                floatingDao.insert(FloatingEntity("已下线的应用", null, FloatingEntity.TYPE_WEB_APP, FloatingEntity.FLOAT_TYPE_NORMAL, "nosuch-app", null))
            }).get()

            val change = Executors.newSingleThreadExecutor().submit(Runnable { WebAppExpLanguageCtrlImpl().onApplyLanguageChange(app, KIMLanguage.ENGLISH) })
            waitFor { change.isDone }
            change.get()

            assertEquals(1, webProcessEnds())
        } finally {
            LoginDataCache.setUserId(LoginDataCache.UNKNOWN_USER)
        }
    }
}
