/*
 * Shows a consent dialog that cannot be cancelled. Its title, body, disagree label and linked
 * document names depend on whether the type is the app statement or the login statement.
 * onCreateView styles the window and inflates the binding. onViewCreated then fills the texts from
 * string resources and from names returned by LoginOptions.operationCallback. Each highlighted
 * name in the hint is given a protocol code and this fragment as its click handler. onClick and
 * the two buttons pass an event code to the ClickListener. Since the type is read only in
 * onViewCreated, setType must be called before the view is created.
 */
package com.norvavio.woa.sdk.login.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.fragment.app.DialogFragment
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.databinding.SdkloginDialogPrivacyPolicyBinding
import com.norvavio.woa.sdk.login.internal.LoginOptions
import com.norvavio.woa.sdk.login.utils.HighLightUtil

/**
 * 用户使用协议声明 dialog
 */
class AgreementStatementDialogFragment : DialogFragment, View.OnClickListener {

    /**
     * Protocol codes attached to the highlighted document names in the hint text, plus UNKNOW for
     * a click whose code is missing.
     */
    @IntDef(UNKNOW, PROTOCOL_SERVICE_USE, PROTOCOL_USER_LICENCE,
            PROTOCOL_ONLINE_SERVICE, PROTOCOL_PRIVACY)
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class Event

    @IntDef(STATEMENT_APP, STATEMENT_LOGIN)
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    private lateinit var mBinding: SdkloginDialogPrivacyPolicyBinding
    private var mClickListener: ClickListener? = null

    //声明类型
    @Type
    private var mType: Int = STATEMENT_APP

    /**
     * The no-argument constructor keeps the app statement as the type.
     */
    constructor() : super() {
        mType = STATEMENT_APP
    }

    constructor(@Type type: Int) : super() {
        mType = type
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The transparent window background leaves only the layout visible, and the decor view
        // gets equal padding on all sides, scaled from 23 by standFontDpSize.
        dialog?.window?.let {
            (it).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val widthPadding = KIMSdkDisplayUtils.standFontDpSize(23)
            it.decorView?.setPadding(widthPadding, widthPadding, widthPadding, widthPadding)
        }

        // With this off, a back press or an outside touch does not close the dialog, so the user
        // has to press agree or disagree.
        isCancelable = false

        mBinding = SdkloginDialogPrivacyPolicyBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onClick(v: View?) {
        // The highlight calls below pass each protocol code as a string, such as "5" for
        // PROTOCOL_PRIVACY. A view without this tag falls back to UNKNOW (9999).
        val eventStr = v?.getTag(R.id.sdk_login_privacy_tag) as? String
        // A null view returns before the listener is called. A tag that is not numeric would make
        // toInt throw.
        mClickListener?.onClick(this, v ?: return, (eventStr ?: UNKNOW.toString()).toInt())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()

        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        // While a finger is down or moving on the text, the parent is asked not to intercept, so
        // the text scrolls instead of its container. The request is released on ACTION_UP.
        // Returning false still lets the TextView handle the event.
        tvContent.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> tvContent.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_DOWN -> tvContent.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> tvContent.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        KIMSdkDisplayUtils.standFontDpSize(mBinding.cslContent)
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.cslContent)

        // Text taller than this scaled height of 170 scrolls inside the view.
        tvContent.maxHeight = KIMSdkDisplayUtils.standFontDpSize(170)
        val tvHint = view.findViewById<TextView>(R.id.tv_hint)
        KIMSdkDisplayUtils.standFontDpMargin(tvHint)
        val appName = getString(R.string.app_name)


        // The app statement links three documents. Its disagree label says the app exits, and the
        // body fills its format placeholder with the app name.
        if (mType == STATEMENT_APP) {
            val appAgreementName: String = LoginOptions.operationCallback.appEulaAgreement().name
            val appPrivacyPolicyName: String = LoginOptions.operationCallback.appPrivacyPolicy().name
            val appServiceUsageName: String = LoginOptions.operationCallback.appServiceUseAgreement().name

            val dialogTitle = getString(R.string.sdklogin_app_agreement_summary)
            val contentStr = getString(R.string.sdklogin_user_license_agreement_statement)
            mBinding.tvTitle.text = dialogTitle
            mBinding.btnDisagree.setText(R.string.sdklogin_disagree_and_exit)
            mBinding.tvContent.text = String.format(contentStr, appName)
            val appSummary = WResourcesUtil.getString(R.string.sdklogin_view_full_3)
            mBinding.tvHint.text = appSummary
            // Each call takes the document name, the primary color, the target view, the code tag
            // and this fragment as the click target.
            HighLightUtil.highlight(appServiceUsageName, resources.getColor(R.color.wui_color_primary),
                    mBinding.tvHint, PROTOCOL_SERVICE_USE.toString(), this)
            HighLightUtil.highlight(appAgreementName, resources.getColor(R.color.wui_color_primary),
                    mBinding.tvHint, PROTOCOL_USER_LICENCE.toString(), this)
            HighLightUtil.highlight(appPrivacyPolicyName, resources.getColor(R.color.wui_color_primary),
                    mBinding.tvHint, PROTOCOL_PRIVACY.toString(), this)
        } else if (mType == STATEMENT_LOGIN) {
            // The login statement links two documents. Both names are formatted into the title,
            // which is then trimmed. A type other than these two leaves the layout's default
            // texts.
            val loginServiceAgreement: String = LoginOptions.operationCallback.loginServiceAgreement().name
            val loginPrivacyPolicy: String = LoginOptions.operationCallback.loginPrivacyPolicy().name
            val title = getString(R.string.sdklogin_protocol_title)
            val dialogTitle = String.format(title,loginServiceAgreement,loginPrivacyPolicy).trim()
            val contentStr = getString(R.string.sdklogin_service_agreement_statement)
            mBinding.tvTitle.text = dialogTitle
            mBinding.btnDisagree.setText(R.string.sdklogin_disagree)
            mBinding.tvContent.text = String.format(contentStr, appName)
            val loginSummary = WResourcesUtil.getString(R.string.sdklogin_view_full)
            mBinding.tvHint.text = loginSummary
            HighLightUtil.highlight(loginServiceAgreement, resources.getColor(R.color.wui_color_primary),
                    mBinding.tvHint, PROTOCOL_ONLINE_SERVICE.toString(), this)
            HighLightUtil.highlight(loginPrivacyPolicy, resources.getColor(R.color.wui_color_primary),
                    mBinding.tvHint, PROTOCOL_PRIVACY.toString(), this)
        }

        // Each button is debounced before its listener is set. The buttons report BTN_AGREE or
        // BTN_DISAGREE directly instead of going through onClick.
        WClickDebounceUtil.debounce(mBinding.btnAgree)
        mBinding.btnAgree.setOnClickListener { v -> mClickListener?.onClick(this, v, BTN_AGREE) }

        WClickDebounceUtil.debounce(mBinding.btnDisagree)
        mBinding.btnDisagree.setOnClickListener { v -> mClickListener?.onClick(this, v, BTN_DISAGREE) }
    }

