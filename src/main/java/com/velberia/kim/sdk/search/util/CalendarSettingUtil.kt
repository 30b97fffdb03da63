/*
 * Adds a long-press shortcut to a text view that opens a small popup with a text field and an OK
 * button. On confirm, the typed text is parsed as an ISO yyyy-MM-dd date with threetenbp LocalDate
 * and set as the calendar's current date. Each long press builds a new popup. A null target view
 * makes the call do nothing. A null calendar still shows the popup but ignores the date.
 */
package com.velberia.kim.sdk.search.util

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.velberia.kim.sdk.search.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.window.pop.WPopupWindow
import org.threeten.bp.LocalDate

object CalendarSettingUtil {
    fun showDateSettingPop(cv: MaterialCalendarView?, targetView: TextView?) {
        if (targetView == null) {
            return
        }

        // Replaces any long-click listener already set on targetView.
        targetView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                val etInput = EditText(v.context)
                etInput.textSize = 14f
                etInput.contentDescription = "et-input-date"

                val btnOk = Button(v.context)
                btnOk.textSize = 16f
                btnOk.setText(R.string.search_button_ok)
                btnOk.setTextColor(WResourcesUtil.getColor(R.color.wui_color_white))

                val container = LinearLayout(v.context)
                container.orientation = LinearLayout.VERTICAL
                container.gravity = Gravity.CENTER
                // Padding, button height and popup width are raw pixel values, not dp.
                container.setPadding(16, 16, 16, 16)
                container.addView(
                    etInput,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                container.addView(
                    btnOk,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        40
                    )
                )

                val content =
                    WPopupWindow.PopupWindowBuilder(v.context).setView(container).size(240, LinearLayout.LayoutParams.WRAP_CONTENT)
                        .enableOutsideTouchableDismiss(true).setFocusable(true).create()

                btnOk.setOnClickListener {
                    // The popup closes before parsing, so invalid input closes it with no message.
                    content.dismiss()

                    val input = etInput.getText().trim()
                    // Input that is blank after trimming does nothing.
                    if (input.length > 0) {
                        try {
                            // Accepts only ISO form, four-digit year then two-digit month and day
                            // separated by hyphens; month 3 becomes 2 on the next line.
                            val date = LocalDate.parse(input)
                            // CalendarDay counts months from 0.
                            val formatter = CalendarDay.from(date.year, date.monthValue - 1, date.dayOfMonth)
                            cv?.currentDate = formatter
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                content.showAsDropDown(v)

                // Returning true consumes the long press.
                return true
            }
        })
    }
}
