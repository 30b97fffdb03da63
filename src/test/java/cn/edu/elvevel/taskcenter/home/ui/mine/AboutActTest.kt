/*
 * Binds a TaskCenterServer, sets the local version to 1.0.0 and taps the check-update row of
 * AboutAct. It expects UpdateHintAct to start with the server's newer VersionInfo.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.bean.VersionInfo
import cn.edu.elvevel.taskcenter.home.ui.home.UpdateHintAct
import cn.edu.elvevel.taskcenter.util.Global
import localserver.TaskCenterServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** About: checking for an update asks the server and its newer version opens the update prompt. */
@RunWith(RobolectricTestRunner::class)
class AboutActTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TaskCenterServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun newerVersionOpensTheUpdatePrompt() {
        server.use(app)
        // This is the version the check compares against; the server's 1.1.0 is newer.
        Global.version = "1.0.0"
        val activity = Robolectric.buildActivity(AboutAct::class.java).setup().get()

        activity.binding.tvCheckUpdate.performClick()
        // The check is asynchronous. Peeking waits for a start without removing it from the queue.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val prompt = shadowOf(activity).nextStartedActivity
        assertEquals(UpdateHintAct::class.java.name, prompt.component!!.className)
        // The prompt receives the announced VersionInfo as a serializable extra under VERSION.
        assertEquals("1.1.0", (prompt.getSerializableExtra("VERSION") as VersionInfo).version)
    }
}
