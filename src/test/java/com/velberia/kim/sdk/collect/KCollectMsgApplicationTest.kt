/*
 * Starts the kit with the favourites module against a local HTTP server and checks four paths:
 * collecting messages, a chat's starred messages, its bookmark bar, and logout. One server for the
 * whole class answers each request from a fixed JSON by path and records every request. Before
 * each test the server address goes into a system property, then WpsServiceEntry and KIM are
 * initialised in that order. awaitTrue drives the asynchronous work by polling a condition and
 * draining the main looper between polls. Database checks run on a separate worker thread.
 */
package com.velberia.kim.sdk.collect

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.activity.ComponentActivity
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.stick.StickService
import com.velberia.kim.sdk.collect.bookmark.vm.KBookMarkViewModel
import com.velberia.kim.sdk.collect.db.KIMCollectDatabase
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The favourites module as KIM.init starts it (KCollectMsgApplication registers its pages, services and its
 * logout cleanup): collecting messages, a chat's starred messages, its bookmark bar,
 * and what the kit's logout clears.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KCollectMsgApplicationTest {

    companion object {
        /** One server for the class: the woa services keep the address they were made with. */
        private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        /**
         * The handler adds entries on the server's threads while the test reads them, so the list
         * is thread-safe and its reads need no lock.
         */
        private val received = CopyOnWriteArrayList<String>()

        init {
            // A context at "/" receives every path. When a request has no query, the recorded
            // string ends in "?null".
            server.createContext("/") { exchange ->
                received.add("${exchange.requestMethod} ${exchange.requestURI.path}?${exchange.requestURI.query}")
                // Paths other than the favourites and bookmarks of chat 42 get a plain result of
                // ok.
                val answer = when (exchange.requestURI.path) {
                    "/woa/api/v1/chats/42/favorites" ->
                        """{"next_seq":0,"favorites":[{"id":5,"chatid":42,"msg_id":100,"operator":7,"ctime":1,"fileid":0,
                            "msg":{"id":100,"sender":7,"chatid":42,"type":0,"content":{"type":"plainText","text":"周会改到三点"}}}]}"""
                    "/woa/api/v1/chats/42/bookmarks" ->
                        """{"favorites_count":2,"list":[{"id":9,"mark_type":2,"title":"项目资料","data":"f1","pos":3,"chatid":42}]}"""
                    else -> "{\"result\":\"ok\"}"
                }
                // The JSON holds Chinese text, so the content length must be the UTF-8 byte count,
                // not the character count.
                val bytes = answer.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // Stops the server at once and removes the property, so later test classes do not see
            // this address.
            server.stop(0)
            System.clearProperty("woa.server")
        }
    }

    private lateinit var activity: Activity

    @Before
    fun startTheKit() {
        // The request list is static and shared by the class, so each test starts it empty.
        received.clear()
        // The address has to be set before the services are initialised, because they keep the
        // address they were made with.
        System.setProperty("woa.server", "http://localhost:${server.address.port}")
        WpsServiceEntry.init(ApplicationProvider.getApplicationContext(), EntryConfig())
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Drains the main looper on every round so that callbacks posted to it can run. The deadline
     * is 40 seconds, after which the test fails with "no answer".
     */
    private fun awaitTrue(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!check()) {
            if (System.currentTimeMillis() > end) fail("no answer")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun collectingMessagesSendsThemToTheServer() {
        var done = false
        // The message ids go as one comma-joined string. The callback only sets the flag the wait
        // checks.
        KIM.getService().getLinkUpService(KIMISdkCollectService::class.java)!!.collectMsg(42, "100,101") { done = true }

        awaitTrue { done }
        // single also fails if more than one request reached a /messages/ path.
        assertEquals(
            "POST /woa/api/v1/messages/batch/forward/merge?to_favorites=true&from_chatid=42&msgids=100,101",
            received.single { it.contains("/messages/") }
        )
    }

    @Test
    fun aChatsStarredMessagesComeFromTheServer() {
        val stick = KIM.getService().getLinkUpService(StickService::class.java)!!
        // The empty first argument is passed unchanged. The favourites answer for chat 42 holds
        // entry 5 for message 100.
        stick.fetchSticks("", "42")

        val info = stick.getMessageStickInfo("42", "100")
        // The live value is polled until the stick fetched from the server, id 5, shows up for
        // message 100.
        awaitTrue { info.value?.stickId == 5L }
        val db = KIMCollectDatabase.getInstance(ApplicationProvider.getApplicationContext())
        val io = Executors.newSingleThreadExecutor()
        try {
            // Each DAO read runs on the worker thread while the main thread keeps polling, until
            // the stored stick for chat 42 and message 100 has id 5.
            awaitTrue { io.submit(Callable { db.stickDao().getStick("42", "100", 0) }).get()?.id == 5L }
        } finally {
            // The worker is shut down even when the wait fails.
            io.shutdown()
        }
    }

    @Test
    fun aChatsBookmarkBarComesFromTheServerAndIsKept() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A set-up ComponentActivity is passed as the owner of the request.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val bar = KBookMarkViewModel(app)
        bar.requestBookMark(owner, 42, 2)

        // Two marks are expected: the server sends one bookmark, and the bar adds one more in
        // front of it.
        awaitTrue { bar.mBookMarkLiveData.value?.size == 2 }
        // the starred-messages entry (pos -2) before the server's own bookmark; a team folder opens in docs
        val marks = bar.mBookMarkLiveData.value!!.map { it.customBookMark }
        assertEquals(listOf(-2L, 9L), marks.map { it.id })
        // The count of 2 matches the favorites_count in the server's bookmarks answer.
        assertEquals(2, marks[0].count)
        // The server's data "f1" for mark type 2 is turned into this folder link.
        assertEquals("\$entry(kdocs)\$/m/folder/f1", marks[1].data)
        // kept for the next time the chat opens
        val io = Executors.newSingleThreadExecutor()
        try {
            awaitTrue {
                // The stored result for chat 42 is read again on each poll until it holds the
                // bookmark title from the server.
                io.submit(Callable { bar.getDatabase().bookmarkDao().loadBookmarkByChatId(42) }).get()?.result?.contains("项目资料") == true
            }
        } finally {
            io.shutdown()
        }
    }

    @Test
    fun loggingOutForgetsTheStarsAndClosesTheFavouritesStore() {
        val stick = KIM.getService().getLinkUpService(StickService::class.java)!!
        stick.fetchSticks("", "42")
        // The star must be loaded before logout, so that its absence afterwards shows what logout
        // cleared.
        awaitTrue { stick.getMessageStickInfo("42", "100").value?.stickId == 5L }
        val db = KIMCollectDatabase.getInstance(ApplicationProvider.getApplicationContext())

        var out = false
        KIM.getControl().logout(object : IOperationCallback {
            override fun onSuccess() { out = true }
            // A logout error fails the test at once instead of waiting for the deadline.
            override fun onError(error: ErrorCode) = fail("logout: $error")
        })
        awaitTrue { out }
        // The favourites database instance taken before logout must be closed by it.
        assertFalse(db.isOpen)
        // A fresh lookup after logout must not give stick id 5 for message 100 any more.
        assertNotEquals(5L, stick.getMessageStickInfo("42", "100").value?.stickId)
    }
}
