/*
 * Shows the online-preview operations as a bottom sheet list and reports the chosen one back to
 * the caller. On view creation it sets up a two-binder adapter, starts the view model's fetch and
 * subscribes to the list stream. Each list is diffed into the adapter, after which the sheet is
 * expanded to full height. A tap sends the item's menuId as a fragment result under
 * NATIVE_PREVIEW_ONLINE_OPERATE_REQUEST_KEY and dismisses the sheet. The companion's show method
 * reuses an instance already added under TAG.
 */
package com.velberia.kim.sdk.docs.web.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMoreOnlinePreviewBinding
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBottomSheetDialogFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeOnlinePreviewOperateItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeOnlinePreviewOperateItemCancelBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert.bindLifecycle
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.velberia.kim.sdk.docs.viewmodel.KPreviewOnlineViewModel
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import kotlin.LazyThreadSafetyMode

class KPreviewOnlineMoreFragment : DocsNativeBottomSheetDialogFragment<DocsFragmentNativeMoreOnlinePreviewBinding>() {
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private val mAdapter = MultiTypeAdapter()
    /**
     * Must be read only while the view exists, because the factory needs viewLifecycleOwner, which
     * Fragment throws for when there is no view. initViewAndListener is the first reader.
     */
    private val mOnlinePreviewMoreViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            KPreviewOnlineViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        )[KPreviewOnlineViewModel::class.java]
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeMoreOnlinePreviewBinding {
        return DocsFragmentNativeMoreOnlinePreviewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
    }

    private fun initViewAndListener() {
        mBinding.docsNativeOnlinePreviewOperateList.layoutManager = LinearLayoutManager(context)
        // The linker's return value is a binder index. An item with menuId "PreviewCancel" uses
        // the cancel binder (1), and every other item uses the operate binder (0).
        mAdapter.register(KPreviewOnlineOperateBean::class.java).to(
            DocsNativeOnlinePreviewOperateItemBinderView(),
            DocsNativeOnlinePreviewOperateItemCancelBinderView()
        ).withLinker { position, data ->
            return@withLinker if (data.menuId == "PreviewCancel") {
                1
            } else {
                0
            }
        }
        mBinding.docsNativeOnlinePreviewOperateList.itemAnimator = null
        mBinding.docsNativeOnlinePreviewOperateList.adapter = mAdapter
        mOnlinePreviewMoreViewModel.fetchKPreviewOnlineData()

        mOnlinePreviewMoreViewModel.operatorItemList.bindLifecycle(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY).subscribe { list ->
            val diffRet = DiffUtil.calculateDiff(DiffUtilItemCallback(mAdapter.items, list))
            diffRet.dispatchUpdatesTo(mAdapter)
            mAdapter.setItems(list)
            updatePeekHeightAndState()
        }
        // 初始化点击事件
        mBinding.docsNativeOnlinePreviewOperateList.setOnItemClickListener { _, position, _, _ ->
            if (position == RecyclerView.NO_POSITION) {
                // 无效点击
                WLog.log(TAG, "invalid click position")
                return@setOnItemClickListener false
            }
            // If the tapped entry is not a KPreviewOnlineOperateBean, an empty string is sent as
            // the business code.
            setFragmentResult(
                NATIVE_PREVIEW_ONLINE_OPERATE_REQUEST_KEY,
                bundleOf(
                    NATIVE_PREVIEW_ONLINE_OPERATE_BUSINESS to (acquireOnlinePreviewItemBean(position)?.menuId
                        ?: "")
                )
            )
            dismissAllowingStateLoss()
            return@setOnItemClickListener false
        }
    }

    companion object {
        const val NATIVE_PREVIEW_ONLINE_OPERATE_BUSINESS = "businessCode"
        const val NATIVE_PREVIEW_ONLINE_OPERATE_REQUEST_KEY = "previewOnlineOperateRequestKey"
        /**
         * Does nothing for a null manager, and any exception while showing is only logged.
         */
        fun showKPreviewOnlineMoreFragment(fragmentManager: FragmentManager?) {
            try {
                if (fragmentManager == null) {
                    return
                }
                val dF = fragmentManager.findFragmentByTag(TAG)
                val moreFragment = if (dF is KPreviewOnlineMoreFragment) {
                    dF
                } else {
                    null
                }
                // If no fragment of this type is under TAG, a new sheet with an empty arguments
                // Bundle is shown. Otherwise the existing instance is shown again through a
                // transaction.
                if (null == moreFragment) {
                    KPreviewOnlineMoreFragment().apply {
                        arguments = Bundle()
                    }.show(fragmentManager, TAG)
                } else {
                    fragmentManager.beginTransaction().apply {
                        show(moreFragment)
                        commitAllowingStateLoss()
                    }
                }
            } catch (exception: Exception) {
                WLog.log("DocsNativeShareFragment", "showKPreviewOnlineMoreFragment fail:${exception.message}")
            }
        }

        const val TAG = "KPreviewOnlineMoreFragment"
    }

    private fun updatePeekHeightAndState() {
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Posting waits for layout so the sheet's height is known. The isAdded check skips the
        // work if the fragment was removed before the runnable runs.
        bottomSheet?.post {
            if (!isAdded) {
                return@post
            }
            mBottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet).apply {
                // Peek height equals the full height, so together with STATE_EXPANDED the sheet
                // opens showing all its content.
                peekHeight = bottomSheet.height
            }
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Looks up the adapter's current items by position, and non-bean entries yield null.
     */
    private fun acquireOnlinePreviewItemBean(position: Int): KPreviewOnlineOperateBean? {
        val itemData = mAdapter.items[position]
        return if (itemData is KPreviewOnlineOperateBean) {
            itemData
        } else {
            null
        }
    }
}
