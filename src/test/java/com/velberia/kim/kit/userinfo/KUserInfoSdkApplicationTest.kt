/*
 * Starts the kit in a plain Robolectric application before each test, then calls two entry points
 * of the user-info module. Each test checks only the intent the entry point hands to the host
 * activity and does not run the page itself. The intent is read from the host's shadow, so each
 * entry point must start its page from the activity passed in.
 */
package com.velberia.kim.kit.userinfo

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.userinfo.service.KIMISdkUserInfoService
import com.velberia.kim.kit.userinfo.ui.title.KIMEditDeptTitleActivity
import com.velberia.kim.kit.userinfo.ui.title.KIMEditDeptTitleFragment
import com.velberia.kim.kit.userinfo.ui.userdetail.KIMUserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The user-info module as KIM.init starts it: its service opens the person card, and the own profile's
 * department title page opens in its host activity, each through the kit's page router.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KUserInfoSdkApplicationTest {

    private lateinit var activity: Activity

    @Before
    fun startTheKit() {
        // KIM.init runs before each test so that the kit's services are registered;
        // getLinkUpService below depends on this, and its !! fails if the user-info service is not
        // found.
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun personCardOpensInItsHostActivity() {
        KIM.getService().getLinkUpService(KIMISdkUserInfoService::class.java)!!
            .openUserDetailPage(activity, 10002L, 7L, 0L)

        // nextStartedActivity takes the latest recorded intent and is null if the call started
        // nothing, which would fail the test on the next line.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(KIMUserDetailActivity::class.java.name, intent.component!!.className)
        // The router wraps the page arguments in a bundle under Router.EXTRA_DATA; the user id and
        // chat id come back under detail_user_id and chat_id, while the last 0L passed is not
        // checked.
        val args = intent.getBundleExtra(Router.EXTRA_DATA)!!
        assertEquals(10002L, args.getLong("detail_user_id"))
        assertEquals(7L, args.getLong("chat_id"))
    }

    @Test
    fun departmentTitlePageOpensInItsHostActivity() {
        // Only the target class is checked here; the ids passed are not looked for in the intent.
        KIMEditDeptTitleFragment.showEditTitlePage(activity, "10001", "d1", "t3")

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(KIMEditDeptTitleActivity::class.java.name, intent.component!!.className)
    }
}
