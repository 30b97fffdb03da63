/*
 * Drives CreateGroupVoteViewModel against a loopback HttpServer that records every request and
 * always answers 200 with a created vote of chat 123. setUp initialises WAppRuntime and
 * WpsServiceEntry with the server's address, builds a fresh view model for chat 123 and waits
 * until its form list has five rows. fill writes the title and option texts straight into those
 * row objects; createGroupVote is then called. The tests check createLiveData, toastLiveData and
 * the recorded requests: a trimmed title in one POST, a single request after a double tap, and no
 * request for repeated options.
 */
package com.velberia.kim.sdk.vote.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.sdk.vote.view.binder.VoteOptionBinder
import com.velberia.kim.sdk.vote.view.binder.VoteTitleBinder
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Creating a group vote as the create page drives its view model: the form starts with a
 * title and two options, and a filled form is posted to the chat's votes on the woa service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateGroupVoteViewModelTest {

    /**
     * The server starts once for the class in init. stop shuts it down and clears woa.server after
     * the last test.
     */
    companion object {
        /** One server for the class: the vote service keeps the address it was made with. */
        private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        /**
         * Written by the server thread and read by the test thread, hence the copy-on-write list.
         */
        private val received = CopyOnWriteArrayList<Pair<String, String>>()

        init {
            server.createContext("/") { exchange ->
                received.add("${exchange.requestMethod} ${exchange.requestURI.path}" to exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                // The reply is the same for every request, whatever was posted.
                val bytes = ("{\"chatid\":123,\"id\":9,\"type\":22," +
                    "\"content\":{\"vote_id\":9,\"title\":\"午饭吃什么\",\"selections\":[{\"item_id\":\"1\",\"text\":\"面\"},{\"item_id\":\"2\",\"text\":\"饭\"}]}}").toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop(0)
            System.clearProperty("woa.server")
        }
    }

    /**
     * A fresh view model is made in setUp for every test, so no state carries over between tests.
     */
    private lateinit var vm: CreateGroupVoteViewModel

    @Before
    fun setUp() {
        received.clear()
        val app = ApplicationProvider.getApplicationContext<Application>()
        WAppRuntime.init(app)
        System.setProperty("woa.server", "http://localhost:${server.address.port}")
        WpsServiceEntry.init(app, EntryConfig())
        vm = CreateGroupVoteViewModel(app)
        vm.setChatIdOrVoteData("123", "")
        // fill needs exactly one TitleBean in these rows, and as many option rows as the texts it
        // is given.
        awaitTrue { vm.dataListLiveData.value!!.size == 5 }
    }

    /**
     * Each turn drains the main looper, tests done, then sleeps 10 ms; after 40 seconds fail ends
     * the test.
     */
    private fun awaitTrue(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(10)
        }
    }

    private fun fill(title: String, vararg options: String) {
        val rows = vm.dataListLiveData.value!!
        // single() throws if the list has no title row or more than one.
        rows.filterIsInstance<VoteTitleBinder.TitleBean>().single().title = title
        // zip stops at the shorter side: texts beyond the option rows are dropped, and extra
        // option rows keep their text.
        rows.filterIsInstance<VoteOptionBinder.VoteOption>().zip(options).forEach { (row, text) -> row.optionText = text }
    }

    @Test
    fun aFilledFormIsPostedAsAVoteOfTheChat() {
        // The title has spaces around it; the posted title is expected to be trimmed.
        fill(" 午饭吃什么 ", "面", "饭")
        vm.createGroupVote()

        awaitTrue { vm.createLiveData.value == CreateGroupVoteViewModel.VOTE_CREATE_SUC }
        // single() also checks that exactly one request was sent.
        val (request, body) = received.single()
        assertEquals("POST /woa/api/v1/chats/123/votes", request)
        val json = JSONObject(body)
        assertEquals(22, json.getInt("type"))
        val content = json.getJSONObject("content")
        assertEquals("午饭吃什么", content.getString("title"))
        val selections = content.getJSONArray("selections")
        // item_id values are expected to number the options from 1 in form order: "1" for 面, "2"
        // for 饭.
        assertEquals(listOf("1" to "面", "2" to "饭"), (0 until selections.length()).map {
            selections.getJSONObject(it).let { s -> s.getString("item_id") to s.getString("text") }
        })
    }

    @Test
    fun aSecondTapWhileTheVoteIsBeingCreatedSendsNoSecondRequest() {
        fill("午饭吃什么", "面", "饭")
        vm.createGroupVote()
        // The second call comes at once, before the first request has been answered.
        vm.createGroupVote()

        awaitTrue { vm.createLiveData.value == CreateGroupVoteViewModel.VOTE_CREATE_SUC }
        // A further 300 ms after success gives any late second request time to arrive before
        // counting.
        Thread.sleep(300)
        assertEquals(1, received.size)
    }

    @Test
    fun repeatedOptionsAreRefusedBeforeAnyRequest() {
        fill("午饭吃什么", "面", "面")
        vm.createGroupVote()
        // Only one drain of the main looper: the refusal is expected with no network wait.
        shadowOf(Looper.getMainLooper()).idle()

        // createLiveData stays at VOTE_CREATE_IDEL, a non-empty toast is set, and the server saw
        // nothing.
        assertEquals(CreateGroupVoteViewModel.VOTE_CREATE_IDEL, vm.createLiveData.value)
        assertTrue(vm.toastLiveData.value!!.isNotEmpty())
        assertTrue(received.isEmpty())
    }
}
