package com.velberia.kim.kit.ui.message.list.titlebar

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.kit.R
import com.velberia.kim.kit.utils.online.OnlineStatusResUtil
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.sticker.manager.EmojiManager

/**
 * @description: 消息列表标题栏
 */
class KMessageListTitleBarView : KCommonTitleBarView {

    /**
     * Every constructor ends in init, so the lateinit views below are always assigned once
     * construction finishes.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private lateinit var unreadText: TextView

    private lateinit var workStatusView: TextView
    /**
     * -1 means no emoji has been recorded. It is set only by setWorkStatus and read when the emoji
     * is redrawn after a configuration change.
     */
    private var emojiResId: Int = -1
    private var onlineStatusIcon: ImageView? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Reads the same styleable as the base title bar so configStyle can apply it here, then
        // recycles it straight away.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.KCommonTitleBarView,
            0,
            0
        )
        configStyle(a)
        a.recycle()

        // The view is inflated with a null root, so no layout params come from the XML; they are
        // set just below.
        unreadText = LayoutInflater.from(context).inflate(R.layout.kim_ui_titlebar_unread_count, null) as TextView
        val lp1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        unreadText.layoutParams = lp1
        // When the app font size is not followed, the inflated text size is rescaled through
        // KIMSdkDisplayUtils.
        if (!mFitFontAppSize) {
            KIMSdkDisplayUtils.standFontSpSize(unreadText, unreadText.textSize, false)
        }

        // The unread count goes in at index 1 and the work status at index 2, so the count always
        // sits before the work status.
        insertViewIntoTitle(unreadText, 1)

        workStatusView = createWorkStatusView()
        val lp2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (mFitFontAppSize) {
            lp2.leftMargin = WDisplayUtil.dip2px(6f)
        } else {
            lp2.leftMargin = KIMSdkDisplayUtils.standFontDpSize(6)
        }
        workStatusView.layoutParams = lp2
        insertViewIntoTitle(workStatusView, 2)
    }

    private fun createWorkStatusView(): TextView {
        val workStatus = TextView(context)
        workStatus.id = ConstraintLayout.generateViewId()
        // Work status stays on one line with an end ellipsis. Together with maxWidth, long text
        // cannot push the title out.
        workStatus.setLines(1)
        workStatus.ellipsize = TextUtils.TruncateAt.END
        workStatus.compoundDrawablePadding = KIMSdkDisplayUtils.standFontDpSize(1)
        UiModeHelper.setTextColor(workStatus, com.velberia.kim.expand.R.color.kd_color_text_tertiary)
        if (mFitFontAppSize) {
            workStatus.textSize = 12f
        } else {
            KIMSdkDisplayUtils.standFontSpSize(workStatus, 12f)
        }
        return workStatus
    }

    fun getUnreadView(): TextView {
        return unreadText
    }

    /**
     * Cancel mode hides both right icons and shows only the cancel text. showDefaultActions
     * reverses this and clears the text.
     */
    fun showCancelActions() {
        setRightIcon1Visibility(View.GONE)
        setRightIcon2Visibility(View.GONE)
        setActionRightTextVisibility(View.VISIBLE)
        setActionRightText(context.getString(R.string.kim_ui_message_list_action_right_text_cancel))
    }

    fun showDefaultActions() {
        setRightIcon1Visibility(View.VISIBLE)
        setRightIcon2Visibility(View.GONE)
        setActionRightTextVisibility(View.GONE)
        setActionRightText("")
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        WLog.debugLog("KMessageListTitleBarView, onConfigurationChanged")
        // Work status is capped at 35% of the bar width, e.g. 1080 px gives 378. It is skipped
        // while measuredWidth is still 0.
        val parentWidth = measuredWidth
        val maxWidth = (parentWidth * 0.35f).toInt()
        if (maxWidth > 0) {
            workStatusView.maxWidth = maxWidth
        }
        // 配置变化后重新设置工作状态表情图标
        workStatusView.post {
            refreshWorkStatusEmoji(this)
        }
    }

    fun setUnreadCount(data: Int) {
        // Shown in parentheses, e.g. 12 becomes "(12)". The binder passes the member count here.
        unreadText.text = "($data)"
    }

    fun setWorkStatus(workStatusEmoji: String?, workStatusText: String?) {
        // A null name, or a name with no matching emoji, removes the drawable. In that case
        // emojiResId keeps its last value.
        val emojiInfo = workStatusEmoji?.let {
            EmojiManager.getEmojiByName(it)
        }
        if (emojiInfo != null) {
            emojiResId = emojiInfo.localStaticResId
            val iconSize = WDisplayUtil.dip2px(16f)
            KIMSdkDisplayUtils.standTextViewDrawable(
                workStatusView,
                emojiInfo.localStaticResId,
                0,
                0,
                0,
                null,
                iconSize,
                iconSize
            )
        } else {
            workStatusView.setCompoundDrawables(null, null, null, null)
        }
        val parentWidth = measuredWidth
        val maxWidth = (parentWidth * 0.35f).toInt()
        if (maxWidth > 0) {
            workStatusView.maxWidth = maxWidth
        }
        workStatusView.text = workStatusText
    }

    /**
     * 设置在线状态
     * @param status 在线状态
     * @param ignoreStatus 忽略在线状态
     */
    fun setOnlineStatus(status: Int, ignoreStatus: Boolean) {
        // Returns before any change, so the icon keeps its current state.
        if (ignoreStatus) {
            return
        }

        val titleParentView = getTitleTextParent()

        // Hides the icon but keeps it for reuse by later calls.
        if (status == -1) {
            onlineStatusIcon?.visibility = View.GONE
            return
        }

        // The icon is created and inserted once, at the current index of workStatusView, which
        // places it just before the work status.
        if (onlineStatusIcon == null) {
            onlineStatusIcon = ImageView(context)
            val iconSize = if (mFitFontAppSize) {
                WDisplayUtil.dip2px(16f)
            } else {
                KIMSdkDisplayUtils.standFontDpSize(16)
            }
            val lp = LinearLayout.LayoutParams(
                iconSize,
                iconSize
            )
            lp.leftMargin = if (mFitFontAppSize) {
                WDisplayUtil.dip2px(3f)
            } else {
                KIMSdkDisplayUtils.standFontDpSize(3)
            }
            onlineStatusIcon?.layoutParams = lp
            val index = titleParentView.indexOfChild(workStatusView)
            insertViewIntoTitle(onlineStatusIcon, index)
        }

        onlineStatusIcon?.let {
            val resId = OnlineStatusResUtil.getStatusResId(
                status,
                R.drawable.kim_ui_ic_online_phone
            )
            // Int.MIN_VALUE means no resource. The icon keeps its previous drawable but is still
            // made visible.
            if (resId != Int.MIN_VALUE) {
                KIMSdkDisplayUtils.standDrawable(it, resId)
            }
        }

        onlineStatusIcon?.visibility = View.VISIBLE
    }

    private fun refreshWorkStatusEmoji(view: KMessageListTitleBarView) {
        // Skips when detached or when no emoji has ever been set.
        if (!view.isAttachedToWindow || view.emojiResId == -1) {
            return
        }
        val iconSize = WDisplayUtil.dip2px(16f)
        KIMSdkDisplayUtils.standTextViewDrawable(
            view.workStatusView,
            view.emojiResId,
            0,
            0,
            0,
            null,
            iconSize,
            iconSize
        )
    }
}
