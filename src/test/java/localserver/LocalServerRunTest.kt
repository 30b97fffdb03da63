/*
 * Checks that a run with the local-server property set brings up the server as the app starts and
 * points the app's server URL at it. The property is set once before the class and cleared after
 * it, so it stays with this class's run. The test creates the provider by hand, reads the URL, and
 * makes an unauthenticated profile call to show the server answers.
 */
package localserver

import base.BaseApp
import cn.edu.elvevel.base.data.retrofit.entity.ApiFailedResponse
import cn.edu.elvevel.taskcenter.net.ApiRepository
import cn.edu.elvevel.taskcenter.util.Global
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A run with -Dtaskcenter.localserver=true starts the server with the program and the app's setting points at it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class LocalServerRunTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheProperty() {
            System.setProperty(TaskCenterServer.PROPERTY, "true")
        }

        @AfterClass
        @JvmStatic
        fun clear() {
            System.clearProperty(TaskCenterServer.PROPERTY)
        }
    }

    @Test
    fun theProgramsStartBringsUpTheServerAndPointsTheSettingAtIt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        Global.init(app)
        // the manifest's LocalServerProvider, created as the program starts (Robolectric creates providers on demand)
        Robolectric.setupContentProvider(LocalServerProvider::class.java, "cn.edu.elvevel.taskcenter.localserver")
        val url = Global.getServerUrl()
        try {
            assertTrue(url, url.startsWith("http://localhost:"))
            // A token the server does not recognise must come back as this exact failure, 10002
            // "Authentication failed", which only a reachable server can produce.
            assertEquals(ApiFailedResponse<Any>(10002, "Authentication failed"), ApiRepository().fetchProfile("none"))
        } finally {
            // Stops whatever startForRun answers for this app, and skips the stop when it answers
            // null; the finally block still ends the server when an assertion fails.
            TaskCenterServer.startForRun(app)?.stop()
        }
    }
}
