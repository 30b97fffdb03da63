/*
 * Checks that the service acquirer backs off when the process lock for the package folder is
 * already held. Setup switches the shared multi-process client into multi-process mode with no
 * connected service. Teardown restores the saved service and single-process mode, because the
 * client is a singleton that every test reuses.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import android.app.Application
import cn.norvavio.sdklib.basicability.storage.KDProcessLock
import cn.norvavio.sdklib.compose.download.codedownloadv2.IKDCodePkgAcquirer.AcquirerReq
import cn.norvavio.sdklib.multiservice.IKDMultiServiceInvalidation
import cn.norvavio.sdklib.multiservice.KDMultiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The service acquirer downloads a code package only while it holds the folder's lock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDCodePkgServiceAcquirerTest {

    /**
     * Holds the service that was found before the test, so teardown can put it back.
     */
    private var service: IKDMultiServiceInvalidation? = null

    @Before
    fun noServiceYet() {
        // Multi-process mode before the service connects: no process reports the folder as busy.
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
    fun aFolderLockHeldByAnotherDownloadIsLeftToIt() = runBlocking<Unit> {
        val folder = File(RuntimeEnvironment.getApplication().cacheDir, "code_pkg_held")
        val lock = KDProcessLock.accessLock(folder.path)
        // Taken directly, so the acquirer finds the folder already locked.
        lock.forceLock()
        try {
            val result = KDCodePkgServiceAcquirer().acquire(
                AcquirerReq("code_pkg_held", "", folder, null, version = null)
            )
            // The acquire reports no result and the lock is still held, so the acquirer left in
            // place a lock it never took.
            assertFalse(result.result)
            assertEquals(KDProcessLock.KDFileLockState.lock, lock.getCurrentLockState())
        } finally {
            lock.unlock()
        }
    }
}
