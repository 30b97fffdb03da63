/*
 * Shows a list of selectable tags in a RecyclerView, with each row inflated from a layout id the
 * caller supplies and taps reported through a listener interface. The adapter reads the list it
 * was given, so the caller changes selection in that list and then notifies the adapter. A
 * notification with any payload redraws only the selection marker and text color, while a plain
 * one rebinds the whole row.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.search.R
import com.velberia.kim.sdk.search.ui.model.tag.SearchTagModel
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class SearchTagAdapter(data: MutableList<SearchTagModel>, context: Context) :
    RecyclerView.Adapter<SearchTagAdapter.TagVH>() {

    /**
     * Holds the caller's own list, so edits made outside appear after a notify call.
     */
    private val mData: MutableList<SearchTagModel> = data
    private val mLayoutInflater = LayoutInflater.from(context)
    /**
     * Zero until setLayout is called; it must be set before the first view holder is created,
     * because onCreateViewHolder inflates it.
     */
    private var layout: Int = 0
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setLayout(layout: Int) {
        this.layout = layout
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagVH {
        val itemView = mLayoutInflater.inflate(
            layout,
            parent, false
        )
        return TagVH(
            itemView
        )
    }

    /**
     * Selected tags show the hint view and the primary text color; unselected ones hide the hint
     * with GONE and use the tertiary color.
     */
    override fun onBindViewHolder(holder: TagVH, position: Int) {
        val tagModel = mData[position]
        holder.mNameTv.text = tagModel.tagName
            if (tagModel.isSelected) {
                holder.mTagHint.visibility = View.VISIBLE
                UiModeHelper.setTextColor(holder.mNameTv, R.color.kd_color_text_primary)
            } else {
                holder.mTagHint.visibility = View.GONE
                UiModeHelper.setTextColor(holder.mNameTv, R.color.kd_color_text_tertiary)
            }
        // Only the name text is clickable, and the listener receives the position captured at this
        // bind.
        holder.mNameTv.setOnClickListener {
            mOnItemClickListener?.onItemClick(it, position)
        }
    }

    override fun onBindViewHolder(holder: TagVH, position: Int, payloads: MutableList<Any>) {
        // Payload contents are never inspected: any non-empty list takes the selection-only path
        // and keeps the name and click listener from the last full bind.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position)
        }else{
            val tagModel = mData[position]
            if (tagModel.isSelected) {
                holder.mTagHint.visibility = View.VISIBLE
                holder.mNameTv.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
            } else {
                holder.mTagHint.visibility = View.GONE
                holder.mNameTv.setTextColor(WResourcesUtil.getColor(R.color.kd_color_text_tertiary))
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class TagVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mNameTv: TextView = itemView.findViewById(R.id.tag_name_tv)
        val mTagHint: View = itemView.findViewById(R.id.tag_hint)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
