/*
 * Tests GroupQrcode's link getters under an operation callback that reports a non-kit app with
 * channel code c1. The callback is installed through a fresh ChatSettingServiceImpl and cleared
 * after each test through another instance, so it is held in state shared between instances.
 */
package com.velberia.kim.kit.group.ui.qrcode

import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.velberia.kim.kit.group.ChatSettingServiceImpl
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A group's share info as the woa service answers it, in an app that is not the kit and shares with its channel code. */
@RunWith(RobolectricTestRunner::class)
class GroupQrcodeTest {
    @After
    fun backToTheKit() = ChatSettingServiceImpl().setOperationCallback(null)

    @Test
    fun aShareLinkAskedForTwiceCarriesTheChannelOnce() {
        ChatSettingServiceImpl().setOperationCallback(object : KIMISdkChatSettingService.OperationCallback {
            override fun isKit() = false
            override fun channelCode() = "c1"
            override fun isReportEnable() = false
            override fun isPlacardSupported() = true
            override fun gotoTipOffFragment(fragment: Fragment) {}
        })
        // Gson fills only share_link, the one field the getters use here.
        val qrcode = Gson().fromJson("{\"share_link\":\"http://localhost/join?token=t1\"}", GroupQrcode::class.java)

        // The first result is ignored; the next assertion checks that a second call does not
        // append the channel again.
        qrcode.getShareLink()
        assertEquals("http://localhost/join?token=t1&channel=c1", qrcode.getShareLink())
        // The QR variant adds from=1 after the channel parameter.
        assertEquals("http://localhost/join?token=t1&channel=c1&from=1", qrcode.getQrShareLink())
    }
}
