/*
 * Shows a bottom sheet that lists a filter group's options as one text row each and marks the
 * current selection with a trailing icon. Tapping a row closes the sheet, and the item is reported
 * to the caller only if it differs from the current selection. Selection is matched by display
 * text.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velberia.kim.api.search.ex.KIMSearchFilterGroup
import com.velberia.kim.api.search.ex.KIMSearchFilterItem
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.getColorCompat
import com.velberia.kim.kit.common.extensions.internal.getDrawableCompat
import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

class KIMSearchFilterSelectDialog(context: Context) :
        BottomSheetDialog(context, R.style.wuiBottomSheetStyle) {

    override fun onStart() {
        super.onStart()
        // Opens at full height instead of the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun show(group: KIMSearchFilterGroup, selectedCallback: (KIMSearchFilterItem) -> Unit) {
        val filterItems = group.items
        // With a null or empty item list, nothing is built and no dialog is shown.
        if (filterItems.isNullOrEmpty()) return
        val selectionItem = group.selected
        val dialogView: View =
                View.inflate(context, R.layout.search_filter_bottomsheet_dialog, null)
        val itemContainer = dialogView.findViewById<LinearLayout>(R.id.ll_bottom_sheet_menu)
        // 16dp in pixels, used as the vertical row padding and as the gap before the check icon.
        val padding = WDisplayUtil.dip2px(16f)
        filterItems.forEach { item ->
            val itemTv = AppCompatTextView(context).apply {
                textSize = 16f
                isSingleLine = true
                setTextColor(this@KIMSearchFilterSelectDialog.context.getColorCompat(R.color.kd_color_text_primary))
                setPadding(0, padding, 0, padding)
                // The pop menu text is shown when it is present; otherwise the display text is
                // shown.
                text = if (item.popMenuText.isNullOrEmpty()) item.displayText else item.popMenuText
            }
            if (item.displayText == selectionItem.displayText) {
                // The icon is sized between a configure call and a restore call on the context's
                // density.
                KIMSdkDisplayUtils.configureDensityDpi(context)
                context.getDrawableCompat(R.drawable.search_ic_item_selected)?.run {
                    val adaptDrawableWidth =
                            KIMSdkDisplayUtils.adaptFontDpSize(intrinsicWidth, false)
                    val adaptDrawableHeight =
                            KIMSdkDisplayUtils.adaptFontDpSize(minimumHeight, false)
                    // setCompoundDrawables uses the drawable's own bounds, so the bounds must be
                    // set here or the icon has no size.
                    setBounds(0, 0, adaptDrawableWidth, adaptDrawableHeight)
                    itemTv.compoundDrawablePadding = padding
                    itemTv.setCompoundDrawables(null, null, this, null)
                }
                KIMSdkDisplayUtils.restoreDensityDpi(context)
            }
            itemTv.debounceClickListener {
                // A failed dismiss is only logged, so the selection check below still runs.
                try {
                    dismiss()
                } catch (e: Exception) {
                    WLog.log("KIMSearchFilterSelectDialog click dismiss exception:${e.message}")
                }
                // Tapping the option that is already selected only closes the sheet.
                if (item.displayText != selectionItem.displayText) {
                    selectedCallback.invoke(item)
                }
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the full width.
            itemContainer.addView(itemTv, LinearLayout.LayoutParams(-1, -2))
        }
        setContentView(dialogView)
        try {
            // A failure to show is logged rather than passed to the caller.
            show()
        } catch (e: Exception) {
            WLog.log("KIMSearchFilterSelectDialog show exception:${e.message}")
        }
    }
}
