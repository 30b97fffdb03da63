/*
 * Opens the scissor-storage screen on a link found inside a piece of text and checks the two
 * outcomes. HostActivity provides a minimal title bar so the screen can be built. open turns the
 * text into the screen's data with checkUrl before starting the screen. A docs link ends with the
 * screen finishing. Another link leads to a conversion request, and a failing reply brings up the
 * error page.
 */
package cn.norvavio.sdklib.scissorstorage.scissorstorage

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDRecordingHttp
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.R
import cn.norvavio.sdklib.ui.title.IKDTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The scissor-storage screen saves a link; a docs link is done at once, a failed conversion shows the error page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDScissorStorageActivityTest {

    class HostActivity : KDScissorStorageActivity() {
        /**
         * One FrameLayout serves as both the bar and its back view, 100 pixels high.
         */
        override fun createTitleBar(): IKDTitleBar = object : IKDTitleBar {
            override val titleBar: View = FrameLayout(this@HostActivity)
            override val backView: View = titleBar
            override val titleLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
        }
    }

    private fun open(url: String): HostActivity {
        // checkUrl picks the link out of the surrounding text; the !! fails the test if no link is
        // found.
        val data = KDScissorStorageManage.checkUrl("保存这个 $url 吧")!!
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra(KDScissorStorageActivity.SCISSOR_STORAGE_DATA, data)
        return Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
    }

    @Test
    fun docsLinkFinishesTheScreen() {
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), clientChannel = KDTestChannel())
        val activity = open("https://www.kdocs.cn/l/abc123")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedConversionShowsTheErrorPage() {
        // Every request gets this reply, which the screen treats as a failed conversion.
        val http = KDRecordingHttp("""{"code":10000,"msg":"unsupported"}""")
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), httpConfig = http, clientChannel = KDTestChannel())
        val activity = open("https://example.test/article/1")
        var hint: TextView? = null
        // The error page appears only after the request returns, so the main looper is idled for
        // up to 200 rounds of 25 ms while looking for the hint view.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            hint = activity.findViewById(R.id.result_hint)
            if (hint != null) return@repeat
            Thread.sleep(25)
        }
        assertEquals("该链接暂不支持转换", hint!!.text.toString())
        assertTrue(http.requests.any { it.path == "/html2fp/convert/create" })
    }
}
