/*
 * Shows the actions parsed from an AI reply message either collapsed, as the single row of
 * KAiReplyActionView, or expanded, as a RecyclerView list. updateAction parses and numbers the
 * actions, picks the form from mActionExpend and stores the list in mActions. The two arrow
 * listeners flip mActionExpend and swap the forms, redrawing from mActions. They therefore show
 * whatever the last updateAction call stored.
 */
package com.velberia.kim.kit.ui.message.aimsg

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.expand.databinding.KimUiAiReplyMarkdownAciontsViewBinding
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.utils.KMessageUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager

/**
 * Ai Reply Markdown Action 多个
 */
class KAiReplyActionsView : ConstraintLayout {

    companion object {
        private const val TAG = "KAiReplyActionsView"
    }

    /**
     * 布局View
     */
    private lateinit var binding: KimUiAiReplyMarkdownAciontsViewBinding

    private lateinit var mActionView: KAiReplyActionView

    private lateinit var mActionListAdapter: KAiReplyActionAdapter

    private lateinit var mActionListView: RecyclerView

    /**
     * This is the last list passed to updateAction, and it is empty until the first call; the
     * expand and collapse handlers redraw from it.
     */
    private var mActions: List<KAiExtAttrsActionResp> = listOf()

    /**
     * True while the list form is shown. Each arrow tap flips it, and updateAction reads it, so
     * the chosen form stays in place across later updates of this view.
     */
    private var mActionExpend = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int=0, defStyleRes: Int=0): super(context, attrs, defStyleAttr, defStyleRes) {
        binding = KimUiAiReplyMarkdownAciontsViewBinding.inflate(inflater, this, true)
        initView()
    }

    private fun initView() {
        mActionView = binding.actionView
        mActionListAdapter = KAiReplyActionAdapter()
        mActionListView = binding.rvActionList.apply {
            adapter = mActionListAdapter
            layoutManager = RecyclerViewNoBugLinearLayoutManager(this@KAiReplyActionsView.context)
        }
        // Collapse: a tap coming from the adapter flips the flag and shows the single row,
        // refilled from mActions, in place of the list.
        mActionListAdapter.setArrowClickListener {
            mActionExpend = !mActionExpend
            binding.root.visibility = VISIBLE
            mActionView.visibility = VISIBLE
            mActionView.updateAction(mActions)
            mActionListView.visibility = GONE
        }
        // Expand: a tap on the row's title or arrow flips the flag and shows every stored action
        // in the list.
        mActionView.setArrowClickListener {
            mActionExpend = !mActionExpend
            binding.root.visibility = VISIBLE
            mActionListView.visibility = VISIBLE
            mActionListAdapter.setItems(mActions)
            mActionListAdapter.notifyDataSetChanged()
            mActionView.visibility = GONE
        }
    }

    fun updateAction(messageItem: MessageItem) {
        val actions = KMessageUtils.parseAttrsAction(messageItem.message)
        WLog.debugLog(TAG, "updateAction action size:${actions.size} extAttrs:${messageItem.message.extAttrs} mActionExpend:$mActionExpend code:${hashCode()}")
        // Numbers the actions before either form binds them, so the rows can read num and
        // actionCount.
        fillNum(actions)
        // The stored flag, not the new list, picks the form, and an empty list hides the whole
        // view in either form.
        if (mActionExpend) {
            mActionView.visibility = GONE
            if (actions.isNotEmpty()) {
                binding.root.visibility = VISIBLE
                mActionListView.visibility = VISIBLE
            } else {
                binding.root.visibility = GONE
                mActionListView.visibility = GONE
            }
            mActionListAdapter.setItems(actions)
            mActionListAdapter.notifyDataSetChanged()
        } else {
            mActionListView.visibility = GONE
            if (actions.isNotEmpty()) {
                binding.root.visibility = VISIBLE
                mActionView.visibility = VISIBLE
            } else {
                binding.root.visibility = GONE
                mActionView.visibility = GONE
            }
            mActionView.updateAction(actions)
        }
        // Stored after drawing, so later expand or collapse taps use this latest list.
        mActions = actions
    }

    /**
     * 指定引用编号
     */
    private fun fillNum(refs: List<KAiExtAttrsActionResp>) {
        // Numbering starts at 1 and every action gets the total, changing the items in place; for
        // example, three actions get num 1, 2 and 3, each with actionCount 3.
        if (refs.isNotEmpty()) {
            val size = refs.size
            refs.forEachIndexed { index, aiExtAttrsActionResp ->
                aiExtAttrsActionResp.num = index+1
                aiExtAttrsActionResp.actionCount = size
            }
        }
    }
}
