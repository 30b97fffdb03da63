/*
 * Initializes KIM, looks up the scan service it registers, and hands it a scanned text that is not
 * a link. The intent it starts is checked to target the text preview activity. That same intent
 * then launches the preview, whose text view must show the scanned text.
 */
package com.velberia.kim.abilitypool.p.scan

import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.abilitypool.p.scan.ui.KIMScanTextPreViewActivity
import com.velberia.kim.api.abilitypool.KIMISdkAbilityPoolService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.sdk.abilitypool.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The scan service as KIM.init registers it: a scanned text that is no link opens the text preview,
 * which shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMScanServiceImplTest {

    @Test
    fun aScannedTextOpensThePreviewThatShowsIt() {
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The !! fails the test if KIM.init did not register the scan service.
        KIM.getService().getLinkUpService(KIMISdkAbilityPoolService.KIMScanService::class.java)!!
            .openQrCodeScanResult(activity, "工号 20231234")

        // Robolectric records the started intent instead of launching it, and nextStartedActivity
        // is null if nothing was started.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(KIMScanTextPreViewActivity::class.java.name, intent.component!!.className)
        // The preview is launched with the very same intent, so the scanned text must travel
        // inside that intent.
        val preview = Robolectric.buildActivity(KIMScanTextPreViewActivity::class.java, intent).setup().get()
        assertEquals("工号 20231234", preview.findViewById<TextView>(R.id.text).text.toString())
    }
}
