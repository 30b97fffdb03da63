/*
 * Abstract rich-text item view that stores per-bind state: onBindData keeps the item and
 * updateStyle keeps the style. Both backing fields are lateinit, so subclasses must not read data
 * or richTextStyle before those calls have run.
 */
package com.velberia.kim.kit.ui.message.richtext.adapter.cell

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.extension.KIMExpItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.message.richtext.KRichTextStyle

abstract class KRichTextBaseItemView<D : KRichTextBaseItem>(itemView: View) : KIMExpItemView<D>(itemView) {

    protected val context: Context = itemView.context
    protected lateinit var data: D
        private set

    protected lateinit var richTextStyle: KRichTextStyle
        private set

    /**
     * Assigned from outside and not read here; adapterPosition stays at NO_POSITION until
     * something sets it.
     */
    var listeners: KMessageListListenerGroup? = null
    var isLastItem = false
    var adapterPosition = RecyclerView.NO_POSITION
    var bindingAdapter: RecyclerView.Adapter<*>? = null

    override fun onBindData(data: D, payloads: List<Any>) {
        this.data = data
    }

    /**
     * Internal, so only code in this module sets the style, for example
     * KERichTextBaseCell.updateViewStyle.
     */
    internal fun updateStyle(style: KRichTextStyle) {
        richTextStyle = style
    }
}
