/*
 * Shows a screen offering two choices: join an existing company through LaunchHelper, or create a
 * new one in a web dialog. It finishes when a matching local broadcast arrives. onCreate inflates
 * the binding, styles the status bar and calls initViewListener. That method reads the launch
 * extras, asks the view model whether creation is allowed, subscribes to queryCheckCreateCompany
 * until ON_DESTROY, and registers the receiver. A tap on the new-company container records its id
 * in mClickViewId and triggers updateQueryCreateCompany; the stream's result then opens the dialog
 * or shows a message. onDestroy dismisses the dialog only if it was ever created, then unregisters
 * the receiver.
 */
package com.norvavio.woa.sdk.login.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.databinding.SdkLoginActivityBindCompanySplashBinding
import com.norvavio.woa.sdk.login.internal.LaunchHelper
import com.norvavio.woa.sdk.login.ui.core.impl.web.LoginWebViewDialog
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil
import com.norvavio.woa.sdk.login.utils.RxLifecycleConvert
import com.norvavio.woa.sdk.login.utils.TipUtil
import com.norvavio.woa.sdk.login.viewmodel.BindCompanySplashViewModel
import kotlin.LazyThreadSafetyMode

class BindCompanySplashActivity : BaseActivity(), View.OnClickListener {

    companion object {

        private const val TAG = "BindCompanySplashActivity"

        private const val WPS_ID_PARAM_KEY = "wpsIdParamKey"

        private const val BIND_PHONE_PARAM_KEY = "bindPhoneParamKey"

        /**
         * Puts wpsId and bindPhone under the keys that initViewListener reads back, then starts
         * the activity for a result. With the default requestCode of -1, startActivityForResult
         * returns no result to the caller. A null activity is only logged.
         */
        @JvmStatic
        fun startBindCompanySplashActivity(
            activity: Activity?,
            wpsId: String,
            bindPhone: Boolean,
            requestCode: Int = -1
        ) {
            if (activity != null) {
                val intent =
                    Intent(activity, BindCompanySplashActivity::class.java)
                intent.putExtra(WPS_ID_PARAM_KEY, wpsId)
                intent.putExtra(BIND_PHONE_PARAM_KEY, bindPhone)
                activity.startActivityForResult(intent, requestCode)
            } else {
                WLog.log(TAG, "startBindCompanySplashActivity fail activity is null")
            }
        }

    }

    /**
     * Read from the launch intent in initViewListener, false when absent, and passed on to
     * LaunchHelper.gotoBindCompany.
     */
    private var mHasBindPhone = false

    /**
     * Inflated on first access in onCreate; LazyThreadSafetyMode.NONE skips locking, so it must
     * only be touched on the main thread.
     */
    private val mBindCompanySplashBinding by lazy(LazyThreadSafetyMode.NONE) {
        SdkLoginActivityBindCompanySplashBinding.inflate(LayoutInflater.from(this))
    }

    // webview createCrops 弹框
    private val mWebViewLoginDialogLazy = lazy(LazyThreadSafetyMode.NONE) {
        LoginWebViewDialog(
            this,
            null,
            WResourcesUtil.getString(R.string.sdklogin_bind_company_splash_new_company)
        ).apply {
            setShowTitleBar(true)
            setProgressBar(false)
        }
    }

    /**
     * Delegates to mWebViewLoginDialogLazy, which is kept as its own field so onDestroy can call
     * isInitialized without building the dialog.
     */
    private val mWebViewLoginDialog by mWebViewLoginDialogLazy

