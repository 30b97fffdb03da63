package cn.edu.elvevel.base.data.retrofit.entity

import base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** An API error code reaches the user as a toast: the fixed message for a known code, else the server's text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class HttpErrorHandlingTest {

    @Test
    fun knownCodeToastsItsOwnMessageNotTheServers() {
        handlingApiExceptions(HttpError.ACCESS_TOKEN_EXPIRED.code, "server text")
        assertEquals("令牌过期", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unknownCodeToastsTheServerMessageOrNothing() {
        handlingApiExceptions(42, "服务暂不可用")
        assertEquals("服务暂不可用", ShadowToast.getTextOfLatestToast())

        val toastsBefore = ShadowToast.shownToastCount()
        assertNull(handlingApiExceptions(null, null))
        assertEquals(toastsBefore, ShadowToast.shownToastCount())
    }
}
