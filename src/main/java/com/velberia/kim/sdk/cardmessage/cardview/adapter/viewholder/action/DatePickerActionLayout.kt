/*
 * Builds a date-picker row inside the given LinearLayout: a single-line date text, a right-side
 * icon and a loading bar on a secondary-action background. initLayout must run before
 * setLayoutListener, because the listener setup passes the lateinit views to loading and the
 * picker writes to the date text. A tap opens a non-cancelable date dialog preset to the stored
 * value or the current time. On completion, a preview card only shows the date locally; otherwise
 * the timestamp goes to the listener's onActionClick and is stored and shown only when the
 * returned result reports success.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.dialog.DatePickerDialog
import com.velberia.kim.sdk.cardmessage.toCalendarDay
import com.velberia.kim.sdk.cardmessage.toTimeStamp
import com.velberia.kim.sdk.cardmessage.toYearMonthDay
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView

class DatePickerActionLayout(
    private val mContainerLayout: LinearLayout,
    private val mDatePickerData: CardMsg.CardMsgDatePicker,
    private val mCoreMsg: KIMCoreMessage?
) : BaseActionLayout() {
    private lateinit var mDateView: KMaxTextSizeTextView
    private lateinit var mIconIV: ImageView
    private lateinit var mLoadingBar: ProgressBar

    override fun setLayoutListener(listener: LayoutListener?) {
        // A disabled config clears both click handlers and returns early, so no picker, long click
        // or loading hookup is set for this row.
        mDatePickerData.config?.let {
            if (it.disable) {
                mContainerLayout.setOnClickListener(null)
                mContainerLayout.setOnLongClickListener(null)
                return
            }
        }

        WClickDebounceUtil.debounce(mContainerLayout) {
            // 操作进行中时不响应点击事件
            if (mCoreMsg == null || !isActioning(mCoreMsg, mDatePickerData.hashCode())) {
                showDatePicker(listener)
            }
        }

        mContainerLayout.setOnLongClickListener {
            // The long click is consumed only when a listener exists and returns true; otherwise
            // false lets the event continue.
            listener?.onLongClick(it) == true
        }
        // The loading bar and icon are handed over only when a core message exists, so the
        // listener can switch between them for this key.
        mCoreMsg?.let {
            listener?.loading(mCoreMsg, mDatePickerData.hashCode(), mLoadingBar, mIconIV)
        }
    }

    override fun initLayout() {
        val height = WDisplayUtil.dip2px(36F)
        mDateView = generateDateView()
        // Width 0 with weight 1 lets the text take the space left beside the icon and the loading
        // bar.
        mDateView.layoutParams = LinearLayout.LayoutParams(0, height).apply {
            weight = 1F
        }
        mContainerLayout.addView(mDateView)

        mIconIV = generateDataPickerRight()
        mContainerLayout.addView(mIconIV)

        mLoadingBar = generateLoading(mContainerLayout.context)
        mContainerLayout.addView(mLoadingBar)
        UiModeHelper.setBackgroundResource(mContainerLayout, R.drawable.kim_ui_card_action_secondary)
    }

    private fun generateDataPickerRight(): ImageView {
        val widthAndHeight = WDisplayUtil.dip2px(16F)
        return ImageView(mContainerLayout.context).apply {
            layoutParams = FrameLayout.LayoutParams(widthAndHeight, widthAndHeight, Gravity.END or Gravity.CENTER_VERTICAL).apply {
                marginEnd = textPadding
            }

            setImageResource(R.drawable.kim_ui_ic_date_picker_right)
            UiModeHelper.setImageTint(this, R.color.kd_color_chat_icon)
        }
    }

    private fun generateDateView(): KMaxTextSizeTextView {
        return KMaxTextSizeTextView(mContainerLayout.context).apply {
            // The end padding is four times the base padding, which keeps ellipsized text clear of
            // the icon on the right.
            setPadding(textPadding, 0, 4 * padding, 0)
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            textSize = 14F
            setMaxTextSize(maxTextSize)
            UiModeHelper.setHintTextColor(this, R.color.kd_color_text_tertiary)
            UiModeHelper.setTextColor(this, R.color.kd_color_text_primary)
            gravity = Gravity.CENTER_VERTICAL
            // 没有placeholder时使用默认提示
            if (mDatePickerData.content?.placeholder.isNullOrEmpty()) {
                setHint(R.string.kim_ui_card_please_input_hint)
            } else {
                hint = mDatePickerData.content.placeholder
            }
            // A value that does not parse as a Long leaves the text null, so the hint shows
            // instead.
            text = mDatePickerData.content?.value?.toLongOrNull()?.let { it.toYearMonthDay() }
        }
    }

    private fun showDatePicker(listener: LayoutListener?) {
        // 没有值时默认使用客户端的当前时间作为日期选择框的初始时间
        val time = mDatePickerData.content.value?.toLongOrNull() ?: System.currentTimeMillis()
        val datePickerDialog = DatePickerDialog(mContainerLayout.context, null)
        // Because the dialog cannot be canceled, it closes only through its own controls.
        datePickerDialog.setCancelable(false)
        // 选中初始日期
        datePickerDialog.setSelected(time.toCalendarDay())
        datePickerDialog.setOnCompleteListener {
            val selectedTimeStamp = it.toTimeStamp()
            val selectedText = selectedTimeStamp.toYearMonthDay()
            // Preview cards change only the visible text; content.value stays as it was and no
            // action is sent.
            if (isPreviewCard(mCoreMsg)) {
                mDateView.text = selectedText
            } else {
                // A missing key is sent as an empty string, and the value is sent as the
                // timestamp's decimal string.
                listener?.onActionClick(
                    "datePicker",
                    mDatePickerData.key ?: "",
                    selectedTimeStamp.toString(),
                    mDatePickerData.hashCode(),
                    mCoreMsg
                )?.observeForever {
                    // A result whose first element is false leaves both the stored value and the
                    // text unchanged.
                    if (it.first) {
                        // 成功了就存储结果并展示
                        mDatePickerData.content.value = selectedTimeStamp.toString()
                        mDateView.text = selectedText
                    }
                }

                mCoreMsg?.let { coreMsg ->
                    listener?.loading(coreMsg, mDatePickerData.hashCode(), mLoadingBar, mIconIV)
                }
            }
        }
        datePickerDialog.show()

        // Only urgent events pass the dialog and the date view to listenPopWindowIfNeed.
        if (listener?.isUrgentEvent() == true) {
            listenPopWindowIfNeed(mDateView, datePickerDialog)
        }
    }

    override fun onDestroy() {
        TODO("Not yet implemented")
    }
}
