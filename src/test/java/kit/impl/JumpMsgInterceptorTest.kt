package kit.impl

import android.content.Intent
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A /jumpMsg link, as a message card or a web page hands it to the kit's URL router: the chat it names is
 * fetched from the server and its message list opens at the message's seq.
 */
@RunWith(RobolectricTestRunner::class)
class JumpMsgInterceptorTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun aJumpMsgLinkOpensTheChatAtTheMessage() {
        ProgramStart.logIn("zhangsan", "zs123456")
        shadowOf(app).clearNextStartedActivities()

        UrlRouter.with(app).url("kim://chat.example/jumpMsg?chat_id=501&seq=2").start()

        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        assertEquals(KIMMessageListActivity::class.java.name, started!!.component?.className)
        val args = started!!.getBundleExtra(Router.EXTRA_DATA)!!
        assertEquals("501", args.getString(KIMMessageListFragment.ARG_CHAT_ID))
        assertEquals(2L, args.get(KIMMessageListFragment.ARG_MESSAGE_SEQ))
    }
}
