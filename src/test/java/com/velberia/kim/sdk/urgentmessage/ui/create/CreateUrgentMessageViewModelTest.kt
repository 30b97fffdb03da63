/*
 * Calls CreateUrgentMessageViewModel.urgentMessage against a loopback HttpServer started once for
 * the class. The server records each request's method, path and body in received, and replies with
 * whatever answer holds. Before each test, setUp resets both, points the woa.server system
 * property at the server's port and initialises WpsServiceEntry. The result comes back through
 * LiveData, so awaitValue keeps draining the main looper until a value appears. One test checks
 * the request sent on success; the other checks that a 403 body reaches the page as the error
 * text.
 */
package com.velberia.kim.sdk.urgentmessage.ui.create

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sending an urgent notice for a message: the request goes to the woa service with the
 * receivers and the urgent type, and the page learns whether the server took it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateUrgentMessageViewModelTest {

    /**
     * The server binds the loopback address on port 0, so the system picks a free port; setUp
     * reads it back from server.address.
     */
    companion object {
        /** One server for the class: the urgent service keeps the address it was made with. */
        private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        /**
         * A copy-on-write list, because the handler adds from the server's thread while the test
         * thread reads.
         */
        private val received = CopyOnWriteArrayList<Pair<String, String>>()
        /**
         * Holds the status code and body the handler sends. Tests reassign it, and setUp resets it
         * to 200 with result ok.
         */
        private var answer = 200 to "{\"result\":\"ok\"}"

        init {
            server.createContext("/") { exchange ->
                received.add("${exchange.requestMethod} ${exchange.requestURI.path}" to exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                // Content-Length is the byte count of the UTF-8 body, which differs from the
                // character count once non-ASCII text appears.
                val bytes = answer.second.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
                // use closes the response body, which completes the exchange.
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop(0)
            // Clears the property so later test classes do not pick up this server's address.
            System.clearProperty("woa.server")
        }
    }

    @Before
    fun setUp() {
        received.clear()
        answer = 200 to "{\"result\":\"ok\"}"
        // The property is set before WpsServiceEntry.init on every test, so the entry sees the
        // current port.
        System.setProperty("woa.server", "http://localhost:${server.address.port}")
        WpsServiceEntry.init(ApplicationProvider.getApplicationContext(), EntryConfig())
    }

    /**
     * Returns the first non-null result of get. Each turn drains the main looper, checks, then
     * sleeps 10 ms; after 40 seconds fail ends the test.
     */
    private fun <T> awaitValue(get: () -> T?): T {
        val end = System.currentTimeMillis() + 40_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            if (System.currentTimeMillis() > end) fail("no answer")
            Thread.sleep(10)
        }
    }

    @Test
    fun urgentNoticeGoesToTheServerWithReceiversAndTheChosenType() {
        // The page's chosen type lives in a static field on the fragment. It is set before the
        // call because the body below gives no type.
        CreateUrgentMessageFragment.curUrgentType = "popup"
        // Chat 123 and message "456" become the path /woa/api/v1/chats/123/urgent/456, and
        // receivers 7 and 8 go in the body.
        val result = CreateUrgentMessageViewModel.urgentMessage("a1", 2, 123L, "456", UrgentMessageBody(listOf(7L, 8L)))

        // Success is reported as the pair (true, "").
        assertEquals(Pair(true, ""), awaitValue { result.value })
        // single() also checks that exactly one request was sent.
        val (request, body) = received.single()
        assertEquals("POST /woa/api/v1/chats/123/urgent/456", request)
        val json = JSONObject(body)
        assertEquals("[7,8]", json.getJSONArray("receivers").toString())
        // a body without a type takes the one chosen on the page
        assertEquals("popup", json.getString("remind_type"))
    }

    @Test
    fun aRefusalHandsTheServerErrorBackToThePage() {
        // A 403 with a result code; the whole body text is expected back as the pair's second
        // element.
        answer = 403 to "{\"result\":\"NoUrgentUser\",\"data\":{\"unable_count\":1}}"
        val result = CreateUrgentMessageViewModel.urgentMessage("a1", 2, 123L, "456", UrgentMessageBody(listOf(7L), "phone"))

        val (ok, error) = awaitValue { result.value }
        assertEquals(false, ok)
        assertEquals("NoUrgentUser", JSONObject(error!!).getString("result"))
        // A type given in the body wins: phone is sent whatever curUrgentType holds.
        assertEquals("phone", JSONObject(received.single().second).getString("remind_type"))
    }
}
