/*
 * Shows the sticker library's emoji set in a seven-column grid inside a bottom sheet and reports
 * taps to a listener set through setItemClickListener. onCreateView inflates the binding, and
 * onViewCreated builds the grid and loads the emojis. onStart and every configuration change
 * resize the sheet from the visible window frame. A tap flows from the RecyclerItemClickListener
 * through the adapter's item lookup to the ItemClickListener. The listener is read only when a tap
 * occurs, so it may be set or replaced at any time.
 */
package com.velberia.kim.kit.userinfo.widget

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.ItemWorkstatusEmojiPanelBinding
import com.velberia.kim.kit.userinfo.databinding.WorkstatusEmojiPanelBinding
import com.velberia.kim.kit.userinfo.service.workstatus.WorkStatusConfig
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wrecycler.base.RecyclerItemClickListener
import com.norvavio.woa.lib.wrecycler.decoration.GridWrapItemDecoration
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseSingleViewBindingRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.sdk.sticker.manager.EmojiManager
import com.norvavio.woa.sdk.sticker.model.EmojiInfo
import kotlin.math.max
import kotlin.math.min

/**
 * Emoji 键盘
 */
class EmojiBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private lateinit var mBinding: WorkstatusEmojiPanelBinding
    /**
     * Nullable, so taps are ignored until a listener is set.
     */
    private var mItemClickListener: ItemClickListener? = null
    private lateinit var myAdapter: MyAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.wuiBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = WorkstatusEmojiPanelBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handlePeekHeight()
        // Rebinds every cell 20 ms later through the root view's handler, after the new sheet
        // height has been applied.
        mBinding.root?.postDelayed({
            myAdapter.notifyDataSetChanged()
        }, 20)
    }

    override fun onStart() {
        super.onStart()
        // Called here because the dialog is shown by now, so design_bottom_sheet can be found; if
        // it is not found, the resize is skipped.
        handlePeekHeight()
    }

    private fun handlePeekHeight() {
        val rect = Rect()
        val activity = context as? Activity
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)

        // Portrait takes the longer side of the visible frame and landscape the shorter one, so
        // the value tracks the screen height in either orientation. An empty frame, as when the
        // context is not an Activity, gives 0 and falls back to DEFAULT_APP_HEIGHT.
        val appHeight = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            max(rect.width(), rect.height())
        } else {
            min(rect.width(), rect.height())
        }.takeIf { it > 0 } ?: DEFAULT_APP_HEIGHT

        val bottomSheet =
            dialog?.findViewById(R.id.design_bottom_sheet) as FrameLayout?
        bottomSheet?.run {
            // The app height times EMOJI_PANEL_MAX_HEIGHT_RATIO, with the fraction dropped by
            // toInt.
            val bottomSheetHeight: Int =
                (appHeight * WorkStatusConfig.EMOJI_PANEL_MAX_HEIGHT_RATIO).toInt()
            layoutParams.height = bottomSheetHeight
            BottomSheetBehavior.from(this).run {
                // Setting the peek height to the full height and the state to expanded opens the
                // sheet at exactly that height instead of partly collapsed.
                peekHeight = bottomSheetHeight
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerview.layoutManager =
            GridLayoutManager(context, EMOJI_PANEL_SPAN_COUNT)
        myAdapter = MyAdapter()
        mBinding.recyclerview.adapter = myAdapter
        mBinding.recyclerview.addItemDecoration(
            GridWrapItemDecoration(
                EMOJI_PANEL_SPAN_COUNT,
                WDisplayUtil.dip2px(12f)
            )
        )
        mBinding.recyclerview.addOnItemTouchListener(object :
            RecyclerItemClickListener(mBinding.recyclerview) {
            override fun onItemClick(e: MotionEvent, itemView: View, position: Int) {
                // The ?.let skips the callback when getItem returns null for the position.
                myAdapter.getItem(position)?.let { item ->
                    mItemClickListener?.onClick(
                        v = itemView,
                        position = position,
                        item = item
                    )
                }
            }
        })
        myAdapter.addItems(EmojiManager.getEmojis())
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        mItemClickListener = listener
    }

    private inner class MyAdapter :
        BaseSingleViewBindingRecyclerAdapter<EmojiInfo, ItemWorkstatusEmojiPanelBinding>() {
        override fun onBindView(
            holder: ViewBindingViewHolder<ItemWorkstatusEmojiPanelBinding>,
            position: Int,
            item: EmojiInfo,
            payloads: MutableList<Any>
        ) {
            // Each cell shows the emoji's static local drawable.
            holder.binding.image.setImageResource(item.localStaticResId)
        }
    }

    interface ItemClickListener {
        fun onClick(v: View, position: Int, item: EmojiInfo)
    }

    companion object {
        const val EMOJI_PANEL_SPAN_COUNT = 7
        const val DEFAULT_APP_HEIGHT = 1200
    }
}
