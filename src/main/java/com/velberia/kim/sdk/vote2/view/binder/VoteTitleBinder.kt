/*
 * Binds the editable title row of the vote-creation list: the holder shows the TitleBean's title
 * in an EditText and writes each edit back into whichever bean is currently assigned. Binding only
 * swaps the bean; the watcher stays attached for the holder's whole life.
 */
package com.velberia.kim.sdk.vote2.view.binder

import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.vote2.R
import com.velberia.kim.sdk.vote2.databinding.Vote2ViewCreateVoteTitleLayoutBinding
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class VoteTitleBinder : ItemViewBinder<VoteTitleBinder.TitleBean, VoteTitleBinder.VoteTitleHolder>() {

    override fun onBindViewHolder(holder: VoteTitleHolder, item: TitleBean) {
        holder.titleBean = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VoteTitleHolder {
        val root = inflater.inflate(R.layout.vote2_view_create_vote_title_layout, parent, false)
        return VoteTitleHolder(root)
    }

    class VoteTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The field is set before setText, so the watcher callback triggered by this setText
         * writes the shown text into the new bean, not the previous one; a null bean shows an
         * empty field.
         */
        var titleBean: TitleBean? = null
            set(value) {
                field = value
                val title = value?.title ?: ""
                viewBinding.etCreateVoteTitle.setText(SpannableStringBuilder(title))
            }

        var viewBinding: Vote2ViewCreateVoteTitleLayoutBinding

        init {
            viewBinding = Vote2ViewCreateVoteTitleLayoutBinding.bind(itemView)
            viewBinding.etCreateVoteTitle.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    titleBean?.title = s.toString()
                }

            })
            // Limits the title to 100 characters, replacing any filters declared in the layout.
            viewBinding.etCreateVoteTitle.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
        }
    }

    /**
     * Mutable holder of the title; the view holder updates it in place as the user types.
     */
    data class TitleBean(var title: String)
}
