/*
 * Checks that the patch merge handler gives up when the process lock named by the task id is
 * already held. As in the acquirer test, setup puts the shared multi-process client into
 * multi-process mode without a connected service, and teardown restores it. KDUtils is initialised
 * with the application first. The source's patch request handler returns null, so no patch could
 * be obtained even if the handler went on.
 */
package cn.norvavio.sdklib.compose.patchmerge

import android.app.Application
import cn.norvavio.sdklib.basicability.storage.KDProcessLock
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.multiservice.IKDMultiServiceInvalidation
import cn.norvavio.sdklib.multiservice.KDMultiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The patch merge handler downloads a target only while it holds the task's lock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDPatchMergeHandlerTest {

    private var service: IKDMultiServiceInvalidation? = null

    @Before
    fun noServiceYet() {
        KDUtils.init(RuntimeEnvironment.getApplication())
        // Multi-process mode before the service connects: no process reports the task as busy.
        service = KDMultiClient.getInstance().serviceInvalidation
        KDMultiClient.getInstance().isSupportMultiProcess = true
        KDMultiClient.getInstance().serviceInvalidation = null
    }

    @After
    fun singleProcessAgain() {
        KDMultiClient.getInstance().isSupportMultiProcess = false
        KDMultiClient.getInstance().serviceInvalidation = service
    }

    @Test
    fun aTaskLockHeldByAnotherDownloadIsLeftToIt() = runBlocking<Unit> {
        val target = File(RuntimeEnvironment.getApplication().cacheDir, "target.zip")
        // The lock is keyed by the task id, not by the target path, so its name matches the taskId
        // given below.
        val lock = KDProcessLock.accessLock("patch_task_held")
        lock.forceLock()
        try {
            val source = KDPatchSource(
                sourceFilePath = null,
                targetFilePath = target.path,
                sourceUrl = null,
                targetUrl = "",
                taskId = "patch_task_held",
                checkFileDemand = KDCheckFileDemandByFileSha1(""),
                requestPatchHandler = object : IKDRequestPatchHandler {
                    override suspend fun requestPatch(sourceUrl: String?, targetUrl: String?): KDPatchResponse? = null
                },
                officeType = null
            )
            // A null result means nothing was merged, and the held lock is left in place for its
            // owner.
            assertNull(KDPatchMergeHandler().handler(source))
            assertEquals(KDProcessLock.KDFileLockState.lock, lock.getCurrentLockState())
        } finally {
            lock.unlock()
        }
    }
}
