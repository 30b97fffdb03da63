package com.velberia.kim.kit.utils.imageloader

import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.imageglide4wrap.utils.HeadersProcessUtil
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The headers an image request gets from the loader the kit registers at KIM.init (the app starts it), as the
 * image fetcher adds them.
 */
@RunWith(RobolectricTestRunner::class)
class UrlHeadersLoaderTest {

    private fun cookieFor(url: String) =
        Request.Builder().url(url).also { HeadersProcessUtil.addGlobalHeader(it) }.build().header("Cookie")

    @Test
    fun theSessionCookieGoesOnlyToTheServiceHosts() {
        LoginDataCache.setCookie("wps_sid=s1")
        val cookie = LoginDataCache.getCookie()
        assertEquals(cookie, cookieFor(WpsServiceEntry.woa().baseUrl() + "/avatars/10001.png"))
        // an image linked in a chat from another site
        assertNull(cookieFor("https://images.example.org/photo.png"))
    }
}
