/*
 * Looks up the views of a category or label row once, when the holder is created. A lookup gives
 * null when the inflated layout has no view with that id, which is why clearClickListeners uses
 * safe calls. The adapter base class calls clearClickListeners on detach and on recycle, so a
 * reused row keeps no listener bound to an earlier item.
 */
package ui.recycler

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.R

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val contentView = itemView.findViewById<ViewGroup>(R.id.tag_item_content)

    init {
        val group = itemView.findViewById<ViewGroup>(R.id.tag_item_menu)
    }

    val nameView = itemView.findViewById<TextView>(R.id.cg_tv_tag_name)
    val orderView = itemView.findViewById<ImageView>(R.id.cg_iv_order)
    val modifyView = itemView.findViewById<TextView>(R.id.cg_tv_modify)
    val removeView = itemView.findViewById<TextView>(R.id.cg_tv_remove)
    val dividerView = itemView.findViewById<View>(R.id.view_divider)
    val addRemoveView = itemView.findViewById<ImageView>(R.id.cg_iv_add_remove)
    val tabIconView = itemView.findViewById<ImageView>(R.id.cg_iv_tab_icon)
    fun clearClickListeners() {
        contentView?.setOnClickListener(null)
        orderView?.setOnTouchListener(null)
        modifyView?.setOnClickListener(null)
        removeView?.setOnClickListener(null)
        addRemoveView?.setOnClickListener(null)
    }
}
