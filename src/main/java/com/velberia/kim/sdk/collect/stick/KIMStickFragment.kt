/*
 * Shows a chat's stick items in a RecyclerView and closes itself once that list empties. launch
 * and buildArguments pack the chat identifiers into a Bundle, which onCreateView reads back.
 * onCreateView then wires the adapter, divider and KStickController as the touch listener, and
 * observes KStickyVM's LiveData for the chat id. Each emission goes through checkInsertBottomTip
 * before it reaches the adapter. onDestroyView passes teardown on to the controller.
 */
package com.velberia.kim.sdk.collect.stick

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.KFastClick
import com.velberia.kim.sdk.collect.databinding.CollectStickActivityBinding
import com.velberia.kim.sdk.collect.stick.adapter.KLinearDividerDecoration
import com.velberia.kim.sdk.collect.stick.adapter.KStickyListAdapter
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgBottomTipItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.vm.KStickyVM
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.ui.util.KStatUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wlog.WLog

class KIMStickFragment : BaseFragment() {

    companion object {
        const val TAG = "StickFragment"
        /**
         * At 15 or more items a bottom tip row is appended, so 15 sticks show as 16 rows.
         */
        const val MAX_STICK_NUM = 15
        @JvmStatic
        fun launch(context: Context, assumerId: String?, mid: String, chatId: String, chatType: Int , chatName: String) {
            KIM.service.goPage(
                KIMStickFragment::class.java.getPageName(),
                context,
                buildArguments(assumerId, mid, chatId, chatType, chatName)
            )
        }

        /**
         * The keys written here must match the keys onCreateView reads; assumerId may be null and
         * is stored as such.
         */
        @JvmStatic
        fun buildArguments(assumerId: String?, mid: String, chatId: String, chatType: Int , chatName: String): Bundle {
            val bundle = Bundle()
            bundle.putString("mid", mid)
            bundle.putString("chat_id", chatId)
            bundle.putInt("chat_type", chatType)
            bundle.putString("chat_name", chatName)
            bundle.putString("chat_assumer_id", assumerId)
            return bundle
        }
    }

    private lateinit var mBinding: CollectStickActivityBinding

    /**
     * These defaults hold only until onCreateView overwrites them from the arguments.
     */
    var mMid: String = "0"

    var mChatId: String = "0"

    var mChatType: Int = 0

    var mAssumerId: String? = null

    var mChatName: String? = null

    private lateinit var mAdapter: KStickyListAdapter

    private lateinit var mStickController: KStickController

    private val mVm by lazy { ViewModelProvider(viewModelStore, KStickyVM.Factory()).get(KStickyVM::class.java) }

    /**
     * Set by the first non-empty list, so an empty first load keeps the page open, while a later
     * drop to empty closes it.
     */
    private var isDecreaseEmpty = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreate(savedInstanceState)
        mBinding = CollectStickActivityBinding.inflate(inflater, container, false)

        initTitleBar()

        // The "0" fallbacks and getInt's 0 apply only when a key is absent from the Bundle.
        mMid = requireArguments().getString("mid", "0")
        mChatId = requireArguments().getString("chat_id", "0")
        mChatType = requireArguments().getInt("chat_type")
        mChatName = requireArguments().getString("chat_name")
        mAssumerId = requireArguments().getString("chat_assumer_id")

        mAdapter = KStickyListAdapter().also { it.setHasStableIds(true) }
        mBinding.rvList.adapter = mAdapter

        // The controller must exist before it is added as a touch listener below and before
        // onDestroyView calls it.
        mStickController = KStickController(this, mAdapter, mBinding, mVm)
        mBinding.rvList.adapter = mAdapter

        // The divider is inset by 16dp, converted to pixels for the current display.
        KLinearDividerDecoration().apply {
            dividerStartSpace = WDisplayUtil.dip2px(
                16f
            )
        }.let {
            mBinding.rvList.addItemDecoration(it)
        }


        mBinding.rvList.addOnItemTouchListener(mStickController)

        // Observation is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        subscribeUi(mVm.getMsgSticks(mChatId))


        KStatUtil.trackingFileBoxShow()
        WLog.log(TAG, "onCreateView")
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun subscribeUi(sticks: LiveData<List<KIMExpStickItem>>) {
        sticks.observe(viewLifecycleOwner) {
            WLog.log(TAG, "subscribeUi count:${it.size}, " + mAdapter.itemCount)
            // An empty list is still submitted so that stale rows are cleared before the page may
            // close.
            if (it.isEmpty()) {
                mAdapter.submitList(it)
                if (isDecreaseEmpty) {
                    finishFragment()
                }
            } else {
                isDecreaseEmpty = true
                // The tip row goes only to the adapter; the prefetch below receives the list as
                // emitted, without it.
                val list = checkInsertBottomTip(it)
                mAdapter.submitList(list)
                mAdapter.notifyDataSetChanged()
                mVm.prefetchWithSyncByKSDocsLib(it)
            }
        }
    }

    // Appends a bottom tip item once the list reaches the maximum stick count.
    private fun checkInsertBottomTip(list: List<KIMExpStickItem>): List<KIMExpStickItem> {
        // Tracing the sizes: 14 items come back unchanged, and 15 items return a new list of 16
        // ending in the tip. Because a copy is built, the observed list itself is not modified.
        if (list.size < MAX_STICK_NUM) {
            return list
        } else {
            if (list is MutableList) {
                val tipped = list.toMutableList()
                tipped.add(KEStickMsgBottomTipItem())
                return tipped
            }
            return list + KEStickMsgBottomTipItem()
        }

    }

    private fun initTitleBar() {
        mBinding.appbar.setClickListener { idx, view ->
            if (idx == 0) {
                // Only index 0 closes the page, and clicks within 1000 ms of the previous one are
                // ignored.
                if (KFastClick.isFastDoubleClick(view!!, 1000L)) return@setClickListener
                finishFragment()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is notified after the base class has torn down the view.
        mStickController.onDestroyView()
    }

    override fun getTabIndex(): TabIndex = KIMTabIndex.messageIndex()
    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT


    override fun watermarkGroup(): String {
        return "group_chat"
    }
}
