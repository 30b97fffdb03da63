/*
 * Initialises WAppRuntime with the Robolectric application before each test, then checks which
 * drawable ImageUtils.getFileTypeImageRes returns for a key with the flag false.
 */
package com.velberia.kim.sdk.docs.util

import android.app.Application
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The icons the docs module gives files and links in a message's text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageUtilsTest {

    @Before
    fun start() {
        // Runs before each test, so WAppRuntime already holds the application when ImageUtils is
        // called.
        WAppRuntime.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aCardLinkThatNoFileTypeListsGetsTheCardIcon() {
        assertEquals(R.drawable.kim_ui_ic_chat_card_blue, ImageUtils.getFileTypeImageRes(ImageUtils.CARD_LINK_KEY, false))
    }

    @Test
    fun imagesAndVideosGetTheirOwnIcons() {
        // Both calls pass false, so these assertions fix the icons for that flag only; "mp4" is
        // expected to give the drawable named kim_ui_ic_chat_audio_blue.
        assertEquals(R.drawable.kim_ui_ic_chat_img_blue, ImageUtils.getFileTypeImageRes("png", false))
        assertEquals(R.drawable.kim_ui_ic_chat_audio_blue, ImageUtils.getFileTypeImageRes("mp4", false))
    }
}
