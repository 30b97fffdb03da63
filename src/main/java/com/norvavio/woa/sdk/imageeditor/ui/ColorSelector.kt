/*
 * Resolves seven palette colors from resources and links each to a radio button, so checking a
 * button reports its color through onColor. setSelectColor checks the button for a given color,
 * which fires the same listener, so a selection made in code also reaches onColor.
 */
package com.norvavio.woa.sdk.imageeditor.ui

import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.norvavio.woa.sdk.imagepicker.R
import com.norvavio.woa.sdk.imagepicker.databinding.ImageditorViewColorSelectorBinding

class ColorSelector(val binding: ImageditorViewColorSelectorBinding, val onColor: (Int) -> Unit) {
    val white = ContextCompat.getColor(binding.root.context, R.color.imageeditor_color_selector_white)
    val black = ContextCompat.getColor(binding.root.context, R.color.imageeditor_color_selector_black)
    val red = ContextCompat.getColor(binding.root.context, R.color.imageeditor_color_selector_red)
    val yellow = ContextCompat.getColor(binding.root.context, R.color.imageeditor_color_selector_yellow)
    val green = ContextCompat.getColor(binding.root.context, R.color.imageeditor_color_selector_green)
    val blue = ContextCompat.getColor(binding.root.context, R.color.imageeditor_color_selector_blue)
    val purple = ContextCompat.getColor(binding.root.context, R.color.imageeditor_color_selector_purple)

    /**
     * Keys are resolved color ints, so if two resources share a value, the later button replaces
     * the earlier one and the earlier one never gets a listener.
     */
    val map = mapOf(
        white to binding.btnWhite,
        black to binding.btnBlack,
        red to binding.btnRed,
        yellow to binding.btnYellow,
        green to binding.btnGreen,
        blue to binding.btnBlue,
        purple to binding.btnPurple
    )

    init {
        map.forEach {
            it.value.bind(it.key)
        }
    }

    private fun RadioButton.bind(value: Int) {
        // Only a change to checked reports; unchecking is ignored.
        setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                onColor.invoke(value)
            }
        }
    }

    fun setSelectColor(value: Int) {
        // A color with no button does nothing, and re-checking a checked button does not fire the
        // listener.
        map[value]?.isChecked = true
    }
}
