package com.norvavio.woa.sdk.login.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.internal.LaunchHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Binding a company, opened as the login opens it for a user without a company: a verify code is only asked
 * for an 11-digit phone number; otherwise the page says why and starts no countdown.
 */
@RunWith(RobolectricTestRunner::class)
class BindCompanyActivityTest {

    @Test
    fun aShortPhoneNumberGetsAHintInsteadOfAVerifyCode() {
        val login = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LaunchHelper.gotoBindCompany(login, "sid-1", false)
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(LaunchHelper.REQUEST_GOTO_BIND_COMPANY, started.requestCode)
        val page = Robolectric.buildActivity(BindCompanyActivity::class.java, started.intent).setup().get()
        val send = page.findViewById<TextView>(R.id.btn_send_verify_code)
        val sendLabel = send.text.toString()

        page.findViewById<EditText>(R.id.edt_bind_phone).setText("138001")
        shadowOf(Looper.getMainLooper()).idle()
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val hint = page.findViewById<TextView>(R.id.err_tip)
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(page.getString(R.string.sdklogin_phone_ok_fail_error), hint.text.toString())
        assertEquals(sendLabel, send.text.toString())
    }
}