    override fun onDestroyView() {
        mBinding.tvHint.movementMethod = null
        super.onDestroyView()
    }

    /**
     * Returns this for chaining, for example
     * AgreementStatementDialogFragment(STATEMENT_LOGIN).setClickListener(l). A null listener means
     * clicks are ignored.
     */
    fun setClickListener(listener: ClickListener?): AgreementStatementDialogFragment {
        mClickListener = listener
        return this
    }

    /**
     * Returns this for chaining. It only changes the texts if called before onViewCreated.
     */
    fun setType(@Type type: Int): AgreementStatementDialogFragment {
        mType = type
        return this
    }

    /**
     * 点击事件
     */
    interface ClickListener {
        /**
         * event is BTN_AGREE, BTN_DISAGREE, a protocol code from 3 to 6, or UNKNOW.
         */
        fun onClick(dialogFragment: AgreementStatementDialogFragment, view: View, @Event event: Int)
    }

    /**
     * BTN_AGREE and BTN_DISAGREE share the values 1 and 2 with STATEMENT_APP and STATEMENT_LOGIN.
     * The two sets belong to separate fields and never meet. The protocol codes 3 to 6 and 9999 do
     * not overlap with the button codes.
     */
    companion object {
        //未定义
        const val UNKNOW = 9999
        //不同意
        const val BTN_DISAGREE = 2
        //同意
        const val BTN_AGREE = 1

        //默认协议
        const val STATEMENT_APP = 1
        //登录协议
        const val STATEMENT_LOGIN = 2

        //用户协议
        const val PROTOCOL_USER_LICENCE = 3
        //服务协议
        const val PROTOCOL_ONLINE_SERVICE = 4
        //隐私协议
        const val PROTOCOL_PRIVACY = 5
        //服务使用协议
        const val PROTOCOL_SERVICE_USE = 6
    }

}