    /**
     * Built through the Factory with the application and this activity; ViewModelProvider hands
     * back the same instance for this activity's store across configuration changes.
     */
    private val mBindCompanySplashViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val application = WAppRuntime.getApplication()
        ViewModelProvider(this, BindCompanySplashViewModel.Factory(application, this))
            .get(BindCompanySplashViewModel::class.java)
    }

    private val mLocalBroadcastReceiver by lazy(LazyThreadSafetyMode.NONE) {
        object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (TextUtils.isEmpty(action)) {
                    return
                }

                // Login success counts only when common_extra_key carries a non-empty string; then
                // RESULT_OK with an empty intent goes back to the caller of
                // startActivityForResult.
                if (action == "cn.norvavio.yun.login.LOGIN_SUCCESS") {
                    val stringExtra = intent.getStringExtra("common_extra_key")
                    if (stringExtra.isNullOrEmpty()) {
                        return
                    }
                    val data = Intent()
                    setResult(Activity.RESULT_OK, data)
                    finish()

                } else if (action == "createCropSuccess") {
                    // 创建企业成功
                    finish()
                } else {
                    // Other actions are only logged and leave the screen open.
                    WLog.log(TAG, "receive action:$action")
                }
            }

        }
    }

    /**
     * Empty string when the extra is missing; forwarded unchanged to LaunchHelper.gotoBindCompany.
     */
    private var mWpsSid = ""

    // 临时记录当前已经点击的那个按钮id，用于控制网页关闭后的结果回调。
    // 只处理新建企业按钮的回调
    private var mClickViewId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBindCompanySplashBinding.root)

        WStatusBarUtil.setColorNoTranslucent(this, resources.getColor(R.color.wui_color_white))
        WStatusBarUtil.setLightMode(this)
        WStatusBarUtil.enableStatusBarPadding(this)

        initViewListener()
    }

    private fun initViewListener() {
        // Both extras fall back to defaults (empty string, false) when the intent or the key is
        // absent.
        mWpsSid = intent?.getStringExtra(WPS_ID_PARAM_KEY) ?: ""
        mHasBindPhone = intent?.getBooleanExtra(BIND_PHONE_PARAM_KEY, false) ?: false

        // Reading mWebViewLoginDialog here creates the dialog if it was never shown; a failed
        // dismiss is only logged, and finish() still runs.
        mBindCompanySplashBinding.sdkLoginSplashBindCompanyTitleBar.setClickListener { position, v ->
            if (position == 0) {
                try {
                    mWebViewLoginDialog.dismiss(true)
                } catch (e: Exception) {
                    WLog.log(TAG, "webView login dismiss fail")
                }
                finish()
            }
        }

        mBindCompanySplashBinding.sdkLoginSplashBindCompanyTips.text =
            TipUtil.getFormatStringWithAppName(
                WResourcesUtil.getString(R.string.sdklogin_bind_company_splash_title_tips)
            )

        // 判断是否能创建企业
        mBindCompanySplashViewModel.queryCanCreateCompany()

        // The subscription ends at ON_DESTROY through RxLifecycleConvert. A result is acted on
        // only when mClickViewId is the new-company container, and the id is reset to -1 first, so
        // one tap handles one result. result.first allows creation; otherwise result.second, if
        // non-empty, is toasted.
        RxLifecycleConvert.bindLifecycle(
            mBindCompanySplashViewModel.queryCheckCreateCompany,
            this,
            Lifecycle.Event.ON_DESTROY
        )
            .subscribe { result ->
                if (mClickViewId == R.id.sdk_login_splash_bind_company_new_container) {
                    mClickViewId = -1
                    if (result.first) {
                        mWebViewLoginDialog.show()
                        // isSmallSize picks the phone URL string resource and any other size the
                        // pad one; the dialog is shown before the URL is loaded.
                        val url = WResourcesUtil.getString(
                            if (WMultiScreenUtil.isSmallSize(this)) {
                                R.string.sdklogin_personal_login_create_crop_phone
                            } else {
                                R.string.sdklogin_personal_login_create_crop_pad
                            }
                        )
                        mWebViewLoginDialog.load(url)
                    } else if (result.second.isNotEmpty()) {
                        WToastUtil.show(result.second)
                    }
                }

            }

        mBindCompanySplashBinding.sdkLoginSplashBindCompanyActiveContainer.setOnClickListener(this)
        mBindCompanySplashBinding.sdkLoginSplashBindCompanyNewContainer.setOnClickListener(this)

        // Registered after the views and the subscription are set up; the matching unRegister is
        // in onDestroy.
        BroadcastMsgUtil.register(
            mLocalBroadcastReceiver,
            "cn.norvavio.yun.login.LOGIN_SUCCESS",
            "createCropSuccess"
        )
    }

    override fun onDestroy() {
        // A failed dismiss is logged and swallowed so super.onDestroy and unRegister still run.
        if (mWebViewLoginDialogLazy.isInitialized()) {
            try {
                mWebViewLoginDialog.dismiss(true)
            } catch (e: Exception) {
                WLog.log(TAG, "webView login dismiss fail")
            }
        }
        super.onDestroy()
        BroadcastMsgUtil.unRegister(mLocalBroadcastReceiver)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Fast double taps are dropped before the id is recorded; the join flow goes to
            // LaunchHelper with the stored sid and bind-phone flag.
            R.id.sdk_login_splash_bind_company_active_container -> {
                if (XClickUtil.isFastDoubleClick(v)) {
                    return
                }
                mClickViewId = R.id.sdk_login_splash_bind_company_active_container
                LaunchHelper.gotoBindCompany(this, mWpsSid, mHasBindPhone)
            }
            // The id is recorded before the double-tap check. The view model then re-queries, and
            // its answer arrives through the queryCheckCreateCompany subscription rather than
            // here.
            R.id.sdk_login_splash_bind_company_new_container -> {
                try {
                    mClickViewId = R.id.sdk_login_splash_bind_company_new_container
                    if (XClickUtil.isFastDoubleClick(v)) {
                        return
                    }
                    mBindCompanySplashViewModel.updateQueryCreateCompany()
                } catch (e: Exception) {
                    WLog.log(TAG, "webView login show fail:${e.message}")
                }
            }

            else -> {
                // Unknown views clear the recorded id, so a pending creation result is ignored.
                mClickViewId = -1
                WLog.log(TAG, "not support click event")
            }
        }


    }

}
