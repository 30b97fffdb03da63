/*
 * Starts the decompress screen on a 16-byte archive in the cache folder and reads the url its
 * WebView loaded. HostActivity swaps in a plain WebView and a preview config without a listener,
 * so the screen can be built under Robolectric.
 */
package cn.norvavio.sdklib.extensionfunction.decompress

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.FrameLayout
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.R
import cn.norvavio.sdklib.function.compress.KDCompressPreviewFunction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The decompress screen opens the archive preview page for the local file on the channel's host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDDecompressActivityTest {

    class HostActivity : KDDecompressActivity() {
        override fun createWebView() = WebView(this)
        override fun createCompressConfig() = KDCompressPreviewFunction.Config(listener = null)
    }

    @Test
    fun archivePreviewPageIsLoadedForTheLocalFile() {
        val app = RuntimeEnvironment.getApplication()
        KDFacade.kdSdkInit(app, clientChannel = KDTestChannel())
        // The non-ASCII name checks that the name survives the url round trip. Writing 16 zero
        // bytes gives a known size for the query.
        val archive = File(app.cacheDir, "资料.zip").apply { writeBytes(ByteArray(16)) }
        val intent = Intent(app, HostActivity::class.java).putExtra(KDDecompressActivity.PARAM_URI, archive.path)

        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        // The screen places its WebView as the first child of web_layout.
        val webView = activity.findViewById<FrameLayout>(R.id.web_layout).getChildAt(0) as WebView
        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("docs.test", page.host)
        assertEquals("资料.zip", page.getQueryParameter("name"))
        // The size query is the file's byte count, 16 here.
        assertEquals("16", page.getQueryParameter("size"))
        assertEquals("android", page.getQueryParameter("from"))
    }
}
