package localserver

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.ipc.DocManageService
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeActivity
import com.velberia.kim.sdk.docs.model.DocsNativeFloatItemBean
import com.velberia.kim.sdk.docs.ui.DocsNativeFloatListFragment
import com.velberia.kim.sdk.docs.ui.DocsTitleBarFloatView
import com.velberia.kim.sdk.docs.ui.details.DocsNativeImagePreviewActivity
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The floating "recent docs" entrance of the title bars (D25) against the local server: a document the user opened is
 * recorded by its own page, then shows in the entrance's list on the docs home, and a tap on it opens it again.
 */
@RunWith(RobolectricTestRunner::class)
class DocsFloatServerTest {
    companion object {
        private var running: TaskCenterServer? = null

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

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val cookie = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setSid(cookie.removePrefix("wps_sid="))
        LoginDataCache.setCookie(cookie)
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    @Test
    fun anImageOpenedInItsPreviewIsInTheDocsHomesRecentEntranceWhoseTapOpensItAgain() {
        val link = running!!.woaServer + "/l/lk7061"
        // the document pages bind the main process's doc manager service
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, DocManageService::class.java), ComponentName(app, DocManageService::class.java),
            Robolectric.setupService(DocManageService::class.java).onBind(null))
        // zhangsan opens the docs home, and from it his image 实验楼.png in the native preview, which records it once
        // its details are read
        val home = Robolectric.buildActivity(KIMDocumentHomeActivity::class.java).setup().get()
        DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(home, null, link, 7061, "实验楼.png", null, 10001, "10001")
        val preview = Robolectric.buildActivity(DocsNativeImagePreviewActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val previewFloat = preview.get().findViewById<DocsTitleBarFloatView>(com.velberia.kim.sdk.docs.R.id.tag_page_title_float)
        waitFor { previewFloat.visibility == View.VISIBLE }
        preview.pause().stop().destroy()

        // back on the docs home, its title bar shows the entrance; its list holds the image
        var found: DocsTitleBarFloatView? = null
        waitFor { home.findViewById<DocsTitleBarFloatView>(com.velberia.kim.sdk.docs.R.id.tag_page_title_float).also { found = it }?.visibility == View.VISIBLE }
        found!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = found!!.findFragment<Fragment>().childFragmentManager.findFragmentByTag(DocsNativeFloatListFragment.TAG) as DocsNativeFloatListFragment
        val recycler = views(list.requireView()).filterIsInstance<RecyclerView>().first()
        waitFor { recycler.childCount > 0 }
        assertEquals(listOf("实验楼" to link), (recycler.adapter as MultiTypeAdapter).items.map { (it as DocsNativeFloatItemBean).let { i -> i.showTitle to i.url } })

        // a tap on it opens the document's page with its link
        val row = recycler.getChildAt(0)
        val t = SystemClock.uptimeMillis()
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.left + 4f, row.top + row.height / 2f, 0))
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.left + 4f, row.top + row.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(link, shadowOf(home).nextStartedActivity.getStringExtra("LauncherUrl"))
    }
}
