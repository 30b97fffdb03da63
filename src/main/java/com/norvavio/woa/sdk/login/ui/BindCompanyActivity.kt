/*
 * Runs a two-page flow inside one layout: on the verify page the user enters a phone number and
 * verification code, and the enable page lists the companies found for them so one can be joined.
 * Text watchers and buttons push input and actions into BindCompanyViewModel. Its LiveData
 * observers drive everything visible: button states, the countdown, the page switch, toasts,
 * alerts and the join-success dialog. When the join succeeds, the dialog either just finishes with
 * RESULT_OK or first builds a session from the sid and broadcasts login success. The company
 * list's maximum height is recomputed from the verify page's height on creation and on each
 * configuration change.
 */
package com.norvavio.woa.sdk.login.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.content.res.Configuration
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.norvavio.yunkit.model.session.Session
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.databinding.SdkloginActivityBindCompanyBinding
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.ui.dialog.AskForUsingPolicyDialogFragment
import com.norvavio.woa.sdk.login.utils.BroadcastMsgUtil
import com.norvavio.woa.sdk.login.utils.TipUtil
import com.norvavio.woa.sdk.upgrade.util.SdkViewClickUtil
import org.json.JSONObject

class BindCompanyActivity : BaseActivity() {
    private lateinit var viewBinding: SdkloginActivityBindCompanyBinding
    private lateinit var mAdapter: CropAdapter
    private lateinit var mViewModel: BindCompanyViewModel
    /**
     * The click listeners set in initView read mViewModel only when they fire, so initViewModel
     * must assign it before any of them can run; adjustCropListMaxHeight posts its work, so it
     * measures after layout rather than here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SdkloginActivityBindCompanyBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        mAdapter = CropAdapter()
        viewBinding.cropList.layoutManager = LinearLayoutManager(this)
        viewBinding.cropList.adapter = mAdapter
        WStatusBarUtil.setColorNoTranslucent(
            this, resources
                .getColor(R.color.wui_color_white)
        )
        WStatusBarUtil.setLightMode(this)
        WStatusBarUtil.enableStatusBarPadding(this)
        initTitleBar()
        initView()
        initViewModel()
        viewBinding.verifyCompanyHint.text = getString(R.string.sdklogin_enable_company_hint)
        SdkViewClickUtil.setOnClickListener(viewBinding.askCropLink) {
            // The lambda handed to the policy dialog opens the join-intention form URL in
            // LoginWebActivity.
            AskForUsingPolicyDialogFragment.show(
                this
            ) {
                val url =
                    resources.getString(R.string.general_form_join_xiezuo_intention)
                LoginWebActivity.startPage(this, url)
            }
        }
    }

    private fun initTitleBar() {
        // The back button finishes the activity from the verify page; from the enable page it
        // returns to the verify page and resets the verification state instead of leaving.
        viewBinding.appbar.setClickListener { eventClickView, position ->
            // 0 is the left (back) button of the title bar
            if (eventClickView == 0) {
                if (viewBinding.verifyPage.visibility == View.VISIBLE) {
                    finish()
                } else {
                    viewBinding.verifyPage.visibility = View.VISIBLE
                    viewBinding.enablePage.visibility = View.GONE
                    verifyInit()
                }
            }
        }
        val hasAppName = getString(R.string.sdklogin_join_company_title)
        // The title resource is formatted through TipUtil so it includes the app name.
        viewBinding.appbar.setTitleText(TipUtil.getFormatStringWithAppName(hasAppName))
    }

    /**
     * Caps the company list at 85% of the verify page height minus 90dp. The first call stores the
     * gap between screen and page height in a view tag. For example, with a 2000px screen and an
     * 1800px page, the gap is 200. If dip2px(90) returns 270, the cap is (1800 - 270) * 0.85 =
     * 1300px.
     */
    private fun adjustCropListMaxHeight(configChanged: Boolean, isLand: Boolean = false) {
        viewBinding.verifyPage.post {
            // The posted runnable can run after the activity has started finishing, when its views
            // should no longer be adjusted.
            if (isFinishing || isDestroyed) {
                return@post
            }
            var verifyPageHeight = viewBinding.verifyPage.height
            if (configChanged) {
                // At a configuration change the page may not be re-laid out yet, so its new height
                // is estimated as the new screen height minus the stored gap. If no gap was
                // stored, the full screen height is used.
                verifyPageHeight = WDisplayUtil.getScreenHeight()
                val delta = viewBinding.verifyPage.getTag(R.id.sdk_login_bind_company_delta_tag)
                if (delta is Int) {
                    verifyPageHeight -= delta
                }
            } else {
                // Remember the gap between screen and page height for later configuration changes
                viewBinding.verifyPage.setTag(
                    R.id.sdk_login_bind_company_delta_tag,
                    WDisplayUtil.getScreenHeight() - viewBinding.verifyPage.height
                )
            }
            var maxHeight = (verifyPageHeight - WDisplayUtil.dip2px(90f)).toFloat()
            maxHeight = maxHeight * 0.85f
            val lp = viewBinding.cropList.layoutParams
            // matchConstraintMaxHeight only takes effect under ConstraintLayout params, so other
            // params are left untouched.
            if (lp is ConstraintLayout.LayoutParams) {
                lp.matchConstraintMaxHeight = maxHeight.toInt()
                viewBinding.cropList.layoutParams = lp
            }
        }
    }

