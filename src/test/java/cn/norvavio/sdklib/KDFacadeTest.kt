/*
 * Initialises KDFacade with a recording network and the test channel, enables previews for the otl
 * kind, and signs in an account. It then checks two outputs built on the channel's host. The first
 * is a document link built from a KDFile. The second is the prefetch request, which is sent off
 * the main thread and waited for by polling the recorder.
 */
package cn.norvavio.sdklib

import android.app.Application
import android.net.Uri
import android.os.Looper
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.config.IKDHttpConfig
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.obtainUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The SDK facade takes the host's channel and network, builds document links and prefetch requests on them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDFacadeTest {

    @Test
    fun documentLinkAndPrefetchUseTheChannelHost() {
        val http = KDRecordingHttp()
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), httpConfig = http, clientChannel = KDTestChannel())
        // Enabling otl previews comes before the link and the prefetch, both of which are built
        // for an otl file.
        KDFacade.setGlobalEnable(true, previews = listOf(KDFile.Kind.otl), offlineEdits = null)
        KDFacade.updateAccount(KDAccountInfo("user-facade", "sid-facade"))
        val file = KDFile.build(fileId = "100", fileKind = KDFile.Kind.otl)

        val link = Uri.parse(file.obtainUrl(openTime = 1L, sdkHandlerUrl = true))
        assertEquals("docs.test", link.host)
        assertEquals("/p/100", link.path)
        assertEquals("o", link.getQueryParameter("officeType"))
        assertEquals("hybrid", link.getQueryParameter("openEnv"))

        KDFacade.prefetchFunction().prefetch(listOf(file))
        val request = awaitRequest(http) { it.path.endsWith("/prefetch/resources") }
        // The recorded host keeps its scheme, while the path carries the file id 100 in the
        // prefetch route.
        assertEquals("http://docs.test", request.host)
        assertEquals("/api/kdocs/office/file/100/prefetch/resources", request.path)
        assertEquals(IKDHttpConfig.KDRequestType.post, request.requestType)
        // The session id from updateAccount travels as a wps_sid cookie.
        assertTrue(request.headers!!.getValue("Cookie").contains("wps_sid=sid-facade"))
    }

    /**
     * Polls up to 800 times: drain the main looper, look for a matching recorded request, then
     * sleep 25 ms, so about 20 s in all. The failure message lists every recorded path.
     */
    private fun awaitRequest(http: KDRecordingHttp, match: (IKDHttpConfig.KDHttpRequest) -> Boolean): IKDHttpConfig.KDHttpRequest {
        repeat(800) { // the request goes out on the IO dispatcher: up to 20 s on a loaded machine
            shadowOf(Looper.getMainLooper()).idle()
            http.requests.firstOrNull(match)?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no matching request among ${http.requests.map { it.path }}")
    }
}
