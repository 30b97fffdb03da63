/*
 * Shows the screen after a department is created and turns a tap on the enter button into a login
 * with that company. The launcher puts the ssid and user id into the intent, and
 * `initViewListener` copies them into `mSsid` and `mWpsUserId`. The enter button hands those
 * values to the view model's `appLoginUseCreateCompany`. The activity subscribes to the view
 * model's `appLoginWithCompany` stream; each result it delivers caches the sid values, broadcasts
 * a login-success message and closes the screen. Title bar type 0 instead broadcasts
 * `CREATE_CROP_SUCCESS` and closes.
 */
package com.norvavio.woa.sdk.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import cn.norvavio.yunkit.model.session.Session
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.databinding.SdkLoginActivityBindCompanyNewSuccessBinding
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.internal.model.BindCompanyLoginBean
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil
import com.norvavio.woa.sdk.login.utils.RxLifecycleConvert
import com.norvavio.woa.sdk.login.utils.TipUtil
import com.norvavio.woa.sdk.login.viewmodel.BindCompanySplashViewModel
import org.json.JSONObject

/**
 *
 *  创建部门成功
 */
class BindCompanyNewSuccessActivity : BaseActivity(), View.OnClickListener {

    /**
     * Inflated on first access. NONE mode does no locking, so it relies on first use from one
     * thread, here `onCreate` on the UI thread.
     */
    private val mBindCompanyNewSuccessBinding: SdkLoginActivityBindCompanyNewSuccessBinding by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        SdkLoginActivityBindCompanyNewSuccessBinding.inflate(
            LayoutInflater.from(this)
        )
    }

    /**
     * `ViewModelProvider` scoped to this activity returns the same instance on later lookups. The
     * `Factory` receives the application and this activity.
     */
    private val mBindCompanySplashViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            BindCompanySplashViewModel.Factory(
                WAppRuntime.getApplication(),
                this
            )
        )[BindCompanySplashViewModel::class.java]
    }

    /**
     * These stay "" and -1 when the intent lacks the extras, and are passed on unchanged to
     * `appLoginUseCreateCompany`.
     */
    private var mSsid: String = ""
    private var mWpsUserId: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBindCompanyNewSuccessBinding.root)
        WStatusBarUtil.setColorNoTranslucent(this, resources.getColor(R.color.wui_color_white))
        WStatusBarUtil.setLightMode(this)
        WStatusBarUtil.enableStatusBarPadding(this)
        initViewListener()
    }

    private fun initViewListener() {
        // Read before the enter button gets its listener, so a click always sees the intent
        // values.
        mSsid = intent?.getStringExtra(SSID_PARAM_KEY) ?: ""
        mWpsUserId = intent?.getLongExtra(USER_ID_PARAM_KEY, -1L) ?: -1L
        // Only type 0 is handled; any other type is ignored.
        mBindCompanyNewSuccessBinding.sdkLoginNewSuccessBindCompanyTitleBar.setClickListener { type, _ ->
            if (type == 0) {
                BroadcastMsgUtil.send(CREATE_CROP_SUCCESS, "")
                finish()
            }
        }

        mBindCompanyNewSuccessBinding.sdkLoginNewSuccessBindCompanyEnter.text =
            TipUtil.getFormatStringWithAppName(resources.getString(R.string.sdklogin_entry_company))
        mBindCompanyNewSuccessBinding.sdkLoginNewSuccessBindCompanyEnter.setOnClickListener(this)

        // The subscription is set up during `onCreate`, before any click, so a result requested by
        // the enter button has a receiver.
        val appLoginWithCompanyDisposable =
            RxLifecycleConvert.bindLifecycle(
                mBindCompanySplashViewModel.appLoginWithCompany,
                this,
                Lifecycle.Event.ON_DESTROY
            )
        // The sid and sid list are cached before the broadcast, and `finish` comes last.
        appLoginWithCompanyDisposable.subscribe { it: BindCompanyLoginBean ->
            LoginDataCache.setSid(it.wpsSid)
            LoginDataCache.setSids(it.wpsSidList)
            WLog.log(TAG, "acquire wpsSid success")
            // 发送登录成功通知
            BroadcastMsgUtil.send(
                "cn.norvavio.yun.login.LOGIN_SUCCESS",
                Session.fromJson(
                    JSONObject().apply {
                        // The session JSON carries only the `wps_sid` key.
                        put("wps_sid", it.wpsSid)
                    }
                ).encodeToString()
            )
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sdk_login_new_success_bind_company_enter -> {
                // A fast repeated tap returns early, so one burst of taps requests only one login.
                if (XClickUtil.isFastDoubleClick(v)) return
                mBindCompanySplashViewModel.appLoginUseCreateCompany(mSsid, mWpsUserId)
            }
            else -> {
                WLog.log(TAG, "not support click event")
            }
        }
    }

    companion object {
        private const val TAG = "BindCompanyNewSuccessActivity"

        private const val SSID_PARAM_KEY = "ssIdParamKey"
        private const val USER_ID_PARAM_KEY = "userIdParamKey"

        /**
         * Public so other code can match this broadcast name.
         */
        const val CREATE_CROP_SUCCESS = "createCropSuccess" // 创建部门提交成功发送的消息

        @JvmStatic
        fun startBindCompanyNewSuccessActivity(
            activity: Activity?,
            ssid: String,
            wpsUserId: Long
        ) {
            // With a null activity the call only logs and returns; no screen is started.
            if (activity == null) {
                WLog.log(TAG, "startBindCompanyNewSuccessActivity fail activity is null")
                return
            }
            activity.startActivity(Intent(activity, BindCompanyNewSuccessActivity::class.java).apply {
                putExtra(SSID_PARAM_KEY, ssid)
                putExtra(USER_ID_PARAM_KEY, wpsUserId)
            })
        }
    }
}
