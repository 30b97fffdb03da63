/*
 * Lets the user reorder chat tags by dragging them and then save the new order. onCreate asks the
 * view model to load the tags, and onViewCreated sets up the title bar and the list. A drag
 * started from an item's handle moves the item in the adapter, then asks the view model whether
 * the list now differs, enabling the save action only if it does. Saving turns off dragging and
 * the save action until the view model's sort result either closes the screen or turns both back
 * on.
 */
package com.velberia.kim.kit.ui.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.databinding.KimUiChatTagManageFragmentBinding
import com.velberia.kim.kit.ui.tag.adapter.ChatTagManageAdapter
import com.velberia.kim.kit.ui.tag.viewmodel.TagManageViewModel
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import chat.drag.ItemDragCallback
import ui.recycler.CategoryViewHolder

class KIMChatTagSortFragment : BaseFragment() {
    companion object

    private val mChatTagSortViewModel: TagManageViewModel by viewModels()
    private lateinit var mBinding: KimUiChatTagManageFragmentBinding

    /**
     * This instance is replaced in setupTagList, and the drag listener reads the field at call
     * time, so moves always act on the adapter currently shown.
     */
    private var mTagManageAdapter = ChatTagManageAdapter()

    private val mDragPosHelper = ItemDragCallback().also { obj ->
        obj.setListener(object : ItemDragCallback.DragListener {
            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                mTagManageAdapter.moveItem(fromPosition, toPosition)

                // The copy gives the view model a snapshot of the order after the move, not the
                // adapter's live list.
                val list = ArrayList(mTagManageAdapter.items)

                // If the view model reports no change after a move, save is turned off again.
                val hasChanged = mChatTagSortViewModel.hasTagChanges(list)
                if (hasChanged) {
                    mBinding.appbar.setActionRightTextEnabled(true)
                } else {
                    mBinding.appbar.setActionRightTextEnabled(false)
                }
            }

            override fun onDragEnd() {
            }

            override fun interceptMove(fromPosition: Int, toPosition: Int): Boolean {
                return false
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachTo in setupTagList, which runs again each time a new view is created.
        mDragPosHelper.detach()
    }

    private fun setupTagList() {

        // A new adapter is made for each view; touching an item's handle hands its view holder to
        // the drag helper.
        mTagManageAdapter = ChatTagManageAdapter().also {

            it.setListener(object: ChatTagManageAdapter.OpListenerAdapter() {
                override fun onItemOp(viewHolder: CategoryViewHolder, index: Int) {
                    mDragPosHelper.startDrag(viewHolder)
                }
            })
        }

        mBinding.tagList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mTagManageAdapter
        }
        mDragPosHelper.attachTo(mBinding.tagList)

        // Observers are tied to the view's lifecycle, so they are removed with it and added again
        // by the next setupTagList.
        mChatTagSortViewModel.tags.observe(viewLifecycleOwner) { tags ->
            mTagManageAdapter.setData(tags)
            mBinding.pbLoadingBar.visibility = View.GONE
        }

        mChatTagSortViewModel.sortResult.observe(viewLifecycleOwner) { result ->
            if (result) {
                finishFragment()
            } else {
                // A failed save restores the action and dragging that the save click turned off,
                // so the user can try again.
                mBinding.appbar.setActionRightTextEnabled(true)
                mDragPosHelper.setDragEnabled(true)
            }
        }
    }

    private fun setupTitleBarView(titleBar: CommonTitleBar) {
        PageGlobalUtil.configTitlebar(this, titleBar)
        titleBar.setActionRightTextEnabled(false)
        // Any other id is ignored.
        titleBar.setClickListener { mId: Int, _: View? ->
            when (mId) {
                // left button
                0 -> {
                    finishFragment()
                }
                // right text action: save the new order
                3 -> {
                    mChatTagSortViewModel.sortTags2(mTagManageAdapter.items)
                    // Until sortResult arrives, the list cannot be reordered and the save action
                    // cannot be sent a second time.
                    mDragPosHelper.setDragEnabled(false)
                    mBinding.appbar.setActionRightTextEnabled(false)
                }
            }
        }
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here rather than in onViewCreated fetches once per fragment instance, since the
        // view-model survives view recreation.
        mChatTagSortViewModel.fetchAllTags()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = KimUiChatTagManageFragmentBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBarView(mBinding.appbar)
        setupTagList()
    }
}
