/*
 * Opens DevAct with beta off and a known token. It checks that tapping the beta row turns beta on
 * in Global and in the global shared preferences, and that the token button copies the access
 * token to the clipboard.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.content.ClipboardManager
import android.content.Context
import base.BaseApp
import cn.edu.elvevel.taskcenter.util.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Developer options: the beta switch is stored, the access token can be copied. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class DevActTest {

    @Test
    fun rowTogglesBetaAndTokenIsCopied() {
        val app = RuntimeEnvironment.getApplication()
        Global.init(app)
        // Beta is forced off first so the toggle's effect shows, and the switch must start
        // unchecked.
        Global.setBeta(false, app)
        Global.setLogin("tok-7", "zhoujiu")
        val activity = Robolectric.buildActivity(DevAct::class.java).setup().get()
        assertFalse(activity.binding.sbTest.isChecked)

        activity.binding.rlTest.performClick()
        assertTrue(Global.isBeta())
        // The flag is written under BETA in the global preferences file.
        assertTrue(app.getSharedPreferences("global", Context.MODE_PRIVATE).getBoolean("BETA", false))

        activity.binding.btnToken.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The clip's first item holds the token that setLogin stored.
        assertEquals("tok-7", clipboard.primaryClip!!.getItemAt(0).text)
    }
}
