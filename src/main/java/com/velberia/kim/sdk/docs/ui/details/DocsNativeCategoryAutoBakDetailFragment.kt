/*
 * Shows the contents of one auto-backup folder as a paged list. The fragment reads its group,
 * drive, parent and name arguments, asks DocsNativeCategoryDocumentViewModel for the first page,
 * and renders local placeholder folders, then server folders, then files through a
 * MultiTypeAdapter that MultiTypeAdapterDelegate pages. A PageStatusManager switches the list area
 * between loading, empty, error and data states. The loading state appears only if a request stays
 * unanswered for 500 ms, because the fragment posts itself as a delayed Runnable and removes that
 * callback when a result arrives. Child dialogs return results under request keys, and operateItem
 * applies them to rows in place while keeping mFolderSize and the view model's cache in step.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryDocumentAutoBakDetailBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryDocumentAutoBakWrapperBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryGroupTeamBean
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.DocsNativeMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryDocumentAutoBakItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryGroupTeamItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsRecentFileLoadMoreEmptyBinderView
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.KDocsWoaBrowser
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryDocumentViewModel
import com.velberia.kim.sdk.docs.widget.AnimationFloatTextView
import com.velberia.kim.sdk.docs.widget.decoration.DocsAllCategoryLinearLayoutManager
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.browser.WBrowser

/**
 * The fragment fills four listener roles itself: clicks on the title bar, pull-to-refresh,
 * load-more requests from the delegate, and the Runnable posted as the delayed "show loading"
 * task.
 */
