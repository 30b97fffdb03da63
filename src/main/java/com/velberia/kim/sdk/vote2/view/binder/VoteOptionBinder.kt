/*
 * Binds the editable vote-option rows of a multi-type RecyclerView list. Each row shows an
 * EditText whose edits are written back into its VoteOption, plus a remove button that passes the
 * option to the listener given at construction. The holder numbers its row from its adapter
 * position relative to the option's firstPosition. It dims the remove button for the first two
 * rows while there are no more than two options. A NotifyVoteOptionBtn payload refreshes only that
 * button, without rebinding the text.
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
import com.velberia.kim.sdk.vote2.databinding.Vote2ViewCreateVoteOptionLayoutBinding
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import java.lang.ref.WeakReference

class VoteOptionBinder(onRemoveOptionListener: (VoteOption) -> Unit) : ItemViewBinder<VoteOptionBinder.VoteOption, VoteOptionBinder.VoteOptionHolder>() {

    /**
     * Held weakly and handed to each holder as it is created; if the listener has already been
     * collected by then, the holder gets null and its remove button does nothing.
     */
    private var mOnRemoveListenerRef: WeakReference<(VoteOption) -> Unit>? = WeakReference(onRemoveOptionListener)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VoteOptionHolder {
        val root = inflater.inflate(R.layout.vote2_view_create_vote_option_layout, parent, false)
        return VoteOptionHolder(root, mOnRemoveListenerRef?.get())
    }

    override fun onBindViewHolder(holder: VoteOptionHolder, item: VoteOption) {
        holder.setVoteOption(item, getVoteItemCount())
    }

    override fun onBindViewHolder(holder: VoteOptionHolder, item: VoteOption, payloads: MutableList<Any>) {
        // Margin and start padding are recomputed on every bind that comes through this path,
        // using a different adaptFontDpSize call when atLeastGearPosition(4) holds.
        val margin = if (KIMSdkDisplayUtils.atLeastGearPosition(4)) {
            KIMSdkDisplayUtils.adaptFontDpSize(52, 3)
        } else {
            KIMSdkDisplayUtils.adaptFontDpSize(52)
        }

        val paddingStart = if (KIMSdkDisplayUtils.atLeastGearPosition(4)) {
            KIMSdkDisplayUtils.adaptFontDpSize(16, 3)
        } else {
            KIMSdkDisplayUtils.adaptFontDpSize(16)
        }
        (holder.mViewBinding.etCreateVoteOption.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = margin
            it.leftMargin = margin
            holder.mViewBinding.etCreateVoteOption.layoutParams = it
        }
        holder.mViewBinding.etCreateVoteOption.setPadding(
            paddingStart,
            holder.mViewBinding.etCreateVoteOption.paddingTop,
            holder.mViewBinding.etCreateVoteOption.paddingEnd,
            holder.mViewBinding.etCreateVoteOption.paddingBottom
        )
        // A NotifyVoteOptionBtn payload means only the remove button's alpha changes, so text,
        // hint and watcher stay untouched; any other payload list goes to the base binder.
        if (payloads.any {
                it is NotifyVoteOptionBtn
            }) {
            // 通知 删除按钮透明度发生变化
            holder.setVoteOptionBtnAlpha(item, getVoteItemCount())
        } else {
            super.onBindViewHolder(holder, item, payloads)
        }
    }

    /**
     * Counts only VoteOption entries, so a title row or other item types in the same adapter are
     * excluded.
     */
    private fun getVoteItemCount(): Int {
        return adapter.items.count { it is VoteOption }
    }

    /**
     * Marker payload sent with a change notification to request the alpha-only update.
     */
    class NotifyVoteOptionBtn

    /**
     * firstPosition is the adapter position of the first option; with the default 1, the option at
     * position 1 is numbered 1.
     */
    class VoteOption(
        var optionText: String,
        var firstPosition: Int = 1 // 初始位置 用于计算
    )

    class VoteOptionHolder constructor(
        view: View,
        onRemoveOptionListener: ((VoteOption) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        private var mVoteOption: VoteOption? = null

        /**
         * Copies every edit into whichever VoteOption is currently bound to this holder.
         */
        private val mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                mVoteOption?.optionText = s.toString()
            }
        }

        private var mOnRemoveListenerRef: WeakReference<((VoteOption) -> Unit)>? = null

        var mViewBinding: Vote2ViewCreateVoteOptionLayoutBinding

        init {
            if (onRemoveOptionListener != null) {
                mOnRemoveListenerRef = WeakReference(onRemoveOptionListener)
            }
            mViewBinding = Vote2ViewCreateVoteOptionLayoutBinding.bind(view)
            mViewBinding.ivRemoveBtn.setOnClickListener {
                // Taps before any option is bound are ignored; the listener runs only while its
                // weak reference still resolves.
                mVoteOption ?: return@setOnClickListener
                mOnRemoveListenerRef?.get()?.invoke(mVoteOption!!)
            }
            // Caps option text at 50 characters; assigning the array replaces any filters set in
            // the layout.
            mViewBinding.etCreateVoteOption.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        }

        fun setVoteOption(
            voteOption: VoteOption,
            allOptionCount: Int
        ) {
            // The watcher is detached before setText because mVoteOption still points at the
            // previously bound option here; left attached, it would copy the new text into that
            // old option.
            mViewBinding.etCreateVoteOption.removeTextChangedListener(mTextWatcher)
            mViewBinding.etCreateVoteOption.setText(
                SpannableStringBuilder(
                    voteOption.optionText
                )
            )
            // With firstPosition 1, a row at adapter position 3 gets number 3 in its hint.
            val number = adapterPosition - voteOption.firstPosition + 1
            mViewBinding.etCreateVoteOption.hint = WAppRuntime
                .getApplication()
                .resources
                .getString(R.string.vote2_input_vote_option_hint, number.toString())
            mViewBinding.etCreateVoteOption.addTextChangedListener(mTextWatcher)
            setVoteOptionBtnAlpha(voteOption, allOptionCount)
            mVoteOption = voteOption
        }

        fun setVoteOptionBtnAlpha(
            voteOption: VoteOption,
            allOptionCount: Int
        ) {
            val number = adapterPosition - voteOption.firstPosition + 1
            // Example: with two options, rows numbered 1 and 2 get alpha 0.6; once a third option
            // exists, allOptionCount is 3 and every row is fully opaque.
            mViewBinding.ivRemoveBtn.alpha = if (number > 2 || allOptionCount > 2) {
                // 删除按钮正常显示
                1f
            } else {
                // 删除按钮透明度状态
                0.6f
            }
        }
    }
}
