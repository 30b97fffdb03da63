/*
 * Shows a non-cancelable dialog telling the user that an agreement has changed, with a scrollable
 * text of the changes and a hint in which the agreement's name is highlighted. The caller sets the
 * agreement data, type and listener through the chained setters before showing it, and
 * onViewCreated reads them to fill the title, content and button labels. Button taps, and taps
 * routed through onClick, reach ClickListener as Event codes. Closing the dialog is left to that
 * listener.
 */
package com.norvavio.woa.sdk.login.ui.dialog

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
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.login.PrivacyProtocolManager
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.databinding.SdkloginDialogPrivacyPolicyBinding
import com.norvavio.woa.sdk.login.internal.model.AgreementData
import com.norvavio.woa.sdk.login.utils.HighLightUtil

/**
 * 描述：协议更新时，给用户查看的 Dialog
 */
class AgreementUpdateDialogFragment @JvmOverloads constructor(
    @Type type: Int = STATEMENT_OTHER
) : DialogFragment(), View.OnClickListener {
    /**
     * Set by setAgreementItemData. While it is null, a STATEMENT_OTHER dialog shows no title or
     * content and its buttons report nothing.
     */
    private var agreementContent: AgreementItemData? = null
    private lateinit var mBinding: SdkloginDialogPrivacyPolicyBinding
    private var mClickListener: ClickListener? = null

    //当前展示的 Dialog 类型
    @Type
    private var mType = STATEMENT_OTHER

    /**
     * The constructor argument is copied here, and setType or setAgreementItemData can overwrite
     * it later. Only STATEMENT_OTHER is declared in Type; any other value skips the content setup,
     * and the buttons then send plain BTN_AGREE or BTN_DISAGREE.
     */
    init {
        mType = type
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancel off, back presses and outside taps do not close the dialog, so it stays open
        // until the listener dismisses it.
        isCancelable = false
        mBinding = SdkloginDialogPrivacyPolicyBinding.inflate(inflater, container, false)
        // 滑动内容时，禁止父布局拦截触摸事件
        mBinding.root.findViewById<TextView>(R.id.tv_content)?.apply {
            // Parent interception is blocked on down and move and released on up, so a scrolling
            // parent does not take over the drag while the text scrolls. Returning false leaves
            // the event to the TextView's own scrolling.
            setOnTouchListener(View.OnTouchListener {
                    _, event -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_UP -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }

                MotionEvent.ACTION_MOVE -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                else -> {

                }
            }
                false
            })

        }


        // Text size and padding of the content are scaled by the SDK font helper. The content's
        // maximum height of 170 is scaled the same way, so the box grows with the font.
        KIMSdkDisplayUtils.standFontDpSize(mBinding.cslContent)
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.cslContent)
        mBinding.root.findViewById<TextView>(R.id.tv_content)?.apply {
            maxHeight = KIMSdkDisplayUtils.standFontDpSize(170)
        }
        return mBinding.root
    }

    override fun onClick(v: View?) {
        if (v != null) {
            // The tag is read as a numeric string. When it is missing or not a String, the code
            // falls back to "9999", which equals UNKNOW.
            val tag =
                v.getTag(R.id.sdk_login_privacy_tag) as? String ?: "9999"
            mClickListener?.onClick(this, v, tag.toInt())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scrolling movement lets the height-capped content scroll inside its box.
        mBinding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()

        val tvHint: TextView = view.findViewById(R.id.tv_hint)
        KIMSdkDisplayUtils.standFontDpMargin(tvHint)

        when (mType) {
            STATEMENT_OTHER -> {
                agreementContent?.apply {
                    // The title and the hint each insert the same display name into a format
                    // string, so the agreement is named the same way in both.
                    val displayName =
                        PrivacyProtocolManager.INSTANCE.getDisplayName(agreementData.name)
                    val format = getString(R.string.sdklogin_protocol_update)
                    val title = String.format(format, displayName)
                    mBinding.tvTitle.text = title
                    mBinding.tvContent.text = agreementData.diff
                    val contentForm = getString(R.string.sdklogin_view_full_one)
                    val tvHintContent = String.format(contentForm, displayName)
                    mBinding.tvHint.text = tvHintContent
                    val color = resources.getColor(R.color.wui_color_primary)
                    // The display name inside the hint is colored with the primary color. The
                    // helper gets this fragment and the text "6" of PROTOCOL_OTHER, which fits
                    // onClick turning a string tag into an Event code.
                    HighLightUtil.highlight(
                        displayName,
                        color,
                        mBinding.tvHint,
                        PROTOCOL_OTHER.toString(),
                        this@AgreementUpdateDialogFragment
                    )
                    // isAffect 1 asks for consent, showing agree plus a remind-never or
                    // remind-later button chosen by remindNever. Any other value only informs,
                    // showing a single acknowledge button and hiding the second one.
                    if (agreementData.isAffect == 1) {
                        mBinding.btnAgree.setText(R.string.sdklogin_agree)
                        mBinding.btnDisagree.setText(
                            if (remindNever) R.string.sdklogin_remind_never else R.string.sdklogin_remind_later
                        )
                    } else {
                        mBinding.btnAgree.setText(R.string.sdklogin_i_got_it)
                        mBinding.btnDisagree.visibility = View.GONE
                    }
                }
            }
        }
        //设置按钮点击事件
        WClickDebounceUtil.debounce(mBinding.btnAgree)
        // With isAffect 1 this tap reports BTN_AGREE (1), otherwise BTN_I_GOT_IT (7), matching the
        // label set above.
        mBinding.btnAgree.setOnClickListener(
            View.OnClickListener { v ->
                //拿更新协议后，是否影响使用（我知道了 or 同意并继续）
                if (mType == STATEMENT_OTHER) {
                    agreementContent?.apply {
                        val type =
                            if (agreementData.isAffect != 1) BTN_I_GOT_IT else BTN_AGREE
                        mClickListener?.onClick(this@AgreementUpdateDialogFragment, v, type)
                    }
                } else {
                    mClickListener?.onClick(this@AgreementUpdateDialogFragment, v, BTN_AGREE)
                }
            })
        WClickDebounceUtil.debounce(mBinding.btnDisagree)
        // With remindNever true this tap reports BTN_REMIND_NEVER (9), otherwise BTN_REMIND_LATER
        // (8), again matching its label.
        mBinding.btnDisagree.setOnClickListener(
            View.OnClickListener { v ->
                /**
                 * 根据是否不再提醒，选择事件类型
                 */
                if (mType == STATEMENT_OTHER) {
                    agreementContent?.apply {
                        val type =
                            if (remindNever) BTN_REMIND_NEVER else BTN_REMIND_LATER
                        mClickListener?.onClick(this@AgreementUpdateDialogFragment, v, type)
                    }
                } else {
                    mClickListener?.onClick(this@AgreementUpdateDialogFragment, v, BTN_DISAGREE)
                }
            })
    }

    override fun onDestroyView() {
        mBinding.tvHint.movementMethod = null
        super.onDestroyView()
    }

    /**
     * 设置更新的隐私条款
     */
    fun setAgreementItemData(agreementContent: AgreementItemData): AgreementUpdateDialogFragment {
        // This also forces the type to STATEMENT_OTHER so that the content branch runs. Call it
        // before the view is created, since the data is read only in onViewCreated.
        this.agreementContent = agreementContent
        setType(STATEMENT_OTHER)
        return this
    }

    fun getAgreementItemData(): AgreementItemData? = agreementContent

    fun setClickListener(clickListener: ClickListener?): AgreementUpdateDialogFragment {
        mClickListener = clickListener
        return this
    }

    fun setType(@Type type: Int): AgreementUpdateDialogFragment {
        mType = type
        return this
    }

    /**
     * remindNever sets both the second button's label and the event that button reports.
     */
    data class AgreementItemData(
        var agreementData: AgreementData,
        var remindNever: Boolean = false
    )

    /**
     * 当前 Dialog 的类型
     */
    @IntDef(STATEMENT_OTHER)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    /**
     * 事件类型
     */
    @IntDef(
        UNKNOW,
        BTN_AGREE,
        BTN_DISAGREE,
        PROTOCOL_OTHER,
        BTN_I_GOT_IT,
        BTN_REMIND_LATER,
        BTN_REMIND_NEVER
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Event

    /**
     * The dialog itself is passed in so the handler can dismiss it after acting on the event.
     */
    interface ClickListener {
        /**
         * @param btn 事件
         */
        fun onClick(dialog: AgreementUpdateDialogFragment, view: View, @Event btn: Int)
    }

    /**
     * Event codes 1, 2, 6, 7, 8, 9 and 9999 must stay distinct, because listeners tell taps apart
     * only by them. STATEMENT_OTHER is a dialog type, not an event.
     */
    companion object {
        const val BTN_AGREE = 1
        const val BTN_DISAGREE = 2

        //更新自定义的隐私条款
        const val STATEMENT_OTHER = 1001
        const val BTN_I_GOT_IT = 7
        const val BTN_REMIND_LATER = 8
        const val BTN_REMIND_NEVER = 9
        const val UNKNOW = 9999

        // 点击高亮的协议名称
        const val PROTOCOL_OTHER = 6

    }
}
