package com.velberia.kim.kit.group.avatar

import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Job 25 (change the group avatar) with a text avatar: the editor page opens through the kit's router, the text
 * typed on its text tab is drawn into the avatar, and confirming uploads the picture to the local server's object
 * store and sets it as the chat's avatar, which the chat then carries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMChatroomAvatarEditFragmentTest {

    companion object {
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val http = OkHttpClient.Builder().followRedirects(false).build()

    @Test
    fun aTextAvatarIsUploadedAndSetAsTheChatsAvatar() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        val cookie = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(cookie)
        KIM.init(app, "test-app", KIMInitConfig())
        val chatController = Robolectric.buildActivity(AppCompatActivity::class.java)
        chatController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val chat = chatController.setup().get()

        KIMChatroomAvatarEditFragment.start(chat, KIMChatroomAvatarEditFragment.Param("", 502L, "教务处工作群", "", null))
        val intent = shadowOf(chat).nextStartedActivity
        assertEquals(KIMChatroomAvatarEditActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(KIMChatroomAvatarEditActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // the text tab: the text typed is drawn into the avatar
        editor.findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<EditText>(R.id.edit_avatar_text).setText("教务")
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = editor.findViewById<CommonTitleBar>(R.id.appbar).actionRightText
        assertTrue(confirm.isEnabled)
        // the title bar ignores taps within half a second of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.performClick()

        val end = System.currentTimeMillis() + 15_000
        while (!editor.isFinishing) {
            if (System.currentTimeMillis() > end) fail("the avatar was not set")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // the chat carries the avatar, and its picture is the PNG uploaded
        val chatJson = http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/502")
            .header("Cookie", cookie).build()).execute().use { it.body!!.string() }
        val picture = Regex("\"avatar_normal\":\"([^\"]+)\"").find(chatJson)?.groupValues?.get(1) ?: return fail(chatJson)
        val png = http.newCall(Request.Builder().url(picture).build()).execute().use { it.body!!.bytes() }
        assertEquals("PNG", String(png, 1, 3, Charsets.US_ASCII))
    }
}
