/*
 * Shows a message's send state as one small view: a spinner while pending, a cancel or error icon,
 * or nothing at all. setDeliveryStatus is the single place that stores the status string and sets
 * the visibility of the view and its two children. The init block, the icon's click handler and
 * state restore all go through it. A tap on the icon first notifies the cancel or retry listener,
 * then moves the status itself to NOT_SET or PENDING. The status survives recreation in a Bundle
 * that wraps the parent's saved state.
 */
package com.velberia.kim.kit.ui.message.list.adapter

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.expand.R
import com.norvavio.woa.lib.wui.font.adapterDrawable
import com.norvavio.woa.lib.wui.widget.ProgressWheel

/**
 *  发送消息状态显示
 *  新建: 隐藏
 *  发送中: 显示转圈
 *  发送成功: 隐藏
 *  发送失败: 显示错误图标
 *  可以取消: 显示取消图标
 */
class KDeliveryStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Source-retained markers with no members; they only document which strings a parameter
     * expects and nothing checks them at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class DeliveryStatus

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
    annotation class SendingStatus

    /**
     * These strings are matched with equals in setDeliveryStatus; a string that matches none is
     * still stored, but the visibilities stay as they were.
     */
    companion object {
        /**
         * 未设置状态
         * */
        const val NOT_SET = "not_set"

        /**
         * 发送中
         * */
        const val PENDING = "pending"

        /**
         * 发送失败
         * */
        const val FAILED = "fail"

        /**
         * 发送完成
         * */
        const val DELIVERED = "sent"

        /**
         * 可以取消的
         * */
        const val CANCELABLE = "cancelable"
    }

    private var progressWheel: ProgressWheel
    private var cancelOrFailedIconView: ImageView
    private var onCancelClickListener: OnCancelClickListener? = null
    private var onRetryClickListener: OnRetryClickListener? = null
    private var status = NOT_SET

    init {
        val view = inflate(context, R.layout.kim_ui_message_list_delivery_status, this)
        progressWheel = view.findViewById(R.id.progressWheel)
        cancelOrFailedIconView = view.findViewById(R.id.cancelOrFailed)
        // One icon serves two roles, chosen by the current status; in any other status a tap does
        // nothing.
        cancelOrFailedIconView.setOnClickListener {
            if (status == CANCELABLE) {
                // The listener runs first, while getDeliveryStatus() still returns the old status,
                // and only then does the view change state.
                onCancelClickListener?.onCancel()
                setDeliveryStatus(NOT_SET)
            } else if (status == FAILED) {
                onRetryClickListener?.onRetry()
                setDeliveryStatus(PENDING)
            }

        }
        // Starts hidden until a caller sets a status.
        setDeliveryStatus(NOT_SET)
    }

    /**
     * The keys "superState" and "save_state_status" must match the ones read in
     * onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable("superState", super.onSaveInstanceState())
            putString("save_state_status", status)
        }
    }

    /**
     * A Bundle without "save_state_status" falls back to NOT_SET. The restored status is applied
     * through setDeliveryStatus.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            state.getString("save_state_status")?.let {
                setDeliveryStatus(it)
            } ?: kotlin.run {
                setDeliveryStatus(NOT_SET)
            }
            // The parent's state is unwrapped so the parent receives what it saved, not the Bundle
            // wrapper.
            super.onRestoreInstanceState(state.getParcelable("superState"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * 设置发送状态
     * */
    fun setDeliveryStatus(@DeliveryStatus status: String) {
        this.status = status
        when (status) {
            PENDING -> {
                visibility = VISIBLE
                progressWheel.visibility = VISIBLE
                cancelOrFailedIconView.visibility = GONE
            }
            DELIVERED, NOT_SET -> {
                // GONE on the whole view takes it out of layout in both DELIVERED and NOT_SET.
                visibility = GONE
                progressWheel.visibility = GONE
                cancelOrFailedIconView.visibility = GONE
            }
            CANCELABLE -> {
                visibility = VISIBLE
                progressWheel.visibility = GONE
                cancelOrFailedIconView.visibility = VISIBLE
                // Both icon states share one ImageView, so the drawable is set again each time the
                // status switches.
                cancelOrFailedIconView.adapterDrawable(R.drawable.kim_ui_message_list_ic_cancel)
            }
            FAILED -> {
                visibility = VISIBLE
                progressWheel.visibility = GONE
                cancelOrFailedIconView.visibility = VISIBLE
                cancelOrFailedIconView.adapterDrawable(R.drawable.kim_ui_message_list_ic_send_message_error)

            }
        }
    }

    fun getDeliveryStatus(): String {
        return status
    }

    fun setOnCancelClickListener(listener: OnCancelClickListener) {
        onCancelClickListener = listener
    }

    fun setOnRetryClickListener(listener: OnRetryClickListener) {
        onRetryClickListener = listener
    }

    fun interface OnCancelClickListener {
        fun onCancel()
    }

    fun interface OnRetryClickListener {
        fun onRetry()
    }
}