    private fun verifyInit() {
        // The old message is read before it is replaced so the typed phone number can be put back
        // into the fresh message.
        val oldValue = mViewModel.bindingMsgLiveData.value
        mViewModel.bindingMsgLiveData.value = BindCompanyViewModel.BindCompanyMsg()
        // postValue delivers later on the main thread, so the code field is cleared after this
        // method returns.
        mViewModel.clearVerifyLiveData.postValue(true)
        mViewModel.setPhoneNum(oldValue?.bindingPhone)
        verifyCodeInit()
    }

    private fun initViewModel() {
        // The view model is scoped to this activity's ViewModelStore.
        mViewModel = ViewModelProvider(this).get(
            BindCompanyViewModel::class.java
        )
        // Every message update re-evaluates the join and send-code buttons.
        mViewModel.bindingMsgLiveData.observe(this) { t ->
            setViewStatu(t!!)
        }

        mViewModel.bindingCropLiveData.observe(this) { list ->
            setEnableStatus()
            // The page switches only while the enable page is still hidden, so later emissions,
            // such as join results, do not reset the adapter.
            if (!(list.crops.isNullOrEmpty()) && viewBinding.enablePage.visibility == View.GONE) {
                WKeyboardUtil.hideSoftInput(viewBinding.root)
                viewBinding.verifyPage.visibility = View.GONE
                viewBinding.enablePage.visibility = View.VISIBLE
                mAdapter.setCrops(list.crops!!)
                mAdapter.notifyDataSetChanged()
            }
            if (list.isJoinSuc) {
                // The flag is cleared because LiveData redelivers its latest value to an observer
                // that becomes active again. Without this, the success dialog would reopen.
                list.isJoinSuc = false
                var sid = LoginDataCache.getSid()
                // A non-empty wpsSid from the join result takes precedence over the cached sid.
                if (!list.wpsSid.isNullOrEmpty()) {
                    sid = list.wpsSid!!
                }
                showSussDialog(sid)
            }
        }

        mViewModel.toastLiveData.observe(this) { msg ->
            if (!(msg.isNullOrEmpty())) {
                WToastUtil.show(msg)
            }
        }

        mViewModel.alertLiveData.observe(this) {
            // Alerts are shown only when the message reports it can be shown.
            if (it.isCanShow()) {
                showAlertDialog(it)
            }
        }

        mViewModel.clearVerifyLiveData.observe(this) {
            if (it) {
                viewBinding.edtVerifyCode.setText(SpannableStringBuilder(""))
            }
        }

        mViewModel.clearVerifyNumLiveData.observe(this) {
            if (it) {
                verifyInit()
            }
        }
        mViewModel.codeEditLiveData.observe(this) {
            // An empty string hides the error tip; any other text is shown as the error.
            if (it.isEmpty()) {
                viewBinding.errTip.visibility = View.GONE
            } else {
                viewBinding.errTip.visibility = View.VISIBLE
                viewBinding.errTip.text = it
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // isLand is passed along, but the height calculation shown does not read it.
        val isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        adjustCropListMaxHeight(true, isLand)
    }

    private fun initView() {
        val isLand = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        adjustCropListMaxHeight(false, isLand)

        // Each edit forwards the full current text to the view model; a null Editable becomes a
        // null value.
        viewBinding.edtBindPhone.addTextChangedListener(object : EdtTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.setPhoneNum(s?.toString())
            }
        })

        viewBinding.edtVerifyCode.addTextChangedListener(object : EdtTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.setVerifyCode(s?.toString())
            }
        })
        // setOnClickListener makes a view clickable, so the state-driven isClickable values
        // applied by the observers must come after these registrations.
        viewBinding.btnSureJoin.setOnClickListener {
            mViewModel.companyList()
        }
        viewBinding.btnEnable.setOnClickListener {
            mViewModel.joinCompany()
        }
        viewBinding.btnSendVerifyCode.setOnClickListener {
            mViewModel.loadVerifyCode()
        }
    }

    private fun setEnableStatus() {
        // A disabled state is shown at 0.3 alpha, and clicks are blocked through isClickable
        // rather than isEnabled.
        if (mViewModel.isEnableBtnClickAble()) {
            viewBinding.btnEnable.isClickable = true
            viewBinding.btnEnable.alpha = 1f
        } else {
            viewBinding.btnEnable.isClickable = false
            viewBinding.btnEnable.alpha = 0.3f
        }
    }

    /**
     * Restores the send-code button to its ready state: clickable, full alpha, brand text color
     * and the default label.
     */
    private fun verifyCodeInit() {
        viewBinding.btnSendVerifyCode.isClickable = true
        viewBinding.btnSendVerifyCode.alpha = 1f
        viewBinding.btnSendVerifyCode
            .setTextColor(
                resources.getColor(R.color.kd_color_text_brand)
            )
        viewBinding.btnSendVerifyCode.text =
            resources.getString(R.string.sdklogin_send_verify_code)
    }

    /**
     * The send-code button has three states: ready, counting down, and dimmed. While counting down
     * it stays at full alpha but is not clickable and shows the remaining seconds; for example, a
     * countDownNum of 59 displays "59S", and negative values leave the label unchanged.
     */
    private fun setViewStatu(bindCompanyMsg: BindCompanyViewModel.BindCompanyMsg) {
        if (mViewModel.isJoinBtnClickAble()) {
            viewBinding.btnSureJoin.isClickable = true
            viewBinding.btnSureJoin.alpha = 1f
        } else {
            viewBinding.btnSureJoin.isClickable = false
            viewBinding.btnSureJoin.alpha = 0.3f
        }

        if (mViewModel.isVerifyBtnClickable()) {
            verifyCodeInit()
        } else {
            viewBinding.btnSendVerifyCode.isClickable = false
            if (bindCompanyMsg.isGettingVerifyCode()) {
                viewBinding.btnSendVerifyCode.alpha = 1f
                viewBinding.btnSendVerifyCode
                    .setTextColor(
                        resources.getColor(R.color.mui_label2)
                    )
                if (bindCompanyMsg.countDownNum >= 0) {
                    viewBinding.btnSendVerifyCode.text = "${bindCompanyMsg.countDownNum}S"
                }
            } else {
                viewBinding.btnSendVerifyCode.alpha = 0.3f
                viewBinding.btnSendVerifyCode
                    .setTextColor(
                        resources.getColor(R.color.wui_color_brand_normal)
                    )
                viewBinding.btnSendVerifyCode.text =
                    resources.getString(R.string.sdklogin_send_verify_code)
            }
        }
    }

    /**
     * Both buttons finish with RESULT_OK and return the launching intent. The dialog cannot be
     * cancelled, so one of the two paths must be taken.
     */
    private fun showSussDialog(wpsSid: String) {
        CommonDialogFragment.Builder()
            .setTitle(resources.getString(R.string.sdklogin_join_company_suss_title))
            .setContent(resources.getString(R.string.sdklogin_join_company_suss_content))
            .setNegativeButton(
                resources.getString(R.string.wui_common_dialog_btn_cancel),
                resources.getColor(R.color.mui_label2)
            ) { dialog: DialogInterface?, which: Int ->
                dialog!!.dismiss()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            .setPositiveButton(
                TipUtil.getFormatStringWithAppName(resources.getString(R.string.sdklogin_entry_company)),
                resources.getColor(R.color.kd_color_brand_normal)
            ) { dialog: DialogInterface?, which: Int ->
                val sessionObject = JSONObject()
                // The session is built from a JSON object holding only the wps_sid key.
                sessionObject.put("wps_sid", wpsSid)
                val session =
                    Session.fromJson(sessionObject)
                WLog.log(
                    "LOGIN_LOGIC",
                    "${this.javaClass.simpleName},获取到wpssid,广播登录成功"
                )
                // Other components receive the encoded session through the login-success broadcast
                // before this activity finishes.
                BroadcastMsgUtil.send(
                    "cn.norvavio.yun.login.LOGIN_SUCCESS",
                    session.encodeToString()
                )
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            .setCancelable(false)
            .create().show(supportFragmentManager, "")
    }

    private fun showAlertDialog(alertMsg: BindCompanyViewModel.AlertMsg) {
        // The flag is read once, so the button lambda captures a plain boolean. The activity
        // closes only for alerts that send the user to login.
        val isGotoLogin = alertMsg.isGotoLogin
        CommonDialogFragment.Builder()
            .setTitle(alertMsg.title)
            .setContent(alertMsg.content)
            .setPositiveButton(
                alertMsg.btn,
                resources.getColor(R.color.wui_color_brand_normal)
            ) { dialog: DialogInterface?, which: Int ->
                if (isGotoLogin) {
                    finish()
                }
            }
            .setCancelable(true)
            .create().show(supportFragmentManager, "alertTag")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the soft keyboard that may still be attached to the container.
        WKeyboardUtil.hideSoftInput(viewBinding.layoutContainer)
    }

    /**
     * Empty before and on-change callbacks let the watchers above override only afterTextChanged.
     */
    abstract class EdtTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
