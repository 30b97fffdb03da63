/*
 * Holds a tip row's text view and spacing view, looked up once when the holder is created so that
 * binds only set them.
 */
package com.velberia.kim.kit.group.member.vb

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.group.R

class GroupSearchTipsItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val text:TextView = itemView.findViewById(R.id.tv_tips)

    val padding:View = itemView.findViewById(R.id.view_bg)

}
