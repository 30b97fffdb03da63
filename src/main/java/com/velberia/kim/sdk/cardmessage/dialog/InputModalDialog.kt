/*
 * Builds a modal form dialog from a DialogInputModal. It sets the title and button labels, then
 * turns each text modal into an editable EditModalView or a static prompt label. On confirm, it
 * gathers every registered input's key and value into a map, passes it to onCommit, then calls
 * onFinish. Cancel only calls onFinish. While showing, the host activity's soft-input mode is
 * switched to ADJUST_NOTHING. The mode read at construction is written back 300 ms after dismiss.
 */
package com.velberia.kim.sdk.cardmessage.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView

import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.dialog.data.DialogInputModal
import com.velberia.kim.sdk.cardmessage.dialog.data.TextModal
import com.velberia.kim.sdk.cardmessage.dialog.modal.EditModalView
import com.velberia.kim.sdk.cardmessage.dialog.modal.IInputViewModal
import com.norvavio.koa.util.ActivityUtils
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

import java.util.HashMap

class InputModalDialog(
    context: Context,
    private val modal: DialogInputModal
) : AppCompatDialog(context) {

    /**
     * Holds only the views whose key and value are sent on submit; static prompt labels are never
     * added.
     */
    private val viewModals = mutableListOf<IInputViewModal>()

    /**
     * Stays optional: without a listener, both buttons still hide the keyboard and dismiss the
     * dialog.
     */
    private var submitListener: OnSubmitListener? = null

    // 宿主页面原本的软键盘mode
    private var hostSoftMode: Int? = null

    init {
        window?.setBackgroundDrawableResource(R.drawable.kim_ui_bg_white_r8)
        setContentView(R.layout.kim_ui_card_dialog_input_modal)
        setCanceledOnTouchOutside(false)
        // Read in init, before show overwrites it, so restoreSoftMode can put the host's own value
        // back.
        hostSoftMode = getHostSoftMode(context)
        initView()
    }

    private fun initView() {
        val btnPositive = findViewById<TextView>(R.id.tv_positive)
        val btnNegative = findViewById<TextView>(R.id.tv_negative)

        btnNegative?.setOnClickListener {
            WKeyboardUtil.hideSoftInput(it)
            submitListener?.onFinish()
            dismiss()
        }

        btnPositive?.setOnClickListener {
            WKeyboardUtil.hideSoftInput(it)

            // The form map is built only when a listener exists.
            submitListener?.let {
                val props = HashMap<String, String>()
                // Views with the same key overwrite each other, so the later view's value wins.
                viewModals.forEach { modal ->
                    props[modal.key] = modal.value
                }
                submitListener?.onCommit(props)
            }

            // On confirm, onFinish runs after onCommit; cancel calls onFinish alone.
            submitListener?.onFinish()
            dismiss()
        }

        val submitText = modal.footer?.confirm?.text
        btnPositive?.text =
            if (submitText.isNullOrEmpty()) {
                WResourcesUtil.getString(R.string.kim_ui_card_submit)
            } else {
                submitText
            }

        val cancelText = modal.footer?.cancel?.text
        btnNegative?.text =
            if (cancelText.isNullOrEmpty()) {
                WResourcesUtil.getString(R.string.kim_ui_opt_cancel)
            } else {
                cancelText
            }

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle?.text = modal.header

        setScrollViewMaxHeight()
        initModalElement()
    }

    private fun setScrollViewMaxHeight() {
        val scrollView = findViewById<ScrollView>(R.id.sl_modal)
        val maxHeight = WDisplayUtil.dip2px(200f)
        scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the cap is checked once
                // and later content growth is not rechecked.
                scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // For example, content measuring 300dp is clamped to 200dp (converted to px);
                // shorter content keeps its wrap height.
                if (scrollView.measuredHeight > maxHeight) {
                    val lp = scrollView.layoutParams
                    lp.height = maxHeight
                    scrollView.layoutParams = lp
                }
            }
        })
    }

    private fun initModalElement() {
        val container = findViewById<LinearLayout>(R.id.ll_container) ?: return
        viewModals.clear()
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Becomes true if any added view is enabled. A type-1 prompt label is enabled by default,
        // so it also counts.
        var enable = false
        modal.textModals.forEach {
            when (it) {
                is TextModal.SingleLine -> {
                    val view = getEditViewFromSingleLine(it)
                    // Null means an unrecognised area type, and nothing is added.
                    if (view != null) {
                        container.addView(view, lp)
                        enable = enable || view.isEnabled
                    }
                }
                is TextModal.TextArea -> {
                    val view = getEditViewFromTextArea(it)
                    container.addView(view, lp)
                    viewModals.add(view)
                    enable = enable || view.isEnabled
                }
            }
        }
        // 没有可编辑的输入项时禁用提交按钮
        if (!enable) {
            findViewById<View>(R.id.tv_positive)?.let {
                it.isEnabled = false
                it.alpha = 0.5f
            }
        }
    }

    private fun getEditViewFromSingleLine(element: TextModal.SingleLine): View? {
        return when (element.area.type) {
            // Type 0 is an editable field. It registers itself in viewModals here, unlike text
            // areas, which the caller registers.
            0 -> {
                val view = EditModalView(context)
                view.setMaxInputLength(element.area.size)
                if (!element.area.placeholder.isNullOrEmpty()) {
                    view.hint = element.area.placeholder
                }
                // A missing name becomes an empty key in the submitted map.
                view.key = element.area.name ?: ""

                view.imeOptions =
                    view.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI // 不使用全屏的输入法编辑界面
                viewModals.add(view)
                view
            }

            // Type 1 is a read-only prompt label. It is not registered, so it contributes no form
            // value.
            1 -> {
                val view = AppCompatTextView(context)
                view.text = element.area.prompt
                view.setTextColor(WResourcesUtil.getColor(R.color.kim_ui_black))
                view.textSize = 16f
                view
            }

            else -> null
        }
    }

    private fun getEditViewFromTextArea(element: TextModal.TextArea): EditModalView {
        val view = EditModalView(context)
        view.setMaxInputLength(element.size)
        if (!element.hint.isNullOrEmpty()) {
            view.hint = element.hint
        }
        view.setText(element.value)
        view.key = element.key
        // A disabled area is still registered by the caller, so its prefilled value is submitted
        // unchanged.
        view.isEnabled = !element.disable
        view.imeOptions =
            view.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI // 不使用全屏的输入法编辑界面
        view.setMinHeight(WDisplayUtil.dip2px(240f))
        return view
    }

    // 这里重置一下宿主的mode
    override fun show() {
        super.show()
        // Runs after super.show, so the host window uses ADJUST_NOTHING for as long as the dialog
        // is visible.
        resetHostSoftMode(context)
    }

    override fun dismiss() {
        super.dismiss()
        // Restoring is delayed by 300 ms through a new handler rather than done immediately after
        // dismiss.
        WHandler().postDelayed({
            restoreSoftMode(context)
        }, 300)
    }

    private fun getHostSoftMode(context: Context): Int? {
        // Returns null when the context does not resolve to an activity; reset and restore then do
        // nothing either.
        val activity = ActivityUtils.getActivityFromContext(context) ?: return null
        return activity.window.attributes.softInputMode
    }

    private fun resetHostSoftMode(context: Context) {
        val activity = ActivityUtils.getActivityFromContext(context) ?: return
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    private fun restoreSoftMode(context: Context) {
        val activity = ActivityUtils.getActivityFromContext(context) ?: return
        // Null only when no activity was found at construction, in which case the host mode was
        // never changed.
        hostSoftMode?.let {
            activity.window.setSoftInputMode(it)
        }
    }


    /**
     * Must be set before a button is clicked; clicks made earlier produce no callbacks.
     */
    fun setOnSubmitListener(listener: OnSubmitListener) {
        this.submitListener = listener
    }

    interface OnSubmitListener {

        fun onCommit(form: Map<String, String>)

        /**
         * Has a no-op default, so implementers only need onCommit.
         */
        fun onFinish(){}

    }


}
