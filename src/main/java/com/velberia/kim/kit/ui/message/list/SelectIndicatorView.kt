/*
 * Shows the number of selected items above the message list. It inflates SelectIndicatorBinding
 * into itself and formats a string resource with the count.
 */
package com.velberia.kim.kit.ui.message.list

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.extensions.internal.inflater
import databinding.SelectIndicatorBinding

/**
 * Select indicator that is displayed on the top of message list
 */
class SelectIndicatorView : ConstraintLayout {
    private lateinit var binding: SelectIndicatorBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so the binding is inflated once, whichever
     * constructor is called.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initBinding(context)
    }

    private fun initBinding(context: Context) {
        this.binding = SelectIndicatorBinding.inflate(inflater, this)
    }

    /**
     * Set selected count
     *
     * @param count
     */
    fun setSelectedCount(count: Int) {
        // The count is passed as a String (3 becomes "3"), so the resource's placeholder must
        // accept a string argument.
        binding.selectedCountView.text =
            context.getString(R.string.kim_ui_message_list_select_here).format(count.toString())
    }
}
