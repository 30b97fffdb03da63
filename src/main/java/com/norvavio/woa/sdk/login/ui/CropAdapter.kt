/*
 * Binds a list of Crops.Crop entries to RecyclerView rows; each row inflates bind_crop_item and
 * shows the entry's compName in its crop_name TextView.
 */
package com.norvavio.woa.sdk.login.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.internal.model.Crops
import java.util.ArrayList

class CropAdapter : RecyclerView.Adapter<CropAdapter.ViewHolder>() {

    private var crops: List<Crops.Crop> = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.bind_crop_item, viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.textView.text = crops[position].compName
    }

    override fun getItemCount(): Int {
        return crops.size
    }

    /**
     * Replaces the list reference read by getItemCount and onBindViewHolder; the list is not
     * copied and no change notification is sent here.
     */
    fun setCrops(crops: List<Crops.Crop>) {
        this.crops = crops
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.crop_name)
    }
}
