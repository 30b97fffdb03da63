package language.cookie

import android.app.Application
import android.os.Looper
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.language.KIMLanguage
import com.velberia.kim.language.changeLanguage
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Switching the app's language: before the restart the kit hands the change to its language hooks, and
 * the web pages' cookie store then carries the new language for the kit's servers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CookieLanguageCtrlTest {

    @Test
    fun aLanguageChangeSetsTheLangCookieOfTheKitsServers() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        var restarted = false

        KIM.getControl().changeLanguage(app, KIMLanguage.ENGLISH, true, null, Runnable { restarted = true })

        val end = System.currentTimeMillis() + 40_000
        while (!restarted) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("the restart was never reached")
            Thread.sleep(20)
        }
        val cookie = CookieManager.getInstance().getCookie(WpsServiceEntry.woa().baseUrl()).orEmpty()
        assertTrue(cookie, cookie.contains("lang=en"))
    }
}
