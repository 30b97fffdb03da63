/*
 * Binds one location search row: it shows the item's name and detail, and shows the check mark
 * only when the item is checked. A debounced click hands the row's current adapter position and
 * the item to the listener that the adapter supplied.
 */
package com.velberia.kim.location.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.location.model.LocationPoi
import com.velberia.kim.location.databinding.KimUiLocationListPoiBinding
import com.norvavio.woa.lib.utils.WClickDebounceUtil

/**
 * 位置搜索结果
 *
 */
internal class LocationPoiViewHolder(
    private val parent: ViewGroup,
    private val listener: (position: Int, item: LocationPoi) -> Unit,
    private val binding: KimUiLocationListPoiBinding = KimUiLocationListPoiBinding.inflate(
        parent.inflater, parent, false
    )
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Registered on every bind; the position is read at click time so the click reports the
     * position of the row currently shown.
     */
    fun bindData(position: Int, item: LocationPoi) {
        binding.tvLocationAddress.text = item.name
        binding.tvLocationArea.text = item.detail
        binding.ivLocationCheck.visibility = if (item.isChecked) View.VISIBLE else View.GONE
        WClickDebounceUtil.debounce(binding.root) {
            val currentPosition = adapterPosition
            // Drops the click when the row has no current adapter position, so the listener never
            // receives NO_POSITION.
            if (currentPosition != RecyclerView.NO_POSITION) {
                listener.invoke(currentPosition, item)
            }
        }
    }
}
