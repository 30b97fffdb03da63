/*
 * Supplies a clickable "add option" row to a multitype list: it inflates the row layout and
 * forwards a click anywhere on the row to the listener given to the constructor. VoteAddOption
 * carries no data and only marks the row's type.
 */
package com.velberia.kim.sdk.vote.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.vote.R
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class VoteAddOptionBinder(onClickListener: (view: View) -> Unit) :
    ItemViewBinder<VoteAddOptionBinder.VoteAddOption, VoteAddOptionBinder.VoteAddOptionVh>() {
    private var mClickListener: (view: View) -> Unit = onClickListener

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VoteAddOptionVh {
        inflater.inflate(R.layout.vote_view_create_vote_add_option_layout, parent, false).run {
            return VoteAddOptionVh(this);
        }
    }

    override fun onBindViewHolder(holder: VoteAddOptionVh, item: VoteAddOption) {
        // The listener is set again on every bind, so recycled holders always call this binder's
        // listener.
        holder.itemView.setOnClickListener {
            mClickListener(it)
        }
    }

    class VoteAddOptionVh(itemView: View) : RecyclerView.ViewHolder(itemView)

    class VoteAddOption

}
