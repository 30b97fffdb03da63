/*
 * Shows one clickable row in a multi-type list. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder sends row clicks to the listener passed to the constructor and sizes the row's
 * start margin and left padding through the font-scaling helper.
 */
package com.velberia.kim.sdk.vote2.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.vote2.R
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class VoteAddOptionBinder(onClickListener: (View) -> Unit) :
    ItemViewBinder<VoteAddOptionBinder.VoteAddOption, VoteAddOptionBinder.VoteAddOptionVh>() {

    private var mClickListener: (View) -> Unit = onClickListener

    /**
     * Holds no data. An instance only selects this binder for a list position, and
     * onBindViewHolder never reads it.
     */
    class VoteAddOption

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): VoteAddOptionVh {
        val view =
            inflater.inflate(
                R.layout.vote2_view_create_vote_add_option_layout,
                parent,
                false
            )
        return VoteAddOptionVh(view)
    }

    override fun onBindViewHolder(holder: VoteAddOptionVh, item: VoteAddOption) {
        holder.itemView.setOnClickListener {
            mClickListener(it)
        }
        val startMargin: Int
        val paddingStart: Int
        // When atLeastGearPosition(4) holds, both sizes are computed with the extra argument 3.
        // Otherwise the one-argument form is used, and the base values stay 52 and 16 either way.
        if (KIMSdkDisplayUtils.atLeastGearPosition(4)) {
            startMargin = KIMSdkDisplayUtils.adaptFontDpSize(52, 3)
            paddingStart = KIMSdkDisplayUtils.adaptFontDpSize(16, 3)
        } else {
            startMargin = KIMSdkDisplayUtils.adaptFontDpSize(52)
            paddingStart = KIMSdkDisplayUtils.adaptFontDpSize(16)
        }

        val marginLayoutParams = holder.voteAddOption.layoutParams
        // Only margin-capable params are changed. marginStart and leftMargin both get the same
        // value, and reassigning layoutParams makes the view request a new layout.
        if (marginLayoutParams is ViewGroup.MarginLayoutParams) {
            marginLayoutParams.marginStart = startMargin
            marginLayoutParams.leftMargin = startMargin
            holder.voteAddOption.layoutParams = marginLayoutParams
        }
        // Only the left padding is replaced; the other three sides keep their current values.
        holder.voteAddOption.setPadding(
            paddingStart,
            holder.voteAddOption.paddingTop,
            holder.voteAddOption.paddingEnd,
            holder.voteAddOption.paddingBottom
        )
    }

    class VoteAddOptionVh(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so the inflated layout must contain this id.
         */
        val voteAddOption: View = itemView.findViewById(R.id.tv_add_vote_option)
    }
}
