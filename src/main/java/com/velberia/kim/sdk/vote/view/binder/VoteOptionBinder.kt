/*
 * Binds editable vote option rows in a multi-type RecyclerView list. Each row shows an EditText
 * whose edits are written back into its VoteOption, plus a remove button that passes the option to
 * a listener. The binder counts the VoteOption items in the adapter and hands that count to the
 * holder. The holder uses the count and the row's position to dim the remove button while there
 * are only two options. A NotifyVoteOptionBtn payload refreshes just that alpha without resetting
 * the text.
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
import com.velberia.kim.sdk.vote.databinding.VoteViewCreateVoteOptionLayoutBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

import java.lang.ref.WeakReference

class VoteOptionBinder(
        onRemoveOptionListener: (VoteOption?) -> Unit
) : ItemViewBinder<VoteOptionBinder.VoteOption, VoteOptionBinder.VoteOptionHolder>() {

    /**
     * Held weakly, so once nothing else strongly references the listener it can be collected;
     * holders created after that get null and their remove clicks do nothing.
     */
    private var mOnRemoveListenerRef: WeakReference<((VoteOption?) -> Unit)>? = null

    init {
        mOnRemoveListenerRef = WeakReference(onRemoveOptionListener)
    }

    /**
     * firstPosition is the adapter position of the first option row, used to number options from
     * 1; e.g. with firstPosition 1, the row at position 3 is option 3 - 1 + 1 = 3.
     */
    class VoteOption(
            var optionText: String,
            var firstPosition: Int = 1
    )

    /**
     * Payload that only refreshes the remove button's alpha.
     */
    class NotifyVoteOptionBtn

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VoteOptionHolder {
        return VoteOptionHolder(inflater.inflate(R.layout.vote_view_create_vote_option_layout, parent, false), mOnRemoveListenerRef?.get())
    }

    override fun onBindViewHolder(holder: VoteOptionHolder, item: VoteOption) {
        holder.setVoteOption(item, getVoteItemCount())
    }

    override fun onBindViewHolder(holder: VoteOptionHolder, item: VoteOption, payloads: MutableList<Any>) {
        // Any NotifyVoteOptionBtn in the payloads takes the alpha-only path; otherwise the base
        // class's payload handling runs.
        if (payloads.count { it is NotifyVoteOptionBtn } > 0) {
            holder.setVoteOptionBtnAlpha(item, getVoteItemCount())
        } else {
            super.onBindViewHolder(holder, item, payloads)
        }
    }

    private fun getVoteItemCount(): Int {
        // Counts only VoteOption entries, so the title or other item types in the same adapter
        // don't count toward the two-option limit.
        return adapter.items.count { it is VoteOption }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class VoteOptionHolder(
            view: View,
            onRemoveOptionListener: ((VoteOption?) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        private var mViewBinding: VoteViewCreateVoteOptionLayoutBinding

        private var mOnRemoveListenerRef: WeakReference<((VoteOption?) -> Unit)>? = null

        private var mVoteOption: VoteOption? = null

        /**
         * Copies each edit into whichever option is bound when the edit happens.
         */
        private val mTextWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                mVoteOption?.optionText = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }

        init {
            if (onRemoveOptionListener != null) {
                mOnRemoveListenerRef = WeakReference(onRemoveOptionListener)
            }
            mViewBinding = VoteViewCreateVoteOptionLayoutBinding.bind(view)
            mViewBinding.ivRemoveBtn.setOnClickListener {
                mVoteOption?.apply { mOnRemoveListenerRef?.get()?.invoke(this) }
            }
            // Caps option text at 50 characters.
            mViewBinding.etCreateVoteOption.filters = arrayOf(
                InputFilter.LengthFilter(50)
            )
        }

        fun setVoteOption(voteOption: VoteOption, allOptionCount: Int) {
            // The watcher is detached before setText because mVoteOption still points at the
            // previously bound option until the end of this method; an attached watcher would
            // overwrite that old option's text with the new one.
            mViewBinding.etCreateVoteOption.removeTextChangedListener(mTextWatcher)
            mViewBinding.etCreateVoteOption.setText(SpannableStringBuilder(voteOption.optionText))
            // The hint number is the row's 1-based option index, taken from the holder's adapter
            // position at bind time.
            mViewBinding.etCreateVoteOption.hint = WResourcesUtil.getString(R.string.vote_input_vote_option_hint,
                    (adapterPosition - voteOption.firstPosition + 1))
            mViewBinding.etCreateVoteOption.addTextChangedListener(mTextWatcher)
            setVoteOptionBtnAlpha(voteOption, allOptionCount)
            mVoteOption = voteOption
        }

        fun setVoteOptionBtnAlpha(voteOption: VoteOption, allOptionCount: Int) {
            // Dims to 0.6 only for options 1 and 2 while there are at most two options; e.g. with
            // two options both buttons dim, and with three all are at 1.0. The click listener
            // stays active either way.
            if ((adapterPosition - voteOption.firstPosition + 1) <= 2
                    && allOptionCount <= 2) {
                mViewBinding.ivRemoveBtn.alpha = 0.6f
            } else {
                mViewBinding.ivRemoveBtn.alpha = 1.0f
            }
        }

    }
}
