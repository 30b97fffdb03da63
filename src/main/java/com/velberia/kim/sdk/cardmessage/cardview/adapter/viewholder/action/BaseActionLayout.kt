/*
 * Shared helpers for card action layouts: a hidden loading spinner, checks for preview cards and
 * for actions already running, and closing of popups once their anchor view leaves the window.
 * Subclasses supply listener wiring, layout building and cleanup. The three dp sizes are converted
 * to pixels once for each instance.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.sdk.cardmessage.KCardMessageRepository
import com.velberia.kim.sdk.cardmessage.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.widget.window.pop.BottomMenuPopWindow

abstract class BaseActionLayout {
    val padding = WDisplayUtil.dip2px(4f)
    val textPadding = WDisplayUtil.dip2px(6f)
    val maxTextSize = WDisplayUtil.dip2px(19f).toFloat()

    abstract fun setLayoutListener(listener: LayoutListener?)
    abstract fun initLayout()
    abstract fun onDestroy()

    /**
     * The spinner is a 16dp square and starts GONE, so the caller decides when to show it.
     */
    fun generateLoading(context: Context): ProgressBar {
        return ProgressBar(context).apply {
            indeterminateTintList = ContextCompat.getColorStateList(context, R.color.kd_color_woa_normal)
            progressTintMode = PorterDuff.Mode.DST_ATOP
            val progressBar = WDisplayUtil.dip2px(16f)
            layoutParams = ViewGroup.LayoutParams(progressBar, progressBar)
            visibility = View.GONE
        }
    }

    /**
     * Any null in the chain, or content that is not a KIMCoreCardMessage, gives false; only
     * cardStyle 1 counts as a preview card.
     */
    fun isPreviewCard(coreMsg: KIMCoreMessage?): Boolean {
        return (coreMsg?.content as? KIMCoreCardMessage)?.getConfig()?.cardStyle == 1
    }

    /**
     * The repository keys the state by message id plus an action hash; a missing id, a missing
     * state or a value other than true all give false.
     */
    fun isActioning(message: KIMCoreMessage?, actionContentHash: Int): Boolean {
        val msgId = message?.msgId ?: return false
        return KCardMessageRepository.instance
            .getActionState(msgId, actionContentHash)?.value == true
    }

    /**
     * The listener removes itself on the first detach, so it runs only once, and any exception
     * from dismiss is ignored so that the detach goes on.
     */
    fun listenPopWindowIfNeed(view: View, pop: Dialog) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                view.removeOnAttachStateChangeListener(this)
                try {
                    pop.dismiss()
                } catch (e: Exception) {
                }
            }
        })
    }
    /**
     * This works like the Dialog version, except that the bottom menu is dismissed with the anchor
     * view passed in.
     */
    fun listenPopWindowIfNeed(view: View, pop: BottomMenuPopWindow) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                view.removeOnAttachStateChangeListener(this)
                try {
                    pop?.dismiss(view)
                } catch (e: Exception) {
                }
            }
        })
    }
}
