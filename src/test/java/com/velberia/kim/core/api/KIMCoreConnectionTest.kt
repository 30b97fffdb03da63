package com.velberia.kim.core.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.callback.IResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Logging out through the KIMCore facade with no server: the callback reports the error, and the
 * stored login is cleared first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMCoreConnectionTest {

    private class Result : IResultCallback<Boolean> {
        val done = CountDownLatch(1)
        var success: Boolean? = null
        var error: ErrorCode? = null

        override fun onSuccess(result: Boolean?) {
            success = result
            done.countDown()
        }

        override fun onError(error: ErrorCode?) {
            this.error = error
            done.countDown()
        }

        // with a socket left by an earlier test of the fork, the error can take the socket's 15 s request timeout
        fun await(): Result = apply { done.await(20, TimeUnit.SECONDS) }
    }

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
    }

    @Test
    fun logoutClearsTheStoredLoginEvenWithoutAConnection() {
        KIMLoginDataCache.setSid("sid-1")
        KIMLoginDataCache.setBizUid("u1")
        val result = Result()
        KIMCore.instance().logout(result)
        result.await()
        assertNotNull(result.error)

        KIMCore.instance().init("ak-test")
        assertEquals("", KIMLoginDataCache.getSid())
        assertEquals("", KIMLoginDataCache.getBizUid())
    }
}
