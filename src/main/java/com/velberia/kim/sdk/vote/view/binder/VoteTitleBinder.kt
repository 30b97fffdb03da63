/*
 * Binds the vote title row. The holder shows the TitleBean's title in an EditText limited to 100
 * characters and copies each edit back into the bean, so the bean holds the typed title.
 */
package com.velberia.kim.sdk.vote.view.binder

import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.sdk.vote.R
import com.velberia.kim.sdk.vote.databinding.VoteViewCreateVoteTitleLayoutBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class VoteTitleBinder : ItemViewBinder<VoteTitleBinder.TitleBean, VoteTitleBinder.VoteTitleHolder>() {

    /**
     * Mutable so the holder's watcher can write typed text into it.
     */
    data class TitleBean(var title: String)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VoteTitleHolder {
        return VoteTitleHolder(inflater.inflate(R.layout.vote_view_create_vote_title_layout, parent, false))
    }

    override fun onBindViewHolder(holder: VoteTitleHolder, item: TitleBean) {
        holder.titleBean = item
    }

    class VoteTitleHolder(
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        var viewBinding: VoteViewCreateVoteTitleLayoutBinding

        /**
         * field is assigned before setText; the still-attached watcher then writes the same text
         * into the new bean rather than the old one. Null shows an empty field.
         */
        var titleBean: TitleBean? = null
            set(value) {
                field = value
                viewBinding.etCreateVoteTitle.setText(SpannableStringBuilder(value?.title ?: ""))
            }

        init {
            viewBinding = VoteViewCreateVoteTitleLayoutBinding.bind(itemView)
            // Added once per holder and reads titleBean at edit time, so it follows whichever bean
            // is currently bound.
            viewBinding.etCreateVoteTitle.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    titleBean?.title = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

            })
            viewBinding.etCreateVoteTitle.filters = arrayOf(InputFilter.LengthFilter(100))
        }


    }

}
