/*
 * Starts the kit with KIM.init before each test, then drives the docs module through the kit's
 * public paths. MessageCreator turns a core message into the docs module's row type, the single
 * registered cell of that type builds and binds a view, and the test reads the bound text or
 * visibility. The cloud test also seeds the docs Room database and wires the file downloader's
 * service binder before binding, because the file row draws on both. The last test reaches the
 * docs service only through the kit's service lookup.
 */
package com.velberia.kim.sdk.docs

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator
import com.velberia.kim.sdk.docs.autocloud.UploadCloudState
import com.velberia.kim.sdk.docs.db.KDocsDatabase
import com.velberia.kim.sdk.docs.db.entity.UploadCloudEntity
import com.velberia.kim.sdk.docs.kit.message.DocFileItem
import com.velberia.kim.sdk.docs.kit.message.KDocsCardItem
import com.velberia.kim.sdk.docs.kit.message.KEMessageDocFileCell
import com.velberia.kim.sdk.docs.kit.message.KEMessageDocsCardCell
import com.liulishuo.filedownloader.services.FileDownloadService
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The docs module as KIM.init starts it (doc messages in chat, docs service for other modules).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDocsSdkApplicationTest {

    /**
     * Set again in startTheKit before every test, so each test works on a freshly initialised kit
     * over the Robolectric application.
     */
    private lateinit var app: Application

    @Before
    fun startTheKit() {
        app = ApplicationProvider.getApplicationContext()
        // Must run before anything calls KIM.getService(): the cell lookups and the docs service
        // lookup below depend on what init registers.
        KIM.init(app, "test-app", KIMInitConfig())
    }

    /**
     * The cells inflate their layouts under this parent, so it wraps the application in an
     * AppCompat light theme rather than using the bare application context.
     */
    private fun parent() = FrameLayout(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light))

    /**
     * Picks the one registered message cell of type T; single() throws if none or more than one is
     * registered, so a missing or duplicate registration fails the test here.
     */
    private inline fun <reified T> cell(): T =
        KIM.getService().getMeatsOnBone(KIMExpMessageBaseCell::class.java).filterIsInstance<T>().single()

    @Test
    fun aFileMessageBecomesADocFileRowWithItsNameAndSize() {
        val message = KIMCoreMessage().apply {
            msgId = "1002"
            chatId = "2001"
            senderUid = "3001"
            msgType = "kim-file"
            // The content carries the store key, the size in bytes and the name; 2560 bytes is
            // 2560 / 1024 = 2.5 KB, which the size assertion below expects.
            content = KIMCoreFileMessage.create(false, "store-key-1", 2560L, "期末考试安排.docx")
        }
        // MessageCreator chooses the row type from the message; for this kim-file message the docs
        // module is expected to answer with a DocFileItem.
        val row = MessageCreator.createMessageItem(message, MessageItem(message, isMine = false, chatType = 2))
        assertTrue(row is DocFileItem)
        val cell = cell<KEMessageDocFileCell>()
        val view = cell.onCreateView(parent())
        cell.onBindData(view, row as DocFileItem, emptyList())

        // The title drops the extension: "期末考试安排.docx" is shown as "期末考试安排".
        assertEquals("期末考试安排", view.binding.docTitleView.text.toString())
        assertEquals("2.5KB", view.binding.docSizeView.text.toString())
    }

    @Test
    fun aFileAlreadySavedToCloudDocsOffersToOpenIt() {
        // Robolectric runs no bound service itself: it gets the file downloader's own service binder for its intent
        val intent = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        // onBind of the created service yields its binder; registering it on the application's
        // shadow makes a bindService for this intent connect to that binder.
        val binder = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
        // The upload state the repository keeps per message reaches the file row
        Executors.newSingleThreadExecutor().submit {
            // Run on another thread and awaited with get(), since Room rejects database access on
            // the main thread by default; the row uses chat 2001 and message 1004, the same ids as
            // the message below.
            KDocsDatabase.getInstance(app).uploadCloudStatusDao().insert(UploadCloudEntity("2001", "1004", UploadCloudState.SUCCESS, 100))
        }.get()
        val message = KIMCoreMessage().apply {
            msgId = "1004"
            setSeq(4) // a message the server holds (seq 0 is one not sent yet, which offers no cloud actions)
            chatId = "2001"
            senderUid = "3001"
            msgType = "kim-file"
            content = KIMCoreFileMessage.create(false, "store-key-2", 4096L, "实验报告.docx")
        }
        val row = MessageCreator.createMessageItem(message, MessageItem(message, isMine = false, chatType = 2)) as DocFileItem
        val cell = cell<KEMessageDocFileCell>()
        val view = cell.onCreateView(parent())
        cell.onBindData(view, row, emptyList())
        // Called after binding, as a list does when the row comes on screen.
        view.onViewAppear()

        // Room reads the row on its own thread and posts it to the main thread
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds: each pass sleeps 20 ms for the background read, then idles
        // the main looper so the posted result is delivered, and stops as soon as the open button
        // is visible.
        while (view.binding.openCloudDocView.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // With the stored state SUCCESS the row offers to open the cloud copy and hides the manual
        // upload button.
        assertEquals(View.VISIBLE, view.binding.openCloudDocView.visibility)
        assertEquals(View.GONE, view.binding.manualUploadView.visibility)
    }

    @Test
    fun aSharedCloudDocumentBecomesADocsCard() {
        val json = """{"fileid":7001,"file_name":"课程表.xlsx","file_size":4096,"link_url":"","status":"normal"}"""
        val message = KIMCoreMessage().apply {
            msgId = "1003"
            chatId = "2001"
            senderUid = "3001"
            msgType = "kim-customize"
            content = KIMCoreCustomizeMessage.create(json, "6")
        }
        val row = MessageCreator.createMessageItem(message, MessageItem(message, isMine = false, chatType = 2))
        assertTrue(row is KDocsCardItem)
        val cell = cell<KEMessageDocsCardCell>()
        val view = cell.onCreateView(parent())
        cell.onBindData(view, row as KDocsCardItem, emptyList())

        // The card title is file_name from the JSON without its extension: "课程表.xlsx" gives "课程表".
        assertEquals("课程表", view.binding.tvTitle.text.toString())
    }

    @Test
    fun otherModulesReachTheDocsServiceThroughTheKit() {
        // The lookup returns a nullable service; !! makes a missing registration fail the test at
        // once.
        val service = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)!!
        service.updateChatDocAssistant("501", true)

        // Only chat 501 was marked, so 502 still reads false.
        assertTrue(service.isDocAssistantChat("501"))
        assertFalse(service.isDocAssistantChat("502"))
    }
}
