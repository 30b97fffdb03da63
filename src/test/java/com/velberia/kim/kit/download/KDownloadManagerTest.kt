package com.velberia.kim.kit.download

import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A file downloaded by its address (no header JSON in the ext data), with the kit started as the app starts it: the
 * headers the download task gets.
 */
@RunWith(RobolectricTestRunner::class)
class KDownloadManagerTest {

    private fun headersFor(url: String): Map<*, *>? = KDownloadManager::class.java
        .getDeclaredMethod("getCookiesHeader", String::class.java, String::class.java)
        .apply { isAccessible = true }.invoke(KDownloadManager.getInstance(), url, null) as Map<*, *>?

    @Test
    fun theLoginCookieGoesOnlyToTheServiceHosts() {
        LoginDataCache.setCookie("wps_sid=s1")
        val cookie = LoginDataCache.getCookie()
        assertEquals(cookie, headersFor(WpsServiceEntry.woa().baseUrl() + "/files/timetable.xlsx")?.get("Cookie"))
        // a file shared by its address on another site
        assertNull(headersFor("https://files.example.org/timetable.xlsx"))
    }
}
