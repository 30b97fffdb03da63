/*
 * Checks two company settings that the chat kit reads on woa, against one TaskCenterServer shared
 * by the class: the member limit the group settings view model shows for an all-staff group, and
 * the user's silence flag kept in KIMSetting. Each test starts after connect has attached the
 * server, initialised the entry, the core's dependencies and the full kit, and signed in to set
 * the cookie. signIn can be called again in the middle of a test to switch the account the kit's
 * calls are made as. waitFor returns the first non-null result of its check, so a check can both
 * wait and hand back what it found.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.group.settings.custom.ChatCustomData
import com.velberia.kim.kit.group.ui.settings.viewmodel.KChatSettingViewModel
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.settings.disable.IUserSilentSettingImpl
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The company's settings the chat kit reads on woa, against the local server: the member limit of an all-staff group
 * as the group settings page shows it, and the user's silence by the company as the kit keeps it for its send paths.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupLimitsServerTest {
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    @Before
    fun connect() {
        val app = RuntimeEnvironment.getApplication()
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        // Only the cookie is set; this class opens no long connection, so the settings tested come
        // over woa calls.
        signIn("zhangsan", "zs123456")
    }

    private fun signIn(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setCookie(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') })
    }

    /**
     * Idles the main looper before each check, including the first, so values posted to the main
     * thread are visible. It keeps polling every 20 ms while the check gives null, for up to 40
     * seconds.
     */
    private fun <T> waitFor(done: () -> T?): T {
        val end = System.currentTimeMillis() + 40_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    @Test
    fun theSettingsPageShowsTheAllStaffGroupsLimitOnceReached() {
        val model = KChatSettingViewModel("", "502")
        val allStaff = ChatCustomData().apply { isAllStaff = true }
        // At 500 members the all-staff limit is reached and the hint is shown; takeIf turns a
        // not-shown value into null, so waitFor keeps waiting.
        model.checkChatMemberLimit(allStaff, 500, KChatSettingViewModel.Role(1))
        assertEquals("全员群人数已达上限500人", waitFor { model.showMemberLimit.value?.takeIf { it.isShow } }.hintText)
        // One below the limit, at 499, hides the hint again; the wait ends only on a value whose
        // isShow is false.
        model.checkChatMemberLimit(allStaff, 499, KChatSettingViewModel.Role(1))
        waitFor { model.showMemberLimit.value?.takeIf { !it.isShow } }
    }

    @Test
    fun theCompanysSilenceReachesKIMSettingForTheSilencedUserOnly() {
        signIn("zhaoliu", "zl123456")
        // After switching account the silence setting is refreshed explicitly, and the flag is
        // polled because the update arrives asynchronously.
        IUserSilentSettingImpl.userSilentSetting.updateUserSilentSetting()
        waitFor { KIMSetting.getInstance().isSilentByUser().takeIf { it } }
        signIn("zhangsan", "zs123456")
        // Signing back in as the first account and refreshing clears the flag, so it follows the
        // current account and does not stay set once set.
        IUserSilentSettingImpl.userSilentSetting.updateUserSilentSetting()
        waitFor { KIMSetting.getInstance().isSilentByUser().takeIf { !it } }
    }
}
