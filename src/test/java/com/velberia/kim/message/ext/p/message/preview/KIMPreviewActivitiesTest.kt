/*
 * Both tests start a preview from a plain AppCompatActivity and take the intent that Robolectric
 * recorded as the next started activity. They build the preview activity from that intent, so each
 * test covers both the start helper's extras and the preview's reading of them. setUp initialises
 * KIM again and creates a fresh chat page before each test.
 */
package com.velberia.kim.message.ext.p.message.preview

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.message.ext.R
import com.liulishuo.filedownloader.services.FileDownloadService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Previewing a long text (a double tap on a text message starts KIMTextPreviewActivity) and a received file (a
 * file message's tap starts KIMLocalFilePreviewActivity).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMPreviewActivitiesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var chatPage: AppCompatActivity

    @Before
    fun setUp() {
        KIM.init(app, "test-app", KIMInitConfig())
        chatPage = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun aLongTextShowsWholeAndATapClosesIt() {
        // Repeating the notice 20 times makes a text long enough to need the full preview.
        val longText = "关于期末考试安排的通知：".repeat(20)
        KIMTextPreviewActivity.start(chatPage, "900002", longText)

        // Returns the recorded intent and removes it, and gives null if the start helper started
        // no activity.
        val intent = shadowOf(chatPage).nextStartedActivity
        val preview = Robolectric.buildActivity(KIMTextPreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val text = preview.findViewById<TextView>(R.id.text)
        // The whole text must be shown, not a shortened form.
        assertEquals(longText, text.text.toString())

        // A single tap on the text must finish the preview.
        text.performClick()
        assertTrue(preview.isFinishing)
    }

    @Test
    fun aFileMessageOpensItsPreviewWithNameAndTitle() {
        // Passes the file name, a size of 4096, a store key and extras holding the chat and
        // message ids.
        KIMLocalFilePreviewActivity.startLocalFilePreviewActivity(
            chatPage, "课程表.xlsx", 4096L, "store-key-7001",
            mapOf(
                KIMLocalFilePreviewActivity.PARAM_LOCAL_FILE_CHAT_ID to "502",
                KIMLocalFilePreviewActivity.PARAM_LOCAL_FILE_MESSAGE_ID to "900010"
            )
        )

        // Robolectric runs no bound service itself: it gets the file downloader's own service binder for its intent
        val service = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        // Creates the downloader's service and calls its onBind to get the binder.
        val binder = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, service).create().get().onBind(service)
        // From here on, a bindService call for this intent connects to that binder. This must be
        // set before the preview activity is set up.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.component, binder)
        val intent = shadowOf(chatPage).nextStartedActivity
        val preview = Robolectric.buildActivity(KIMLocalFilePreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The file name appears both in the body and in the title bar.
        assertEquals("课程表.xlsx", preview.findViewById<TextView>(R.id.messageext_local_file_preview_file_name).text.toString())
        assertEquals("课程表.xlsx", preview.findViewById<TextView>(R.id.messageext_local_file_preview_title_bar_name).text.toString())
    }
}
