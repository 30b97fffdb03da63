/*
 * Shows a pull-to-refresh, paged list of shared documents and turns taps on each row into opening,
 * sharing, starring or a "more" sheet. The PARAM_IS_MINE flag is passed to every fetch and cache
 * update. First pages and later pages arrive from the view model's Rx streams and replace or
 * extend the adapter items through the load-more delegate, while a PageStatusManager swaps between
 * loading, empty, error and data views. Most taps go back to the view model, and its jump and
 * permission streams then open child sheets or pages. Child fragments and launched activities
 * report back through fragment-result keys and the activity launcher, and those results change
 * adapter rows in place by position, with mClickPosition carrying the last tapped row across these
 * round trips.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeReceiveContentShareBinding
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean.DocsNativeHomeShareItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean.DocsNativeHomeShareSpecialItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeHomeShareBean.DocsNativeHomeShareWrapperBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeErrorPageStatus
import com.velberia.kim.sdk.docs.ui.DocsNativeMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeSearchFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.NormalPageStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.base.status.ReplacePageStatus
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeHomeShareItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeHomeShareSpecialItemBinderView
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareContentViewModel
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

/**
 * 本地文档共享内容页
 */
class DocsNativeShareContentFragment : DocsNativeBaseFragment<DocsFragmentNativeReceiveContentShareBinding>(),
    MultiTypeAdapterDelegate.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, Runnable {

    /**
     * Created in initViewAndListener and null before that, so every use goes through ?. and does
     * nothing until then. transformPage only works with the exact keys registered there:
     * "Loading", "empty", "error" and "Data arrive", which are case-sensitive.
     */
    private var mPageStatusManager: PageStatusManager? = null
    /**
     * Registered in onAttach so that registration comes before the fragment is created, as the
     * Activity Result API requires. It is handed to DocsUtils.openUrlPageWithRequestCode for H5
     * pages, and their result codes come back to the callback set up in onAttach.
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null
    /**
     * Wraps mAdapter. refreshData replaces the items with a first page, addDataAfter appends a
     * later page, loadMoreComplete re-arms paging and loadDataComplete reports that no pages are
     * left.
     */
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null
    /**
     * Floating text shown over the window's decor view after a star change; the clickable part of
     * its text opens the star activity (see initFloatView).
     */
    private var mAnimationFloatTextView: AnimationFloatTextView? = null
    /**
     * Kept so that refreshes, removals and star updates can check whether row 0 is the first
     * visible row and pin the list back to the top.
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * Index of the last tapped row, -1 until the first tap. Activity results, the permission
     * stream and the more sheets use it later as their target row, and at those later points it is
     * checked only against the current item count.
     */
    private var mClickPosition = -1
    /**
     * Paging cursor taken from the latest first-page or next-page response. An empty value makes
     * onLoadMore report that no data is left instead of fetching.
     */
    private var mNextOffset = ""
    /**
     * Only replaced by a non-empty nextFilter, so a null or empty filter in a response keeps the
     * previous one for the next fetchShareItemListMore call.
     */
    private var mNextFilter = ""
    /**
     * Its items list is an Items instance, which operateItem casts to remove or edit rows in
     * place.
     */
    private val mAdapter = MultiTypeAdapter()
    /**
     * Read from the fragment arguments under PARAM_IS_MINE, defaulting to false when the key is
     * absent.
     */
    private val mIsMine by argument(PARAM_IS_MINE, false)
    /**
     * LazyThreadSafetyMode.NONE assumes access from the main thread only. The factory reads
     * viewLifecycleOwner, which throws before a view exists, so the first access must come from
     * onViewCreated or later (initViewAndListener and initData both run there). The factory is
     * only used when this fragment's store holds no instance yet, so a recreated view gets the
     * same view model back.
     */
    private val mDocsNativeShareContentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, DocsNativeShareContentViewModel.Factory(
            WAppRuntime.getApplication(),
            viewLifecycleOwner
        )).get(DocsNativeShareContentViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Result codes -1000, -100001 and -100000 all remove the row at mClickPosition through
        // operate type 2. Any other code, including the standard RESULT_OK (-1) and
        // RESULT_CANCELED (0), is only logged.
        mActivityLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            when (result.resultCode) {
                -1000 -> {
                    dealWithResult(mClickPosition, 2)
                }
                -100001, -100000 -> {
                    dealWithResult(mClickPosition, 2)
                }

                else -> {
                    WLog.log(TAG, "invalid request result")
                }
            }
            // Logged for every result code, after the branch above has run.
            WLog.log(TAG, "onActivityResult:" + result.resultCode)
        }
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeReceiveContentShareBinding {
        // Inflated without attaching to container because the fragment manager adds the returned
        // root itself. The binding is also stored in mBinding, which every later view access goes
        // through.
        mBinding = DocsFragmentNativeReceiveContentShareBinding.inflate(inflater, container, false)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters. The float view must exist before any star result reaches showFloatView.
        // initViewAndListener creates the page manager, layout manager and load-more delegate that
        // the stream callbacks set up in initData rely on.
        initFloatView()
        initViewAndListener()
        initData()
    }

    /**
     * Wraps the row at fileItemPosition into a list with one element, or an empty list if that row
     * is not a DocsNativeHomeShareItemBean, and passes it to operateItem. Every caller passes type
     * 2, which removes the row.
     */
    private fun dealWithResult(
        fileItemPosition: Int,
        @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int
    ) {
        // Positions at or past the end are ignored; for example, position 5 with 5 items returns
        // here.
        if (fileItemPosition >= mAdapter.items.size) {
            return
        }
        val docsShareItemList = mutableListOf<DocsNativeHomeShareItemBean>()
        (mAdapter.items[fileItemPosition] as? DocsNativeHomeShareItemBean)?.let { shareItem ->
            docsShareItemList.add(shareItem)
        }
        operateItem(fileItemPosition, operateType, docsShareItemList)
    }

    /**
     * Type 1 copies a new display name onto the row at position, and type 2 removes that row. Both
     * then push the change to the view model cache: the rename branch passes 2 to
     * updateShareContentCache and the removal branch passes 1.
     */
    private fun operateItem(position: Int, @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int,
                            docsShareItemList: MutableList<DocsNativeHomeShareItemBean>) {
        when (operateType) {
            1 -> {
                // Only a list of exactly one element supplies the name. With 0 or 2+ elements
                // docsShareItem is null, so the row's showFileName becomes "" and the cache
                // receives null.
                val docsShareItem = if (docsShareItemList.size == 1) docsShareItemList[0] else null
                // If the adapter's items are not an Items instance, nothing is edited, but
                // notifyItemChanged still rebinds the row.
                val docsShareItemTmp = (mAdapter.items as? Items)?.get(position) as? DocsNativeHomeShareItemBean
                docsShareItemTmp?.showFileName = docsShareItem?.showFileName ?: ""
                mAdapter.notifyItemChanged(position)
                mDocsNativeShareContentViewModel.updateShareContentCache(2, mIsMine, docsShareItem)
            }
            2 -> {
                (mAdapter.items as? Items)?.let { docsItems ->
                    val docsShareItem = docsItems[position] as? DocsNativeHomeShareItemBean
                    // The row is only removed when it is a share item. A special row at this
                    // position stays, and the cache is still told, with null.
                    if (docsShareItem != null) {
                        docsItems.remove(docsShareItem)
                        mAdapter.notifyItemRemoved(position)
                    }
                    // Switches to the empty page once the last row is gone, for example after
                    // removing the only row.
                    if (docsItems.isEmpty()) {
                        mPageStatusManager?.transformPage("empty")
                    }
                    mDocsNativeShareContentViewModel.updateShareContentCache(1, mIsMine, docsShareItem)
                }
                // If row 0 is still the first visible row, the list is pinned back to offset 0 so
                // that removing a row near the top leaves the first row fully in view.
                val firstItemIndex = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if (firstItemIndex == 0) {
                    mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }
            else -> {
                WLog.log(TAG, "not support operate type")
            }
        }
    }

    private fun initData() {
        ThreadManager.getInstance().mainThreadHandler().postDelayed(this, 250)
        mDocsNativeShareContentViewModel.fetchShareItemList(mIsMine)
        // Subscriptions are bound to the view lifecycle's ON_DESTROY event, so they are scoped to
        // this view and not to the whole fragment.
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeShareContentViewModel.docsNativeShareContentItemListData,
            viewLifecycleOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe {
            // Runs for every first-page emission, cached or not, and cancels any pending loading
            // runnable before the list is replaced.
            ThreadManager.getInstance().mainThreadHandler().removeCallbacks(this)
            refreshDataList(it)
        }
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeShareContentViewModel.docsNativeShareContentItemListMoreData,
            viewLifecycleOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({ addAfterData(it) }) {
            WLog.log(TAG, "fetch share list more fail:" + it.message)
        }
        // The star request was sent after updateStarMark had already flipped the row's mark. A
        // result other than "ok" flips it back by calling updateStarMark again with
        // starResponseResult true and no new request. For example, unstarred → tap shows starred
        // and sends the request → server answers "no" → the row shows unstarred again.
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeShareContentViewModel.shareContentStarData,
            viewLifecycleOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe ({
            if (it.starMap["result"] != "ok") {
                updateStarMark(it.itemPosition, needRequest = false, starResponseResult = true)
            }
        }) {
            WLog.log(TAG, "share content star update fail")
        }
    }

    private fun refreshDataList(docsShareWrapper: DocsNativeHomeShareWrapperBean) {
        // The cursor is taken from every response, including ones that carry errorInfo.
        mNextOffset = docsShareWrapper.nextOffset
        val nextFilter = docsShareWrapper.nextFilter
        if (nextFilter?.isNotEmpty() == true) {
            mNextFilter = nextFilter
        }
        // Only a non-cache emission stops the pull-to-refresh spinner, so a cached first page
        // shown during a refresh keeps it spinning until a non-cache emission arrives.
        if (docsShareWrapper.isCache.not()) {
            mBinding.docsNativeShareRefresh.isRefreshing = false
        }
        if (docsShareWrapper.errorInfo == null) {
            // A successful but empty first page shows the empty view in place of the list.
            if (docsShareWrapper.dataList.isEmpty()) {
                mPageStatusManager?.transformPage("empty")
            } else {
                val newItems = Items().apply {
                    addAll(docsShareWrapper.dataList)
                }
                // Replaces the whole list with this page, then switches from any loading, empty or
                // error view back to the list.
                mLoadMoreDelegate?.refreshData(newItems)
                mPageStatusManager?.transformPage("Data arrive")
                // Same top pinning as in operateItem, so a new first page starts at its first row
                // when the list was already at the top.
                val firstItemIndex = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if (firstItemIndex == 0) {
                    mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }
        } else {
            // On failure a toast is always shown, but the error page only appears when no rows are
            // loaded, so a failed refresh over existing rows keeps them visible.
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
            if (mAdapter.items.size <= 0) {
                mPageStatusManager?.transformPage("error")
            }
        }
    }

    /**
     * Appends the next page. The cursor and filter are updated before loadMoreComplete re-arms
     * paging, so the next onLoadMore already reads the new offset.
     */
    private fun addAfterData(moreWrapper: DocsNativeHomeShareWrapperBean) {
        val currentDocsShareItems = Items().apply {
            addAll(moreWrapper.dataList)
        }
        mNextOffset = moreWrapper.nextOffset
        val nextFilter = moreWrapper.nextFilter
        if (nextFilter?.isNotEmpty() == true) {
            mNextFilter = nextFilter
        }
        mLoadMoreDelegate?.addDataAfter(currentDocsShareItems)
        mLoadMoreDelegate?.loadMoreComplete()
    }

    private fun initViewAndListener() {
        // Each page state is registered under a string key, and the list view docsNativeShareList
        // is the content these states replace or show again.
        mPageStatusManager = PageStatusManager.newInstance(this, mBinding.docsNativeShareList) {
            invoke("Loading") {
                object : ReplacePageStatus() {
                    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup) = inflate.inflate(
                        R.layout.docs_fragment_doc_native_status_loading,
                        parent,
                        false
                    )
                }
            }
            invoke("empty") {
                object : ReplacePageStatus() {
                    override fun inflateView(inflate: LayoutInflater, parent: ViewGroup) = inflate.inflate(
                        R.layout.docs_fragment_native_share_status_empty,
                        parent,
                        false
                    )
                }
            }
            invoke("error") {
                // Retry from the error page only acts when the network is available: it shows
                // loading and fetches the first page again. Offline, the tap does nothing.
                DocsNativeErrorPageStatus({
                    if (WNetworkUtil.isNetworkAvailable()) {
                        mPageStatusManager?.transformPage("Loading")
                        mDocsNativeShareContentViewModel.fetchShareItemList(mIsMine)
                    }
                })
            }
            invoke("Data arrive") {
                // Shows the list again, replacing whichever status view was on screen.
                NormalPageStatus(contentView)
            }
        }
        mBinding.docsNativeShareList.adapter = mAdapter
        mLinearLayoutManager = LinearLayoutManager(requireContext())
        mBinding.docsNativeShareList.layoutManager = mLinearLayoutManager
        // With no item animator, star toggles, renames and removals redraw at once without change
        // or remove animations.
        mBinding.docsNativeShareList.itemAnimator = null
        // Attached to the list so that it can call back this fragment's onLoadMore.
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, false).apply {
            attach(mBinding.docsNativeShareList)
        }
        mBinding.docsNativeShareRefresh.setOnRefreshListener(this)
        // Only these two row classes have binders, and the click handler below tells them apart by
        // type.
        mAdapter.register(DocsNativeHomeShareSpecialItemBean::class.java, DocsNativeHomeShareSpecialItemBinderView())
        mAdapter.register(DocsNativeHomeShareItemBean::class.java, DocsNativeHomeShareItemBinderView())
        // x and y are compared against child rectangles taken relative to itemView, so the hit
        // tests below work in the row's own coordinates.
        mBinding.docsNativeShareList.setOnItemClickListener { itemView, position, x, y ->
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.items.size) {
                return@setOnItemClickListener false
            }
            // Stored before any async work, because the jump, permission and more-sheet results
            // later read it to find the tapped row.
            mClickPosition = position
            return@setOnItemClickListener when(val clickedItem = mAdapter.items[position]) {
                is DocsNativeHomeShareSpecialItemBean -> {
                    // The special row opens this same destination with PARAM_IS_MINE set to true,
                    // using slide-in and slide-out animations.
                    findNavController().navigate(R.id.docs_native_share_content_tag, Bundle().apply {
                        putBoolean(PARAM_IS_MINE, true)
                    }, navOptions {
                        anim {
                            enter = R.anim.docs_native_common_enter_right
                            exit = R.anim.docs_native_common_stay
                            popEnter = R.anim.docs_native_common_stay
                            popExit = R.anim.docs_native_common_exit_left
                        }
                    })
                    false
                }
                else -> {
                    // Null for any row that is not a share item; the ?. calls below then do
                    // nothing for it.
                    val clickItem = clickedItem as? DocsNativeHomeShareItemBean
                    val clickX = x.toInt()
                    val clickY = y.toInt()
                    var isConsumeEvent = false
                    // 更多
                    val moreArea = itemView.find(R.id.docs_iv_share_content_item_more)
                        ?.takeIf { it.visibility == View.VISIBLE }
                        ?.getRelativeRectTo(itemView) ?: Rect()
                    // Tapping more sets operateType 2 before fetchJumpDocsUrl, and the jump stream
                    // later branches on it to pick a more sheet.
                    if (moreArea.contains(clickX, clickY)) {
                        try {
                            clickItem?.operateType = 2
                            mDocsNativeShareContentViewModel.fetchJumpDocsUrl(clickItem)
                        } catch (e: Exception) {
                            WLog.log(TAG, "share content fragment more fail:" + e.message)
                        }
                        isConsumeEvent = true
                    }
                    // 星标
                    val starArea = itemView.find(R.id.docs_iv_share_content_item_star)
                        ?.takeIf { it.visibility == View.VISIBLE }
                        ?.getRelativeRectTo(itemView) ?: Rect()
                    // The star result is built locally: "ok" when online, otherwise "no" with the
                    // network message, plus starBehavior "open" only when the row is not yet
                    // starred. Online and unstarred gives {result ok, starBehavior open}, so
                    // dealWithStarLogic flips the mark to true, sends the request and shows the
                    // success text with its link. Offline nothing flips and only the message is
                    // shown.
                    if (starArea.contains(clickX, clickY)) {
                        try {
                            val starConsumeData = if (WNetworkUtil.isNetworkAvailable()) {
                                mutableMapOf("result" to "ok")
                            } else {
                                mutableMapOf("result" to "no",
                                    "msg" to WResourcesUtil.getString(R.string.docs_native_network_fail))
                            }
                            if (clickItem?.starMark == false) {
                                starConsumeData["starBehavior"] = "open"
                            }
                            dealWithStarLogic(position, starConsumeData, true)
                        } catch (e: Exception) {
                            WLog.log(TAG, "share content fragment more fail:" + e.message)
                        }
                        isConsumeEvent = true
                    }
                    // 分享
                    val shareArea = itemView.find(R.id.docs_iv_share_content_item_share)
                        ?.takeIf { it.visibility == View.VISIBLE }
                        ?.getRelativeRectTo(itemView) ?: Rect()
                    // Tapping share sets operateType 1, which makes the jump stream run a
                    // permission check. The permission stream then opens the share sheet.
                    if (shareArea.contains(clickX, clickY)) {
                        try {
                            clickItem?.operateType = 1
                            mDocsNativeShareContentViewModel.fetchJumpDocsUrl(clickItem)
                        } catch (e: Exception) {
                            WLog.log(TAG, "share content fragment share fail:" + e.message)
                        }
                    } else if (!isConsumeEvent) {
                        clickItem?.operateType = 3
                        when (clickItem?.itemType) {
                            4 -> {
                                // Inside a tab the folder opens as an embedded fragment reused in
                                // SINGLE_TOP mode; otherwise it opens as a separate activity.
                                if (isTabEmbed()) {
                                    startFragment(
                                        DocsNativeCategoryDocumentMainFragment::class.java,
                                        LaunchMode.SINGLE_TOP,
                                        Bundle().apply {
                                            putLong("groupId", clickItem.groupId)
                                            putString("driveId", clickItem.driveId)
                                            putLong("parentId", clickItem.fileId)
                                            putString("groupName", clickItem.fileName)
                                            putBoolean("needFake", false)
                                        }
                                    )
                                } else {
                                    DocsNativeCategoryDocumentActivity.startDocsCategoryDocumentActivity(
                                        requireContext(), null,
                                        clickItem.groupId, clickItem.driveId,
                                        clickItem.fileId, clickItem.fileName, false
                                    )
                                }
                            }

                            3 -> {
                                // Opens the row's link directly, with "" in place of a missing
                                // link or name.
                                DocsUtils.openUrlPage(
                                    requireContext(), clickItem.linkUrl ?: "", clickItem.fileName ?: "",
                                    clickFrom = "shareShareFolder"
                                )
                            }

                            else -> {
                                // Other item types ask the view model for a jump URL. With
                                // operateType 3 the jump stream takes its else branch and opens an
                                // image preview or a doc page.
                                mDocsNativeShareContentViewModel.fetchJumpDocsUrl(clickItem)
                            }
                        }
                        WLog.log(TAG, "share content fragment item clicked")
                    }
                    false
                }
            }
        }
        // Listeners on childFragmentManager receive results that child fragments set on their
        // parent fragment manager. Binding them to viewLifecycleOwner clears them when the view is
        // destroyed.
        childFragmentManager.setFragmentResultListener("searchRequestResultKey", viewLifecycleOwner) { requestKey, bundle ->
            if ("searchRequestResultKey" == requestKey) {
                // starResult holds a JSON object of string pairs. If itemPosition is absent, the
                // last tapped row is used, and an empty map is ignored by dealWithStarLogic.
                val starUpdateData = WJsonUtil.fromJson<Map<String, String>>(
                    bundle.getString("starResult", ""),
                    object : TypeToken<Map<String, String>>() {}.type)
                val starUpdatePosition = bundle.getInt("itemPosition", mClickPosition)
                // needRequest stays false, so only the local mark and floating text change and no
                // star request is sent from here.
                dealWithStarLogic(starUpdatePosition, starUpdateData)
            }
        }
        childFragmentManager.setFragmentResultListener("requestResultKey", viewLifecycleOwner) { requestKey, bundle ->
            if ("requestResultKey" == requestKey) {
                val starUpdateData = WJsonUtil.fromJson<Map<String, String>>(
                    bundle.getString("starResult", ""),
                    object : TypeToken<Map<String, String>>() {}.type)
                val starUpdatePosition = bundle.getInt("itemPosition", mClickPosition)
                dealWithStarLogic(starUpdatePosition, starUpdateData)
            }
        }
        // Opens the H5 page with mActivityLaunch, so its result code reaches the onAttach
        // callback. Missing keys fall back to "", false or -1.
        childFragmentManager.setFragmentResultListener("groupTeamFolderH5MoreResultKey", viewLifecycleOwner) { requestKey, bundle ->
            if ("groupTeamFolderH5MoreResultKey" == requestKey) {
                val h5Url = bundle.getString("h5Url", "")
                val h5Title = bundle.getString("h5Title", "")
                val h5Interceptor = bundle.getBoolean("h5Interceptor", false)
                val h5ConfirmTitle = bundle.getBoolean("h5ConfirmTitle", false)
                val h5RequestCode = bundle.getInt("h5RequestCode", -1)
                val h5FolderName = bundle.getString("folderName", "")
                DocsUtils.openUrlPageWithRequestCode(
                    requireContext(),
                    mActivityLaunch,
                    h5Url,
                    h5Title,
                    h5Interceptor,
                    h5ConfirmTitle,
                    h5RequestCode,
                    h5FolderName
                )
            }
        }
        childFragmentManager.setFragmentResultListener("1100", viewLifecycleOwner) { requestKey, result ->
            if ("1100" == requestKey) {
                val shareBusinessKey = result.getInt("business_key")
                when (shareBusinessKey) {
                    // starOperateResult true gives {result ok, msg, starBehavior open}, which
                    // flips the mark and shows the success text. false gives {result no, msg}.
                    // Because msg is always present, the text shown on failure is mark_text_key
                    // even when that is "", and the default failure string is not used.
                    1000 -> {
                        val shareFragmentPosition = result.getInt("fileItemPosition_key", mClickPosition)
                        val isStarOperated = result.getBoolean("starOperateResult", false)
                        val starMap = mutableMapOf<String, String>()
                        val starMarkText = result.getString("mark_text_key", "")
                        starMap["result"] = if (isStarOperated) "ok" else "no"
                        starMap["msg"] = starMarkText
                        if (result.getBoolean("starOperateResult", false)) {
                            starMap["starBehavior"] = "open"
                        }
                        dealWithStarLogic(shareFragmentPosition, starMap)
                    }
                    1003 -> {
                        val dirveId = result.getString("driveId_key", "")
                        val shareFragmentPosition = result.getInt("fileItemPosition_key")
                        val predicshareFragmentPosition = result.getBoolean("predict_permission_key")
                        // getOrNull returns null for any out-of-range index, including negative
                        // ones, so no share sheet opens in that case.
                        val docsShareItem = mAdapter.items.getOrNull(shareFragmentPosition) as? DocsNativeHomeShareItemBean
                        if (docsShareItem != null) {
                            // Replacement ids from acquireReplaceId are used when present, with
                            // the row's own ids as a fallback. The row's original ids are passed
                            // separately as originFileId and originGroupId.
                            val replaceShareFileId = mDocsNativeShareContentViewModel.acquireReplaceId(docsShareItem.fileId)?.fileId ?: docsShareItem.fileId
                            val replaceShareGroupId = mDocsNativeShareContentViewModel.acquireReplaceId(docsShareItem.fileId)?.groupId ?: docsShareItem.groupId
                            DocsNativeShareFragment.showDocsNativeShareFragment(
                                fragmentManager = childFragmentManager,
                                driveId = dirveId,
                                fileId = replaceShareFileId,
                                fileName = docsShareItem.fileName,
                                groupId = replaceShareGroupId,
                                sid = docsShareItem.linkId,
                                cropId = 0,
                                predictPermission = predicshareFragmentPosition,
                                linkUrl = docsShareItem.linkUrl,
                                originFileId = docsShareItem.fileId,
                                originGroupId = docsShareItem.groupId
                            )
                        }
                    }
                }
            }
        }
        childFragmentManager.setFragmentResultListener("1400", viewLifecycleOwner) { requestKey, result ->
            if ("1400" == requestKey) {
                // The values 4096, 4097 and 4098 all remove the row at file_position_key. Any
                // other value is ignored.
                when (result.getInt("1400")) {
                    4096 -> {
                        val fileItemPosition = result.getInt("file_position_key")
                        dealWithResult(fileItemPosition, 2)
                    }
                    4097, 4098 -> {
                        val fileItemPosition = result.getInt("file_position_key")
                        dealWithResult(fileItemPosition, 2)
                    }
                }
            }
        }
        childFragmentManager.setFragmentResultListener("1200", viewLifecycleOwner) { requestKey, result ->
            if ("1200" == requestKey) {
                val renameItemFileName = result.getString("new_file_key", "")
                val renameFileItemPosition = result.getInt("file_item_position")
                result.getBoolean("renameGroupKey")
                val originFileId = result.getLong("fileID")

                if (renameFileItemPosition != RecyclerView.NO_POSITION && renameFileItemPosition < mAdapter.items.size) {
                    val predicDocItem = mAdapter.items[renameFileItemPosition] as? DocsNativeHomeShareItemBean
                    // The rename is applied only if the row at that position still has the renamed
                    // file id. This guards against the list having changed while the rename sheet
                    // was open.
                    if (predicDocItem?.fileId == originFileId) {
                        val tmpDocItem = arrayListOf<DocsNativeHomeShareItemBean>()
                        // The copy carries the new name as both its file name and its display
                        // name. A null driveId becomes "".
                        tmpDocItem.add(
                            DocsNativeHomeShareItemBean(
                                predicDocItem.itemType,
                                predicDocItem.operateType,
                                predicDocItem.isMineShare,
                                predicDocItem.parentId,
                                predicDocItem.fileId,
                                predicDocItem.groupId,
                                predicDocItem.cropId,
                                renameItemFileName,
                                renameItemFileName,
                                predicDocItem.fType,
                                predicDocItem.showTime,
                                predicDocItem.path,
                                predicDocItem.fileIcon,
                                predicDocItem.creatorName,
                                predicDocItem.starMark,
                                predicDocItem.linkId,
                                predicDocItem.linkUrl,
                                predicDocItem.driveId ?: "",
                            )
                        )
                        // operateItem type 1 copies this copy's showFileName onto the existing row
                        // and pushes the copy to the cache.
                        operateItem(renameFileItemPosition, 1, tmpDocItem)
                    } else {
                        WLog.log(TAG, "ignore rename because target change")
                    }
                }
            }
        }
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeShareContentViewModel.docsShareContentItemJumpData,
            viewLifecycleOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe {
            // Branches on the operateType set at tap time: 1 from the share icon, 2 from the more
            // icon, and anything else from a plain row tap.
            when (it.operateType) {
                1 -> {
                    // The link id falls back to "" and not to the row's own link id, while the
                    // file and group ids fall back to the item's own values.
                    val replaceDrivePermissionId = mDocsNativeShareContentViewModel.acquireReplaceId(it.fileId)?.linkId ?: ""
                    val replaceDrivePermissionFileId = mDocsNativeShareContentViewModel.acquireReplaceId(it.fileId)?.fileId ?: it.fileId
                    val replaceDrivePermissionGroupId = mDocsNativeShareContentViewModel.acquireReplaceId(it.fileId)?.groupId ?: it.groupId
                    mDocsNativeShareContentViewModel.checkFilePermission(replaceDrivePermissionId, replaceDrivePermissionFileId, it.cropId, replaceDrivePermissionGroupId)
                }
                2 -> {
                    when(it.itemType) {
                        // Item type 4 gets the group-team folder sheet and type 3 the search
                        // folder sheet. Both receive mClickPosition so that their results can find
                        // the row again.
                        4 -> {
                            DocsNativeCategoryGroupTeamFolderMoreFragment.showDocsNativeCategoryGroupTeamFolderMoreFragment(
                                fragmentManager = childFragmentManager,
                                groupId = it.groupId,
                                driveId = it.driveId,
                                fileId = it.fileId,
                                linkId = it.linkId ?: "",
                                folderName = it.showFileName ?: "",
                                creatorName = it.creatorName ?: "",
                                cropId = it.cropId,
                                parentId = it.parentId,
                                itemPosition = mClickPosition
                            )
                        }
                        3 -> {
                            DocsNativeSearchFolderMoreFragment.showDocsNativeSearchFolderMoreFragment(
                                fragmentManager = childFragmentManager,
                                sid = it.linkId ?: "",
                                groupId = it.groupId,
                                driveId = it.driveId,
                                fileId = it.fileId,
                                folderName = it.showFileName ?: "",
                                creatorName = it.creatorName ?: "",
                                cropId = it.cropId,
                                itemPosition = mClickPosition
                            )
                        }
                        else -> {
                            val modifyReplaceLinkId = mDocsNativeShareContentViewModel.acquireReplaceId(it.fileId)?.linkId
                            val modifyReplaceFileId = mDocsNativeShareContentViewModel.acquireReplaceId(it.fileId)?.fileId ?: it.fileId
                            val modifyReplaceGroupId = mDocsNativeShareContentViewModel.acquireReplaceId(it.fileId)?.groupId ?: it.groupId
                            val modifyReplaceDriveId = mDocsNativeShareContentViewModel.acquireReplaceId(it.fileId)?.driveId ?: it.driveId
                            // 10000 is passed for itemType 1 and 10002 for any other type that
                            // reaches this branch.
                            val replaceFilePosition = if (it.itemType == 1) 10000 else 10002
                            DocsNativeMoreFragment.showDocsNativeMoreFragment(
                                childFragmentManager,
                                modifyReplaceLinkId,
                                modifyReplaceFileId,
                                it.showFileName ?: "",
                                it.fileName ?: "",
                                modifyReplaceGroupId,
                                mClickPosition,
                                0,
                                0L,
                                it.linkUrl,
                                1000000,
                                replaceFilePosition,
                                it.fileId,
                                it.groupId,
                                it.driveId,
                                modifyReplaceDriveId
                            )
                        }
                    }
                }
                else -> {
                    // The ".link" suffix is removed before the image check; for example
                    // "photo.png.link" is checked as "photo.png". Images open in the preview with
                    // replacement ids, and everything else opens as a doc page.
                    if (DocsUtils.isDocsImage(requireContext(), it.fileName.removeSuffix(".link"))) {
                        val actualShareFileId = mDocsNativeShareContentViewModel.acquireReplaceId(it.fileId)?.fileId ?: it.fileId
                        val actualShareGroupId = mDocsNativeShareContentViewModel.acquireReplaceId(it.fileId)?.groupId ?: it.groupId
                        DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(
                            context = requireContext(),
                            activityLaunch = null,
                            linkUrl = it.linkUrl ?: "",
                            fileId = actualShareFileId,
                            fileName = it.fileName ?: "",
                            groupId = actualShareGroupId,
                        )
                    } else {
                        DocsUtils.openDocUrlPage(
                            requireActivity(),
                            it.linkUrl ?: "",
                            it.fileName
                        )
                    }
                }
            }
        }
        RxLifecycleConvert.bindLifecycle(
            mDocsNativeShareContentViewModel.docsShareContentItemPermission,
            viewLifecycleOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe {
            // Targets the last tapped row. The share sheet only opens when mClickPosition is in
            // range; otherwise the result is just logged.
            if (mClickPosition >= 0 && mClickPosition < mAdapter.items.size) {
                val docsShareContentItem = mAdapter.items[mClickPosition] as? DocsNativeHomeShareItemBean
                // dataBehavior is 1 only when the response has both an open share and share
                // permission, and 2 otherwise.
                val isExistOpenShareState = if (it.hasOpenShare && it.hasSharePermission) {
                    1
                } else {
                    2
                }
                // Fallback chain: replacement id, then the row's id, then -1. If the row is not a
                // share item, acquireReplaceId is queried with -1.
                val replaceFileId = mDocsNativeShareContentViewModel.acquireReplaceId(docsShareContentItem?.fileId ?: -1)?.fileId ?: docsShareContentItem?.fileId ?: -1
                val replaceGroupId = mDocsNativeShareContentViewModel.acquireReplaceId(docsShareContentItem?.fileId ?: -1)?.groupId ?: docsShareContentItem?.groupId ?: -1
                DocsNativeShareFragment.showDocsNativeShareFragment(
                    fragmentManager = childFragmentManager,
                    driveId = docsShareContentItem?.driveId ?: "",
                    fileId = replaceFileId,
                    fileName = docsShareContentItem?.fileName,
                    groupId = replaceGroupId,
                    sid = it.sid,
                    cropId = it.cropId,
                    predictPermission = it.hasSharePermission,
                    linkUrl = docsShareContentItem?.linkUrl,
                    dataBehavior = isExistOpenShareState,
                    originFileId = docsShareContentItem?.fileId ?: -1,
                    originGroupId = docsShareContentItem?.groupId ?: -1
                )
            } else {
                WLog.log(TAG, "star content checkFilePermission fail")
            }
        }
    }

    /**
     * Needs a non-empty map and an in-range position. Builds the floating text and the range of
     * its clickable span, updates the row's mark, and shows the text.
     */
    private fun dealWithStarLogic(starPosition: Int, starMap: Map<String, String>, needRequest: Boolean = false) {
        if (starMap.isNotEmpty() && starPosition >= 0 && starPosition < mAdapter.items.size) {
            WLog.log(TAG, "updateStarStatus success")
            val newMark = starMap["starBehavior"] == "open"
            var markText = ""
            var spanStart = 0
            var spanEnd = 0
            val isSuccess = starMap["result"] == "ok"
            if (isSuccess) {
                // When starring succeeds, the review string is appended after a space and becomes
                // the clickable span. For example, with a 7-character success string and a
                // 4-character review string, spanStart is 8 and spanEnd is 12. Other outcomes
                // leave both at 0.
                if (newMark) {
                    markText = WResourcesUtil.getString(R.string.doc_star_success)
                    spanStart = markText.length + 1
                    markText = "$markText ${WResourcesUtil.getString(R.string.doc_review)}"
                    spanEnd = markText.length
                } else {
                    markText = WResourcesUtil.getString(R.string.doc_star_cancel_success)
                }
            } else {
                // A failure shows the map's msg, or the default failure string when the key is
                // absent.
                markText = starMap["msg"] ?: WResourcesUtil.getString(R.string.doc_star_fail_default_msg)
            }
            updateStarMark(starPosition, needRequest, isSuccess)
            showFloatView(markText, spanStart, spanEnd)
        } else {
            WLog.log(TAG, "updateStarStatus fail")
        }
    }

    /**
     * Flips starMark only when starResponseResult is true, and sends the new state to the view
     * model only when needRequest is also true. The row is always rebound and pushed to the cache.
     */
    private fun updateStarMark(clickPosition: Int, needRequest: Boolean = false, starResponseResult: Boolean = true) {
        if (clickPosition == RecyclerView.NO_POSITION || clickPosition >= mAdapter.items.size) {
            WLog.log(TAG, "updateStarMark fail invalid position")
            return
        }
        val docsShareItem = mAdapter.items[clickPosition] as? DocsNativeHomeShareItemBean
        if (starResponseResult) {
            // Toggles the mark; when docsShareItem is null the assignment is skipped.
            docsShareItem?.starMark = docsShareItem?.starMark?.not() ?: false
            if (needRequest) {
                mDocsNativeShareContentViewModel.updateStarStatus(
                    docsShareItem?.starMark ?: false,
                    docsShareItem?.fileId ?: -1L,
                    docsShareItem?.groupId ?: -1L,
                    clickPosition
                )
            }
        }
        mAdapter.notifyItemChanged(clickPosition)
        mDocsNativeShareContentViewModel.updateShareContentCache(2, mIsMine, docsShareItem)
        // Keeps row 0 in view when it was already the first visible row, since the rebind above
        // can change that row's height.
        val firstItemIndex = mLinearLayoutManager?.findFirstVisibleItemPosition()
        if (firstItemIndex == 0) {
            mLinearLayoutManager?.scrollToPosition(0)
        }
    }

    private fun initFloatView() {
        // Created once per view. Tapping its clickable span opens the star activity, and any
        // launch exception is only printed.
        mAnimationFloatTextView = AnimationFloatTextView(requireContext())
        mAnimationFloatTextView?.apply {
            setSpanClickListener {
                try {
                    DocsNativeStarActivity.startDocsNativeStarActivity(requireContext(), null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun showFloatView(markText: String, spanStart: Int, spanEnd: Int) {
        // Results can arrive after the fragment detaches, and requireActivity would throw then, so
        // nothing is shown in that case. On standard windows the decor view is a FrameLayout,
        // which is why this cast holds.
        if (!isAdded()) return
        mAnimationFloatTextView?.show((requireActivity().window.decorView as FrameLayout), markText, spanStart, spanEnd)
    }

    /**
     * 加载更多数据
     *
     */
    override fun onLoadMore() {
        // An empty cursor means no more pages, so the delegate is told the data is complete.
        // Offline, loadMoreComplete re-arms paging so that a later scroll can try again, and a
        // toast is shown.
        if (mNextOffset.isEmpty()) {
            mLoadMoreDelegate?.loadDataComplete()
            return
        }
        if (WNetworkUtil.isNetworkAvailable().not()) {
            mLoadMoreDelegate?.loadMoreComplete()
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
        } else {
            // Sends the saved cursor and filter. addAfterData appends the result and stores the
            // next ones.
            mDocsNativeShareContentViewModel.fetchShareItemListMore(mIsMine, mNextOffset, mNextFilter)
        }
    }

    /**
     * 下拉刷新
     *
     */
    override fun onRefresh() {
        // Fetches the first page again. The spinner stops in refreshDataList on a non-cache
        // emission, and the cursor is replaced by that response.
        mDocsNativeShareContentViewModel.fetchShareItemList(mIsMine)
    }


    /**
     * 滚动事件 有需要的可自行重写
     */
    override fun onScroll(isBottom: Boolean) {

    }

    /**
     * 水印
     */
    override fun watermarkGroup(): String {
        return ""
    }

    /**
     * 多屏协同子签
     */
    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.docIndex()
    }

    /**
     * 多屏协同布局容器层级
     */
    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_FULL_NO_TAB

    override fun run() {
        // Posted with a 250 ms delay by initData. The isAdded check stops it from switching pages
        // on a fragment that is no longer attached.
        if (isAdded) {
            mPageStatusManager?.transformPage("Loading")
        }
    }

    companion object {
        const val TAG = "DocsNativeShareContentFragment"
        /**
         * Argument key read by mIsMine and written by the special-row navigation in the click
         * handler.
         */
        const val PARAM_IS_MINE = "paramIsMine"
    }
}
