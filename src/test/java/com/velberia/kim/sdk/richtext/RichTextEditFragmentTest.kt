package com.velberia.kim.sdk.richtext

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.sdk.richtext.message.ext.KRichTextEditExt
import com.velberia.kim.sdk.richtext.ui.RichTextEditFragment
import com.norvavio.woa.lib.wui.richtext.spans.RTBoldSpan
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job RT3: the chat input's rich-text entry (KRichTextEditExt) opens RichTextEditFragment over a chat's page, where
 * what is typed after the bold button is tapped is bold. The page has no send action (see the report).
 */
@RunWith(RobolectricTestRunner::class)
class RichTextEditFragmentTest {
    companion object {
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            running?.stop()
            System.clearProperty("woa.server")
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    @Test
    fun theChatsRichTextEntryOpensTheEditorWhereTheBoldButtonBoldsWhatIsTypedNext() {
        val app = RuntimeEnvironment.getApplication()
        running!!.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        LoginDataCache.setSid(login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") })
        KIM.getControl().autoLogin()
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }
        KitNavigator.openMessageList(app, "501", "李四", null, null)
        val activity = Robolectric.buildActivity(KIMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val chat = activity.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single()

        KRichTextEditExt().onClicked(chat)
        shadowOf(Looper.getMainLooper()).idle()
        val editor = chat.childFragmentManager.fragments.filterIsInstance<RichTextEditFragment>().single()
        assertTrue(editor.dialog?.isShowing == true)
        val edit = editor.requireView().findViewById<EditText>(R.id.edit_rich_text)
        edit.append("周五前交")
        editor.requireView().findViewById<View>(R.id.jiacu).performClick()
        edit.append("期末成绩")

        assertEquals("周五前交期末成绩", edit.text.toString())
        val bold = edit.text.getSpans(0, edit.text.length, RTBoldSpan::class.java)
        assertEquals(listOf(4 to 8), bold.map { edit.text.getSpanStart(it) to edit.text.getSpanEnd(it) })
    }
}
