/*
 * Drives DoneViewModel against a LocalServer that answers both the done list and its doing
 * sub-path, then compares the paths and query strings sent. One view model serves two calls in a
 * row. Its LiveData is reset to null between them, so the second wait sees the new value and not
 * the first.
 */
package cn.edu.elvevel.taskcenter.tasks

import base.BaseApp
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.util.Global
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Done items: "ongoing" asks its own list, and sep goes out only when it filters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class DoneViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()

    @Before
    fun setUp() {
        Global.init(app)
        server.use(app)
        // Here the total, 45, differs from the single entity, so reading total proves it comes
        // from the envelope and not from the list size.
        server.route("GET /api/processes/done", """{"errno":0,"entities":[{"id":"p1","status":"done"}],"total":45}""")
        server.route("GET /api/processes/done/doing", """{"errno":0,"entities":[{"id":"p2","status":"doing"}],"total":1}""")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun ongoingAndFilteredPagesAskForWhatTheyShow() {
        val viewModel = DoneViewModel()

        // With onGoing set, the request goes to the doing sub-path; with sep true, no sep
        // parameter is sent, as the first query shows.
        viewModel.getDone(onGoing = true, start = 0, limit = 20, keyword = "", sep = true)
        waitFor { viewModel.doneLiveData.value != null }
        assertEquals("p2", (viewModel.doneLiveData.value as ApiSuccessResponse).response.single().id)

        // Without this reset, the wait below would pass at once on the first result.
        viewModel.doneLiveData.value = null
        viewModel.getDone(onGoing = false, start = 20, limit = 20, keyword = "报销", sep = false)
        waitFor { viewModel.doneLiveData.value != null }
        assertEquals(45, (viewModel.doneLiveData.value as ApiSuccessResponse).total)

        // The empty keyword is still sent as "keyword=", and order=auto is added even though no
        // order argument is passed.
        assertEquals("start=0&limit=20&order=auto&keyword=", server.received[0].query)
        assertEquals("/api/processes/done", server.received[1].path)
        // Only a false sep is sent, after the keyword; start 20 with limit 20 asks for the second
        // page of twenty.
        assertEquals("start=20&limit=20&order=auto&keyword=报销&sep=false", server.received[1].query)
    }
}
