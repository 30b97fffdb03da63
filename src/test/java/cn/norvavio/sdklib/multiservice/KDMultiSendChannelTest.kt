/*
 * Runs the multi-process path inside one Robolectric process. A KDMultiService binder is
 * registered for binding, the SDK is started in multi-process mode and binds to it, and a
 * local-file question is then sent through the service. Teardown puts the shared client back into
 * single-process mode.
 */
package cn.norvavio.sdklib.multiservice

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.basicability.storage.KDProcessLock
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.multiservice.event.KDLocalFileRequestEvent
import cn.norvavio.sdklib.multiservice.event.KDLocalFileResultEvent
import cn.norvavio.sdklib.multiservice.event.KDMultiRequestEvent
import cn.norvavio.sdklib.multiservice.event.multi_event_local_file
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** In multi-process mode a question goes through the bound KDMultiService to every client and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDMultiSendChannelTest {

    @After
    fun singleProcessAgain() {
        KDMultiClient.getInstance().isSupportMultiProcess = false
    }

    @Test
    fun lockStateOfAFileIsAskedThroughTheService() {
        val app = RuntimeEnvironment.getApplication()
        // The binder the real service returns; it is handed to any bindService call for this
        // component.
        val binder = Robolectric.buildService(KDMultiService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, KDMultiService::class.java), binder)

        KDFacade.kdSdkInit(app, clientChannel = KDTestChannel(), isSupportMultiProcess = true)
        // The service connection is delivered on the main looper, so the looper must run before
        // serviceInvalidation is set.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(KDMultiClient.getInstance().serviceInvalidation)

        KDProcessLock.accessLock("/docs/locked").forceLock()
        val replies = KDMultiClient.getInstance().sendEvent<KDLocalFileResultEvent>(
            KDMultiRequestEvent(multi_event_local_file, KDGsonUtils.toJson(KDLocalFileRequestEvent("/docs/locked")))
        )
        // One client is connected, so there is one reply, and it reports the path as locked.
        assertEquals(listOf(true), replies.map { it.isLocal })
        // checkLocalState gives the same answer: true for the locked path and false for a path
        // nobody locked.
        assertTrue(KDMultiSendChannel().checkLocalState("/docs/locked"))
        assertFalse(KDMultiSendChannel().checkLocalState("/docs/free"))
    }
}
