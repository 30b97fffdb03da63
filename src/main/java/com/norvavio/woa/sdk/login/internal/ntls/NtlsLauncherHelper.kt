/*
 * Wires a two-step login flow onto an activity through two AndroidX result launchers. The returned
 * launcher opens the screen whose intent NtlsProxy supplies, and that screen's result yields a
 * token string. A non-empty token at once launches PrivzLoginActivity with that token. Its
 * parcelable LoginResult is stored through LaunchHelper and then delivered to the callback. Both
 * registrations happen inside registerNtslResult, so it must be called while the activity can
 * still register for results, before it is started.
 */
package com.norvavio.woa.sdk.login.internal.ntls

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.norvavio.woa.sdk.login.ILoginLauncher
import com.norvavio.woa.sdk.login.ILoginResultCallback
import com.norvavio.woa.sdk.login.LoginResult
import com.norvavio.woa.sdk.login.internal.LaunchHelper
import com.norvavio.woa.sdk.login.ui.PrivzLoginActivity
import java.util.Objects

object NtlsLauncherHelper {


    /**
     * With a null activity nothing is registered, and launching the returned launcher does
     * nothing.
     */
    fun registerNtslResult(
        activity: AppCompatActivity?,
        callback: ILoginResultCallback?
    ): ILoginLauncher {

        activity?.apply {

            val launcherCallback = registerForActivityResult(object :
                ActivityResultContract<String, LoginResult?>() {
                override fun createIntent(context: Context, input: String): Intent {
                    val intent = Intent(context, PrivzLoginActivity::class.java)
                    intent.putExtra("extra_param", input)
                    return intent
                }

                // Only RESULT_OK with a "login_info" extra produces a result; a cancelled screen
                // or a missing extra maps to null, which the callback receives unchanged.
                override fun parseResult(resultCode: Int, intent: Intent?): LoginResult? {
                    return if (resultCode == Activity.RESULT_OK
                        && null != intent
                        && intent.hasExtra("login_info")
                    ) {
                        val ret = intent.getParcelableExtra<LoginResult>("login_info")
                        ret?.let {
                            LaunchHelper.putResult(activity, it, false)
                        }
                        ret
                    } else null
                }
            }) { loginResult: LoginResult? ->
                callback?.onResult(loginResult)
            }

            // The NTLS screen returns a login token, which is then handed to the private login screen
            val launcherExchange = registerForActivityResult(object :
                ActivityResultContract<Int, String?>() {
                override fun createIntent(context: Context, input: Int): Intent {
                    // Throws NullPointerException if NtlsProxy supplies no intent; the Int input
                    // is not used.
                    return Objects.requireNonNull(NtlsProxy.getIntent(context))
                }

                override fun parseResult(resultCode: Int, intent: Intent?): String? {
                    // The result code is not checked here; only the presence of the "login_info"
                    // extra decides.
                    return if (null != intent && intent.hasExtra("login_info")) {
                        intent.getStringExtra("login_info")
                    } else null
                }
            }) { loginToken: String? ->
                if (null != loginToken && !TextUtils.isEmpty(loginToken)) {
                    // Chains into the second step, where the token reaches PrivzLoginActivity as
                    // "extra_param".
                    launcherCallback.launch(loginToken)
                } else {
                    // A null or empty token ends the flow with a null result.
                    callback?.onResult(null)
                }

            }

            return NtlsLauncherImpl(launcherExchange)
        }

        return NtlsLauncherImpl(null)
    }

}
