/*
 * Exercises Global with the application Robolectric builds from BaseApp. The first test stores
 * login, consent and beta values, then calls init again to reload them as a new launch would. It
 * then clears and reloads to see which keys clear() leaves in place. The second sends three
 * addresses to jumpUrl and reads each resulting intent back from the application shadow. Each test
 * calls Global.init before any other Global call.
 */
package cn.edu.elvevel.taskcenter.util

import android.content.Intent
import android.net.Uri
import base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The login state the gate reads, and where a service link leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class GlobalTest {
    /**
     * Passed to Global.init, setBeta and jumpUrl; jumpUrl starts its activities from this
     * application context.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun loginSurvivesARestartAndLogoutKeepsConsentAndBeta() {
        Global.init(app)
        Global.putBoolean("PRIVACY", true)
        Global.setBeta(true, app)
        Global.setLogin("tok-6", "qianba")

        // A second init rereads what was stored, so a token that survives it was persisted and not
        // only held in memory.
        Global.init(app)
        assertEquals("tok-6", Global.getAccessToken())
        assertEquals("qianba", Global.userAccount)

        // clear() must drop the token yet keep PRIVACY and the beta flag; the asserts after the
        // reload check both sides.
        Global.clear()
        Global.init(app)
        assertEquals("", Global.getAccessToken())
        assertTrue(Global.getBoolean("PRIVACY"))
        assertTrue(Global.isBeta())
    }

    @Test
    fun webLinksOpenInTheAppAndOtherLinksGoToTheirScreen() {
        Global.init(app)
        val shadow = shadowOf(app)

        // The address carries spaces at both ends, and the URI extra shows jumpUrl trims them
        // before use.
        Global.jumpUrl(app, " https://service.example/leave ", "请假")
        val web = shadow.nextStartedActivity
        assertEquals("cn.edu.elvevel.taskcenter.web.WebViewAct", web.component!!.className)
        assertEquals("https://service.example/leave", web.getStringExtra("URI"))
        assertEquals("请假", web.getStringExtra("NAME"))
        // A start from an application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(web.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // A custom-scheme address goes out as ACTION_VIEW with the address as data instead of
        // opening WebViewAct, and a null name adds no NAME extra.
        Global.jumpUrl(app, "taskcenter://edu.cnaes.push/apps?type=办事", null)
        val native = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, native.action)
        assertEquals(Uri.parse("taskcenter://edu.cnaes.push/apps?type=办事"), native.data)
        assertFalse(native.hasExtra("NAME"))

        // An empty address starts nothing.
        Global.jumpUrl(app, "", "空")
        assertNull(shadow.nextStartedActivity)
    }
}
