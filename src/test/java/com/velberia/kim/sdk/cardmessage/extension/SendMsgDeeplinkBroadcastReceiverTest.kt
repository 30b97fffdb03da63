package com.velberia.kim.sdk.cardmessage.extension

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Sending a card from a deeplink: the broadcast reaches the manifest's receiver, and a card whose content
 * lacks the fields the card needs is refused with 参数错误 instead of being sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendMsgDeeplinkBroadcastReceiverTest {

    @Test
    fun anIncompleteCardFromTheDeeplinkBroadcastIsRefused() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WAppRuntime.init(app)
        val content = Uri.encode("""{"title":"差旅报销","url":"https://app.example/expense/1"}""")
        val url = "kim://app/sendMsg?msg_type=23&chat_id=2001&content=$content"

        app.sendBroadcast(
            Intent(SendMsgDeeplinkBroadcastReceiver.DEEPLINK_SEND_MSG)
                .setPackage(app.packageName)
                .putExtra(SendMsgDeeplinkBroadcastReceiver.PARAM_SEND_MSG_URL, url)
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("参数错误", ShadowToast.getTextOfLatestToast())
    }
}
