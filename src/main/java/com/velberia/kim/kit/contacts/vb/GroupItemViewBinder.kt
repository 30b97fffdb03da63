/*
 * Turns each ContactGroupItem into a list row that shows a fixed company icon and the group's
 * name, for use by a multitype RecyclerView adapter. One shared click listener serves all rows:
 * binding stores the item in the row view's tag, and a click reads it back and passes it to the
 * optional listener.
 */
package com.velberia.kim.kit.contacts.vb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.contacts.ISelection
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.model.ContactGroupItem
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class GroupItemViewBinder(
    private val mSelection: ISelection,
    private val mListener: OnItemClickListener<ContactGroupItem>?
) : ItemViewBinder<ContactGroupItem, GroupItemViewBinder.ItemHolder>() {
    /**
     * Shared by every row. The item is read from the clicked view's tag at click time, so it must
     * have been set by onBindViewHolder first. A null listener makes clicks do nothing.
     */
    private val mOnItemClickListener: View.OnClickListener = View.OnClickListener {
        mListener?.onClick(it.tag as ContactGroupItem)
    }


    companion object {
        private const val DISABLE_ALPHA = 0.2f
        private const val ENABLE_ALPHA = 1.0f

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val holder =
            ItemHolder(
                inflater.inflate(
                    R.layout.item_contacts_company,
                    parent,
                    false
                )
            )
        return holder
    }

    override fun onBindViewHolder(holder: ItemHolder, item: ContactGroupItem) {
        // Rows are recycled, so alpha is reset to fully opaque on every bind instead of keeping
        // whatever a previous item left.
        holder.text.alpha = ENABLE_ALPHA
        holder.more.alpha = ENABLE_ALPHA
        holder.itemView.setOnClickListener(mOnItemClickListener)
        holder.icon.visibility = View.VISIBLE
        WImageLoader.loadImage(holder.icon.context, R.drawable.ic_contact_company, holder.icon)
        holder.text.text = item.name
        holder.itemView.tag = item

    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById calls.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.text)
        val more: ImageView = itemView.findViewById(R.id.iv_more)
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
    }

}
