/*
 * Fills the calendar content area of a dialog built on BaseDialogFragment, with a title, a time
 * text and a logo taken from a ContentInfo. The logo comes from the local resource when no icon
 * URL is given, and from the image loader otherwise.
 */
package com.velberia.kim.kit.contacts.share.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.databinding.ItemForwardDialogContentCalendarBinding
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader

class CalendarDialogFragment(fragmentActivity: FragmentActivity) : BaseDialogFragment<CalendarDialogFragment.ContentInfo>(fragmentActivity) {

    private var contentBinding: ItemForwardDialogContentCalendarBinding? = null

    /**
     * Tapping cancel closes the dialog without further handling.
     */
    override fun isAutoDismissWhenClickCancel(): Boolean {
        return true
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.item_forward_dialog_content_calendar
    }

    override fun initContentContainerView(contenView: View, info: ContentInfo) {
        // The binding is kept in contentBinding as well as in the local, and the lines below read
        // the field.
        val binding = ItemForwardDialogContentCalendarBinding.bind(contenView).also { contentBinding = it }
        binding.tvRiliTitle.text = info.title
        contentBinding!!.tvRiliTime.text = info.content
        contentBinding?.ivRiliLogo?.let { ivRiliLogo ->
            if (info.iconUrl.isNullOrEmpty()) {
                ivRiliLogo.setImageResource(info.iconRes)
            } else {
                WImageLoader.loadImage(ivRiliLogo.context, KFileTypeUtil.getDocIconResource(info.iconUrl), info.iconRes, ivRiliLogo)
            }
        }
    }

    /**
     * Carries the values shown in the content area; iconUrl may be null.
     */
    class ContentInfo(
        var title: String,
        var content: String,
        val iconRes: Int,
        var iconUrl: String?
    )
}
