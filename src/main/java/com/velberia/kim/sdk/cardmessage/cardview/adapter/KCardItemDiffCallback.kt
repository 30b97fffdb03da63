package com.velberia.kim.sdk.cardmessage.cardview.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Card elements carry no id: an element of the same kind stands for the same row, and the data
 * classes' equality tells whether it changed.
 */
object KCardItemDiffCallback : DiffUtil.ItemCallback<KCardItem>() {

    override fun areItemsTheSame(oldItem: KCardItem, newItem: KCardItem): Boolean {
        return oldItem.javaClass == newItem.javaClass
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: KCardItem, newItem: KCardItem): Boolean {
        return oldItem == newItem
    }
}
