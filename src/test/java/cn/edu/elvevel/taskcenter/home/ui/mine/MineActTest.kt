/*
 * Runs MineAct against the program's local server after a real login. One test waits for the
 * profile to fill the header. The other confirms logout through CommonDialog and checks that the
 * login screen starts with the clear-task flag and the token emptied. The server is prepared once
 * per class, before any test logs in.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.login.LoginAct
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.widget.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mine page: the signed-in user's profile comes from the server into the header. */
@RunWith(RobolectricTestRunner::class)
class MineActTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theHeaderShowsTheServersProfile() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val activity = Robolectric.buildActivity(MineAct::class.java).setup().get()
        val name = activity.findViewById<TextView>(R.id.tv_user_name)
        // The profile arrives asynchronously, so the name is polled. The info line must end with
        // the account number 20230001.
        waitFor { name.text.toString() == "张三" }
        assertEquals(true, activity.findViewById<TextView>(R.id.tv_user_info).text.endsWith("20230001"))
    }

    /** Log out: the confirmed dialog signs the push token off, clears the login and opens the login page alone. */
    @Test
    fun confirmedLogoutClearsTheLoginAndOpensLogin() {
        ProgramStart.logIn("zhangsan", "zs123456")
        // Activities started during login are dropped, so the next one seen is the one that logout
        // starts.
        shadowOf(app).clearNextStartedActivities()
        val activity = Robolectric.buildActivity(MineAct::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_logout).performClick()
        // Idling the main looper lets the dialog's fragment transaction run before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog sits in a child fragment manager of one of the activity's fragments, not in
        // the activity's own.
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<CommonDialog>().single()
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()

        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginAct::class.java.name, login.component!!.className)
        // The flags are masked, and CLEAR_TASK must be among them.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", Global.getAccessToken())
    }
}
