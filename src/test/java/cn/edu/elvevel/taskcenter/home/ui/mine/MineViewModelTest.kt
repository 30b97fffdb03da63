/*
 * Stubs GET /api/me/profile on a LocalServer, sets the login token tok-3 and calls
 * MineViewModel.getProfile. It then checks the parsed profile and that the only request carried
 * the token. Global is initialised and the login set before the server is used and the view model
 * built.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import base.BaseApp
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.util.Global
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The mine page's profile is fetched with the signed-in user's token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MineViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun profileComesWithTheUsersToken() {
        Global.init(app)
        Global.setLogin("tok-3", "wangwu")
        server.use(app)
        server.route("GET /api/me/profile",
            """{"errno":0,"entities":[{"name":"王五","accountNo":"2024001","users":[{"userTypeName":"教职工"}]}]}""")
        val viewModel = MineViewModel()

        viewModel.getProfile()
        waitFor { viewModel.profileLiveData.value != null }

        // A successful call is wrapped in ApiSuccessResponse; its response is the entities list,
        // here one profile.
        val profile = (viewModel.profileLiveData.value as ApiSuccessResponse).response.single()
        assertEquals("王五", profile.name)
        assertEquals("教职工", profile.users.single().userTypeName)
        // server.received records each request: exactly one was made, and the token was sent with
        // the Bearer prefix.
        assertEquals("Bearer tok-3", server.received.single().auth)
    }
}
