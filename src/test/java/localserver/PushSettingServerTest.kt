/*
 * Signs in through the account login form, hands the bare session id to KIMCore's long connection
 * and waits for it to authenticate. It then checks the notification settings the kit keeps on the
 * local server. Writes go through KIMSetting and reads through
 * KIM.settings().getNotificationSettings, and both answer asynchronously. kit turns each callback
 * into a blocking wait, and waitFor keeps the main looper turning so callbacks posted to the main
 * thread can run. The second test bypasses the kit and sends a setting straight to KIMCore,
 * comparing the settings read before and after.
 */
package localserver

import android.app.Application
import android.os.Looper
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCorePushSetting
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KIMOperateCallback
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.settings.KIMNotificationSettings
import com.velberia.kim.kit.settings.KIMSetting
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.util.concurrent.atomic.AtomicReference
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The chat kit's notification settings against the local server: switches written by the kit's settings
 * (KIMSetting) are read back through KIMCore.getPushSetting as the kit's settings manager reads them, and a key sent
 * at the wrong level is refused without changing the setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushSettingServerTest {
    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    /**
     * Polls every 20 ms for at most 40 seconds, idling the main looper between checks so work
     * posted there can finish; on timeout the test fails with the given label.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun connect() {
        val app = RuntimeEnvironment.getApplication()
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIM.init(app, "ak-test", KIMInitConfig())
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        // connectWithKimSid takes the cookie value without the wps_sid= prefix, and the cookie set
        // below adds the prefix back.
        val sid = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        LoginDataCache.setCookie("wps_sid=$sid")
        // Cleared before reconnecting, so the wait below sees the new connection's auth rather
        // than a session id left over from an earlier test.
        KIMLoginDataCache.setAuthSessionId("")
        // Disconnecting first makes connectWithKimSid start a fresh connection with this test's
        // session.
        KIMCore.instance().disconnect()
        KIMCore.instance().connectWithKimSid(sid, null)
        waitFor("auth on the long connection") { KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
    }

    /** Runs a kit settings call; answers its value, or the error's code as a String. */
    private fun <T> kit(call: (KIMOperateCallback<T>) -> Unit): Any? {
        // An atomic reference, because the callback may run on a thread other than the waiting
        // test's. A null success value is stored as the text "null", since the wait treats a null
        // reference as no answer yet.
        val answer = AtomicReference<Any>()
        call(object : KIMOperateCallback<T> {
            override fun onSuccess(value: T) = answer.set(value ?: "null")
            override fun onError(error: ErrorCode) = answer.set(error.code)
        })
        waitFor("the kit's answer") { answer.get() != null }
        return answer.get()
    }

    /**
     * The cast fails if the kit answered with an error code instead of the settings.
     */
    private fun read() = kit<KIMNotificationSettings> { KIM.settings().getNotificationSettings(it) } as KIMNotificationSettings

    @Test
    fun switchesSetInTheKitsSettingsAreReadBackThroughTheCore() {
        assertEquals(KIMNotificationSettings(true, true, true, false), read()) // the server's defaults
        val settings = KIMSetting.getInstance()
        // Each update answers with the value it wrote.
        assertEquals(false, kit { settings.updateCanReceivePushNotificationSetting(false, it) })
        assertEquals(false, kit { settings.updatePushNotificationDisplayDetailSetting(false, it) })
        assertEquals(true, kit { settings.updateNotReceivePushNotificationWhenPCOnlineSetting(true, it) })
        // The three updated switches show their new values, and the second field, which no update
        // here touches, keeps its default.
        assertEquals(KIMNotificationSettings(false, true, false, true), read())
        // KIMSetting's in-memory copy may lag behind the server's answer, so it is polled rather
        // than checked once.
        waitFor("the kit's own copy") { !settings.canReceivePushNotification && !settings.pushNotificationDisplayDetail }
    }

    @Test
    fun aKeyOfTheOtherLevelIsRefusedAndChangesNothing() {
        val before = read()
        val answer = AtomicReference<Any>()
        // A user-device-level setting with a key that, by this test's name, belongs to the other
        // level.
        KIMCore.instance().updatePushSetting(KIMCorePushSetting.KIMCoreUserDeviceLevelSetting("notify_meeting", 2), object : IResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) = answer.set(result)
            override fun onError(errorCode: ErrorCode) = answer.set(errorCode.code)
        })
        waitFor("the core's answer") { answer.get() != null }
        assertEquals("InvalidArgument", answer.get())
        // The refusal leaves every switch as it was read before the call.
        assertEquals(before, read())
    }
}
