package com.velberia.kim.kit.group.avatar

import android.view.View
import com.velberia.kim.kit.group.databinding.ItemAvatarColorBlockBinding
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder

/**
 * Colour blocks of the text avatar editor; the block of the fragment's selected colour shows the
 * tick.
 */
class ColorAdapter(private val fragment: TextEditFragment) :
    BaseSingleViewBindingRecyclerAdapter<Int, ItemAvatarColorBlockBinding>() {

    override fun onBindView(
        holder: ViewBindingViewHolder<ItemAvatarColorBlockBinding>,
        position: Int,
        item: Int?,
        payloads: MutableList<Any>?
    ) {
        item ?: return
        holder.binding.root.setBackgroundColor(item)
        holder.binding.itemSelect.visibility = if (item == fragment.selectColor) View.VISIBLE else View.GONE
    }
}
