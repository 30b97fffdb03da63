/*
 * Builds one card button inside the given LinearLayout. initLayout adds a hidden spinner and then
 * a single-line centered label, tags the layout with the button data, and styles it from the
 * button's style string. setLayoutListener connects debounced clicks and long clicks to the
 * LayoutListener and asks it for the loading state, keyed by the button data's hash. Call
 * setBorderlessStyle before initLayout, and initLayout before setLayoutListener, because the
 * listener code reads the lateinit spinner.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.R
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView

internal class ButtonActionLayout(
    private val mLayout: LinearLayout,
    private val mButtonData: CardMsg.CardMsgButton,
    private val mCoreMsg: KIMCoreMessage?
): BaseActionLayout() {

    /**
     * When true, styling leaves the layout's background alone and changes only the text color and
     * the spinner tint.
     */
    private var mIsBorderlessStyle = false

    /**
     * This is assigned in initLayout; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLoadingBar: ProgressBar

    override fun initLayout() {
        val context = mLayout.context
        mLoadingBar = generateLoading(context)
        // The spinner is added first, so it sits before the label in the row.
        mLayout.addView(mLoadingBar)
        val button = generateButtonView(context)
        // A null content or text shows an empty label.
        button.text = mButtonData.content?.text ?: ""
        mLayout.addView(button)
        // The tag holds the button data, so code that has only the view can still get it.
        mLayout.tag = mButtonData
        val btnStyle = mButtonData.style
        // A null style becomes "", which falls to the default branch.
        initButtonStyle(btnStyle ?: "", button, mLayout)
    }

    override fun setLayoutListener(listener: LayoutListener?) {
        // With a null listener, taps still pass through the debounce but do nothing.
        WClickDebounceUtil.debounce(mLayout) {
            if (listener != null) {
                listener.onButtonClick(mLayout, mButtonData, mCoreMsg, mLoadingBar)
            }
        }
        mLayout.setOnLongClickListener {
            // This returns false when there is no listener, so the long click is not consumed.
            listener?.onLongClick(mLayout)?:false
        }
        // The button data's hashCode is passed as the action key, which is the same form of key
        // that isActioning takes.
        listener?.loading(mCoreMsg, mButtonData.hashCode(), mLoadingBar)
    }

    private fun initButtonStyle(
        btnStyle: String,
        button: KMaxTextSizeTextView,
        buttonLayout: LinearLayout
    ) {
        // Matching is exact: any other value, including "", gets the default look. "disable" is
        // the only branch that turns off the layout, and it keeps the spinner tint from
        // generateLoading.
        when(btnStyle) {
            "disable" -> {//不可用
                buttonLayout.isEnabled = false
                if (!mIsBorderlessStyle) {
                    UiModeHelper.setBackgroundResource(buttonLayout, R.drawable.kim_ui_card_button_secondary)
                }
                UiModeHelper.setTextColor(button, R.color.kd_color_text_tertiary)
            }
            "warn" -> {//危险
                if (!mIsBorderlessStyle) {
                    UiModeHelper.setBackgroundResource(buttonLayout, R.drawable.kim_ui_card_button_warning)
                }
                UiModeHelper.setTextColor(button, R.color.kim_ui_btn_warn_text_color)
                mLoadingBar.indeterminateTintList = ColorStateList.valueOf(WResourcesUtil.getColor(R.color.kd_color_brand_normal))
            }
            "secondary" -> {//次要操作
                if (!mIsBorderlessStyle) {
                    UiModeHelper.setBackgroundResource(buttonLayout, R.drawable.kim_ui_card_button_secondary)
                }
                UiModeHelper.setTextColor(button, R.color.kd_color_text_primary)
                mLoadingBar.indeterminateTintList = ColorStateList.valueOf(WResourcesUtil.getColor(R.color.kd_color_brand_normal))
            }
            else -> {//默认样式
                if (!mIsBorderlessStyle) {
                    UiModeHelper.setBackgroundResource(buttonLayout, R.drawable.kim_ui_card_button_normal)
                }
                UiModeHelper.setTextColor(button, R.color.kim_ui_btn_primary_text_color)
                mLoadingBar.indeterminateTintList = ColorStateList.valueOf(WResourcesUtil.getColor(R.color.kd_color_brand_normal))
            }
        }
    }

    /**
     * A width of 0 with weight 1 lets the label take the free width of the row. The height is a
     * fixed 36dp, and the text size is capped at maxTextSize (19dp).
     */
    private fun generateButtonView(context: Context): KMaxTextSizeTextView {
        val paddingH = WDisplayUtil.dip2px(14f)
        val minHeight = WDisplayUtil.dip2px(36f)
        return KMaxTextSizeTextView(context).apply {
            this.gravity = Gravity.CENTER
            this.textSize = 14f
            setMaxTextSize(this@ButtonActionLayout.maxTextSize)
            this.textAlignment = View.TEXT_ALIGNMENT_CENTER
            layoutParams = LinearLayout.LayoutParams(0, minHeight).apply {
                weight = 1f
            }
            setSingleLine()
            setPadding(paddingH, 0, paddingH, 0)
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * This only affects styling done later, so it has no effect once initLayout has run.
     */
    fun setBorderlessStyle(isBorderless: Boolean) {
        mIsBorderlessStyle = isBorderless
    }

    /**
     * Nothing is held that needs releasing.
     */
    override fun onDestroy() {

    }

}
