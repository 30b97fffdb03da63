package cn.edu.elvevel.taskcenter

import android.content.Intent
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.login.LoginAct
import cn.edu.elvevel.taskcenter.util.Global
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KickReasonCallback
import com.velberia.kim.kit.connect.RequestService
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Back to login when the chat kit's session is gone: after a lost connection the kit's check-in finds the
 * session expired on the server, and the app's listener logs the user out and opens the login page.
 */
@RunWith(RobolectricTestRunner::class)
class TaskCenterTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        private var running: TaskCenterServer? = null

        /** Before the program starts: the kit's service-entry table takes the server's address at KIM.init. */
        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    @Test
    fun anExpiredChatSessionLogsOutAndOpensTheLogin() {
        running!!.use(app)
        Global.setLogin("token-1", "zhangsan")
        LoginDataCache.setSid("expired-session")
        RequestService.instance().setSid("wps_sid=expired-session")

        // what the kit does after a lost connection: ask the woa service whether the session still stands
        RequestService.instance().checkin(KickReasonCallback("CloseUserKicked", KIM.getControl()))

        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginAct::class.java.name, login.component!!.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("自动登录失败"))
        assertEquals("", Global.getAccessToken())
    }
}
