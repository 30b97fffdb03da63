/*
 * Binds one row of the message context menu from a single item layout. It rescales the row width
 * and the icon size to the font scale, then sets the item's icon and title. For the AI doc-summary
 * item, it replaces the icon with a brand logo fetched through the web app service, and it tints
 * that icon whether the load succeeds or not. It then sets icon opacity and label color by the
 * item's enabled state. Each bind rewrites the layout params, so recycled rows are resized again
 * on every bind.
 */
package com.velberia.kim.message.ext.p.message.menu.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.kit.extension.model.KIMMessageMenuStateType
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.menu.item.KIMAIDocSummaryMenuItem
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.common.BaseSingleRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoadCallback
import com.norvavio.woa.sdk.imagecore.WImageLoader

import java.net.URLDecoder

class MsgMenuAdapter : BaseSingleRecyclerAdapter<KIMMessageMenuItem>() {

    override fun getItemLayoutResId(): Int {
        return R.layout.kim_ui_item_msg_context_menu
    }

    override fun onBindView(holder: RecyclerViewHolder, position: Int, item: KIMMessageMenuItem, payloads: List<Any>) {
        val menuBg = holder.getView<ConstraintLayout?>(R.id.menu)
        val menuBgLayoutParams = menuBg?.layoutParams
        if (menuBg != null && menuBgLayoutParams != null) {
            // Scales the width first found in the layout params, kept in a view tag across binds.
            val baseWidth = menuBg.getTag(R.id.menu) as? Int ?: menuBgLayoutParams.width.also { menuBg.setTag(R.id.menu, it) }
            // Because the base width is cached in the tag, a recycled row scales from the original
            // layout width rather than from a width already scaled by an earlier bind.
            menuBgLayoutParams.width =
                KIMSdkDisplayUtils.adaptFontDpSize(KIMSdkDisplayUtils.standFontDpSize(baseWidth, false), 2, false)
            menuBg.layoutParams = menuBgLayoutParams
        }
        val icon = holder.getView<ImageView?>(R.id.icon)
        val iconParams = icon?.layoutParams
        if (icon != null && iconParams != null) {
            // The icon side always starts from 24 and is passed with the flag true, unlike the row
            // width; copying it into the height keeps the icon square.
            iconParams.width = KIMSdkDisplayUtils.adaptFontDpSize(KIMSdkDisplayUtils.standFontDpSize(24, true), 2, false)
            iconParams.height = iconParams.width
            icon.layoutParams = iconParams
        }
        // The local icon is set before any remote logo loads, so it stays visible, and gets
        // tinted, when no logo exists or the load fails.
        holder.setImageResource(R.id.icon, item.icon)
        holder.setText(R.id.label, item.title)
        val label = holder.getView<TextView?>(R.id.label)
        // Only the AI doc-summary item takes the remote-logo branch; every other item keeps its
        // local icon untinted.
        if (item.identifier == KIMAIDocSummaryMenuItem.identifier()) {
            val service = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
            val aiBrandIcon = service?.aiBrandIcon()
            // mobileLogo wins only when non-empty: with mobileLogo "" and logo "/a.png" the result
            // is "/a.png", and with both null the else branch runs.
            val logo = aiBrandIcon?.mobileLogo.takeIf { it?.isEmpty() == false } ?: aiBrandIcon?.logo
            val context: Context? = icon?.context
            if (!logo.isNullOrEmpty() && context != null) {
                // The logo path is URL-decoded as UTF-8 and appended to the origin, so
                // "/img%20a.png" becomes the origin followed by "/img a.png".
                val replaceOrigin = WpsServiceEntry.getOrigin().plus(URLDecoder.decode(logo, "UTF-8"))
                WLog.debugLog(TAG, "onBindView replaceOrigin:$replaceOrigin")
                WImageLoader.loadImage(
                    context, replaceOrigin,
                    WCustomTarget(icon).listener(object : WImageLoadCallback<Drawable>() {
                        override fun onResourceReady(targetView: View?, resource: Drawable) {
                            icon?.setImageDrawable(resource)
                            // The tint goes onto the newly set drawable, so the loaded logo gets
                            // the same tint as the failure and no-logo paths.
                            icon?.drawable?.setTint(WResourcesUtil.getColor(R.color.translucent))
                        }

                        override fun onLoadFailed(targetView: View?, error: Exception?) {
                                icon?.drawable?.setTint(WResourcesUtil.getColor(R.color.translucent))
                        }
                    })
                )
            } else {
                icon?.drawable?.setTint(WResourcesUtil.getColor(R.color.translucent))

            }
        }

        // Only the Enable state gets full opacity and primary text; every other state gets 0.6
        // alpha and tertiary text.
        if (item.state == KIMMessageMenuStateType.Enable) {
            icon?.alpha = 1f
            label?.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
        } else {
            icon?.alpha = 0.6f
            label?.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_tertiary))
        }
    }

    companion object {
        private const val TAG = "MsgMenuAdapter"
    }
}
