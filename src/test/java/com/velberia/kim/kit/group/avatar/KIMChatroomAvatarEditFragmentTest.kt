package com.velberia.kim.kit.group.avatar

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Changing the group avatar with a text avatar: the editor page opens through the kit's router, the text
 * typed on its text tab is drawn into the avatar, and confirming uploads the picture to the local server's object
 * store and sets it as the chat's avatar, which the chat then carries.
 */
@RunWith(RobolectricTestRunner::class)
class KIMChatroomAvatarEditFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val http = OkHttpClient()

    @Test
    fun aTextAvatarIsUploadedAndSetAsTheChatsAvatar() {
        ProgramStart.logIn("zhangsan", "zs123456")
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

        waitFor { editor.isFinishing }
        // the chat carries the avatar, and its picture is the PNG uploaded
        val chatJson = http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/502")
            .header("Cookie", "wps_sid=" + LoginDataCache.getSid()).build()).execute().use { it.body!!.string() }
        val picture = Regex("\"avatar_normal\":\"([^\"]+)\"").find(chatJson)?.groupValues?.get(1) ?: return fail(chatJson)
        val png = http.newCall(Request.Builder().url(picture).build()).execute().use { it.body!!.bytes() }
        assertEquals("PNG", String(png, 1, 3, Charsets.US_ASCII))
    }
}
