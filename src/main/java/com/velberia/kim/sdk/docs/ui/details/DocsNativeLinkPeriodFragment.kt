/*
 * Lists share-link expiry periods and lets the user pick one, sending the choice through
 * DocsNativeShareExpirePeriodViewModel. After the title bar is set up, the RecyclerView is
 * prepared, the IDs and current period are read from the arguments, and the list stream is
 * subscribed before the view model is asked to build that list. A second stream reports a finished
 * update; each emission sets the activity result with the new period and shows a toast. Both
 * subscriptions are bound to the view lifecycle's ON_DESTROY event.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.WatermarkConst
import com.velberia.kim.sdk.docs.databinding.DocsFragmentDocNativeLinkPeriodBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareLinkPeriodBean
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareLinkPeriodItemBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.TabIndexHelper
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareExpirePeriodViewModel
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * 分享链接有效期页面
 *
 */
@Container(containerIndex = ContainerIndex.INDEX_FULL, tabIndex = TabIndex.TAB_1)
class DocsNativeLinkPeriodFragment: BaseFragment() {
    companion object{
        const val TAG = "DocsNativeLinkPeriodFragment"
       const val REQUEST_CODE_PERIOD = 1000
        const val PARAMS_SID_KEY = "sId"
        const val PARAMS_FILE_PERIOD_KEY = "period"

        //注意以下几点
        //参数不能为空
        //sid和有效期都不能为空
        @JvmStatic
        fun checkValidFragArguments(fragArguments: Bundle?): Boolean{
            // Bundle.get returns null for a missing key, so this passes only when the bundle is
            // non-empty and holds both sId and period; fileId, groupID and driveId are not checked
            // here and fall back to defaults when read.
            if(fragArguments ==  null || fragArguments.isEmpty || fragArguments.get(PARAMS_SID_KEY) ==  null || fragArguments.get(
                    PARAMS_FILE_PERIOD_KEY)== null ){
                return  false
            }
            return true
        }
    }

    private lateinit var mBinding: DocsFragmentDocNativeLinkPeriodBinding
    /**
     * Period the link had when the page opened; stays 0 when the period argument is absent.
     */
    private var mExpirePeriod: Long = 0
    private var mShareExpirePeriodViewModel: DocsNativeShareExpirePeriodViewModel? = null
    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Fallback for fileId and groupID when the arguments lack them.
     */
    private val DEFAULT_ID_VALUE: Long = -1

    private var mSid: String = ""
    private var mGroupId: Long = DEFAULT_ID_VALUE
    private var mFileId: Long = DEFAULT_ID_VALUE
    private val mDriveId by argument("driveId", "")

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.docIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun watermarkGroup(): String {
        return WatermarkConst.GROUP_DOC
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mBinding = DocsFragmentDocNativeLinkPeriodBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTitleBar();
        initViewAndListener()
    }

    private fun initViewAndListener() {
        val mRecyclerView = mBinding.docsNativeRvLinkPeriodList
        // With no item animator, diff updates from the list stream apply without change
        // animations.
        mRecyclerView.itemAnimator = null
        mRecyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(context,
            LinearLayoutManager.VERTICAL,
            false)
        mRecyclerView.adapter = mAdapter

        //点击未选中的有效期item时更新分享有效期
        mRecyclerView.setOnItemClickListener { _, position, _, _ ->
            val bean: DocsNativeShareLinkPeriodBean? = acquireCurrentItem(position)
            // A null bean (position out of range or another item type) and a click on the already
            // selected period both send no update.
            if ((bean != null) && !bean.select) {
                mShareExpirePeriodViewModel?.updateLinksExpirePeriod(mDriveId ,mSid, mFileId, mGroupId, bean.period)
            }
            false
        }

        // Only DocsNativeShareLinkPeriodBean items have a binder, which matches
        // acquireCurrentItem's type check.
        mAdapter.register(DocsNativeShareLinkPeriodBean::class.java, DocsNativeShareLinkPeriodItemBinderView())

        mShareExpirePeriodViewModel = ViewModelProvider(this,
            DocsNativeShareExpirePeriodViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner))
            .get(DocsNativeShareExpirePeriodViewModel::class.java)

        // The keys for file and group are the literals "fileId" and "groupID", unlike the
        // constants used for sId and period.
        mSid = arguments?.getString(PARAMS_SID_KEY, "") ?: ""
        mFileId = arguments?.getLong("fileId", DEFAULT_ID_VALUE) ?: DEFAULT_ID_VALUE
        mGroupId = arguments?.getLong("groupID", DEFAULT_ID_VALUE) ?: DEFAULT_ID_VALUE
        mExpirePeriod = arguments?.getLong(PARAMS_FILE_PERIOD_KEY, 0) ?: 0

        //刷新有效期列表
        mShareExpirePeriodViewModel?.mLinksExpirePeriodListInner?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                viewLifecycleOwner,
                Lifecycle.Event.ON_DESTROY)?.subscribe { newData ->
                val oldData = mAdapter.items
                val diffResult =
                    DiffUtil.calculateDiff(DiffUtilItemCallback(oldData, newData))
                diffResult.dispatchUpdatesTo(mAdapter)
                mAdapter.items = newData
            }
        }

        //获取当前文档的有效期，并选中
        mShareExpirePeriodViewModel?.fetchLinksExpirePeriodsByLocal(mExpirePeriod)

        //更新分享有效期
        mShareExpirePeriodViewModel?.mLinksExpirePeriodInner?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                viewLifecycleOwner,
                Lifecycle.Event.ON_DESTROY)?.subscribe {  item ->
                requireActivity().setResult(REQUEST_CODE_PERIOD, Intent().apply {
                    putExtra(PARAMS_FILE_PERIOD_KEY , item.period)
                })
                WToastUtil.show(getString(R.string.docs_native_share_link_period_update_success))
            }
        }
    }

    private fun acquireCurrentItem(position: Int): DocsNativeShareLinkPeriodBean? {
        var item: DocsNativeShareLinkPeriodBean? = null
        // Positions outside 0 until size, such as -1 or size itself, return null instead of
        // throwing.
        if (position in 0 until mAdapter.items.size) {
            val tmp = mAdapter.items[position]
            if (tmp is DocsNativeShareLinkPeriodBean) {
                item = tmp
            }
        }
        return item
    }

    private fun initTitleBar() {
        mBinding.appbar
            .setTitleText(getString(R.string.docs_native_link_expire_time))
            .setBackIconVisibility(View.VISIBLE)
            .setBottomDividerVisibility(View.VISIBLE)
            .setClickListener { index, view ->
                if (index == 0) {
                    if (activity != null && !requireActivity().isFinishing) {
                        // In a multi-frame host only this fragment is closed; otherwise the whole
                        // activity is finished through performBack.
                        if (MultiFrameHelper.isMultiFrameType(activity)) {
                            finishFragment()
                        } else {
                            performBack()
                        }
                    }
                }
            }
    }

    /**
     * Returns true only when it finished the activity, and false when there is no activity or it
     * is already finishing.
     */
    fun performBack(): Boolean {
        if (activity != null && !requireActivity().isFinishing) {
            requireActivity().finish()
            return true
        }
        return false
    }

}
