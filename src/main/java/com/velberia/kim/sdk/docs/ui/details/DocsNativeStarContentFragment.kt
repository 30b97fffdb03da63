/*
 * Shows the user's starred documents as a paged list with pull-to-refresh, load-more and per-row
 * star, more and share actions. Data comes from DocsNativeStarContentViewModel through several Rx
 * streams, each tied to the view lifecycle. The first-page stream replaces the rows, the load-more
 * stream appends to them, and the star stream reports the server's answer to a toggle. A jump
 * stream and a permission stream carry what a tap asked for. Toggling a star removes the row at
 * once, and the view model keeps a snapshot so that a failed answer can put the row back. Child
 * sheets and launched pages report back through fragment result keys and an activity result
 * launcher, and most of those handlers find their row through mClickPosition, which the latest tap
 * sets.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeStarBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCheckFileBean
import com.velberia.kim.sdk.docs.model.DocsNativeStarBean.DocsNativeStarItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeStarBean.DocsNativeStarItemStarOperateBean
import com.velberia.kim.sdk.docs.model.DocsNativeStarBean.DocsNativeStarWrapperBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeSearchFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeStarItemBinderView
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeStarContentViewModel
import com.velberia.kim.sdk.docs.widget.AnimationFloatTextView
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import kotlin.LazyThreadSafetyMode

/**
 * The fragment is its own load-more listener and refresh listener. It is also the Runnable posted
 * at startup to show the loading page.
 */
