/*
 * Shows a non-cancelable dialog that asks the user to accept updated AI agreements, built from a
 * list of agreement items, and reports each choice to a single listener. The caller chains
 * setAgreementItemData and setClickListener before showing it. onViewCreated then picks the
 * service and privacy items by name, writes their display names into the hint, and makes each name
 * a highlighted link tagged with its event code. Taps on those links reach onClick, which turns
 * the tag back into a code, while the agree and disagree buttons send their codes directly.
 */
package com.velberia.kim.sdk.webapp.extension.protocol.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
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
import com.norvavio.woa.sdk.login.internal.model.AgreementData
import com.norvavio.woa.sdk.login.utils.HighLightUtil

/**
 * AI协议更新Dialog
 */
class AIAgreementUpdateDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Read by the two lookups when the view is built, so replacing the list after that does not
     * redraw the hint.
     */
    private var agreementContent: List<AIAgreementItemData> = listOf()

    private var isUpdate = false
    private lateinit var mBinding: SdkloginDialogPrivacyPolicyBinding

    /**
     * EventType
     */
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    @IntDef(BTN_DISAGREE, AI_PROTOCOL_PRIVACY, AI_PROTOCOL_SERVICE_USE, BTN_AGREE, UNKNOW)
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    internal annotation class Event

    /**
     * Stays null on a system re-created instance, which makes onCreate dismiss it; every handler
     * calls it with ?., so with no listener taps do nothing.
     */
    private var mClickListener: ClickListener? = null

    interface ClickListener {
        /**
         * event is one of the companion codes, and a link tap whose view has no String tag arrives
         * as UNKNOW.
         */
        fun onClick(dialog: AIAgreementUpdateDialogFragment, view: View, @Event event: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system re-creates after a rotation or a restore has neither the agreements
        // nor the listener, so its buttons could do nothing. It closes instead; the next agreement
        // check shows a new one.
        if (mClickListener == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Apart from the re-created dialog closed in onCreate, the dialog never dismisses itself,
        // and back press or an outside touch cannot close it, so the listener has to dismiss it
        // after agree or disagree.
        isCancelable = false
        mBinding = SdkloginDialogPrivacyPolicyBinding.inflate(inflater, container, false)
        val mTvContent = view?.findViewById<TextView>(R.id.tv_content)
        KIMSdkDisplayUtils.standFontDpSize(mBinding.cslContent)
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.cslContent)
        mTvContent?.maxHeight = KIMSdkDisplayUtils.standFontDpSize(170)
        return mBinding.root

    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // The links built in onViewCreated hand HighLightUtil their code as a string such as "6",
        // and the code is read back here from the view tag. A missing or non-String tag falls back
        // to "9999" (UNKNOW), and a String that is not a number makes toInt throw.
        val tag = v.getTag(com.velberia.kim.sdk.workbench.R.id.sdk_login_privacy_tag) as? String ?: "$UNKNOW"
        mClickListener?.onClick(this, v, tag.toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //使其textView可滑动
        mBinding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        val titleContent = getString(com.velberia.kim.sdk.workbench.R.string.kim_ui_ai_agreement_summary)
        // A missing item gives an empty name, so the statement still formats with both
        // placeholders filled.
        var virtual_user_agreement_name = getAIService()?.agreementData?.displayname ?: ""
        var privacy_policy_name = getAIPrivacy()?.agreementData?.displayname ?: ""
        var tvHint = view.findViewById<TextView>(R.id.tv_hint)
        KIMSdkDisplayUtils.standFontDpMargin(tvHint)
        val hintContent =
            "${WResourcesUtil.getString(com.velberia.kim.sdk.workbench.R.string.kim_ui_ai_license_agreement_statement_0)}\n" +
                    "${
                        WResourcesUtil.getString(
                            com.velberia.kim.sdk.workbench.R.string.kim_ui_ai_license_agreement_statement_1,
                            virtual_user_agreement_name,
                            privacy_policy_name
                        )
                    }"

        mBinding.tvTitle.text = titleContent
        mBinding.btnDisagree.setText(com.velberia.kim.sdk.workbench.R.string.kim_ui_ai_disagree_and_exit)
        mBinding.btnAgree.setText(com.velberia.kim.sdk.workbench.R.string.kim_ui_ai_agree)
        // In this dialog only the hint carries text, and the scrolling content view stays hidden.
        mBinding.tvContent.visibility = View.GONE
        mBinding.tvHint.text = hintContent
        // Each name that is present, wrapped in 《》, goes to HighLightUtil with the primary color,
        // the hint view, its code as a string and this fragment as click listener. The service
        // link gets "6" and the privacy link "5", and an absent item gets no link.
        if (getAIService() != null) {
            val text = "《%s》".format(getAIService()?.agreementData?.displayname)
            val textColor = resources.getColor(com.velberia.kim.sdk.workbench.R.color.wui_color_primary)
            HighLightUtil.highlight(text, textColor, mBinding.tvHint, AI_PROTOCOL_SERVICE_USE.toString(), this)
        }
        if (getAIPrivacy() != null) {
            val text = "《%s》".format(getAIPrivacy()?.agreementData?.displayname)
            val textColor = resources.getColor(com.velberia.kim.sdk.workbench.R.color.wui_color_primary)
            HighLightUtil.highlight(text, textColor, mBinding.tvHint, AI_PROTOCOL_PRIVACY.toString(), this)
        }
        WClickDebounceUtil.debounce(mBinding.btnAgree)
        mBinding.btnAgree.setOnClickListener {
            mClickListener?.onClick(this, it, BTN_AGREE)
        }
        WClickDebounceUtil.debounce(mBinding.btnDisagree)
        mBinding.btnDisagree.setOnClickListener {
            mClickListener?.onClick(this, it, BTN_DISAGREE)
        }
    }

    /**
     * Joins the bracketed names, service first, with a full-width comma. With both present it
     * gives "《A》，《B》", with only privacy "《B》", and with neither an empty string.
     */
    private fun createContentString(): String {
        var content = ""
        getAIService()?.let {
            content += "《%s》".format(getAIService()?.agreementData?.displayname)
        }
        getAIPrivacy()?.let {
            if (content.isNotEmpty()) content += "，"
            content += "《%s》".format(getAIPrivacy()?.agreementData?.displayname)
        }
        return content
    }

    /**
     * Returns the first item whose agreement name equals the fixed service key exactly, case
     * included, or null when no item matches.
     */
    private fun getAIService(): AIAgreementItemData? {
        val item = agreementContent.filter {
            it.agreementData.name == "wps_ai_service"
        }
        if (item.isEmpty()) {
            return null
        }
        return item[0]
    }

    /**
     * Does the same lookup with the privacy key, and each call scans the whole list again.
     */
    private fun getAIPrivacy(): AIAgreementItemData? {
        val item = agreementContent.filter {
            it.agreementData.name == "WPS_AI_service_privacy"
        }
        if (item.isEmpty()) {
            return null
        }
        return item[0]
    }

    override fun onDestroyView() {
        // Clears the hint's movement method before the view goes away; the binding is kept until
        // the next onCreateView replaces it.
        mBinding.tvHint.movementMethod = null
        super.onDestroyView()
    }

    /**
     * Returns the same list passed to setAgreementItemData, so callers such as the listener can
     * see which agreements were shown and their remindNever flags.
     */
    fun getAgreementItemData(): List<AIAgreementItemData> {
        return agreementContent
    }

    fun isUpdate(isUpdate: Boolean): AIAgreementUpdateDialogFragment {
        this.isUpdate = isUpdate
        return this
    }

    /**
     * The setters return this for chaining. Call this one and setClickListener before show(),
     * because onCreate closes a dialog that has no listener and onViewCreated reads the items.
     */
    fun setAgreementItemData(agreement: List<AIAgreementItemData>): AIAgreementUpdateDialogFragment {
        agreementContent = agreement
        return this
    }

    fun setClickListener(listener: ClickListener?): AIAgreementUpdateDialogFragment {
        this.mClickListener = listener
        return this
    }

    /**
     * Pairs an agreement with a remindNever flag that defaults to false; this dialog only reads
     * agreementData.
     */
    data class AIAgreementItemData(
        var agreementData: AgreementData,
        var remindNever: Boolean = false
    )

    /**
     * These are the event codes sent to the listener, and the service and privacy codes also
     * travel as link tags in string form.
     */
    companion object {
        /**
         * 未知Id
         */
        internal const val UNKNOW = 9999

        /**
         * 不同意
         */
        internal const val BTN_DISAGREE = 2

        /**
         * AI隐私协议
         */
        internal const val AI_PROTOCOL_PRIVACY = 5

        /**
         * AI服务使用条款
         */
        internal const val AI_PROTOCOL_SERVICE_USE = 6

        /**
         * 同意
         */
        internal const val BTN_AGREE = 7

        private const val NAME_TMP_ONE = "《%s》"
    }

}
