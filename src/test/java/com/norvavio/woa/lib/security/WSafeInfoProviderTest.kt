/*
 * Checks that WSafeInfoProvider returns null for the app id and the secret key when the manifest
 * has no meta-data and the native security library is not loaded. It also checks that a null
 * context gives null.
 */
package com.norvavio.woa.lib.security

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Without manifest meta-data and without the native library the keys are simply absent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WSafeInfoProviderTest {

    @Test
    fun keysAreAbsentWithoutMetaDataOrNativeLibrary() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The native library must be unavailable here for the null results below to hold.
        assertFalse(NativeSecurity.isAvailable())
        assertNull(WSafeInfoProvider.getAppId(app))
        assertNull(WSafeInfoProvider.getSecretKey(app))
        assertNull(WSafeInfoProvider.getAppId(null))
    }
}
