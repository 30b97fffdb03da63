/*
 * Checks that the package manager resolves MediaService, and that its binder hands back the list
 * given to KPreviewActivity.startActivity. Two images go in through startActivity. The service is
 * then created directly and read through its AIDL stub. The first mediaList read gives both
 * message ids in order, and the second gives null.
 */
package com.velberia.kim.kit.media.preview.remote

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.media.preview.KPreviewActivity
import com.velberia.kim.kit.ui.preview.item.MediaBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The media list service: a preview page that finds no handed-over list binds MediaService, which
 * answers the list the chat page handed over, once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaServiceTest {

    @Test
    fun theServiceIsDeclaredAndAnswersTheHandedOverListOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, MediaService::class.java)
        // KPreviewActivity binds it by class: the manifest must declare it
        assertNotNull(app.packageManager.resolveService(intent, 0))

        val chatPage = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val images = arrayListOf(
            MediaBean(chatId = "2001", msgId = "21", key = "store-key-21", type = MediaBean.TYPE_IMAGE),
            MediaBean(chatId = "2001", msgId = "22", key = "store-key-22", type = MediaBean.TYPE_IMAGE)
        )
        // Only the list handoff that startActivity makes is used here. The preview activity itself
        // is never built.
        KPreviewActivity.startActivity(chatPage, images, 0, null, "", false)

        // The binder comes from onBind directly, using the same intent that was resolved above.
        val binder = Robolectric.buildService(MediaService::class.java, intent).create().get().onBind(intent)
        val remote = IMediaService.Stub.asInterface(binder)
        assertEquals(listOf("21", "22"), remote.mediaList.map { it.msgId })
        // The second read is null, so the list is handed out only once.
        assertNull(remote.mediaList)
    }
}
