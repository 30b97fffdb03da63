/*
 * Runs the login screen round trip: registerForActivityResult wires a contract that opens one of
 * two login activities and turns the returned intent into a LoginResult, while putResult caches
 * the user id, company id and cookie and sets the activity result under KEY_LOGIN_INFO that
 * parseResult reads back. The returned ILoginLauncher only forwards launch calls to the AndroidX
 * launcher, and gotoBindCompany starts the company-binding screen with its own request code.
 */
package com.norvavio.woa.sdk.login.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.norvavio.woa.sdk.login.ILoginLauncher
import com.norvavio.woa.sdk.login.ILoginResultCallback
import com.norvavio.woa.sdk.login.LoginResult
import com.norvavio.woa.sdk.login.ui.BindCompanyActivity
import com.norvavio.woa.sdk.login.ui.LoginActivity
import com.norvavio.woa.sdk.login.ui.PrivzLoginActivity
import com.norvavio.woa.sdk.login.utils.StatWpsPlusUtil
import kotlin.jvm.JvmStatic

/**
 * 启动页面的帮助类
 */
object LaunchHelper {

    const val KEY_LOGIN_INFO = "login_info"

    /**
     * 绑定企业
     */
    const val REQUEST_GOTO_BIND_COMPANY = 10002

    /**
     * Must run before the activity reaches STARTED, as AndroidX requires; a null activity yields a
     * launcher whose launch does nothing.
     */
    @JvmStatic
    fun registerForActivityResult(activity: AppCompatActivity?, callback: ILoginResultCallback?): ILoginLauncher {
        return if (activity != null) {
            val launcher = activity.registerForActivityResult(object : ActivityResultContract<Int, LoginResult?>() {
                override fun createIntent(context: Context, input: Int): Intent {
                    // Decided on each launch, not at registration, and reads the lateinit
                    // callback, so LoginOptions.init must have run first.
                    return if (LoginOptions.operationCallback.directEnterPrivateLoginPage()) {
                        Intent(context, PrivzLoginActivity::class.java)
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                }

                override fun parseResult(resultCode: Int, intent: Intent?): LoginResult? {
                    // A cancelled screen or missing intent gives null, passed to the callback as
                    // is.
                    return if (Activity.RESULT_OK == resultCode && intent != null) {
                        intent.getParcelableExtra(KEY_LOGIN_INFO)
                    } else null
                }

            }) {
                callback?.onResult(it)
            }
            LoginLauncherImpl(launcher)
        } else {
            LoginLauncherImpl(null)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun putResult(activity: Activity?, result: LoginResult?, finish: Boolean = true) {
        activity ?: return

        // Only a non-null result updates the cache; null just reports RESULT_CANCELED.
        if (result != null) {
            LoginDataCache.setUserId(result.userId)
            LoginDataCache.setCompanyId(result.companyId)
            LoginDataCache.setCookie(result.cookie)

            val intent = Intent()
            intent.putExtra(KEY_LOGIN_INFO, result)
            activity.setResult(Activity.RESULT_OK, intent)
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
        }

        if (finish) {
            activity.finish()
        }
    }

    @JvmStatic
    fun gotoBindCompany(
        mActivity: Activity,
        wpsSid: String?,
        hasBindPhone: Boolean
    ) {
        // The outcome returns to the caller's onActivityResult under request code 10002.
        mActivity.startActivityForResult(
            Intent(
                mActivity,
                BindCompanyActivity::class.java
            ),
            REQUEST_GOTO_BIND_COMPANY
        )
        wpsSid?.let {
            StatWpsPlusUtil.gotoWpsPlusActivate(it)
        }
    }

    class LoginLauncherImpl(private val mLauncher: ActivityResultLauncher<Int>?) : ILoginLauncher {

        override fun prepare(callback: ILoginLauncher.ILoginCallback?) {
            callback?.onProceed()
        }

        override fun launch() {
            // Input 0 is ignored by createIntent.
            mLauncher?.launch(0)
        }
    }
}
