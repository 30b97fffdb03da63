/*
 * Feeds POI rows to a RecyclerView through ListAdapter and binds each row with
 * LocationPoiViewHolder. Its diff matches rows by LocationPoi equality and treats their contents
 * as unchanged, and it passes row clicks on to the optional onItemClickListener.
 */
package com.velberia.kim.location.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.velberia.kim.kit.location.model.LocationPoi
import com.velberia.kim.location.ui.adapter.viewholder.LocationPoiViewHolder

internal class LocationPoiAdapter : ListAdapter<LocationPoi, LocationPoiViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LocationPoi>() {

            override fun areItemsTheSame(oldItem: LocationPoi, newItem: LocationPoi) =
                oldItem == newItem

            // Because this always returns true, a diff never rebinds a matching item, so
            // setSelected has to notify the rows itself.
            override fun areContentsTheSame(oldItem: LocationPoi, newItem: LocationPoi) =
                true
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: LocationPoi)
    }

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationPoiViewHolder {
        // The lambda reads onItemClickListener at click time, so a listener set after the holders
        // are created still receives clicks.
        return LocationPoiViewHolder(parent, { i, locationPoi ->
            onItemClickListener?.onItemClick(i, locationPoi)
        })
    }

    override fun onBindViewHolder(holder: LocationPoiViewHolder, position: Int) {
        getItem(position).let {
            holder.bindData(position, it)
        }
    }

    //选中某个item
    fun setSelected(position: Int) {
        // Only the row at the given position is checked and all others are unchecked; a position
        // outside the list leaves every row unchecked. The flags are changed in place, so every
        // row is then refreshed.
        for ((index, model) in currentList.withIndex()) {
            model.isChecked = position == index
        }
        notifyItemRangeChanged(0, itemCount)
    }
}
