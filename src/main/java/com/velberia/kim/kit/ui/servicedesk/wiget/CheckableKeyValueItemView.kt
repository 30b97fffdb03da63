/*
 * Turns a key-value row into a checkbox row by hiding the value text and showing a checked or
 * unchecked checkbox drawable as the value text's right icon. setChecked stores the state and
 * swaps the icon. applyDefaultIcons puts the unchecked icon in place only when no right icon has
 * been set yet.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.velberia.kim.kit.R
import com.velberia.kim.kit.databinding.KimUiViewSimpleKeyValueItemBinding

class CheckableKeyValueItemView(
    context: Context,
    attrs: AttributeSet? = null,
) : KSimpleKeyValueItemView(context, attrs) {

    /**
     * Read back by isChecked; it starts false, which matches the default unchecked icon.
     */
    private var checked: Boolean = false

    override fun onBindingCreated(binding: KimUiViewSimpleKeyValueItemBinding, context: Context) {
        binding.tvValueText.isVisible = false
    }

    fun setChecked(isChecked: Boolean) {
        checked = isChecked
        setValueTextRightIcon(resolveCheckIcon(checked))
    }

    override fun applyDefaultIcons(ta: TypedArray, context: Context) {
        if (getValueTextRightIcon() == null) {
            setValueTextRightIcon(resolveCheckIcon(false))
        }
    }

    private fun resolveCheckIcon(isChecked: Boolean): Drawable {
        return resources.getDrawable(
            when (isChecked) {
                true -> R.drawable.ic_checkbox_checked
                false -> R.drawable.ic_checkbox_uncheck
            }
        )
    }

    fun isChecked() = checked
}
