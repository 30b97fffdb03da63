/*
 * Checks that an AbstractRequest whose doSend outlasts its timeout reports a single TIMEOUT to its
 * listener, even though doSend then throws.
 */
package com.velberia.kim.core.service.ws

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebSocketRequestManagerTest {

    @Test
    fun aSendThatFailsAfterTheTimeoutReportsOnlyTheTimeout() {
        // A thread-safe list, so the listener can be called off the test thread.
        val results = CopyOnWriteArrayList<WebSocketRequestManager.LocalErrorCode>()
        val listener = WebSocketRequestManager.RequestResultListener { results.add(it.errorCode) }
        val request = object : WebSocketRequestManager.AbstractRequest("r1", "m", ByteArray(0), listener) {
            override fun doSend(msgBody: ByteArray) {
                // Sleeps 500 ms against a 50 ms timeout, then fails; that late failure must not
                // add a second result.
                Thread.sleep(500)
                throw IllegalStateException("closed")
            }
        }
        // The assertion follows send() with no extra wait.
        request.setTimeout(50).send()
        assertEquals(listOf(WebSocketRequestManager.LocalErrorCode.TIMEOUT), results.toList())
    }
}
