/*
 * Checks that SecurityControlManager.handleRemoteConfig sets and clears FLAG_SECURE on the page
 * being shown. KIM.init runs and the terms-agreed flag is saved before the activity is set up. A
 * rules object with ban_record_screen true must secure the page and make isForbidScreenshot true.
 * A later one with ban_record_screen false must clear the flag.
 */
package com.velberia.kim.kit.security

import android.app.Application
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.GlobalSettingDataResp
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.norvavio.woa.sdk.login.PrivacyProtocolManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Screenshot protection: once the user has agreed to the app's terms the kit watches its pages, and
 * the company's share rules (mobile_share_safe of the corp settings) switch FLAG_SECURE on the page shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecurityControlManagerTest {

    /**
     * Gson parses the JSON into the MobileShareSafe rules type. Fields missing from the JSON keep
     * Gson's defaults, so the second rules object carries no ban_save_resource.
     */
    private fun rules(json: String) = Gson().fromJson(json, GlobalSettingDataResp.MobileShareSafe::class.java)

    @Test
    fun aScreenRecordingBanSecuresTheShownPageAndItsLiftingClearsIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        PrivacyProtocolManager.INSTANCE.saveAppAgreementHasAgreeFlag(true)
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // secured reads the window flags on every call, so each check sees the state left by the
        // latest handleRemoteConfig.
        fun secured() = page.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

        SecurityControlManager.handleRemoteConfig(rules("""{"ban_record_screen":true,"ban_save_resource":true}"""))
        assertEquals(true, secured())
        assertEquals(true, SecurityControlConfig.isForbidScreenshot())

        SecurityControlManager.handleRemoteConfig(rules("""{"ban_record_screen":false}"""))
        assertEquals(false, secured())
    }
}
