/*
 * Two tests on login state. Values written into LoginDataCache must come back from LoginDataCache
 * and LoginDataProvider. Work queued with PrivacyProtocolManager must wait until the app agreement
 * flag is saved as true.
 */
package com.norvavio.woa.sdk.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Login data for other modules: the stored cookie gives the sid and the request cookie; work waiting for the agreement runs once it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginDataProviderTest {

    @Test
    fun storedLoginGivesSidCookieAndIds() {
        LoginDataCache.setCookie("wps_sid=abc")
        LoginDataCache.setUserId(42L)
        LoginDataCache.setCompanyId(7L)

        assertEquals("abc", LoginDataCache.getSid())
        // The cookie string must begin with the stored cookie followed by ';' and also carry a
        // lang= entry.
        assertTrue(LoginDataProvider.getCookies().startsWith("wps_sid=abc;"))
        assertTrue(LoginDataProvider.getCookies().contains("lang="))
        assertEquals(42L, LoginDataProvider.getUserId())
        assertEquals(7L, LoginDataProvider.getCompanyId())
    }

    @Test
    fun workWaitsForTheAppAgreement() {
        WpsServiceEntry.init(ApplicationProvider.getApplicationContext(), EntryConfig())
        val manager = PrivacyProtocolManager.INSTANCE
        manager.saveAppAgreementHasAgreeFlag(false)
        var ran = 0
        // While the flag is false the block is held, not run. Saving true runs it once, and any
        // later block runs at once, so ran goes 0, 1, 2.
        manager.runOnAppAgreementHasAgree { ran++ }
        assertEquals(0, ran)

        manager.saveAppAgreementHasAgreeFlag(true)
        assertEquals(1, ran)
        manager.runOnAppAgreementHasAgree { ran++ }
        assertEquals(2, ran)
    }
}
