/*
 * Checks that a code package config's lock is exclusive: a second tryLock on the same config fails
 * while the first is held. The finally releases the lock so it does not stay taken for later
 * tests.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A code package's lock tells whoever tries to take it whether they got it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDCodeConfigLockExtensionsTest {

    @Test
    fun aCodePackageLockAlreadyHeldIsNotTakenASecondTime() {
        val config = KDCodePkgConfigV2PublicPage(null, null, 0, "lock-try-1", true, true, "{}")
        assertTrue(config.tryLock())
        try {
            assertFalse(config.tryLock())
        } finally {
            config.unlock()
        }
    }
}
