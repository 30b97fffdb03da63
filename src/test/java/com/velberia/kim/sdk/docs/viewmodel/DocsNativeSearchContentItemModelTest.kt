/*
 * Drives the docs search view model against a local HTTP server that stands in for the woa-app
 * search endpoint. The first use of the lazy model does the setup: it points the setting
 * woa.server at that server, starts the service entry, resumes a fake lifecycle and then builds
 * the model. The server's handler records each search request's decoded query into queries and
 * answers with the canned ANSWER. Each test subscribes to a model stream, polls with waitFor until
 * a page arrives, then checks the parsed rows and the queries the model sent.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.sun.net.httpserver.HttpServer
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean.DocsNativeSearchContentItemWrapperBean
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Searching cloud documents as the search pages do it: the search view model asks the woa-app service
 * (here a loopback server named by the setting woa.server) and turns its answer into the rows of the result list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocsNativeSearchContentItemModelTest {

    /**
     * Lifecycle owner handed to the model; its registry is moved to RESUMED inside the model
     * initializer, before the model is constructed, so the model gets an active owner from the
     * start.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    /**
     * Built on first access in each test. JUnit makes a new test instance per test, so this runs
     * once per test, while the server and queries in the companion stay shared across tests.
     */
    private val model: DocsNativeSearchContentItemModel by lazy {
        val app = RuntimeEnvironment.getApplication()
        // Cleared here because queries outlives a single test; without this, queries.single() and
        // the size 2 check would also count requests from an earlier test.
        queries.clear()
        System.setProperty("woa.server", "http://localhost:${server.address.port}")
        WpsServiceEntry.init(app, EntryConfig())
        owner.registry.currentState = Lifecycle.State.RESUMED
        DocsNativeSearchContentItemModel(1, app, owner)
    }

    @Test
    fun searchByTitleListsTheFilesAndFoldersTheServerFinds() {
        var result: DocsNativeSearchContentItemWrapperBean? = null
        model.fetchSearchItemList("周报", DocsNativeSearchContentItemModel.TITLE_TYPE, -1L, -1L, "", null)
            .subscribe { result = it }
        // The page arrives asynchronously after the HTTP round trip, so the test polls instead of
        // asserting right after subscribe.
        waitFor { result != null }

        assertNull(result!!.errorInfo)
        // 30 is the next_offset from ANSWER, passed through as the offset for the following page.
        assertEquals(30, result!!.nextOffset)
        val rows = result!!.searchContentItemList
        assertEquals(listOf("第一周周报.docx", "周报汇总"), rows.map { it.fileName })
        // showFileName differs from fileName only by dropping the .docx ending; the folder name
        // has no ending and stays the same.
        assertEquals(listOf("第一周周报", "周报汇总"), rows.map { it.showFileName })
        // a file row (2) and a folder row (4) open different menus
        assertEquals(listOf(2, 4), rows.map { it.itemType })
        assertEquals(listOf(1001L, 1002L), rows.map { it.fileId })
        val query = queries.single()
        // The word arrives as sent, the title search shows up as search_tab 1, and a first page
        // starts at offset 0.
        assertEquals("周报", query["search_name"])
        assertEquals("1", query["search_tab"])
        assertEquals("0", query["offset"])
    }

    @Test
    fun theNextPageOfASearchInAFolderStaysInThatFolder() {
        var firstPage: DocsNativeSearchContentItemWrapperBean? = null
        model.fetchSearchItemList("周报", DocsNativeSearchContentItemModel.TITLE_TYPE, 55L, 7L, "drive1", null)
            .subscribe { firstPage = it }
        waitFor { firstPage != null }
        var nextPage: DocsNativeSearchContentItemWrapperBean? = null
        // Subscribed before fetchSearchItemListMore is called, so the page it emits is not missed.
        model.docsNativeSearchContentItemListMoreData.subscribe { nextPage = it }
        // Passes the first page's nextOffset (30) with the same folder arguments, so the second
        // request must repeat 55 and 7 with offset 30.
        model.fetchSearchItemListMore("周报", DocsNativeSearchContentItemModel.TITLE_TYPE, firstPage!!.nextOffset, 55L, 7L, "drive1", null)
        waitFor { nextPage != null }

        assertEquals(2, queries.size)
        // The 55 and 7 passed to the model reach the server as filter_parent_id and
        // filter_group_id on both pages.
        assertEquals(listOf("55", "55"), queries.map { it["filter_parent_id"] })
        assertEquals(listOf("7", "7"), queries.map { it["filter_group_id"] })
        assertEquals(listOf("0", "30"), queries.map { it["offset"] })
    }

    /**
     * Polls done for up to 40 seconds. Each round idles Robolectric's main looper so results
     * posted to the main thread get delivered, then sleeps 10 ms so the server thread can
     * progress.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(10)
        }
    }

    companion object {
        /**
         * One server for the class, as the program has one for its run: the kit reads the setting woa.server once
         * (the service-entry table and the services built from it are kept for the process).
         */
        val queries = CopyOnWriteArrayList<Map<String, String>>()

        /**
         * Bound to the loopback address on port 0, so the system picks a free port; a backlog of 0
         * leaves the queue length to the system default. It starts when the companion is first
         * initialized, before any test reads its port.
         */
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Handles every path, but only the search endpoint is recorded and answered; every
            // other path gets an empty 404.
            createContext("/") { exchange ->
                val uri = exchange.requestURI
                val found = uri.path == "/woa-app/api/v1/nativedoc/search"
                if (found) {
                    // Splits the raw query on & and each pair on its first = only, so a value
                    // holding = stays whole. Each value is then URL-decoded as UTF-8; for example,
                    // %20 becomes a space.
                    queries.add(uri.rawQuery.split("&").associate {
                        val (key, value) = it.split("=", limit = 2)
                        key to URLDecoder.decode(value, "UTF-8")
                    })
                }
                val bytes = (if (found) ANSWER else "").toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                // A length of -1 tells HttpServer there is no body, which the 404 path relies on;
                // otherwise the exact byte count of ANSWER is announced.
                exchange.sendResponseHeaders(if (found) 200 else 404, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
                exchange.close()
            }
            start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            server.stop(0)
            // Cleared so later test classes in the same process do not inherit this server's
            // address.
            System.clearProperty("woa.server")
        }

        /**
         * One file entry and one folder entry, with next_offset 30 for the whole answer; the test
         * expects ftype file and folder to become item types 2 and 4.
         */
        const val ANSWER = """{"total": 2, "next_offset": 30, "files": [
            {"path": "我的云文档", "id": 1001, "groupid": 7, "parentid": 55, "fname": "第一周周报.docx", "fsize": 2048,
             "ftype": "file", "ctime": 1700000000, "mtime": 1700000000,
             "creator": {"id": 10002, "name": "李四", "corpid": 8001, "avatar": ""},
             "link_id": "L1", "link_url": "http://localhost/l/L1", "drive_id": "drive1",
             "highlight": {"file_name": ["第一周<em>周报</em>.docx"]}},
            {"path": "我的云文档", "id": 1002, "groupid": 7, "parentid": 55, "fname": "周报汇总", "fsize": 0,
             "ftype": "folder", "ctime": 1700000000, "mtime": 1700000000,
             "creator": {"id": 10002, "name": "李四", "corpid": 8001, "avatar": ""},
             "link_id": "", "link_url": "", "drive_id": "drive1",
             "highlight": {"file_name": ["<em>周报</em>汇总"]}}
        ]}"""
    }
}
