/*
 * The first test checks that one flat KIMInitConfig given to KIM.init is kept as the same object
 * under its class. It also checks that the config is split into a KIMCfgProduct carrying the
 * display name and a KIMCfgEnvironment carrying isV7 and the entry URL. The second test registers
 * one listener of each kind on the shared control and drives KickReasonCallback and LogoutCallback
 * directly. It removes both listeners in finally, so later tests using the same control do not see
 * them.
 */
package com.velberia.kim.kit

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IOperationCallback
import com.velberia.kim.kit.connect.CommonResult
import com.velberia.kim.kit.extension.config.KIMCfgEnvironment
import com.velberia.kim.kit.extension.config.KIMCfgProduct
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.norvavio.woa.sdk.net.WCommonError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starting the kit as the app does (KIM.init with a KIMInitConfig), and the logout listeners the app registers on
 * KIM.getControl().
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMTest {

    @Test
    fun initWrapsTheFlatConfigIntoEnvironmentAndProduct() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val config = KIMInitConfig().also {
            it.appDisplayName = "任务中心"
            it.isV7 = true
            it.entryJsonUrl = "http://localhost:8080/entry.json"
        }
        KIM.init(app, "test-app", config)

        // assertSame shows the config object itself is stored, not a copy.
        assertSame(config, KIM.getKFun().configMaps[KIMInitConfig::class.java])
        // appDisplayName surfaces as the product config's productName.
        assertEquals("任务中心", KIM.getService().getConfig<KIMCfgProduct>()?.productName)
        val environment = KIM.getService().getConfig<KIMCfgEnvironment>()
        assertEquals(true, environment?.isV7)
        assertEquals("http://localhost:8080/entry.json", environment?.entryJsonUrl)
    }

    @Test
    fun kickAndFailedLogoutReachTheListeners() {
        val control = KIM.getControl()
        val userLogouts = mutableListOf<String>()
        val logouts = mutableListOf<Pair<Boolean, String>>()
        val userListener = object : Control.OnUserLogoutListener {
            override fun onLogout(context: Context, code: ErrorCode) {
                userLogouts += code.code
            }
        }
        val listener = object : Control.OnLogoutListener {
            override fun onLogout(context: Context, quitByUser: Boolean, reason: String) {
                logouts += quitByUser to reason
            }
        }
        // Both listeners are added with null as the first argument.
        control.addOnUserLogoutListener(null, userListener)
        control.addOnLogoutListener(null, listener)
        try {
            // the check-in after a lost connection says the account was logged out on the server
            KickReasonCallback("CloseUserKicked", control).onResponseError(CommonResult().also { it.msg = "UserKicked" })
            // The response message "UserKicked" becomes the user listener's error code.
            assertEquals(listOf("UserKicked"), userLogouts)
            // The logout listener gets quitByUser false and the same text as its reason.
            assertEquals(listOf(false to "UserKicked"), logouts)

            // a logout whose request fails still logs out here, and reports the error
            var reported: ErrorCode? = null
            val callback = object : IOperationCallback {
                override fun onSuccess() {}
                override fun onError(err: ErrorCode) {
                    reported = err
                }
            }
            @Suppress("DEPRECATION")
            LogoutCallback(ForceLogoutCallback(callback, control), control).onFailure(WCommonError("NetworkError", "网络错误"))
            // Even after the failed request, the logout listener sees quitByUser true and an empty
            // reason.
            assertEquals(true to "", logouts.last())
            // The request's error code still reaches the caller's callback.
            assertEquals("NetworkError", reported?.code)
        } finally {
            // Removal runs even when an assertion fails, so neither listener outlives this test.
            control.removeOnUserLogoutListener(userListener)
            control.removeOnLogoutListener(listener)
        }
    }
}