class DocsNativeCategoryAutoBakDetailFragment :
    DocsNativeBaseFragment<DocsFragmentNativeCategoryDocumentAutoBakDetailBinding>(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, MultiTypeAdapterDelegate.OnLoadMoreListener, Runnable {
    /**
     * These argument keys are also written into the Bundle when a folder row is tapped, so
     * navigating to a subfolder opens this same screen one level deeper.
     */
    companion object {
        private const val TAG = "DocsNativeCategoryAutoBakDetailFragment"

        // 当前群组id
        const val PARAM_GROUP_ID = "groupId"

        // 当前类目：自动备份 类目名称
        const val PARAM_AUTO_BAK_NAME = "autoBakName"

        // 当前空间id
        const val PARAM_DRIVE_ID = "driveId"

        // 当前父id
        const val PARAM_PARENT_ID = "parentId"
    }

    /**
     * The view is created in initFloatView and shown only when a "1100" result with business key
     * 1000 arrives.
     */
    private var mAnimationFloatTextView: AnimationFloatTextView? = null
    /**
     * Its items list is changed directly by operateItem and through mLoadMoreDelegate, so both
     * must agree on row positions.
     */
    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Each argument falls back to "" or -1L when absent, and these values are passed unchanged to
     * every view model request.
     */
    private val mAutoBakName: String by argument(PARAM_AUTO_BAK_NAME, "")
    private val mGroupId: Long by argument(PARAM_GROUP_ID, -1L)
    private val mDriveId: String by argument(PARAM_DRIVE_ID, "")
    private val mParentId: Long by argument(PARAM_PARENT_ID, -1L)
    /**
     * This is the index where files begin. Example: 1 local folder and 4 server folders give 5, so
     * the first file sits at index 5. Load-more folders raise it, deleting a folder lowers it, and
     * it is the insert point for renamed files and for type 3 inserts.
     */
    private var mFolderSize = 0 // 自动创建的 & 服务端返回的 目录总数
    /**
     * This holds the page token from the last response. While it is empty, onLoadMore ends paging
     * without sending a request; it is also sent with every cache update.
     */
    private var mNextOffset = ""
    private var mNextFilter = ""
    /**
     * Both start empty and are sent as they are with every list request and every cache update.
     */
    private var mFilter = ""
    private var mOrder = ""
    /**
     * This counts the local placeholder folders at the top of the list, and renamed folders are
     * reinserted at this index. It stays 1 until the first page replaces it.
     */
    private var mNativeFakeSize = 1 // mFolderSize = mNativeFakeSize + folder.size
    private var mPageStatusManager: PageStatusManager? = null
    /**
     * The permission result and the "autoCreateShare" result arrive later and carry no position,
     * so they act on whichever row was tapped last through this field.
     */
    private var mClickPosition = RecyclerView.NO_POSITION

    // 数据：加载更多
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null
    private var mDocsNativeCategoryDocumentViewModel: DocsNativeCategoryDocumentViewModel? = null
    private var mLinearLayoutManager: DocsAllCategoryLinearLayoutManager? = null

    /**
     * Both the back arrow and the setting icon send their clicks to onClick; the search icon is
     * hidden.
     */
    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeCategoryDocumentAutoBakDetailBinding {
        mBinding =
            DocsFragmentNativeCategoryDocumentAutoBakDetailBinding.inflate(inflater, container, false)
        mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.ivBack.setOnClickListener(this)
        // 隐藏搜索
        mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.docsCategoryIvSearch.invisible()
        // 显示设置
        mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.docsCategoryIvSetting.visible()
        mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.docsCategoryIvSetting.setOnClickListener(this)
        return mBinding
    }

    /**
     * initTitleBar and initViewAndListener need mBinding from onCreateViewDataBinding, and
     * initViewAndListener also starts the first fetch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initViewAndListener()
        initFloatView()
    }

    /**
     * The pending loading Runnable is removed here so it cannot call transformPage after the view
     * it manages is gone.
     */
    override fun onDestroyView() {
        ThreadManager.getInstance().mainThreadHandler().removeCallbacks(this)
        super.onDestroyView()
    }

    /**
     * Tapping the clickable span opens DocsNativeStarActivity; any exception from starting it is
     * printed, not rethrown.
     */
    private fun initFloatView() {
        mAnimationFloatTextView = AnimationFloatTextView(requireContext())
        mAnimationFloatTextView?.setSpanClickListener {
            try {
                DocsNativeStarActivity.startDocsNativeStarActivity(requireContext(), null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Nothing is shown while the fragment is detached or the text is empty. Otherwise the view is
     * laid over the activity's decor view, which is cast to FrameLayout.
     */
    private fun showFloatView(markText: String, spanStart: Int, spanEnd: Int) {
        if (isAdded && !markText.isNullOrEmpty()) {
            val decorView = requireActivity().window.decorView as FrameLayout
            mAnimationFloatTextView?.show(decorView, markText, spanStart, spanEnd)
        }
    }

    /**
     * ViewModelProvider(this, ...) scopes the view model to the fragment, so the same instance is
     * reused if the view is recreated, while the factory receives viewLifecycleOwner.
     */
    private fun initViewAndListener() {
        val application = WAppRuntime.getApplication()
        val factory = DocsNativeCategoryDocumentViewModel.Factory(application, viewLifecycleOwner)
        mDocsNativeCategoryDocumentViewModel =
            ViewModelProvider(this, factory)[DocsNativeCategoryDocumentViewModel::class.java]
        // body 切换页面状态
        mPageStatusManager = PageStatusManager.newInstance(
            this,
            mBinding.docsFragmentNativeCategoryDocumentAutoBakDetailList
        ) {
            "Loading" {
                // The state names declared in this block are the exact string keys that
                // transformPage is called with elsewhere in this file.
                object : ReplacePageStatus() {
                    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                        return inflate.inflate(R.layout.docs_fragment_doc_native_status_loading, parent, false)
                    }
                }
            }

            "empty" {
                object : ReplacePageStatus() {
                    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup): View {
                        return inflate.inflate(R.layout.docs_empty_auto_bak_page_layout, parent, false)
                    }
                }
            }

            "error" {
                // Retry sends the first-page request again, but only when the network is
                // available; otherwise the tap does nothing.
                DocsNativeErrorPageStatus({
                    if (WNetworkUtil.isNetworkAvailable()) {
                        fetchData()
                    }
                })
            }

            "Data arrive" {
                NormalPageStatus(contentView)
            }
        }
        // The layout manager is kept in a field because operateItem reads the first visible
        // position after removals and inserts.
        mLinearLayoutManager = DocsAllCategoryLinearLayoutManager(requireContext())
        mBinding.docsNativeCategoryDocumentAutoBakDetailRefresh.setOnRefreshListener(this)
        mBinding.docsFragmentNativeCategoryDocumentAutoBakDetailList.layoutManager = mLinearLayoutManager
        // A single tap is classified by where (x, y) lands inside the row: on the more icon, on
        // the share icon, or elsewhere to open the item. The bounds check skips positions that
        // have gone stale after a list change.
        mBinding.docsFragmentNativeCategoryDocumentAutoBakDetailList.setOnItemClickListener { view, position, x, y ->
            // 防止越界问题
            if (position != RecyclerView.NO_POSITION && position < mAdapter.items.size) {
                // 本地记下当前点击位置
                mClickPosition = position
                // Rows of other registered types give null here, and the branches below then fall
                // back to their "", -1 or null defaults.
                val item: DocsNativeCategoryGroupTeamBean? =
                    mAdapter.items[position] as? DocsNativeCategoryGroupTeamBean
                val moreView = intArrayOf(
                    R.id.docs_iv_group_team_item_more
                )
                // 可见子控件相对于 item 的区域，不可见时为空区域
                val moreRect = Rect()
                // Each visible child's rect is taken relative to the row, and hidden children add
                // an empty Rect. Rect.union ignores empty rects, so a hidden more icon leaves
                // moreRect empty and contains() returns false.
                moreView.map { id ->
                    view.find(id)?.takeIf { it.visibility == View.VISIBLE }?.getRelativeRectTo(view) ?: Rect()
                }.forEach { moreRect.union(it) }
                // The touch coordinates are truncated to Int before the hit test.
                val moreHandleState = moreRect.contains(x.toInt(), y.toInt())
                // more 触摸事件
                if (moreHandleState) {
                    // Folders open the folder-specific more dialog; every other row opens the
                    // generic more dialog, whose literal arguments pick 10002 for "sharefile" rows
                    // and 10001 otherwise.
                    if (item != null && item.isFolder) {
                        DocsNativeCategoryGroupTeamFolderMoreFragment.showDocsNativeCategoryGroupTeamFolderMoreFragment(
                            childFragmentManager,
                            mGroupId,
                            item.driveId,
                            item.fileId,
                            item.linkId,
                            item.fileName,
                            item.creatorName,
                            item.cropId,
                            item.parentId,
                            position
                        )
                    } else {
                        DocsNativeMoreFragment.showDocsNativeMoreFragment(
                            childFragmentManager,
                            item?.linkId,
                            item?.fileId ?: -1,
                            item?.title ?: "",
                            item?.fileName ?: "",
                            mGroupId,
                            position,
                            0,
                            0L,
                            item?.linkUrl,
                            1000000,
                            if (item?.fileType == "sharefile") {
                                10002
                            } else {
                                10001
                            },
                            driveId = item?.driveId ?: ""
                        )
                    }
                }
                // The share icon uses the same visible-child rect test as the more icon above.
                val shareView = intArrayOf(
                    R.id.docs_iv_group_team_item_share
                )
                val shareRect = Rect()
                shareView.map { id ->
                    view.find(id)?.takeIf { it.visibility == View.VISIBLE }?.getRelativeRectTo(view) ?: Rect()
                }.forEach { shareRect.union(it) }
                val shareHandleState = shareRect.contains(x.toInt(), y.toInt())
                // A share tap only starts a permission check. The dialog opens later from the
                // documentCheckFilePermission subscriber, and this call uses the fragment's
                // mDriveId rather than the item's driveId.
                if (shareHandleState) {
                    mDocsNativeCategoryDocumentViewModel?.checkFilePermission(
                        item?.linkId ?: "",
                        item?.fileId ?: -1,
                        item?.cropId ?: -1,
                        mGroupId,
                        driveId = mDriveId
                    )
                } else if (!moreHandleState) {
                    // Tapping a folder navigates to this screen again with the folder's groupId,
                    // fileId as the parent, driveId and title, so the new title bar shows the
                    // folder name.
                    val bundle = Bundle()
                    if (item != null && item.isFolder) {
                        bundle.putLong(PARAM_GROUP_ID, item.groupId);
                        bundle.putLong(PARAM_PARENT_ID, item.fileId);
                        bundle.putString(PARAM_DRIVE_ID, item.driveId);
                        bundle.putString(PARAM_AUTO_BAK_NAME, item.title);
                        findNavController().navigate(
                            R.id.docs_native_category_document_auto_bak_detail_list,
                            bundle
                        )
                    } else {
                        // 图片，如果是图片则直接进入预览界面
                        if (DocsUtils.isDocsImage(requireContext(), item?.fileName ?: "")) {
                            // The file name decides whether an item counts as an image and opens
                            // in the native preview; every other item opens its link through
                            // openDocUrl.
                            DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(
                                requireContext(),
                                null,
                                item?.linkUrl ?: "",
                                item?.fileId,
                                item?.fileName ?: "",
                                groupId = item?.groupId
                            )
                        } else {
                            openDocUrl(item?.title, item?.linkUrl)
                        }

                    }
                }
            } else {
                WLog.log(TAG, "setOnItemClickListener fail invalid position")
            }
            false
        }

        // The adapter is set on the list before the delegate attaches to it. The remaining two
        // types are registered before fetchData can deliver rows.
        mAdapter.register(
            DocsNativeCategoryDocumentAutoBakWrapperBean.DocsNativeCategoryDocumentAutoBakBean::class.java,
            DocsNativeCategoryDocumentAutoBakItemBinderView()
        )
        // With no item animator, RecyclerView runs no change or removal animations after the
        // notify calls in operateItem.
        mBinding.docsFragmentNativeCategoryDocumentAutoBakDetailList.itemAnimator = null
        mBinding.docsFragmentNativeCategoryDocumentAutoBakDetailList.adapter = mAdapter
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, true)
        mLoadMoreDelegate?.attach(mBinding.docsFragmentNativeCategoryDocumentAutoBakDetailList)
        mAdapter.register(
            DocsNativeCategoryGroupTeamBean::class.java,
            DocsNativeCategoryGroupTeamItemBinderView()
        )
        mAdapter.register(
            DocsRecentLoaderMoreBean::class.java,
            DocsRecentFileLoadMoreEmptyBinderView()
        )
        // The first request is sent before the subscriptions below are made. Each subscription is
        // tied to viewLifecycleOwner until ON_DESTROY.
        fetchData()
        // 首次刷新
        mDocsNativeCategoryDocumentViewModel?.docsDocumentListData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }
            ?.subscribe { result ->
                ThreadManager.getInstance().mainThreadHandler().removeCallbacks(this)
                // On error the swipe spinner stops, and the error page appears only when showError
                // is set; otherwise the current page stays as it is.
                result.errorInfo?.let {
                    mBinding.docsNativeCategoryDocumentAutoBakDetailRefresh.setRefreshing(false)
                    if (it.showError) {
                        mPageStatusManager?.transformPage("error")
                    } else {
                        WLog.debugLog(TAG, "no need show error UI")
                    }
                } ?: run {
                    // Example: 1 local folder, 4 server folders and 10 files give mNativeFakeSize
                    // 1 and mFolderSize 5, and a 15-row list ordered local folders, server
                    // folders, files.
                    mNextOffset = result.nextPageToken
                    mNextFilter = result.nextFilter
                    val list = mutableListOf<DocsNativeCategoryGroupTeamBean>()
                    // 加上本地创建的目录
                    mNativeFakeSize = result.nativeFakeList.size
                    mFolderSize = result.dataFolderList.size + mNativeFakeSize
                    list.addAll(result.nativeFakeList)
                    list.addAll(result.dataFolderList)
                    list.addAll(result.dataFileList)
                    // fromCache is passed on so the spinner keeps running until a non-cache answer
                    // arrives.
                    refreshUiData(list, result.fromCache)
                }
            }
        // 加载更多
        mDocsNativeCategoryDocumentViewModel?.docsDocumentListMoreListData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe { result ->
            mNextOffset = result.nextPageToken
            val list = mutableListOf<DocsNativeCategoryGroupTeamBean>()
            mFolderSize += result.dataFolderList.size
            list.addAll(result.dataFolderList)
            list.addAll(result.dataFileList)
            addDataAfter(list)
        }

        // 文件权限检查结果，打开分享
        mDocsNativeCategoryDocumentViewModel?.documentCheckFilePermission?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }
            ?.subscribe {
                // The dialog opens only if mClickPosition still falls inside the list.
                // shareBusinessType is 1 when sharing is both open and permitted, and 2 otherwise.
                if (mClickPosition >= 0 && mClickPosition < mAdapter.items.size) {
                    val clickData: DocsNativeCategoryGroupTeamBean? =
                        mAdapter.items[mClickPosition] as? DocsNativeCategoryGroupTeamBean
                    val shareBusinessType =
                        if (it.hasOpenShare && it.hasSharePermission) 1 else 2
                    DocsNativeShareFragment.showDocsNativeShareFragment(
                        childFragmentManager,
                        driveId = clickData?.driveId ?: "",
                        fileId = clickData?.fileId,
                        fileName = clickData?.fileName,
                        groupId = mGroupId,
                        sid = it.sid,
                        cropId = it.cropId,
                        predictPermission = it.hasSharePermission,
                        linkUrl = clickData?.linkUrl,
                        dataBehavior = shareBusinessType
                    )
                } else {
                    WLog.log(TAG, "documentCheckFilePermission fail")
                }
            }

        // 重命名
        childFragmentManager.setFragmentResultListener(
            "1200",
            viewLifecycleOwner
        ) { requestKey, result ->
            if (requestKey == "1200") {
                // This rebuilds the row after a rename. Example: new_file_key "Report" with
                // file_ext "docx" gives fileName "Report.docx" and title "Report". With no
                // file_ext the name is used bare, and a missing new_file_key falls back to
                // mAutoBakName.
                val newFileName = result.getString("new_file_key", mAutoBakName)
                // Despite its name, this holds the row position that operateItem moves.
                val mParentFileName = result.getInt("file_item_position")
                val ext = result.getString("file_ext", "")
                val fileName =
                    if (!ext.isNullOrEmpty()) {
                        "$newFileName.$ext"
                    } else {
                        newFileName
                    }
                val format = result.getBoolean("renameGroupKey", false)
                val fileId = result.getLong("fileID")
                val driveId = result.getString("driveID") ?: ""
                // The same renameGroupKey flag picks fileType 1 or 4 and is passed as the bean's
                // third argument.
                val fileType = if (format) 1 else 4
                // operateItem's type 1 takes only fileName and title from this bean and keeps the
                // existing row object; the whole bean still goes to the cache update.
                val item = DocsNativeCategoryGroupTeamBean(
                    3,
                    fileType,
                    format,
                    mGroupId,
                    driveId,
                    mParentId,
                    "",
                    "",
                    newFileName,
                    fileName,
                    WResourcesUtil.getString(R.string.doc_recent_item_now),
                    fileId,
                    null,
                    "",
                    "",
                    "",
                    0L,
                    -1
                )
                // Operation type 1 removes the row at the returned position and reinserts it in
                // its group.
                operateItem(
                    mParentFileName,
                    1,
                    mutableListOf(item)
                )
            }
        }

        // The operator is read under key "1400". 4096 sets that row's fileType back to "file",
        // where cropId 0 leaves the crop id unchanged; 4097 and 4098 remove the row; any other
        // value is ignored.
        childFragmentManager.setFragmentResultListener("1400", viewLifecycleOwner) { requestKey, result ->
            if (requestKey == "1400") {
                val operator = result.getInt("1400")
                when (operator) {
                    4096 -> {
                        val recentPosition = result.getInt("file_position_key")
                        updateItemFileType(recentPosition, "file", 0)
                    }
                    4097,
                        4098 -> {
                        val removePosition = result.getInt("file_position_key")
                        dealWithResult(removePosition, 2)
                    }
                    else -> {}
                }
            }
        }

        // 注册分享
        childFragmentManager.setFragmentResultListener("autoCreateShare", viewLifecycleOwner) { requestKey, result ->
            if (requestKey == "autoCreateShare") {
                // 自动创建了分享，修改当前的item
                val shareItemCropId = result.getLong("cropIdKey", -1)
                // This acts on the last tapped row. The crop id is replaced only when the result
                // holds a positive one, and the default -1 keeps the old value.
                updateItemFileType(mClickPosition, "sharefile", shareItemCropId)
            }
        }

        // Business key 1000 shows the floating text, 1002 removes the row, and 1003 reopens the
        // share dialog for the given row.
        childFragmentManager.setFragmentResultListener("1100", viewLifecycleOwner) { requestKey, result ->
            if (requestKey == "1100") {
                val shareOperator = result.getInt("business_key")
                when (shareOperator) {
                    1000 -> {
                        val shareMarkText = result.getString("mark_text_key")
                        val shareSpanStart = result.getInt("span_start_key")
                        val shareSpanEnd = result.getInt("span_end_key")
                        showFloatView(shareMarkText ?: "", shareSpanStart, shareSpanEnd)
                    }

                    1002 -> {
                        val shareCancelPosition =
                            result.getInt("fileItemPosition_key", -1)
                        dealWithResult(
                            shareCancelPosition,
                            2
                        )
                    }

                    1003 -> {
                        val line = result.getInt("fileItemPosition_key")
                        val canEdit = result.getBoolean("predict_permission_key")
                        val clickData: DocsNativeCategoryGroupTeamBean? =
                            mAdapter.items.getOrNull(line) as? DocsNativeCategoryGroupTeamBean
                        clickData?.let {
                            // This call passes its arguments by position, unlike the
                            // named-argument call in the permission subscriber.
                            DocsNativeShareFragment.showDocsNativeShareFragment(
                                childFragmentManager, "", it.fileId, it.fileName,
                                it.groupId, it.linkId, 0L,
                                canEdit, it.linkUrl
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The bean is changed in place and only when the position is inside the list. A cropId of 0 or
     * below leaves the existing crop id untouched.
     */
    private fun updateItemFileType(fileItemPosition: Int, fileType: String, cropId: Long) {
        if (fileItemPosition != RecyclerView.NO_POSITION && fileItemPosition < mAdapter.items.size) {
            val item: DocsNativeCategoryGroupTeamBean? =
                mAdapter.items[fileItemPosition] as? DocsNativeCategoryGroupTeamBean
            item?.fileType = fileType
            if (cropId > 0 && item != null) {
                item.cropId = cropId
            }
        }
    }

    /**
     * Only the upper bound is checked here. If the row is not a DocsNativeCategoryGroupTeamBean,
     * operateItem still runs with an empty list, changes no row, and still updates the cache.
     */
    private fun dealWithResult(
        fileItemPosition: Int,
        @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operatorType: Int
    ) {
        if (fileItemPosition >= mAdapter.items.size) {
            return
        }
        val dataList = mutableListOf<DocsNativeCategoryGroupTeamBean>()
        val item: DocsNativeCategoryGroupTeamBean? =
            mAdapter.items[fileItemPosition] as? DocsNativeCategoryGroupTeamBean
        item?.let {
            dataList.add(it)
        }
        operateItem(fileItemPosition, operatorType, dataList)
    }

    /**
     * An empty list switches to the empty page without replacing the adapter's items. A non-empty
     * list replaces all rows through the delegate and shows the data page.
     */
    private fun refreshUiData(dataList: MutableList<DocsNativeCategoryGroupTeamBean>, fromCache: Boolean) {
        if (dataList.isEmpty()) {
            mPageStatusManager?.transformPage("empty")
        } else {
            mLoadMoreDelegate?.refreshData(
                Items().apply {
                    addAll(dataList)
                }
            )
            mPageStatusManager?.transformPage("Data arrive")
        }
        if (!fromCache) {
            mBinding.docsNativeCategoryDocumentAutoBakDetailRefresh.setRefreshing(false)
        }
    }

    /**
     * With needLoading, the loading page is scheduled 500 ms later; a result cancels it first.
     * isRefresh chooses the refresh call over the normal one. Both request 30 rows from an empty
     * page token, which asks for the first page.
     */
    private fun fetchData(needLoading: Boolean = true, isRefresh: Boolean = false) {
        if (needLoading) {
            ThreadManager.getInstance().mainThreadHandler().postDelayed(this, 500)
        }
        if (isRefresh) {
            mDocsNativeCategoryDocumentViewModel?.getCategoryRefreshDocumentList(
                false,
                mGroupId,
                mDriveId,
                mParentId,
                "",
                "",
                mOrder,
                "",
                30,
                mFilter
            )
        } else {
            mDocsNativeCategoryDocumentViewModel?.getCategoryDocumentList(
                false,
                mGroupId,
                mDriveId,
                mParentId,
                "",
                "",
                mOrder,
                "",
                30,
                mFilter
            )
        }
    }

    private fun initTitleBar() {
        // The title bar is padded at the top by the status bar height, and its title shows the
        // name passed in the arguments.
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.ivBack, R.drawable.ic_titlebar_back)
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.ivAiDoc,
            R.drawable.docs_ic_doc_ai
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.docsCategoryIvSetting,
            R.drawable.docs_ic_category_more_setting
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.docsCategoryIvSearch,
            R.drawable.docs_ic_titlebar_search
        )
        mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.root.setPadding(
            0,
            WStatusBarUtil.getStatusBarHeight(requireContext()),
            0,
            0
        )
        mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.tvTitle.text = mAutoBakName
        mBinding.docsNativeCategoryDocumentAutoBakDetailTitleBar.docsCategoryRightContainer.invisible()
    }

    /**
     * Only the back arrow is handled, by popping this destination.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Pull-to-refresh skips the delayed loading page, so the list stays visible under the swipe
     * spinner.
     */
    override fun onRefresh() {
        fetchData(false, true)
    }

    /**
     * An empty token means the last page has been read, so paging is marked complete without a
     * request.
     */
    override fun onLoadMore() {
        if (mNextOffset.isNotEmpty()) {
            fetchLoadMoreData()
        } else {
            mLoadMoreDelegate?.loadDataComplete()
        }
    }

    override fun onScroll(isBottom: Boolean) {
    }

    /**
     * The stored page token is sent to fetch the next 30 rows. When offline, the load-more state
     * is ended and a toast is shown instead of a request.
     */
    private fun fetchLoadMoreData() {
        if (WNetworkUtil.isNetworkAvailable()) {
            mDocsNativeCategoryDocumentViewModel?.getCategoryDocumentListMore(
                false,
                mGroupId,
                mDriveId,
                mParentId,
                "",
                "",
                mOrder,
                mNextOffset,
                30,
                mFilter
            )
        } else {
            mLoadMoreDelegate?.loadMoreComplete()
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
        }
    }

    /**
     * The rows are appended after the current ones, and then the delegate's load-more state is
     * ended.
     */
    private fun addDataAfter(dataList: MutableList<DocsNativeCategoryGroupTeamBean>) {
        mLoadMoreDelegate?.addDataAfter(
            Items().apply {
                addAll(dataList)
            }
        )
        mLoadMoreDelegate?.loadMoreComplete()
    }

    /**
     * The main-thread handler runs this 500 ms after fetchData posts it, unless a result removes
     * it first.
     */
    override fun run() {
        mPageStatusManager?.transformPage("Loading")
    }

    /**
     * Every row change goes through here, and the view model cache is updated afterwards for every
     * operation type, including ones that change no row.
     */
    private fun operateItem(
        position: Int,
        @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operatorType: Int,
        docsGroupList: MutableList<DocsNativeCategoryGroupTeamBean>
    ) {
        when (operatorType) {
            1 -> {
                // If the list does not hold exactly one bean, the moved row's fileName and title
                // become "".
                var itemUserAdd = if (docsGroupList.size == 1) docsGroupList[0] else null
                val model = mAdapter.items as? Items
                val item: DocsNativeCategoryGroupTeamBean? =
                    model?.removeAt(position) as? DocsNativeCategoryGroupTeamBean
                item?.let {
                    it.timeDesc = WResourcesUtil.getString(R.string.doc_recent_item_now)
                }
                item?.fileName = itemUserAdd?.fileName ?: ""
                item?.title = itemUserAdd?.title ?: ""
                // Example: with mNativeFakeSize 1 and mFolderSize 5, a renamed folder moves to
                // index 1 and a renamed file moves to index 5, the first file slot.
                val insertPosition = if (item?.isFolder == true) {
                    mNativeFakeSize
                } else {
                    // file是第N个位置
                    mFolderSize
                }
                model?.add(insertPosition, item)
                mAdapter.notifyItemRangeChanged(insertPosition, position + 1)
            }

            // 删除
            2 -> {
                // The row is looked up by position but removed as an object, and a removed folder
                // shrinks mFolderSize by one.
                val model = mAdapter.items as? Items
                val item: DocsNativeCategoryGroupTeamBean? =
                    model?.get(position) as? DocsNativeCategoryGroupTeamBean
                item?.let {
                    // 将时间描述变为当前时间
                    it.timeDesc = WResourcesUtil.getString(R.string.doc_recent_item_now)
                    model?.remove(item)
                    mAdapter.notifyItemRemoved(position)
                    if (it.isFolder) {
                        mFolderSize--
                    }
                }
                // Removing the last row switches to the empty page.
                if (mAdapter.items.size <= 0) {
                    mPageStatusManager?.transformPage("empty")
                }
                // If the first row was in view, the list is pinned back to the very top after the
                // change.
                val startPosition = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if (startPosition == 0) {
                    mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }

            3 -> {
                // New rows go in at mFolderSize, the first file slot, so they land after every
                // folder.
                addMiddle(mFolderSize, docsGroupList)
                val firstPosition = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if (firstPosition == 0) {
                    mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }

            else -> {
                WLog.log(TAG, "not support operate type")
            }
        }
        // 同步更新缓存
        mDocsNativeCategoryDocumentViewModel?.updateDocumentItemCache(
            mNextOffset,
            mGroupId,
            mDriveId,
            mParentId,
            false,
            mFilter,
            mOrder,
            docsGroupList,
            operatorType
        )
    }

    /**
     * 在指定位置插入数据
     */
    private fun addMiddle(position: Int, dataList: MutableList<DocsNativeCategoryGroupTeamBean>) {
        // The delegate receives the rows, the index to insert at, and the row count.
        mLoadMoreDelegate?.addDataMiddle(
            Items().apply {
                addAll(dataList)
            },
            position,
            dataList.size
        )
    }

    /**
     * An empty URL only logs and returns. Any exception thrown while building or starting the
     * browser is caught and logged.
     */
    private fun openDocUrl(title: String?, docUrl: String?) {
        try {
            if (docUrl.isNullOrEmpty()) {
                WLog.log(TAG, "openDocUrl fail");
                return
            }
            KDocsWoaBrowser.from(requireContext())
                .apply {
                    // When the docs callback supports caching, pages open in
                    // KIMDocumentWebViewDetailActivity as a single task with fuzzy matching. Any
                    // exception while opening is logged.
                    if (WBrowser.docsCallback.supportCache()) {
                        val browser = setClass(KIMDocumentWebViewDetailActivity::class.java)
                            .singleTaskStack() as KDocsWoaBrowser
                        browser.useFuzzyMatch(true);
                    }
                    // The same title is used for both the pre-title and the title, and the page
                    // starts with an empty Bundle.
                    setTitleBarType(3)
                        .setPreTitle(title)
                        .setTitle(title)
                        .setOrientation(0)
                        .setMoreVisible(true)
                        .start(docUrl, Bundle())
                }
        } catch (e: Exception) {
            WLog.log(TAG, "openDocUrl error: " + e.message)
        }
    }
}
