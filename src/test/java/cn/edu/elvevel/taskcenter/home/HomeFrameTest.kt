package cn.edu.elvevel.taskcenter.home

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.facebook.soloader.SoLoader
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.notification.innerapp.InnerAppNotificationViews.NotificationView
import com.velberia.kim.kit.remote.event.KRemoteEventsService
import com.velberia.kim.kit.remote.event.KRemoteEventsServiceClient
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.sdk.workbench.app.ui.AppFragmentController
import com.velberia.kim.sdk.workbench.app.ui.KIMSdkWorkbenchServiceImpl
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchsSortFragment
import com.velberia.kim.sdk.workbench.page.KIMCustomWorkSpaceFragment
import com.velberia.kim.sdk.workbench.page.KIMWorkSpaceFragment
import java.time.Duration
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The kit's pages on the app's own screens, which are not the kit's frame pages: the in-app new-message banner on
 * HomeAct opens its chat through the app's KNotificationService, and the workbench tab that the app's chat
 * suite (WpsAct) hosts opens its sort page in the kit's container page.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFrameTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    private fun <T : View> all(type: Class<T>, view: View?): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(type, view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pages(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + pages(it.childFragmentManager.fragments) }

    @Test
    fun theBannerOnHomeActOpensItsChat() {
        // pages get activity contexts, tied to the display as on a device (the banner measures the page's display)
        System.setProperty("robolectric.createActivityContexts", "true")
        // the kit's event bus is a bound service, which Robolectric binds only to a binder it is given
        // (for its intent only: the databases' invalidation service is bound too)
        val bus = Intent(app, KRemoteEventsService::class.java)
        val events = Robolectric.buildService(KRemoteEventsService::class.java).create().get().onBind(bus)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bus, bus.component, events)
        shadowOf(Looper.getMainLooper()).idle()
        KRemoteEventsServiceClient.stop()
        KRemoteEventsServiceClient.start()
        shadowOf(Looper.getMainLooper()).idle()
        ProgramStart.logIn("zhangsan", "zs123456")
        val screen = Robolectric.buildActivity(HomeAct::class.java).setup()
        val home = screen.get()
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

        // lisi writes into his single chat with zhangsan while HomeAct is in front
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val sid = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        val body = """{"cid":"home-banner-1","msg_type":"kim-text","text_msg":{"text":"周五交课表"}}"""
        http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages/create")
            .header("Cookie", sid).post(body.toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertEquals(200, it.code) }
        fun banner() = all(NotificationView::class.java, home.window.decorView).firstOrNull { it.visibility == View.VISIBLE }
        waitFor { banner() != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val t = SystemClock.uptimeMillis()
        banner()!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 20f, 0))
        banner()!!.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20f, 20f, 0))
        var chat: Intent? = null
        waitFor {
            chat = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == KIMMessageListActivity::class.java.name }
            chat != null
        }
        assertEquals("501", chat!!.getBundleExtra(Router.EXTRA_DATA)!!.getString("chatId"))
        screen.pause().stop().destroy()
        System.clearProperty("robolectric.createActivityContexts")
    }

    @Test
    fun theWorkbenchTabsSortEntryOpensTheSortPage() {
        SoLoader.setInTestMode() // the workbench pages' React Native core, in its test mode
        ProgramStart.logIn("wangwu", "ww123456")
        AppFragmentController.instance.mCustomizeWorkbench = null
        KIMSdkWorkbenchServiceImpl().preLoad()
        waitFor { AppFragmentController.instance.mCustomizeWorkbench != null }

        // the workbench tab as WpsAct's adapter makes it, in a page that is, like WpsAct, not one of the kit's frame pages
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val suite = screen.get()
        suite.supportFragmentManager.beginTransaction().add(android.R.id.content, KIMWorkSpaceFragment()).commitNow()
        fun tab() = pages(suite.supportFragmentManager.fragments).filterIsInstance<KIMCustomWorkSpaceFragment>()
            .lastOrNull { it.view?.findViewById<View>(com.velberia.kim.sdk.workbench.R.id.iv_func_sortable)?.hasOnClickListeners() == true }
        waitFor { tab() != null }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        tab()!!.requireView().findViewById<View>(com.velberia.kim.sdk.workbench.R.id.iv_func_sortable).performClick()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(FragmentContainerActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(FragmentContainerActivity::class.java, started).setup().get()
        var sort: WorkbenchsSortFragment? = null
        waitFor { sort = page.supportFragmentManager.fragments.filterIsInstance<WorkbenchsSortFragment>().firstOrNull(); sort?.view != null }
        val rows = sort!!.requireView().findViewById<RecyclerView>(com.velberia.kim.sdk.workbench.R.id.rcv_workbench)
        waitFor { rows.childCount == 2 }
        screen.pause().stop().destroy()
    }
}
