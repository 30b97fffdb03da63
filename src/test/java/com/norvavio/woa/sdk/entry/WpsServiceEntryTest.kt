package com.norvavio.woa.sdk.entry

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The service address book: without a private entry url every named service comes from the built-in entry asset, at the manifest's woa.server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WpsServiceEntryTest {

    @Test
    fun builtInEntryPointsEachServiceAtTheServerSetting() {
        WpsServiceEntry.init(ApplicationProvider.getApplicationContext(), EntryConfig())

        assertEquals("http://localhost:8080/woa", WpsServiceEntry.getService(WpsServiceEntry.SERVICE_WOA).baseUrl())
        assertEquals("http://localhost:8080/account", WpsServiceEntry.getService(WpsServiceEntry.SERVICE_ACCOUNT).baseUrl())
        assertEquals("", WpsServiceEntry.privatizationConfigUrl)
    }
}
