/*
 * Shows a card link field as a single wrap-content text view in the given container, styled in the
 * link text color. A debounced tap forwards the link's URL and the message to
 * LayoutListener.onLinkClick. The displayed text and the URL are separate fields of the link data.
 * initLayout must run before setLayoutListener, since the text view is lateinit.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.sdk.cardmessage.R
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

/**
 * 链接字段布局
 *
 */
class LinkActionLayout(
    private val mContainerLayout: LinearLayout,
    private val mLinkData: CardMsg.CardMsgFieldLink,
    private val mCoreMsg: KIMCoreMessage?
) : BaseActionLayout() {

    private lateinit var mLinkTv: TextView

    override fun setLayoutListener(listener: LayoutListener?) {
        mLinkTv.debounceClickListener {
            // A null or empty URL makes the tap do nothing.
            mLinkData.url?.apply {
                if (isNotEmpty()) {
                    listener?.onLinkClick(this, mCoreMsg)
                }
            }
        }
    }

    override fun initLayout() {
        mLinkTv = TextView(mContainerLayout.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textSize = 14F
            UiModeHelper.setTextColor(this, R.color.kd_color_text_woa)
            // A null content or text leaves the view empty.
            text = mLinkData.content?.text
        }

        mContainerLayout.addView(mLinkTv)
    }

    override fun onDestroy() {

    }
}
