package com.norvavio.woa.sdk.binding

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.sdk.login.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Binding a phone after a WeChat sign-in, the page started as the native login starts it (the sign-in's user and
 * ssid as JSON, for a result): its clear icon empties the typed number and 返回 ends the page.
 */
@RunWith(RobolectricTestRunner::class)
class WechatCombineActivityTest {

    @Test
    fun theClearIconAndBackDoTheirPart() {
        val login = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        login.startActivityForResult(Intent(login, WechatCombineActivity::class.java)
            .putExtra("common_extra_key", """{"ssid": "ssid-1", "user": {"nickname": "微信用户", "avatar": ""}}"""), 10086)
        val page = Robolectric.buildActivity(WechatCombineActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent).setup().get()
        val phone = page.findViewById<EditText>(R.id.binding_input_phone)

        phone.setText("13800138000")
        page.findViewById<View>(R.id.binding_del_img).performClick()
        assertEquals("", phone.text.toString())
        page.findViewById<View>(R.id.binding_back).performClick()
        assertTrue(page.isFinishing)
    }
}
