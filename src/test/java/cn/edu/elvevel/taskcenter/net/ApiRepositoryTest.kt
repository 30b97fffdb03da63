/*
 * Exercises ApiRepository, and a view model built on it, against a LocalServer. Each test
 * registers canned answers, or stops the server to simulate failure. setUp sets a login so the
 * token goes out as a Bearer header, and tearDown stops the server even when a test has already
 * stopped it. The tests cover a base path prefix in the configured server address and a refusal
 * inside a success body versus an HTTP error status. They also cover an unreachable server on a
 * schedule call and a cached calendar answer once the network is marked down.
 */
package cn.edu.elvevel.taskcenter.net

import android.content.Context
import android.net.ConnectivityManager
import base.BaseApp
import cn.edu.elvevel.base.data.retrofit.entity.ApiErrorResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiFailedResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.tasks.TodoViewModel
import cn.edu.elvevel.taskcenter.util.Global
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The app's HTTP client: the server comes from the setting, the token rides along, results are sorted out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ApiRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()

    @Before
    fun setUp() {
        Global.init(app)
        Global.setLogin("tok-1", "zhangsan")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun todoListComesFromTheConfiguredServerWithTheToken() {
        // With the "tc/" prefix, the route below includes /tc/, so it matches only if the client
        // builds requests on the configured base path.
        server.use(app, "tc/")
        server.route("GET /tc/api/tasks/todo",
            """{"errno":0,"entities":[{"id":"t1","process":{"name":"请假申请"}}],"total":1}""")
        val viewModel = TodoViewModel()

        viewModel.getTodo()
        waitFor { viewModel.todoLiveData.value != null }

        val result = viewModel.todoLiveData.value as ApiSuccessResponse
        assertEquals("请假申请", result.response.single().process.name)
        assertEquals(1, result.total)
        assertEquals("Bearer tok-1", server.received.single().auth)
    }

    @Test
    fun serverRefusalsAndHttpErrorsAreToldApart() = runBlocking {
        server.use(app)
        // A nonzero errno in a normal 200 answer becomes ApiFailedResponse with that errno and
        // error, and raises the toast asserted below.
        server.route("GET /api/me/profile", """{"errno":10007,"error":"expired"}""")
        // With status 500 the body is still parsed, giving ApiErrorResponse with the body's errno
        // and error instead of a failed response.
        server.route("GET /api/tasks/todo", """{"errno":10004,"error":"内部错误"}""", status = 500)
        val repository = ApiRepository()

        val refused = repository.fetchProfile("tok-1")
        // Compared by equality, so both the errno and the error text must match.
        assertEquals(ApiFailedResponse<Any>(10007, "expired"), refused)
        assertEquals("令牌过期", ShadowToast.getTextOfLatestToast())

        val broken = repository.getTodo() as ApiErrorResponse
        assertEquals(10004, broken.errno)
        assertEquals("内部错误", broken.error)
    }

    @Test
    fun scheduleCallsReportAnUnreachableServerInsteadOfThrowing() = runBlocking {
        server.use(app)
        // Stopped right after being configured, so the configured address no longer answers.
        server.stop()

        // The call returns a result instead of throwing; that result has success false and null
        // data.
        val result = ApiRepository().getCalendar("tok-1")

        assertFalse(result.success)
        assertEquals(null, result.data)
    }

    @Test
    fun withoutNetworkTheLastAnswerComesFromTheCache() = runBlocking {
        server.use(app)
        server.route("GET /api/schedule/calendars",
            """{"status":0,"msg":"","success":true,"data":{"my":[],"share":[]}}""")
        val repository = ApiRepository()
        // This first successful answer is what the repository later serves from its cache.
        assertTrue(repository.getCalendar("tok-1").success)

        // Both the stopped server and the connectivity shadow reporting no active network are set,
        // so the second call can only be answered from the cache.
        server.stop()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)

        val cached = repository.getCalendar("tok-1")
        assertTrue(cached.success)
        // The empty "my" list from the canned answer comes back unchanged from the cache.
        assertEquals(emptyList<Any>(), cached.data!!.my)
    }
}
