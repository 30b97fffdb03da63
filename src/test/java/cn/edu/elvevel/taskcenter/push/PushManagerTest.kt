/*
 * Checks that a new push token is kept locally and registered for the signed-in account. The test
 * sets a login in Global and points the app at a LocalServer with a register route. It then calls
 * onNewToken on a fresh PushMsgService, with no running service. Because the registration goes out
 * asynchronously, the test waits for the request before it checks the stored token and the sent
 * body.
 */
package cn.edu.elvevel.taskcenter.push

import base.BaseApp
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.util.Global
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The push token is kept and registered with the app server for the signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class PushManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun newTokenIsStoredAndRegistered() {
        Global.init(app)
        Global.setLogin("tok-5", "sunqi")
        server.use(app)
        server.route("POST /api/push/register", """{"errno":0}""")

        PushMsgService().onNewToken("push-123", null)
        // The registration is sent in the background, so the test waits for the first received
        // request before asserting.
        waitFor { server.received.isNotEmpty() }

        assertEquals("push-123", AppDataStore.getData("PUSH_TOKEN", ""))
        val sent = server.received.single()
        assertEquals("Bearer tok-5", sent.auth)
        // The body carries the account and the token as key=value pairs, while the header carries
        // the login token as Bearer.
        assertTrue(sent.body.contains("account=sunqi") && sent.body.contains("token=push-123"))
    }
}
