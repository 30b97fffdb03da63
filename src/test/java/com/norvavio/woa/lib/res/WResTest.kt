/*
 * Checks that a kit error keeps its numeric code and message, and that the organisation type
 * string resolves from resources.
 */
package com.norvavio.woa.lib.res

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.res.error.KIMErrorData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Error and resource strings resolve to their Chinese text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WResTest {

    @Test
    fun errorAndOrganisationStrings() {
        assertEquals(-100001, KIMErrorData.NETWORK_DISCONNECTION.code())
        assertEquals("网络连接已断开，请检查网络设置", KIMErrorData.NETWORK_DISCONNECTION.msg())
        // getOrgType reads a string resource through the context it is given, so the application
        // context is enough.
        assertEquals("企业", WRes.getOrgType(ApplicationProvider.getApplicationContext()))
    }
}