class DocsNativeStarContentFragment :
    DocsNativeBaseFragment<DocsFragmentNativeStarBinding>(),
    MultiTypeAdapterDelegate.OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    Runnable {

    /**
     * Registered in onAttach. It is handed to openUrlPageWithRequestCode so that H5 pages report
     * their result code to onActivityResultHandled.
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null
    /**
     * Built in initFloatView and shown over the activity's decor view with each star message.
     */
    private var mAnimationFloatTextView: AnimationFloatTextView? = null
    /**
     * Used to check whether the first row is visible, so the list can be pinned to the top after
     * rows change.
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Owns paging. It replaces, appends and inserts rows in mAdapter and tracks the load-more
     * state.
     */
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null
    /**
     * Switches among the page states registered in initViewAndListener, chosen by the string keys
     * passed to transformPage.
     */
    private var mPageStatusManager: PageStatusManager? = null
    /**
     * Opaque cursor for the next page. Each first-page or load-more result overwrites it, and an
     * empty value makes onLoadMore report that no more data is left.
     */
    private var mNextOffset: String = ""
    /**
     * Every position used by the handlers below indexes into this adapter's items.
     */
    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Set by each tap that lands on a row, and NO_POSITION before the first tap. Activity results,
     * the auto-share result, the more sheets and the permission handler act on this row, and
     * several result handlers use it when their bundle has no position.
     */
    private var mClickPosition: Int = RecyclerView.NO_POSITION

    /**
     * Created on first use and scoped to this fragment. The factory receives viewLifecycleOwner,
     * which only exists once the view is created, so the first access has to come after
     * onCreateView.
     */
    internal val mDocsNativeStarContentViewModel: DocsNativeStarContentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            DocsNativeStarContentViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        ).get(DocsNativeStarContentViewModel::class.java)
    }

    /**
     * registerForActivityResult must run before the fragment is created, and onAttach meets that
     * requirement.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivityLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onActivityResultHandled(it)
        }
    }

    /**
     * Each of the three listed codes removes the row at mClickPosition through dealWithResult with
     * operation 2. Any other code is only logged, and every code is logged afterwards.
     */
    private fun onActivityResultHandled(it: ActivityResult) {
        when (it.resultCode) {
            -100001,
            -100000 -> {
                dealWithResult(mClickPosition, 2)
            }
            -1000 -> {
                dealWithResult(mClickPosition, 2)
            }
            else -> {
                WLog.log(TAG, "invalid request result")
            }
        }
        WLog.log(TAG, "onActivityResult:${it.resultCode}")
    }

    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DocsFragmentNativeStarBinding {
        // mBinding is set here, so the rest of the fragment reads the same binding that this
        // method returns.
        return DocsFragmentNativeStarBinding.inflate(inflater, container, false).apply {
            mBinding = this
        }
    }

    /**
     * initViewAndListener creates mPageStatusManager and mLoadMoreDelegate before initData
     * subscribes. Emissions that arrived first would find them null and be dropped by the safe
     * calls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFloatView()
        initViewAndListener()
        initData()
    }

    /**
     * Checks that the position lies inside the list, then hands the row to operateItem as a
     * one-row list. A row that is not a star item produces an empty list.
     */
    private fun dealWithResult(
        fileItemPosition: Int,
        @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType
        operateType: Int
    ) {
        // 防御式场景
        if (fileItemPosition < 0 || fileItemPosition >= mAdapter.items.size) {
            return
        }
        val fileList = mutableListOf<DocsNativeStarItemBean>()
        if (mAdapter.items[fileItemPosition] is DocsNativeStarItemBean) {
            fileList.add(mAdapter.items[fileItemPosition] as DocsNativeStarItemBean)
        }
        operateItem(fileItemPosition, operateType, fileList)
    }

    /**
     * Operation 1 copies the names of a single replacement item onto the row in place and reports
     * it to the view model cache with code 2. Operation 2 removes the row and reports code 3. The
     * position is not range-checked here, so callers must check it first.
     */
    private fun operateItem(
        fileItemPosition: Int,
        @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType
        operateType: Int,
        docsFileList: MutableList<DocsNativeStarItemBean>
    ) {
        when (operateType) {
            1 -> {
                // 找到实际item
                val moveItem = if (docsFileList.size == 1) docsFileList[0] else null
                val currentItem =
                    if (mAdapter.items is Items &&
                        (mAdapter.items as Items)[fileItemPosition] is DocsNativeStarItemBean
                    ) {
                        (mAdapter.items as Items)[fileItemPosition] as DocsNativeStarItemBean
                    } else {
                        null
                    }
                if (currentItem != null) {
                    currentItem.showFileName = moveItem?.showFileName ?: ""
                }
                if (currentItem != null) {
                    currentItem.fileName = moveItem?.fileName ?: ""
                }
                // The row is redrawn in place. With the item animator turned off, the change shows
                // without animation.
                mAdapter.notifyItemChanged(fileItemPosition)
                mDocsNativeStarContentViewModel.updateStarCache(
                    2,
                    fileItemPosition,
                    moveItem
                )
            }
            2 -> {
                // 删除当前项
                if (mAdapter.items is Items) {
                    // The row is read by position but removed by object, so it is removed only if
                    // it is a star item.
                    val star = (mAdapter.items as Items)[fileItemPosition]
                    if (star is DocsNativeStarItemBean) {
                        (mAdapter.items as Items).remove(star)
                        mAdapter.notifyItemRemoved(fileItemPosition)
                    }
                    if ((mAdapter.items as Items).isEmpty()) {
                        // 转变是空布局
                        mPageStatusManager?.transformPage("empty")
                    }
                    // The cache is told about the removal even when the row was not a star item,
                    // in which case the item passed is null.
                    mDocsNativeStarContentViewModel.updateStarCache(
                        3,
                        fileItemPosition,
                        star as? DocsNativeStarItemBean
                    )
                }
                // If the first row was visible before the removal, the list is scrolled back to
                // offset zero so that it stays at the top.
                val firstVisible = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if (firstVisible != null && firstVisible == 0) {
                    mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }
            else -> {
                WLog.log(TAG, "not support operate type")
            }
        }
    }

    /**
     * Posts the delayed loading page, starts the first fetch, and subscribes to the first-page,
     * load-more and star streams. Each subscription is disposed on the view lifecycle's
     * ON_DESTROY.
     */
    private fun initData() {
        // The first page removes this callback in initDataRefresh. For example, a response after
        // 120 ms cancels it before 250 ms, and the loading page never appears.
        ThreadManager.getInstance().mainThreadHandler().postDelayed(this, 250L)
        mDocsNativeStarContentViewModel.fetchStarItemList()
        // Both the initial fetch and every pull-to-refresh deliver their pages here.
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeStarContentViewModel.docsNativeStarContentItemListData,
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe {
            initDataRefresh(it)
        }
        // A load-more error still calls loadMoreComplete, so the delegate can ask for the page
        // again on the next scroll.
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeStarContentViewModel.docsNativeStarContentItemListMoreData,
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe(
            {
                addAfterData(it)
            },
            {
                WLog.log(TAG, "fetch star list more fail:${it.message}")
                mLoadMoreDelegate?.loadMoreComplete()
            }
        )
        // Delivers the server's answer to each star toggle that updateStarMark sent.
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeStarContentViewModel.starStarData,
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({ initDataStar(it) }, { WLog.log(TAG, "star update fail") })
    }

    private fun initDataRefresh(it: DocsNativeStarWrapperBean) {
        // Removing the callback again on later refreshes has no effect, because only one post is
        // ever made.
        ThreadManager.getInstance().mainThreadHandler().removeCallbacks(this)
        refreshDataList(it)
    }

    private fun initDataStar(it: DocsNativeStarItemStarOperateBean) {
        // A result other than "ok" is routed through the failure branch of updateStarMark, which
        // reinserts the cached snapshot. That only happens while itemPosition is at most the
        // current row count, a condition checked in dealWithStarLogic.
        if (it.starMap["result"] != "ok") {
            val tempStarMap = mutableMapOf<String, String>().apply { putAll(it.starMap) }
            tempStarMap["msg"] = WResourcesUtil.getString(R.string.doc_star_cancel_success)
            // The message shown comes from the server map's own "msg" entry, or from the default
            // failure text when the map has none.
            dealWithStarLogic(it.itemPosition, it.fileId, it.groupId, it.starMap)
        } else {
            // On success the snapshot stored before removal is no longer needed, so it is dropped,
            // keyed by file id.
            mDocsNativeStarContentViewModel.popStarMap(it.fileId)
        }
    }

    /**
     * Stores the cursor from every result, errors included. A cached result leaves the refresh
     * spinner running and a fresh one stops it, so a cached page can show while the network call
     * is still pending.
     */
    private fun refreshDataList(it: DocsNativeStarWrapperBean) {
        mNextOffset = it.nextOffset
        // 不是缓存的情况下，刷新圈要停止掉
        if (!it.isCache) {
            mBinding.docsNativeStarRefresh.isRefreshing = false
        }
        if (it.errorInfo == null) {
            if (it.dataList.isEmpty()) {
                // 空布局
                mPageStatusManager?.transformPage("empty")
            } else {
                val items = Items()
                items.addAll(it.dataList)
                // refreshData replaces the adapter's rows with this page rather than appending to
                // them.
                mLoadMoreDelegate?.refreshData(items)
                mPageStatusManager?.transformPage("Data arrive")
                // The list is kept pinned to the top when the first row was already visible.
                val firstVisible = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if (firstVisible != null && firstVisible == 0) {
                    mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }
        } else {
            // 出错且列表为空时显示错误页
            if (mAdapter.items.size <= 0) {
                mPageStatusManager?.transformPage("error")
            }
        }
    }

    /**
     * Appends the next page after the current rows and stores its cursor. loadMoreComplete then
     * releases the load-more state so the next scroll can ask again.
     */
    private fun addAfterData(it: DocsNativeStarWrapperBean) {
        val items = Items()
        items.addAll(it.dataList)
        mNextOffset = it.nextOffset
        mLoadMoreDelegate?.addDataAfter(items)
        mLoadMoreDelegate?.loadMoreComplete()
    }

    private fun initViewAndListener() {
        // These four keys are the only page states, and every transformPage call in this fragment
        // must use one of them exactly.
        mPageStatusManager = PageStatusManager.newInstance(this, mBinding.docsNativeStarList) {
            "Loading"(DocsNativeStarLoadingPageStatusFactory)
            "empty"(DocsNativeStarEmptyPageStatusFactory)
            "error"(DocsNativeStarErrorPageStatusFactory(this@DocsNativeStarContentFragment))
            "Data arrive"(DocsNativeStarNormalPageStatusFactory(this))
        }
        mBinding.docsNativeStarList.adapter = mAdapter
        mLinearLayoutManager = LinearLayoutManager(requireContext())
        mBinding.docsNativeStarList.layoutManager = mLinearLayoutManager
        // Row changes and removals are applied without animation.
        mBinding.docsNativeStarList.itemAnimator = null
        // The delegate wraps mAdapter and calls onLoadMore on this fragment once it is attached to
        // the list.
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, false)
        mLoadMoreDelegate?.let {
            it.attach(mBinding.docsNativeStarList)
        }
        mBinding.docsNativeStarRefresh.setOnRefreshListener(this)
        // 注册binder
        mAdapter.register(DocsNativeStarItemBean::class.java, DocsNativeStarItemBinderView())
        // The click listener passes raw offsets to onStarItemClick, which always returns false.
        mBinding.docsNativeStarList.setOnItemClickListener { recyclerView, index, xRawOffset, yRawOffset ->
            return@setOnItemClickListener onStarItemClick(recyclerView, index, xRawOffset, yRawOffset)
        }
        // Each listener is scoped to viewLifecycleOwner and is removed with the view. Each handler
        // checks its request key again before reading the bundle.
        childFragmentManager.setFragmentResultListener("requestResultH5Key", viewLifecycleOwner) { requestKey, result ->
            onH5Result(requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("requestResultKey", viewLifecycleOwner) { requestKey, result ->
            onStarResult(requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("groupTeamFolderH5MoreResultKey", viewLifecycleOwner) { requestKey, result ->
            onGroupTeamH5MoreResult(requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("searchRequestResultKey", viewLifecycleOwner) { requestKey, result ->
            onSearchResult(requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("1200", viewLifecycleOwner) { requestKey, result ->
            onRenameResult(requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("1400", viewLifecycleOwner) { requestKey, result ->
            onFileTypeResult(requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("autoCreateShare", viewLifecycleOwner) { requestKey, result ->
            onAutoCreateShareResult(requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("1100", viewLifecycleOwner) { requestKey, result ->
            onBusinessResult(requestKey, result)
        }
        // Emits after fetchJumpDocsUrl, carrying the item together with the operateType set at tap
        // time.
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeStarContentViewModel.docsStarContentItemJumpData,
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe {
            initViewAndListenerJump(it)
        }
        // Emits after checkFilePermission. The result is applied to the row at mClickPosition.
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeStarContentViewModel.docsStarContentItemPermission,
            viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe {
            initViewAndListenerPermission(it)
        }
    }

    /**
     * Records the tapped position, then hit-tests the tap against the star, more and share icons.
     * A star or more hit marks the tap as handled. A share hit, or a tap that hit neither icon,
     * goes on to the last branch, which either shares or opens the row.
     */
    private fun onStarItemClick(recyclerView: View, index: Int, xRawOffset: Float, yRawOffset: Float): Boolean {
        if (index != RecyclerView.NO_POSITION && index < mAdapter.items.size) {
            mClickPosition = index
            val currentItem: DocsNativeStarItemBean? = mAdapter.items[index] as? DocsNativeStarItemBean
            var operated = false
            val starRect = hitRect(recyclerView, R.id.docs_iv_star_item_star, xRawOffset, yRawOffset)
            if (starRect.contains(xRawOffset.toInt(), yRawOffset.toInt())) {
                // 收藏标色
                val starMap = mutableMapOf<String, String>()
                val updateContent: String
                val atStart: Int
                val atEnd: Int
                // When offline, the map carries "no". updateStarMark then takes its restore
                // branch, and no row is removed.
                if (!WNetworkUtil.isNetworkAvailable()) {
                    starMap["result"] = "no"
                    updateContent = WResourcesUtil.getString(R.string.docs_native_network_fail)
                    starMap["msg"] = updateContent
                    atStart = 0
                    atEnd = 0
                } else {
                    starMap["result"] = "ok"
                    // Inside this list, a starred row is unstarred and gets only the cancel
                    // message with no span.
                    if (currentItem?.starMark == true) {
                        // 已经收藏了
                        updateContent = WResourcesUtil.getString(R.string.doc_star_cancel_success)
                        atStart = 0
                        atEnd = 0
                    } else {
                        // 没有收藏
                        val starSuccess = WResourcesUtil.getString(R.string.doc_star_success)
                        // The span covers the appended review text. If the success text has 5
                        // characters, atStart is 6 and atEnd is the full length, and that span is
                        // what the float view makes clickable.
                        updateContent = starSuccess + " " + WResourcesUtil.getString(R.string.doc_review)
                        atStart = starSuccess.length + 1
                        atEnd = updateContent.length
                    }
                    // 更新提示内容
                    starMap["msg"] = updateContent
                }
                // Passing true makes updateStarMark snapshot the row and send the change to the
                // server. A null item passes -1 for both ids.
                dealWithStarLogic(
                    index,
                    currentItem?.fileId ?: -1L,
                    currentItem?.groupId ?: -1L,
                    starMap,
                    true,
                    atStart,
                    atEnd
                )
                operated = true
            }
            val moreRect = hitRect(recyclerView, R.id.docs_iv_star_item_more, xRawOffset, yRawOffset)
            if (moreRect.contains(xRawOffset.toInt(), yRawOffset.toInt())) {
                // 点击更多
                try {
                    // operateType 2 selects the "more" branch in initViewAndListenerJump when the
                    // jump data comes back.
                    currentItem?.operateType = 2
                    mDocsNativeStarContentViewModel.fetchJumpDocsUrl(currentItem)
                } catch (e: Exception) {
                    WLog.log(TAG, "star fragment more fail:${e.message}")
                }
                // 不向下传递事件
                operated = true
            }
            val shareRect = hitRect(recyclerView, R.id.docs_iv_star_item_share, xRawOffset, yRawOffset)
            // Because of the else-if, a plain tap opens the row only when neither the share icon
            // nor an earlier icon matched.
            if (shareRect.contains(xRawOffset.toInt(), yRawOffset.toInt())) {
                // 分享
                try {
                    currentItem?.operateType = 1
                    mDocsNativeStarContentViewModel.fetchJumpDocsUrl(currentItem)
                } catch (e: Exception) {
                    WLog.log(TAG, "star fragment share fail:${e.message}")
                }
            } else if (!operated) {
                // operateType 3 falls to the open-the-row branch in initViewAndListenerJump.
                currentItem?.operateType = 3
                // 点击项
                if (currentItem?.itemType == 4) {
                    // Inside a tab, the category screen is pushed as a fragment. Otherwise it
                    // starts as a separate activity with the same ids.
                    if (isTabEmbed()) {
                        // 说明是一级tab
                        val bundle = Bundle()
                        bundle.putLong("groupId", currentItem!!.groupId)
                        bundle.putString("driveId", currentItem.driveId ?: "")
                        bundle.putLong("parentId", currentItem.fileId)
                        bundle.putString("groupName", currentItem.showFileName)
                        bundle.putBoolean("needFake", false)
                        startFragment(DocsNativeCategoryDocumentMainFragment::class.java, LaunchMode.SINGLE_TOP, bundle)
                    } else {
                        DocsNativeCategoryDocumentActivity.startDocsCategoryDocumentActivity(
                            requireContext(),
                            null,
                            currentItem!!.groupId,
                            currentItem.driveId ?: "",
                            currentItem.fileId,
                            currentItem.showFileName ?: "",
                            false
                        )
                    }
                } else if (currentItem?.itemType == 5) {
                    // Item type 5 opens its link directly, with no jump request.
                    DocsUtils.openUrlPage(
                        requireContext(),
                        currentItem.linkUrl ?: "",
                        currentItem.fileName ?: "",
                        clickFrom = "starShareFolder"
                    )
                } else {
                    // Other types go through fetchJumpDocsUrl and come back to
                    // initViewAndListenerJump, which opens an image preview or a document page.
                    mDocsNativeStarContentViewModel.fetchJumpDocsUrl(currentItem)
                }
                WLog.log(TAG, "star fragment item clicked")
            }
        }
        return false
    }

    /**
     * An icon that is missing or not visible yields an empty Rect, which contains no point, so
     * taps fall through to the next check. The union onto an empty Rect simply takes the icon's
     * relative rect.
     */
    private fun hitRect(recyclerView: View, @IdRes viewId: Int, xRawOffset: Float, yRawOffset: Float): Rect {
        val targetView = recyclerView.find(viewId)
        return Rect().apply {
            // 子控件可见时取其相对区域，否则为空区域
            val rect = targetView
                ?.takeIf { it.visibility == View.VISIBLE }
                ?.run {
                    getRelativeRectTo(recyclerView).apply {
                        contains(xRawOffset.toInt(), yRawOffset.toInt())
                    }
                } ?: Rect()
            union(rect)
        }
    }

    /**
     * Opens the H5 page through mActivityLaunch so that its result code reaches
     * onActivityResultHandled. An empty URL only logs.
     */
    private fun onH5Result(requestKey: String, result: Bundle) {
        // 获取H5地址
        if (requestKey == "requestResultH5Key") {
            val h5Url = result.getString("h5URLKey", "")
            val h5Tile = result.getString("h5TileKey", "")
            val h5ConfirmTitle = result.getBoolean("h5ConfirmTitle")
            val h5Interceptor = result.getBoolean("h5Interceptor")
            val requestCode = result.getInt("requestCode")
            if (h5Url.isNotEmpty()) {
                DocsUtils.openUrlPageWithRequestCode(
                    requireContext(),
                    mActivityLaunch,
                    h5Url,
                    h5Tile,
                    h5Interceptor,
                    h5ConfirmTitle,
                    requestCode
                )
            } else {
                WLog.log(TAG, "open url page fail h5Url is null")
            }
        }
    }

    /**
     * Parses the sheet's JSON result map and sets "msg" to the mark text, which is "" when the key
     * is absent. The default failure message is therefore never used on this path.
     */
    private fun onStarResult(requestKey: String, result: Bundle) {
        // 收藏结果
        if (requestKey == "requestResultKey") {
            val starResultJson = result.getString("starResult", "")
            val starMap = WJsonUtil.fromJson<Map<String, String>>(
                starResultJson,
                object : TypeToken<Map<String, String>>() {}.type
            ).toMutableMap()
            // A missing position falls back to the last tapped row.
            val itemPosition = result.getInt("itemPosition", mClickPosition)
            val markText = result.getString("mark_text_key", "")
            val fileId = result.getLong("fileId", -1L)
            val groupId = result.getLong("groupId", -1L)
            starMap["msg"] = markText
            // No new server request is made here. The map's "result" alone decides whether the row
            // is removed or restored.
            dealWithStarLogic(
                itemPosition,
                fileId,
                groupId,
                starMap
            )
        }
    }

    private fun onGroupTeamH5MoreResult(requestKey: String, result: Bundle) {
        if (requestKey == "groupTeamFolderH5MoreResultKey") {
            // 获取H5链接成功
            val h5Url = result.getString("h5Url", "")
            val h5Title = result.getString("h5Title", "")
            val h5Interceptor = result.getBoolean("h5Interceptor", false)
            val h5ConfirmTitle = result.getBoolean("h5ConfirmTitle", false)
            val h5RequestCode = result.getInt("h5RequestCode", -1)
            val folderName = result.getString("folderName", "")
            // The request code defaults to -1 and the folder name is passed along to the page.
            DocsUtils.openUrlPageWithRequestCode(
                requireContext(),
                mActivityLaunch,
                h5Url,
                h5Title,
                h5Interceptor,
                h5ConfirmTitle,
                h5RequestCode,
                folderName
            )
        }
    }

    /**
     * Applies a star result from search. The message is always the cancel-success text, whatever
     * the result.
     */
    private fun onSearchResult(requestKey: String, result: Bundle) {
        if (requestKey == "searchRequestResultKey") {
            var starResultJson = result.getString("starResult", "")
            val starMap = WJsonUtil.fromJson<MutableMap<String, String>>(
                starResultJson,
                object : TypeToken<Map<String, String>>() {}.type
            )
            val itemPosition = result.getInt("itemPosition", mClickPosition)
            val fileId = result.getLong("fileId", -1L)
            val groupId = result.getLong("groupId", -1L)
            val markText = WResourcesUtil.getString(R.string.doc_star_cancel_success)
            starMap["msg"] = markText
            dealWithStarLogic(itemPosition, fileId, groupId, starMap)
        }
    }

    private fun onRenameResult(requestKey: String, result: Bundle) {
        if (requestKey == "1200") {
            val newFilePath = result.getString("new_file_key", "")
            val fileItemPosition = result.getInt("file_item_position")
            val ext = result.getString("file_ext", "")
            // With the group flag, the name is used as given. Otherwise the extension is appended,
            // so "plan" with "docx" gives fileName "plan.docx" and showFileName "plan".
            val newFilePathWrapper = if (result.getBoolean("renameGroupKey")) newFilePath else "$newFilePath.$ext"
            val fileId = result.getLong("fileID")

            if (fileItemPosition != RecyclerView.NO_POSITION && fileItemPosition < mAdapter.items.size) {
                // 找到实际item
                val currentItem =
                    if (mAdapter.items[fileItemPosition] is DocsNativeStarItemBean) {
                        mAdapter.items[fileItemPosition] as DocsNativeStarItemBean
                    } else {
                        null
                    }
                // 防御式，文件id不一致，取消操作
                if (currentItem == null || currentItem.fileId != fileId) {
                    WLog.log(TAG, "ignore rename because target change")
                    return
                }
                // Every field is copied except the two names. The one-element list makes
                // operateItem take this item as its replacement.
                val moveItem = listOf(
                    DocsNativeStarItemBean(
                        currentItem.itemType,
                        currentItem.operateType,
                        currentItem.fileId,
                        currentItem.groupId,
                        currentItem.parentId,
                        currentItem.cropId,
                        newFilePathWrapper, // fileName，重命名之后的名字（带后缀）
                        newFilePath, // showFileName，重命名之后的名字
                        currentItem.fType,
                        currentItem.groupType,
                        currentItem.showTime,
                        currentItem.source,
                        currentItem.path,
                        currentItem.fileIcon,
                        currentItem.creatorName,
                        currentItem.linkId,
                        currentItem.linkUrl,
                        currentItem.driveId,
                        currentItem.isFolder,
                        currentItem.starMark,
                        currentItem.iconRes
                    )
                )
                operateItem(
                    fileItemPosition,
                    1,
                    moveItem.toMutableList()
                )
            }
        }
    }

    private fun onFileTypeResult(requestKey: String, result: Bundle) {
        if (requestKey == "1400") {
            // Result 4096 marks the row as "file" and remaps its item type. Results 4097 and 4098
            // remove the row.
            when (result.getInt("1400")) {
                4096 -> {
                    updateItemFileType(
                        result.getInt("file_position_key"),
                        "file",
                        0L
                    )
                }
                4097,
                4098 -> {
                    dealWithResult(result.getInt("file_position_key"), 2)
                }
            }
        }
    }

    private fun onAutoCreateShareResult(requestKey: String, result: Bundle) {
        if (requestKey == "autoCreateShare") {
            val cropId = result.getLong("cropIdKey", -1L)
            // The row comes from mClickPosition, which is then reset, so a later result with no
            // new tap is rejected by the range check in updateItemFileType.
            updateItemFileType(
                mClickPosition,
                "sharefile",
                cropId
            )
            mClickPosition = RecyclerView.NO_POSITION
        }
    }

    private fun onBusinessResult(requestKey: String, result: Bundle) {
        if (requestKey == "1100") {
            // Code 1000 applies a star result from a more sheet, including the span bounds for the
            // message. Code 1003 opens the share sheet for the row given in the bundle.
            when (result.getInt("business_key")) {
                1000 -> {
                    val fileItemPosition = result.getInt("fileItemPosition_key", mClickPosition)
                    val fileId = result.getLong("fileId_key", -1L)
                    val groupId = result.getLong("groupId_key", -1L)
                    val operateStarResult = result.getBoolean("starOperateResult", false)
                    val markText = result.getString("mark_text_key", "")
                    val spanStart = result.getInt("span_start_key", -1)
                    val spanEnd = result.getInt("span_end_key", -1)
                    val starMap = mutableMapOf<String, String>()
                    // A false or missing "starOperateResult" becomes "no", which routes the update
                    // to the restore branch.
                    starMap["result"] = if (operateStarResult) {
                        "ok"
                    } else {
                        "no"
                    }
                    starMap["msg"] = markText
                    dealWithStarLogic(fileItemPosition, fileId, groupId, starMap, false, spanStart, spanEnd)
                }
                1003 -> {
                    val fileItemPosition = result.getInt("fileItemPosition_key")
                    val predictPermission = result.getBoolean("predict_permission_key")
                    val currentItem = mAdapter.items.getOrNull(fileItemPosition) as? DocsNativeStarItemBean
                    currentItem?.let { item ->
                        val replaceInfo = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                        val fileId = replaceInfo?.fileId ?: item.fileId
                        val replaceInfoGroup = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                        val groupId = replaceInfoGroup?.groupId ?: item.groupId
                        DocsNativeShareFragment.showDocsNativeShareFragment(
                            childFragmentManager,
                            item.driveId,
                            fileId,
                            item.fileName,
                            groupId,
                            item.linkId,
                            0L,
                            predictPermission,
                            item.linkUrl,
                            originFileId = item.fileId,
                            originGroupId = item.groupId
                        )
                    }
                }
            }
        }
    }

    private fun initViewAndListenerJump(item: DocsNativeStarItemBean) {
        // Dispatches on the operateType set at tap time: 2 opens the more sheet for the item type,
        // 1 starts the share permission check, and anything else opens the file.
        when (item.operateType) {
            2 -> {
                // 更多
                val replaceInfo = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                // Here the link id has no fallback and stays null when no replacement exists. The
                // share branch below falls back to "" instead.
                val linkId = replaceInfo?.linkId
                val replaceInfo1 = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                val fileId = replaceInfo1?.fileId ?: item.fileId
                val replaceInfo2 = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                val groupId = replaceInfo2?.groupId ?: item.groupId
                val replaceInfo3 = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                val driveId = replaceInfo3?.driveId ?: item.driveId
                when (item.itemType) {
                    1, 2, 3 -> {
                        // Item types 1, 2 and 3 map one-to-one onto the three file-type constants
                        // passed to the more sheet.
                        val docsFileType = when (item.itemType) {
                            1 -> {
                                10000
                            }
                            2 -> {
                                10001
                            }
                            else -> {
                                10002
                            }
                        }
                        // The clicked position goes to the sheet so that its results come back
                        // with the same row position.
                        DocsNativeMoreFragment.showDocsNativeMoreFragment(
                            childFragmentManager,
                            linkId,
                            fileId,
                            item.showFileName ?: "",
                            item.fileName ?: "",
                            groupId,
                            mClickPosition,
                            0,
                            0L,
                            item.linkUrl,
                            1000000,
                            docsFileType,
                            item.fileId,
                            item.groupId,
                            item.driveId ?: "",
                            driveId
                        )
                    }
                    4 -> {
                        DocsNativeCategoryGroupTeamFolderMoreFragment.showDocsNativeCategoryGroupTeamFolderMoreFragment(
                            childFragmentManager,
                            item.groupId,
                            item.driveId ?: "",
                            item.fileId,
                            item.linkId ?: "",
                            item.showFileName ?: "",
                            item.creatorName ?: "",
                            item.cropId,
                            item.parentId,
                            mClickPosition
                        )
                    }
                    5 -> {
                        DocsNativeSearchFolderMoreFragment.showDocsNativeSearchFolderMoreFragment(
                            childFragmentManager,
                            item.linkId ?: "",
                            item.groupId,
                            item.driveId ?: "",
                            item.fileId,
                            item.showFileName ?: "",
                            item.creatorName ?: "",
                            item.cropId,
                            mClickPosition
                        )
                    }
                    else -> {
                        WLog.log(TAG, "invalid click event")
                    }
                }
            }
            1 -> {
                // 就是分享
                val replaceInfo = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                val linkId = replaceInfo?.linkId ?: ""
                val replaceInfo1 = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                val fileId = replaceInfo1?.fileId ?: item.fileId
                val replaceInfo2 = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                val groupId = replaceInfo2?.groupId ?: item.groupId
                // 走检测权限通路
                mDocsNativeStarContentViewModel.checkFilePermission(
                    linkId,
                    fileId,
                    item.cropId,
                    groupId,
                    item.driveId ?: ""
                )
            }
            else -> {
                // 否则，条目点击跳转
                val docsImage = DocsUtils.isDocsImage(
                    requireContext(),
                    item.fileName.removeSuffix(".link")
                )
                if (docsImage) {
                    // 跳转图片预览
                    val replaceInfo = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                    val fileId = replaceInfo?.fileId ?: item.fileId
                    val replaceInfo1 = mDocsNativeStarContentViewModel.acquireReplaceId(item.fileId)
                    val groupId = replaceInfo1?.groupId ?: item.groupId
                    DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(
                        requireContext(),
                        null,
                        item.linkUrl ?: "",
                        fileId,
                        item.fileName ?: "",
                        groupId = groupId
                    )
                } else {
                    // 文档，其他文件，直接跳转
                    DocsUtils.openDocUrlPage(
                        requireActivity(),
                        item.linkUrl ?: "",
                        item.fileName
                    )
                }
            }
        }
    }

    private fun initViewAndListenerPermission(it: DocsNativeCheckFileBean) {
        // Acts on the last tapped row, and is dropped when that position is no longer inside the
        // list.
        if (mClickPosition < 0 || mClickPosition >= mAdapter.items.size) {
            WLog.log(TAG, "star content checkFilePermission fail")
            return
        }
        val currentItem = mAdapter.items[mClickPosition] as? DocsNativeStarItemBean
        // Dialog type 1 is chosen only when sharing is open and permitted. Every other combination
        // gives type 2.
        val dialogType =
            if (it.hasOpenShare && it.hasSharePermission) {
                1
            } else {
                2
            }
        val replaceId = mDocsNativeStarContentViewModel.acquireReplaceId(currentItem?.fileId ?: -1L)
        val fileId = replaceId?.fileId ?: currentItem?.fileId ?: -1L
        val replaceGroup = mDocsNativeStarContentViewModel.acquireReplaceId(currentItem?.fileId ?: -1L)
        val groupId = replaceGroup?.groupId ?: currentItem?.groupId ?: -1L
        // A shortcut link on V7 shows a toast instead of the share sheet.
        if (DocsUtils.isShortCutLink(currentItem?.fileName) && PrivateUtil.isV7) {
            WToastUtil.show(R.string.doc_mention_not_support_file_shortcut)
        } else {
            DocsNativeShareFragment.showDocsNativeShareFragment(
                childFragmentManager,
                currentItem?.driveId ?: "",
                fileId,
                currentItem?.fileName,
                groupId,
                it.sid,
                it.cropId,
                it.hasSharePermission,
                currentItem?.linkUrl,
                dataBehavior = dialogType,
                originFileId = currentItem?.fileId ?: -1L,
                originGroupId = currentItem?.groupId ?: -1L
            )
        }
    }

    /**
     * Sets the row's fType and lets the view model map its item type to a new one. A position
     * outside the list is only logged.
     */
    private fun updateItemFileType(
        fileItemPosition: Int,
        fileType: String,
        cropId: Long
    ) {
        if (fileItemPosition != RecyclerView.NO_POSITION && fileItemPosition < mAdapter.items.size) {
            val currentItem = mAdapter.items[fileItemPosition] as? DocsNativeStarItemBean
            currentItem?.fType = fileType
            currentItem?.let {
                it.itemType = mDocsNativeStarContentViewModel.acquireNewItemTypeData(it.itemType)
            }
        } else {
            WLog.log(TAG, "updateItemFileType fail position illegal")
        }
    }

    /**
     * On success, the row leaves the star list. On failure, the snapshot is reinserted at the same
     * position. Position equal to the row count is accepted only for failure, so a row that was
     * last can return: with 3 rows, a failure at 3 appends it at the end.
     */
    private fun updateStarMark(
        fileItemPosition: Int,
        fileId: Long,
        groupId: Long,
        shouldChangeStatesRequest: Boolean = false,
        operateStarResult: Boolean = true
    ) {
        if (fileItemPosition != RecyclerView.NO_POSITION &&
            (fileItemPosition < mAdapter.items.size || (!operateStarResult && fileItemPosition == mAdapter.items.size))
        ) {
            if (operateStarResult) {
                // The item is removed before it is cast, so a non-star row at this position is
                // removed too.
                var currentItem = mAdapter.items.removeAt(fileItemPosition) as? DocsNativeStarItemBean
                // 将请求服务器的事件作为单独的一个操作来做
                if (shouldChangeStatesRequest && currentItem != null) {
                    // The copy is made before starMark is flipped below, so the snapshot keeps the
                    // original star state for a restore.
                    val shadowCurrentItem = DocsNativeStarItemBean(
                        currentItem.itemType,
                        currentItem.operateType,
                        currentItem.fileId,
                        currentItem.groupId,
                        currentItem.parentId,
                        currentItem.cropId,
                        currentItem.fileName,
                        currentItem.showFileName,
                        currentItem.fType,
                        currentItem.groupType,
                        currentItem.showTime,
                        currentItem.source,
                        currentItem.path,
                        currentItem.fileIcon,
                        currentItem.creatorName,
                        currentItem.linkId,
                        currentItem.linkUrl,
                        currentItem.driveId,
                        currentItem.isFolder,
                        currentItem.starMark,
                        currentItem.iconRes
                    )
                    // 保存移除前的item，失败时用于恢复到原位置
                    mDocsNativeStarContentViewModel.updateStarMap(shadowCurrentItem)
                    // Sends the change for this row. The answer arrives later on starStarData and
                    // is handled in initDataStar.
                    mDocsNativeStarContentViewModel.updateStarStatus(
                        currentItem.fileId,
                        currentItem.groupId,
                        fileItemPosition
                    )
                }
                // 设置改变收藏标志位
                currentItem?.apply { starMark = !currentItem.starMark }
                // Code 3 is the same removal code that operateItem reports.
                mDocsNativeStarContentViewModel.updateStarCache(
                    3,
                    fileItemPosition,
                    currentItem
                )
                mAdapter.notifyItemRemoved(fileItemPosition)
                if (mAdapter.items.isEmpty()) {
                    mPageStatusManager?.transformPage("empty")
                }
            } else {
                // 服务端返回错误的情况下，需要加入收藏列表中
                // 获取到缓存，加入到收藏列表中
                val item = mDocsNativeStarContentViewModel.popStarMap(fileId)
                item?.let { safeItem ->
                    val insert = Items()
                    insert.add(safeItem)
                    // addDataMiddle inserts the restored row at its old position.
                    mLoadMoreDelegate?.addDataMiddle(insert, fileItemPosition, insert.size)
                    // A row count of 1 after the insert means the list was empty, so the empty
                    // page is switched back to the data page.
                    if (mAdapter.items.size == 1) {
                        mPageStatusManager?.transformPage("Data arrive")
                    }
                    // Code 1 reports the insertion to the cache.
                    mDocsNativeStarContentViewModel.updateStarCache(
                        1,
                        fileItemPosition,
                        safeItem
                    )
                }
            }

            // The list is pinned to the top when the first row is visible.
            val firstVisible = mLinearLayoutManager?.findFirstVisibleItemPosition()
            if (firstVisible != null && firstVisible == 0) {
                mLinearLayoutManager?.scrollToPosition(0)
            }
        } else {
            WLog.log(TAG, "updateStarMark fail invalid position")
        }
    }

    /**
     * Every star change goes through this method, from a tap, a sheet, search, a business result
     * or the server. It updates the row first and then shows the float message with its clickable
     * span.
     */
    private fun dealWithStarLogic(
        fileItemPosition: Int,
        fileId: Long,
        groupId: Long,
        updateStarMap: Map<String, String>,
        shouldChangeStatesRequest: Boolean = false,
        spanStart: Int = 0,
        spanEnd: Int = 0
    ) {
        val fileStarResult: Boolean
        val markText: String
        // An empty map or a position outside the list drops the update with no message; for a
        // failure, the position one past the last row is accepted so the snapshot can return. A
        // missing "msg" falls back to the default failure text. Any "result" other than "ok",
        // including none, counts as failure.
        if (updateStarMap.isNotEmpty() && (fileItemPosition >= 0 && (fileItemPosition < mAdapter.items.size ||
                (fileItemPosition == mAdapter.items.size && updateStarMap["result"] != "ok")))) {
            fileStarResult = updateStarMap["result"] == "ok"
            WLog.log(TAG, "updateStarStatus success")
            markText = updateStarMap["msg"] ?: WResourcesUtil.getString(R.string.doc_star_fail_default_msg)
        } else {
            WLog.log(TAG, "updateStarStatus fail")
            return
        }
        updateStarMark(fileItemPosition, fileId, groupId, shouldChangeStatesRequest, fileStarResult)
        // 在DecorView上面显示浮动tab
        showFloatView(markText, spanStart, spanEnd)
    }

    private fun initFloatView() {
        // A click on the message's span opens the full star screen.
        mAnimationFloatTextView = AnimationFloatTextView(requireContext()).apply {
            setSpanClickListener {
                // 点击响应，跳转收藏界面
                startNativeStarActivity()
            }
        }
    }

    private fun startNativeStarActivity() {
        // Any failure to start the activity is printed and otherwise ignored.
        try {
            DocsNativeStarActivity.startDocsNativeStarActivity(requireContext(), null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showFloatView(markText: String, spanStart: Int, spanEnd: Int) {
        // 拿到decorView
        if (isAdded) {
            val decorView = requireActivity().window.decorView as FrameLayout
            mAnimationFloatTextView?.show(decorView, markText, spanStart, spanEnd)
        }
    }

    override fun onLoadMore() {
        // An empty cursor tells the delegate that all data has loaded. When offline, the load-more
        // state is released and a network toast is shown, so the next scroll can try again.
        if (TextUtils.isEmpty(mNextOffset)) {
            mLoadMoreDelegate?.loadDataComplete()
        } else {
            if (WNetworkUtil.isNetworkAvailable()) {
                mDocsNativeStarContentViewModel.fetchStarItemListMore(mNextOffset)
            } else {
                mLoadMoreDelegate?.loadMoreComplete()
                WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
            }
        }
    }

    override fun onRefresh() {
        // Results arrive in refreshDataList, which stops the spinner once a non-cached result
        // comes in.
        mDocsNativeStarContentViewModel.fetchStarItemList()
    }

    override fun run() {
        // Runs 250 ms after initData unless the first page arrived first. The isAdded check skips
        // it if the fragment left in the meantime.
        if (isAdded) {
            mPageStatusManager?.transformPage("Loading")
        }
    }

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        // The tab index is always the document tab.
        return KIMTabIndex.docIndex()
    }

    override fun onScroll(isBottom: Boolean) {
    }

    override fun getContainerIndex(): ContainerIndex {
        // The fragment always uses the full container without the tab bar.
        return ContainerIndex.INDEX_FULL_NO_TAB
    }

    /**
     * Returns an empty watermark group.
     */
    override fun watermarkGroup(): String = ""

    companion object {
        /**
         * Log tag used for every WLog call in this fragment.
         */
        const val TAG = "DocsNativeStarFragment"
    }
}
