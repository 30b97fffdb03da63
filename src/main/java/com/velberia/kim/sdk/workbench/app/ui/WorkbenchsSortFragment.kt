/*
 * A dialog-container fragment that lets the user reorder workbench items by dragging. It takes the
 * list from its arguments under WORKBENCH_LIST and shows it through WorkbenchSortAdapter with
 * RvItemDragPosHelper. Confirm is enabled only while the order differs from the original. Confirm
 * sends every id in the new order through the view model. On an ok result it sends the reordered
 * list to KIMCustomWorkSpaceFragment and closes; failures show a toast and keep the screen open.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.app.model.WorkbenchItem
import com.velberia.kim.sdk.workbench.app.model.WorkbenchOrderChangeEvent
import com.velberia.kim.sdk.workbench.app.model.WorkbenchOrderReq
import com.velberia.kim.sdk.workbench.databinding.WbFragmentWorkbenchSortBinding
import com.velberia.kim.sdk.workbench.page.KIMCustomWorkSpaceFragment
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import java.util.LinkedList

/**
 *描述 用于排序工作台数据列表
 */
class WorkbenchsSortFragment: BaseFragment() {

    private var viewModel: WorkbenchViewModel? = null
    private lateinit var sortAdapter: WorkbenchSortAdapter
    private val mDragTouchHelper = RvItemDragPosHelper()
    private lateinit var mBinding: WbFragmentWorkbenchSortBinding

    /**
     * Holds the original order and is never reordered, so comparing the adapter's list against it
     * tells whether anything moved.
     */
    private val workbenchList = LinkedList<WorkbenchItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = WbFragmentWorkbenchSortBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one that is not a list, leaves workbenchList empty, and the
        // screen then shows no rows.
        val list = arguments?.getSerializable(WORKBENCH_LIST)
        (list as? MutableList<WorkbenchItem>)?.apply {
            if (this.isNotEmpty()) {
                workbenchList.addAll(this)
            }
        }
        initView()
    }

    private fun initView() {
        viewModel = ViewModelProvider(this).get(WorkbenchViewModel::class.java)

        viewModel?.workbenchErrorData?.observe(viewLifecycleOwner, Observer {
            // The result "unknown" shows the generic server-failure text; any other error shows
            // the server's own message.
            if ("unknown" == it.result) {
                WToastUtil.show(resources.getString(R.string.server_fail))
            } else {
                WToastUtil.show(it.msg)
            }
        })

        viewModel?.workbenchOrderData?.observe(viewLifecycleOwner, Observer {
            if (it.ok()) {
                // The event carries the adapter's live list in its saved order, and it is sent
                // before the fragment closes.
                KIMTalkManager.sendEvent2TopReceiver(
                        KIMCustomWorkSpaceFragment::class.java,
                        WorkbenchOrderChangeEvent(sortAdapter.dataList))
                finishFragment()
            } else {
                WToastUtil.show(it.msg)
            }
        })

        // Starts disabled because nothing has moved yet; onMove turns it on once the order
        // changes.
        mBinding.ctbWorkbenchSort.setActionRightTextEnabled(false)
        mBinding.ctbWorkbenchSort.setClickListener { position, view ->
            when (position) {
                // 取消
                0 -> {
                    finishFragment()
                }
                // 确定
                3 -> {
                    // Ids are added in the current adapter order, so their position in the request
                    // is the new order; the screen stays open until workbenchOrderData answers.
                    val req = WorkbenchOrderReq()
                    sortAdapter.dataList.forEach {
                        req.workbenchIds.add(it.id)
                    }
                    viewModel?.sortWorkbenches(req)
                }
            }
        }
        val adapter = WorkbenchSortAdapter()
        adapter.setDataList(workbenchList)
        // A touch-down on a row's handle hands its holder to the helper, which starts the drag.
        adapter.actIvOrderLongClick = {
            mDragTouchHelper.startDrag(it)
        }

        sortAdapter = adapter

        mDragTouchHelper.setMoveInterceptor(object : RvItemDragPosHelper.OnMoveListener {
            override fun onMove(oldPos: Int, newPos: Int) {
                sortAdapter.moveItem(oldPos, newPos)
                // List equality compares element by element, so for [A,B] a move to [B,A] enables
                // confirm and moving back to [A,B] disables it again.
                mBinding.ctbWorkbenchSort.setActionRightTextEnabled(sortAdapter.dataList != workbenchList)
            }

            override fun onInterceptMoveEvent(oldPos: Int, newPos: Int): Boolean {
                // Returns true when the target row's id is 0; what the helper does with that is
                // decided in RvItemDragPosHelper.
                return sortAdapter.getItem(newPos).id == 0
            }

            override fun onMoveActionDone() {
            }
        })

        mBinding.rcvWorkbench.layoutManager = LinearLayoutManager(mBinding.rcvWorkbench.context)
        mBinding.rcvWorkbench.adapter = sortAdapter
        mDragTouchHelper.attachTo(mBinding.rcvWorkbench)
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun getContainerIndex(): ContainerIndex {
        // Shown in the dialog container, with no tab selected (TAB_NONE above).
        return ContainerIndex.INDEX_DIALOG
    }

    companion object {
        const val WORKBENCH_LIST = "workbenchList"
    }
}
