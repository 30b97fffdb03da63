/*
 * Shows a swipe-to-refresh, paged list of document labels backed by DocsNativeLabelViewModel, and
 * handles taps on rows, on their retry and "more" buttons, and on the title bar. Data from the
 * view model's two streams goes into refreshUiData, which replaces the list, and addDataAfter,
 * which appends a page; both pass through MultiTypeAdapterDelegate into the shared adapter item
 * list. Results from child dialogs arrive through childFragmentManager fragment-result listeners.
 * dealWithItem applies them to that same list and then mirrors each change into the view model's
 * cache. mNextInt carries the paging offset from the list streams to onLoadMore.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeLabelBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryStatusBean
import com.velberia.kim.sdk.docs.model.DocsNativeLabelItemBean
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.ui.DocsCloudEditDialogFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeLabelMoreFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryStatusBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeLabelNormalItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsRecentFileLoadMoreEmptyBinderView
import com.velberia.kim.sdk.docs.util.DocsNetworkReceiver
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeLabelViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.velberia.kim.sdk.docs.widget.decoration.DocsAllCategoryLinearLayoutManager
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * 文档标签页面
 *
 */
class DocsNativeLabelFragment : DocsNativeBaseFragment<DocsFragmentNativeLabelBinding>(),
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    MultiTypeAdapterDelegate.OnLoadMoreListener {
    /**
     * Single adapter whose items list is read by index in click handling, status checks and
     * dealWithItem, so every position used in this class refers to this list.
     */
    private val mAdapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * Created in initViewAndListener; its mNeedConstraintLastItem flag is rewritten on every full
     * list emission.
     */
    private var mLinearLayoutManager: DocsAllCategoryLinearLayoutManager? = null

    /**
     * Wraps mAdapter for replacing, inserting and appending items and for ending load-more; null
     * until initViewAndListener creates and attaches it.
     */
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null

    /**
     * The factory receives viewLifecycleOwner, so the first access must come after the view
     * exists; the first access is the fetchData call reached from onViewCreated. NONE skips
     * locking, so access must stay on one thread.
     */
    private val mDocsNativeLabelViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val application = WAppRuntime.getApplication()
        ViewModelProvider(
            this,
            DocsNativeLabelViewModel.Factory(application, viewLifecycleOwner)
        ).get(DocsNativeLabelViewModel::class.java)
    }

    /**
     * Index right after the first row. New labels are inserted here, and the network callback
     * requires at least mPinnedPosition + 1 items before it reads row 1.
     */
    private var mPinnedPosition = 1

    /**
     * Offset of the next page, taken from each emission; -1 makes onLoadMore end loading instead
     * of requesting more.
     */
    private var mNextInt = -1

    private var mClickPosition: Int = -1


    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeLabelBinding {
        // The title bar icons are adapted and both click listeners are bound here, so onClick only
        // has to dispatch on the view id.
        mBinding = DocsFragmentNativeLabelBinding.inflate(inflater, container, false)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeLabelTitleBar.ivBack, R.drawable.ic_titlebar_back)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeLabelTitleBar.docsLabelIvSearch, R.drawable.docs_ic_titlebar_search)
        mBinding.docsNativeLabelTitleBar.ivBack.setOnClickListener(this)
        mBinding.docsNativeLabelTitleBar.docsLabelIvSearch.setOnClickListener(this)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                // When embedded in a tab container only this fragment is closed; when standalone,
                // the hosting activity is finished.
                if (isTabEmbed()) {
                    finishFragment(true)
                } else {
                    requireActivity().finish()
                }
            }
            R.id.docs_label_iv_search -> {
                DocsNativeSearchActivity.startDocsSearchActivity(requireContext(), null)
            }
            else -> {
                WLog.log(TAG, "not support")
            }
        }
    }

    /**
     * 初始化
     */
    private fun initViewAndListener() {
        mLinearLayoutManager = DocsAllCategoryLinearLayoutManager(requireContext())
        mBinding.docsNativeLabelRefresh.setOnRefreshListener(this)
        mBinding.docsNativeLabelList.layoutManager = mLinearLayoutManager
        // The callback receives the tapped row view, its adapter position and the touch point in
        // row coordinates. The point is tested against the bounds of the row's child buttons
        // before the tap is treated as a tap on the row itself.
        mBinding.docsNativeLabelList.setOnItemClickListener { view, position, x, y ->

            mClickPosition = position

            // 点击位置是否落在可见的重试按钮区域内
            val errorRetryRect = Rect()
            // Each id maps to its bounds relative to the row when the child is found and visible,
            // otherwise to an empty Rect. union ignores empty rects, and contains is false on an
            // empty rect, so a hidden or absent button never matches.
            intArrayOf(R.id.docs_native_error_retry).map { id ->
                view.find(id)?.takeIf { it.visibility == View.VISIBLE }?.getRelativeRectTo(view) ?: Rect()
            }.forEach { errorRetryRect.union(it) }
            val needDealErrorRetry = errorRetryRect.contains(x.toInt(), y.toInt())
            if (needDealErrorRetry) {
                // Retry reloads the list from offset 0 rather than the failing row alone.
                fetchData()
            }

            // 点击位置是否落在可见的更多按钮区域内
            val labelFileListMoreRect = Rect()
            intArrayOf(R.id.docs_tv_label_file_item_more).map { id ->
                view.find(id)?.takeIf { it.visibility == View.VISIBLE }?.getRelativeRectTo(view) ?: Rect()
            }.forEach { labelFileListMoreRect.union(it) }
            val needDealLabelFileListMore = labelFileListMoreRect.contains(x.toInt(), y.toInt())
            if (needDealLabelFileListMore) {
                // A row that is not a label bean still opens the sheet, with tag id -1 and an
                // empty title.
                val labelItemBean = (mAdapter.items[position] as? DocsNativeLabelItemBean)
                val tagId = labelItemBean?.tagId ?: -1L
                val title = labelItemBean?.title ?: ""
                DocsNativeLabelMoreFragment.showDocsNativeLabelMoreFragment(childFragmentManager, tagId,
                    title,position)
            }

            // A plain row tap is handled only when neither button was hit; the item type then
            // picks the action.
            if (!needDealErrorRetry && !needDealLabelFileListMore) {
                val labelItemBean = (mAdapter.items[position] as? DocsNativeLabelItemBean)
               when (labelItemBean?.itemType) {

                    // Type 1 opens the name-entry dialog for creating a label, passing this row's
                    // tag id and position into it.
                    1 -> {
                        val title = WResourcesUtil.getString(R.string.document_label_create_new)
                        val filHint = WResourcesUtil.getString(R.string.document_label_enter_name)
                        operateNewLabelDialog(title, filHint,labelItemBean.tagId, position)
                    }

                    2 -> {
                        // When embedded, the file list opens as a single-top fragment with tagId
                        // and labelName arguments; otherwise an activity is started with the same
                        // id and title.
                        if (isTabEmbed()) {
                            val bundle = Bundle()
                            bundle.putLong("tagId", labelItemBean.tagId)
                            bundle.putString("labelName", labelItemBean.title)
                            startFragment(DocsNativeLabelFileListFragment::class.java, LaunchMode.SINGLE_TOP, bundle)
                        } else {
                            DocsNativeLabelFileListActivity.startDocsLabelFilesActivity(requireContext(),
                                null, labelItemBean.tagId, labelItemBean.title ?: "")
                        }
                    }
                }
            }

            /**
             * true拦截事件不需要再往上走了
             */
            false
        }

        // Each bean class is bound to its own binder, so one list can mix status rows, label rows
        // and load-more rows.
        mAdapter.register(DocsNativeCategoryStatusBean::class.java, DocsNativeCategoryStatusBinderView())
        mAdapter.register(DocsNativeLabelItemBean::class.java, DocsNativeLabelNormalItemBinderView())
        mAdapter.register(DocsRecentLoaderMoreBean::class.java, DocsRecentFileLoadMoreEmptyBinderView())
        // With item animations off, remove, change and insert notifications redraw at once.
        mBinding.docsNativeLabelList.itemAnimator = null
        mBinding.docsNativeLabelList.adapter = mAdapter
        // The delegate is created and attached before the first fetch and before the subscriptions
        // that call into it.
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, false)
        mLoadMoreDelegate?.attach(mBinding.docsNativeLabelList)
        fetchData()
        // Both subscriptions end at the view lifecycle's ON_DESTROY. Any statusType other than 3
        // turns on the layout manager's last-item constraint and turns off the delegate's empty
        // UI; statusType 1 is passed on as an error. Example: statusType 3 gives constraint false
        // and setNeedUiEmpty(true).
        RxLifecycleConvert.bindLifecycle(mDocsNativeLabelViewModel.docsLabelListData, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY).subscribe {
            val needConstraintLastItem = it.statusType != 3
            mLinearLayoutManager?.mNeedConstraintLastItem = needConstraintLastItem
            mLoadMoreDelegate?.setNeedUiEmpty(!needConstraintLastItem)
            mNextInt = it.nextOffset
            refreshUiData(it.dataList, it.fromCache, it.statusType == 1)
        }

        // Page emissions only update the offset and append; they do not touch status rows or the
        // refresh spinner.
        RxLifecycleConvert.bindLifecycle(mDocsNativeLabelViewModel.docsLabelListMoreData, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY).subscribe {
            mNextInt = it.nextOffset
            addDataAfter(it.dataList)
        }

        // A reload happens only when the callback flag is true and row 1 is a status bean with
        // statusType 1. For example, with [header, status(1)] a true flag calls fetchData; with a
        // label in row 1 nothing happens.
        DocsNetworkReceiver(context, viewLifecycleOwner) {
            val isStatusType = if (mAdapter.items.size >= (mPinnedPosition + 1)) {
                (mAdapter.items[1] as? DocsNativeCategoryStatusBean)?.statusType == 1
            } else  false
            if (it && isStatusType) {
                fetchData()
            }
        }
        // Dialogs are shown on childFragmentManager, so results are listened for there. "1200"
        // reads the same key names (rename_business_key, file_item_position) that
        // operateNewLabelDialog stores in its dialog.
        childFragmentManager.setFragmentResultListener("1200",viewLifecycleOwner) { requestKey, bundle ->
            if (requestKey == "1200") {
                val businessKey =  bundle.getInt("rename_business_key")
                val position =  bundle.getInt("file_item_position")
                // Positions at or past the end of the list are ignored before dealWithItem indexes
                // into it.
                if (position >= mAdapter.items.size) return@setFragmentResultListener
                dealWithItem(businessKey, position, bundle)
            }
        }
        // "1400" delivers an operation code, stored under the key "1400" itself, plus the row
        // position. It calls dealWithItem without a bundle.
        childFragmentManager.setFragmentResultListener("1400",
            viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            if (requestKey == "1400") {
                val position =  result.getInt("file_position_key")
                if (position >= mAdapter.items.size) return@setFragmentResultListener
                val operateType = result.getInt("1400")
                dealWithItem(operateType, position)
                WLog.log(TAG,"operateType:${operateType}")
            }
        }
    }

    /**
     * 处理列表子项操作列表
     *
     * @param operateCode 操作码
     * @param itemPosition 操作的第几行
     * @param result 弹窗返回的数据
     */
    private fun dealWithItem(operateCode: Int, itemPosition:Int, result: Bundle? = null) {

        // Each branch edits the adapter list in place and notifies the adapter. It then passes the
        // affected bean to updateLabelListCache with an operation code: 2 for removal, 1 for
        // rename, 3 for addition.
        when (operateCode) {
            4098 -> { // 删除标签成功
                // Removal needs the list to be a mutable Items; any other list type skips the
                // whole operation.
                val itemMutableList = mAdapter.items as? Items ?: return
                val labelItemBean = (itemMutableList[itemPosition] as? DocsNativeLabelItemBean) ?: return
                itemMutableList.remove(labelItemBean)
                mAdapter.notifyItemRemoved(itemPosition)
                val firstCompletelyVisibleItemPosition = mLinearLayoutManager?.findFirstVisibleItemPosition()
                // The list is scrolled to the removed row's index only when position 0 is the
                // first visible row.
                if (firstCompletelyVisibleItemPosition == 0)  {
                    mBinding.docsNativeLabelList.scrollToPosition(itemPosition)
                }
                val needDealTagList = ArrayList<DocsNativeLabelItemBean>()
                needDealTagList.add(labelItemBean)
                mDocsNativeLabelViewModel.updateLabelListCache(needDealTagList, 2)
            }

            100087 -> { // 重命名标签
                val newFileName = result?.getString("new_file_key")
                val fileItem = mAdapter.items[itemPosition] as? DocsNativeLabelItemBean
                if (fileItem == null) return
                // A missing new_file_key leaves the title null.
                fileItem.title = newFileName
                mAdapter.notifyItemChanged(itemPosition)

                val needDealTagList = ArrayList<DocsNativeLabelItemBean>()
                needDealTagList.add(fileItem)
                mDocsNativeLabelViewModel.updateLabelListCache(needDealTagList, 1)
            }

            // 100088 is the business key that operateNewLabelDialog stores; the new label arrives
            // as JSON under extDataKey, and a missing or empty value changes nothing.
            100088 -> {
                val extDataKey = result?.getString("extDataKey")
                if (extDataKey?.isNotEmpty() == true) {
                    val newLabelItem = WJsonUtil.fromJson(extDataKey, DocsNativeLabelItemBean::class.java)
                    val itemMutableList = Items()
                    // When row 1 is a status bean, the whole list is replaced by a fresh type-1
                    // create row followed by the new label, which drops the empty or error row.
                    // Otherwise the label is inserted at mPinnedPosition, so [create, A, B]
                    // becomes [create, new, A, B].
                    if (mAdapter.items.size >= 2) {  //超过2有更多，超过有新建标签
                        if (isStatusType()) {
                            val title = WResourcesUtil.getString(R.string.document_label_create_new)
                            itemMutableList.add(DocsNativeLabelItemBean(1, "", 0L, 0L, 0L, title))
                            itemMutableList.add(newLabelItem)
                            mLoadMoreDelegate?.refreshData(itemMutableList)
                        } else {
                            itemMutableList.add(newLabelItem)
                            mLoadMoreDelegate?.addDataMiddle(itemMutableList, mPinnedPosition, 1)
                        }
                    } else {
                        itemMutableList.add(newLabelItem)
                        mLoadMoreDelegate?.addDataMiddle(itemMutableList, mPinnedPosition, 1)
                    }
                    mDocsNativeLabelViewModel.updateLabelListCache(listOf(newLabelItem), 3)
                }
            }
        }
    }

    private fun refreshUiData(dataList: List<Any>, fromCache: Boolean, isError:Boolean) {
        // Cached emissions leave the spinner running; error emissions and server emissions stop
        // it.
        if (isError || !fromCache) {  //从缓存取  不取消刷新动画  从服务端取数据取消刷新动画
            mBinding.docsNativeLabelRefresh.isRefreshing = false
        }
        // Data is replaced unless the emission is an error and row 1 holds a real label. Example:
        // [create, A, B] plus an error keeps the labels, while an empty list or [create, status]
        // plus an error shows the new rows.
        if (!isError || isStatusType()) {  //已经存在空状态/错误状态或第一次刷新出空状态/错误状态   则刷新数据
            val itemMutableList = Items()
            itemMutableList.addAll(dataList)
            mLoadMoreDelegate?.refreshData(itemMutableList)
            val firstCompletelyVisibleItemPosition = mLinearLayoutManager?.findFirstVisibleItemPosition()
            // The list scrolls back to 0 only when position 0 is already the first visible row.
            if (firstCompletelyVisibleItemPosition == 0) {
                mBinding.docsNativeLabelList.scrollToPosition(0)
            }
        }
    }

    private fun addDataAfter(serverDataList: List<Any>) {
        val itemMutableList = Items()
        itemMutableList.addAll(serverDataList)
        mLoadMoreDelegate?.addDataAfter(itemMutableList)
        // Ends the delegate's load-more state after every appended page.
        mLoadMoreDelegate?.loadMoreComplete()
    }



    /**
     * 是否为状态类型
     */
    private fun isStatusType(): Boolean {
        // An empty list counts as a status state, so an error on the first load is shown. A single
        // row does not count. Longer lists count only when row 1 is a status bean.
        return if (mAdapter.items.size == 0) {
            true
        } else if (mAdapter.items.size == 1){ //只有标题显示为空状态
            false
        } else {
            (mAdapter.items[1] as? DocsNativeCategoryStatusBean) != null
        }
    }

    override fun onRefresh() {
        fetchData()
    }

    private fun fetchData() {
        // Always requests with arguments 0 and 30; the initial load, pull-to-refresh, retry and
        // the network callback all come here.
        mDocsNativeLabelViewModel.getLabelList(0, 30)
    }



    override fun onLoadMore() {
        // -1 means there is no further page, so loadDataComplete is called instead of making a
        // request.
        if (mNextInt != -1) {
            fetchLoadMoreData(mNextInt)
        } else {
            mLoadMoreDelegate?.loadDataComplete()
        }
    }

    private fun fetchLoadMoreData(nextCount: Int) {
        // When offline, the load-more state is ended and a toast is shown instead of calling the
        // view model.
        if (WNetworkUtil.isNetworkAvailable()) {
            mDocsNativeLabelViewModel.getLabelListMore(nextCount)
        } else {
            mLoadMoreDelegate?.loadMoreComplete()
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
        }
    }

    override fun onScroll(isBottom: Boolean) {
        WLog.debugLog(TAG, "onScroll isBottom:$isBottom")
    }


    /**
     * 新建标签弹窗
     *
     * @param title 弹窗标题
     * @param filHint 输入框提示
     * @param fileId 标签 id
     * @param fileItemPosition 操作列表的第几行
     */
    private fun operateNewLabelDialog(title: String, filHint:String,fileId: Long, fileItemPosition:Int) {
        // The builder gets isAutoDismiss(false), and both buttons get null listeners.
        val builder = DocsCloudEditDialogFragment.DocsCloudEditDialogBuilder()
            .setLayout(R.layout.docs_fragment_with_edit_confirm_dialog)
            .setTitle(title)
            .isAutoDismiss(false)
            .setContent(filHint)
            .setPositiveButton(
                WResourcesUtil.getString(R.string.ok),
                WResourcesUtil.getColor(R.color.color_brand_koa),
                null
            )
            .setNegativeButton(
                WResourcesUtil.getString(R.string.public_cancel), Color.BLACK,
                null
            )
            .create()
        // Extra values are attached only when create() returns a DocsCloudEditDialogFragment. All
        // of them go in as strings, including the row position and the tag id passed as fileId.
        if (builder is DocsCloudEditDialogFragment) {
            builder.putData(
                "rename_business_key",
                "100088"
            )
            builder.putData("hintText", WResourcesUtil.getString(R.string.doc_native_category_label_name))
            builder.putData("file_item_position",
                fileItemPosition.toString()
            )
            builder.putData("fileID", fileId.toString())
        }
        // Shown on childFragmentManager, the same manager the result listeners are registered on.
        builder.show(childFragmentManager, "DocsNativeLabelDialogFragment")
    }

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.docIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL_NO_TAB
    }

    companion object {
        private const val TAG = "DocsNativeLabelFragment"
        /**
         * A null manager does nothing. An existing instance found by TAG is shown; otherwise a new
         * one is added to containerViewId. In both cases its arguments become an empty Bundle.
         * commitAllowingStateLoss is used for the commit, and any exception is logged and
         * swallowed.
         */
        fun showNativeLabelFragment(fragmentManager: FragmentManager?, containerViewId: Int) {
            try {
                fragmentManager ?: return
                val nativeCommonFragment = fragmentManager.findFragmentByTag(TAG) as? DocsNativeLabelFragment
                val beginTransaction = fragmentManager.beginTransaction()
                val bundle = Bundle()
                if (nativeCommonFragment == null) {
                    val alnyTabRecentFragment = DocsNativeLabelFragment()
                    beginTransaction.add(containerViewId, alnyTabRecentFragment, TAG)
                    alnyTabRecentFragment.arguments = bundle
                } else {
                    beginTransaction.show(nativeCommonFragment)
                    nativeCommonFragment.arguments = bundle
                }
                beginTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                WLog.log(TAG, "showNativeLabelFragment fail:${e.message}")
            }
        }
    }
}
