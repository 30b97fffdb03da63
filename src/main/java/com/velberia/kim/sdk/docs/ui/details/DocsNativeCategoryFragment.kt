/*
 * Shows a swipe-refreshable, paged list of document categories and groups, and opens the document,
 * new-group or group pages when a row is tapped. A view model emits the full list, later pages and
 * custom-count inserts through Rx streams, each bound to the view lifecycle. Results come back
 * from launched activities, the activity fragment manager and child fragments. Each one becomes a
 * local edit in operateItem, which then mirrors the same edit into the view model cache.
 * mLastPinnedPosition marks where the first two lists of a full load end, and type-3 inserts go at
 * that index. The result launcher must be registered in onAttach before initViewAndListener builds
 * the adapter, fetches data and subscribes.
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryBean
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryStatusBean
import com.velberia.kim.sdk.docs.model.DocsNativeH5BridgeBean
import com.velberia.kim.sdk.docs.model.DocsRecentLoaderMoreBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryMoreFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryNormalItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategorySpecialItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryStatusBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsRecentFileLoadMoreEmptyBinderView
import com.velberia.kim.sdk.docs.util.DocsNetworkReceiver
import com.velberia.kim.sdk.docs.util.KDocsWoaBrowser
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.velberia.kim.sdk.docs.widget.decoration.DocsAllCategoryLinearLayoutManager
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

/**
 * The fragment is its own click, swipe-refresh and load-more listener, so the title bar, the
 * refresh layout and the delegate all call back into this instance.
 */
class DocsNativeCategoryFragment : DocsNativeBaseFragment<DocsFragmentNativeCategoryBinding>(),
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    MultiTypeAdapterDelegate.OnLoadMoreListener {

    companion object {
        private const val TAG = "DocsNativeCategoryFragment"
        /**
         * These parameter keys are read by the REQUEST_RESULT_H5_KEY fragment-result listener and
         * passed on to openUrlPage.
         */
        const val REQUEST_RESULT_H5_KEY = "requestResultH5Key"
        const val PARAM_REQUEST_CODE = "requestCode"
        const val PARAM_H5_URL_KEY = "h5URLKey"
        const val PARAM_H5_TITLE_KEY = "h5TileKey"
        const val PARAM_NEED_CONFIRM_TITLE = "h5ConfirmTitle"
        const val PARAM_NEED_INTERCEPTOR = "h5Interceptor"

        /**
         * A null manager returns at once. An instance already under TAG is shown again, otherwise
         * a new one is added. Either way it gets a fresh empty arguments bundle, and any exception
         * is only logged.
         */
        fun showNativeCategoryFragment(fragmentManager: FragmentManager?, @IdRes containerViewId: Int) {
            fragmentManager ?: return
            try {
                val fragment = fragmentManager.findFragmentByTag(TAG) as? DocsNativeCategoryFragment
                val beginTransaction = fragmentManager.beginTransaction()
                val bundle = Bundle()
                if (fragment == null) {
                    beginTransaction.add(containerViewId, DocsNativeCategoryFragment().also {
                        it.arguments = bundle
                    }, TAG)
                } else {
                    beginTransaction.show(fragment.also {
                        it.arguments = bundle
                    })
                }
                // Allowing state loss lets the commit run after the host saved its state, but then
                // the transaction is not kept across a restore.
                beginTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                WLog.log("DocsShareCooperatorFragment", "showNativeCategoryFragment fail:${e.message}")
            }
        }

        const val H5_TEAM_EVENT = "teamEvent"

        const val H5_DELETE_TEAM_ACTION = "deleteTeam"

        const val H5_EXIT_TEAM_ACTION = "exitTeam"

        const val H5_INVITE_TEAM_ACTION = "toInviteMember"

        /**
         * The callback in onAttach compares these negative codes with the activity result code.
         */
        const val DOCS_MORE_SETTING_REQUEST_CODE = -100000

        const val DOCS_MEMBER_MANAGER_REQUEST_CODE = -100001

        /**
         * The intent extra under this key holds JSON, which is decoded into
         * DocsNativeH5BridgeBean.
         */
        const val KEY_UPDATE_FILE_PARAM = "update_file_param"
    }

    /**
     * Activities started with this launcher report their results to the callback registered in
     * onAttach.
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null

    private var mDocsNativeCategoryViewViewModel: DocsNativeCategoryViewModel? = null

    private var mLinearLayoutManager: DocsAllCategoryLinearLayoutManager? = null

    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null

    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()

    /**
     * This is the count of rows from the first two lists of the last full load, i.e. the index of
     * the first row after them. It stays NO_POSITION (-1) until refreshUiData runs, and type-3
     * inserts happen here.
     */
    private var mLastPinnedPosition: Int = RecyclerView.NO_POSITION
    /**
     * An empty token means no further page, so onLoadMore just marks loading as complete.
     */
    private var mNextPageToken: String = ""
    /**
     * Each row tap sets this value. Later results use it: 0 triggers a full refresh, any other
     * value removes that row.
     */
    private var mClickPosition: Int = RecyclerView.NO_POSITION
    /**
     * The main stream updates these only with a positive id or a non-empty drive. Both are passed
     * to the document activity for itemType 1 rows.
     */
    private var mDefaultGroupId: Long = -1L
    private var mDefaultDriveId: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The Activity Result API requires registration before the fragment is started, and
        // onAttach meets that.
        mActivityLaunch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                when (activityResult.resultCode) {
                    // For these codes, a tap on row 0 reloads the whole list and a tap on any
                    // other row removes only that row.
                    DOCS_MEMBER_MANAGER_REQUEST_CODE, DOCS_MORE_SETTING_REQUEST_CODE, -1000 -> {
                        if (mClickPosition == 0) {
                            fetchData(true)
                        } else {
                            val bundle = Bundle()
                            bundle.putInt("file_position_key", mClickPosition)
                            // 2: remove the clicked item
                            dealWithResult(bundle, 2)
                        }
                    }

                    // The extras describe a group to open. Missing ids fall back to -1, except
                    // parentId, which falls back to 0.
                    1000000 -> {
                        val groupId =
                            activityResult?.data?.getLongExtra("groupId", -1) ?: -1
                        val parentId =
                            activityResult?.data?.getLongExtra("parentId", 0) ?: 0
                        val groupName =
                            activityResult?.data?.getStringExtra("titleName") ?: ""
                        val cropId =
                            activityResult?.data?.getLongExtra("cropId", -1) ?: -1
                        val driveId =
                            activityResult?.data?.getStringExtra("driveId") ?: ""
                        if (isTabEmbed()) {
                            // Posting delays the fragment start until the current result dispatch
                            // ends. The isAdded check skips the start if the fragment was detached
                            // in the meantime.
                            view?.post {
                                if(isAdded){
                                    startFragment(
                                        DocsNativeCategoryGroupTeamMainFragment::class.java,
                                        LaunchMode.SINGLE_TOP,
                                        Bundle().apply {
                                            putLong("groupId", groupId)
                                            putString("driveId", driveId)
                                            putLong("parentId", parentId)
                                            putString("groupName", groupName)
                                            putLong("cropId", cropId)
                                            putBoolean("needSearch", true)
                                        }
                                    )}
                            }
                        } else {
                        DocsNativeCategoryGroupTeamActivity.startDocsCategoryGroupTeamActivity(
                                requireContext(), mActivityLaunch, groupId, driveId, parentId, groupName, cropId
                            )}
                        // Only when the boundary indexes an existing row is that row logged and a
                        // refresh of the first 30 requested. The refreshed list then arrives
                        // through docsCategoryListData.
                        if (mLastPinnedPosition < mAdapter.items.size) {
                            val item =
                                mAdapter.items[mLastPinnedPosition] as? DocsNativeCategoryBean
                            WLog.log(
                                TAG,
                                "mLastPinned item groupId:${item?.groupId}"
                            )
                            mDocsNativeCategoryViewViewModel?.getCategoryRefreshList("", 30)
                        } else {
                            WLog.log(TAG, "mLastPinnedPosition is out of index")
                        }
                    }

                    else -> {
                        // For any other code, a missing or empty extra is ignored. Only a team
                        // event with a delete or exit action acts, using the same reload-or-remove
                        // rule as above, and other actions do nothing.
                        activityResult?.data?.getStringExtra(KEY_UPDATE_FILE_PARAM)?.let {
                            if (it.isNotEmpty()) {
                                val jsonBean = WJsonUtil.fromJson(it, DocsNativeH5BridgeBean::class.java)
                                if (H5_TEAM_EVENT == jsonBean.eventType) {
                                    when (jsonBean.jsAction) {
                                        H5_DELETE_TEAM_ACTION, H5_EXIT_TEAM_ACTION -> {
                                            if (mClickPosition == 0) {
                                                fetchData(true)
                                            } else {
                                                val bundle = Bundle()
                                                bundle.putInt("file_position_key", mClickPosition)
                                                dealWithResult(bundle, 2)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                WLog.log(TAG, "onActivityResult:${activityResult.resultCode}")
            }
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeCategoryBinding {
        // The binding is inflated without attaching to the container. Four title-bar icons are
        // adapted, and the top padding equal to the status bar height keeps the bar below it. Only
        // back and search get click listeners here.
        mBinding = DocsFragmentNativeCategoryBinding.inflate(inflater, container, false)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.ivBack, R.drawable.ic_titlebar_back)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.ivAiDoc, R.drawable.docs_ic_doc_ai)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.docsCategoryIvSetting,R.drawable.docs_ic_category_more_setting)
        KIMSdkDisplayUtils.adapterDrawable(mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch,R.drawable.docs_ic_titlebar_search)
        mBinding.docsNativeCategoryTitleBar.root.setPadding(0, WStatusBarUtil.getStatusBarHeight(requireContext()), 0, 0)
        mBinding.docsNativeCategoryTitleBar.ivBack.setOnClickListener(this)
        mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch.setOnClickListener(this)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                // Inside a FrameAbility host only this fragment is finished; any other host
                // finishes the whole activity.
                if (activity is FrameAbility) {
                    finishFragment(true)
                } else {
                    requireActivity().finish()
                }
            }
            R.id.docs_category_iv_search -> {
                DocsNativeSearchActivity.startDocsSearchActivity(requireContext(), null)
            }
            else -> {
                WLog.log(TAG, "not support")
            }
        }
    }

    private fun initViewAndListener() {
        // The factory receives viewLifecycleOwner, while the provider scopes the view model to
        // this fragment.
        mDocsNativeCategoryViewViewModel = ViewModelProvider(
            this,
            DocsNativeCategoryViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        )[DocsNativeCategoryViewModel::class.java]
        mLinearLayoutManager = DocsAllCategoryLinearLayoutManager(requireContext())
        mBinding.docsNativeCategoryRefresh.setOnRefreshListener(this)
        mBinding.docsNativeCategoryList.layoutManager = mLinearLayoutManager

        // The touch coordinates are compared with rectangles taken relative to itemView. For
        // example, with a visible retry view at (600,20)-(700,60), a tap at (650,40) counts as a
        // retry and a tap at (100,40) does not.
        mBinding.docsNativeCategoryList.setOnItemClickListener { itemView, position, x, y ->
            mClickPosition = position
            val retryView: View? = itemView.find(R.id.docs_native_error_retry)
            val retryClickRect = retryView?.let {
                if (it.visibility == View.VISIBLE) it.getRelativeRectTo(itemView).also { rect ->
                    rect.contains(x.toInt(), y.toInt())
                } else Rect()
            } ?: Rect()
            val rect = Rect().also { rect ->
                rect.union(retryClickRect)
            }
            // A retry tap starts a non-refresh fetch, but the handler still goes on to test the
            // more button.
            val retryClicked = rect.contains(x.toInt(), y.toInt())
            if (retryClicked) {
                fetchData()
            }
            val moreView: View? = itemView.find(R.id.docs_tv_category_item_folder_more)
            val moreClickRect = moreView?.let {
                if (it.visibility == View.VISIBLE) it.getRelativeRectTo(itemView).also { rect ->
                    rect.contains(x.toInt(), y.toInt())
                } else Rect()
            } ?: Rect()
            val clickMoreRect = Rect().also { rect ->
                rect.union(moreClickRect)
            }.takeIf {
                it.contains(x.toInt(), y.toInt())
            }

            // A tap on a visible more button opens the more sheet with the row's fields and its
            // position. A row that is not a category bean sends -1 ids and empty strings.
            if (clickMoreRect != null) {
                val bean = mAdapter.items[position] as? DocsNativeCategoryBean
                DocsNativeCategoryMoreFragment.showDocsNativeCategoryMoreFragment(
                    childFragmentManager,
                    bean?.userRole ?: "",
                    bean?.driveId ?: "",
                    bean?.groupId ?: -1,
                    bean?.title ?: "",
                    bean?.cropId ?: -1,
                    bean?.groupType ?: "",
                    position
                )
            } else if (!retryClicked) {
                // Navigation happens only for taps outside both hot spots.
                val bean = mAdapter.items[position] as? DocsNativeCategoryBean
                // 1: document entry, 2: new group entry, others: a group
                when (bean?.itemType) {
                    1 -> {
                        DocsNativeCategoryDocumentActivity.startDocsCategoryDocumentActivity(
                            requireContext(), mActivityLaunch, mDefaultGroupId, mDefaultDriveId, 0
                        )
                    }
                    2 -> {
                        DocsNativeCategoryNewGroupActivity.startDocsCategoryNewGroupActivity(
                            requireContext(), mActivityLaunch
                        )
                    }
                    else -> {
                        // A FrameAbility host pushes the group page as a SINGLE_TOP fragment.
                        // Other hosts start the group activity through the launcher, so its result
                        // returns to onAttach. In both cases parentId is 0.
                        if (activity is FrameAbility) {
                            startFragment(DocsNativeCategoryGroupTeamMainFragment::class.java,
                                LaunchMode.SINGLE_TOP,
                                Bundle().apply {
                                    this.putLong("groupId", bean?.groupId ?: -1)
                                    this.putString("driveId", bean?.driveId ?: "")
                                    this.putLong("parentId", 0)
                                    this.putString("groupName", bean?.title ?: "")
                                    this.putLong("cropId", bean?.cropId ?: -1)
                                    putBoolean("needSearch", true)
                                    putString("groupType", bean?.groupType ?: "")
                                    putBoolean("groupSecure", bean?.isSecure ?: false)
                                }
                            )
                        } else {
                        DocsNativeCategoryGroupTeamActivity.startDocsCategoryGroupTeamActivity(
                            requireContext(), mActivityLaunch, bean?.groupId ?: -1, bean?.driveId ?: "", 0,
                            bean?.title ?: "", bean?.cropId ?: -1, bean?.groupType ?: "", bean?.isSecure ?: false
                        )}
                    }
                }
            }
            false
        }
        mAdapter.register(
            DocsNativeCategoryStatusBean::class.java, DocsNativeCategoryStatusBinderView()
        )
        // Category beans are split by the linker: itemType 1 maps to index 0, the special binder,
        // and every other type maps to the normal binder.
        mAdapter.register(DocsNativeCategoryBean::class.java)
            .to(
                DocsNativeCategorySpecialItemBinderView(),
                DocsNativeCategoryNormalItemBinderView()
            )
            .withLinker { _, item ->
                if (item.itemType == 1) 0 else 1
            }
        mAdapter.register(DocsRecentLoaderMoreBean::class.java, DocsRecentFileLoadMoreEmptyBinderView())
        // With no item animator, the notifyItemRemoved and notifyItemChanged calls in operateItem
        // update rows without animation.
        mBinding.docsNativeCategoryList.itemAnimator = null
        mBinding.docsNativeCategoryList.adapter = mAdapter
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, true)
        mLoadMoreDelegate?.attach(mBinding.docsNativeCategoryList)
        // This first request asks for 30 rows through the non-refresh path. Its result, like every
        // full load, comes through docsCategoryListData.
        fetchData()
        // Binding to ON_DESTROY of the view lifecycle ends the subscription together with the
        // view, so no emission touches a destroyed binding.
        mDocsNativeCategoryViewViewModel?.docsCategoryListData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            val statusType = it.statusType
            // Status 3: loaded with an empty result
            val needConstraintLastItem =
                statusType != 3
            mLinearLayoutManager?.mNeedConstraintLastItem = needConstraintLastItem
            mLoadMoreDelegate?.setNeedUiEmpty(!needConstraintLastItem)
            mNextPageToken = it.nextPageToken
            // Emissions without a default keep the previous values instead of clearing them.
            if (it.defaultGroupId > 0) mDefaultGroupId = it.defaultGroupId
            if (it.defaultDriveId.isNotEmpty()) mDefaultDriveId = it.defaultDriveId
            // Status 1: loading failed
            refreshUiData(
                it.dataList, it.fromCache,
                statusType == 1
            )
            // If the list was showing its top, it scrolls back to row 0 so the new first rows stay
            // in view.
            val firstVisible = mLinearLayoutManager?.findFirstVisibleItemPosition()
            if (firstVisible == 0) {
                mBinding.docsNativeCategoryList.scrollToPosition(0)
            }
        }
        mDocsNativeCategoryViewViewModel?.docsCategoryListMoreData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            // Each page replaces the token, so the next onLoadMore asks for the page after it.
            mNextPageToken = it.nextPageToken
            addDataAfter(it.dataList)
        }
        // Only category beans from the third list are kept and inserted at the boundary as a
        // type-3 edit. mDefaultGroupId is overwritten here even when the value is not positive.
        mDocsNativeCategoryViewViewModel?.docsCategoryListWithCustomCountData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            val itemList = arrayListOf<DocsNativeCategoryBean>()
            mDefaultGroupId = it.defaultGroupId
            it.dataList.third.let {
                for (item in it) {
                    if (item is DocsNativeCategoryBean) {
                        itemList.add(item)
                    }
                }
            }
            operateItem(0, 3, itemList)
        }
        // When connectivity returns while the list holds no rows, the first page is fetched again.
        DocsNetworkReceiver(context, viewLifecycleOwner, DocsNetworkReceiver.Callback { networkConnected ->
            if (networkConnected && mAdapter.items.size <= 0) fetchData()
        })
        // This listener is registered on the activity fragment manager, not the child one. It
        // applies the same reload-or-remove rule to mClickPosition.
        activity?.supportFragmentManager?.setFragmentResultListener("DOCS_MEMBER_MANAGER_REQUEST_TITLE_BAR_REQUEST_OUTER_KEY", viewLifecycleOwner) { requestKey, _ ->
            if ("DOCS_MEMBER_MANAGER_REQUEST_TITLE_BAR_REQUEST_OUTER_KEY" == requestKey) {
                if (mClickPosition == 0) {
                    fetchData(true)
                } else {
                    val bundle = Bundle()
                    bundle.putInt("file_position_key", mClickPosition)
                    dealWithResult(bundle, 2)
                }
            }
        }
        childFragmentManager.setFragmentResultListener(REQUEST_RESULT_H5_KEY, viewLifecycleOwner) { requestKey, result ->
            if (REQUEST_RESULT_H5_KEY == requestKey) {
                val h5Url = result.getString(PARAM_H5_URL_KEY, "")
                val h5Title = result.getString(PARAM_H5_TITLE_KEY, "")
                val needConfirmTitle = result.getBoolean(PARAM_NEED_CONFIRM_TITLE)
                val needInterceptor = result.getBoolean(PARAM_NEED_INTERCEPTOR)
                val requestCode = result.getInt(PARAM_REQUEST_CODE)
                // Only a non-empty URL opens a page; an empty one is just logged.
                if (h5Url.isNotEmpty()) {
                    openUrlPage(h5Url, h5Title, needInterceptor, needConfirmTitle, requestCode)
                } else {
                    WLog.log(TAG, "open url page fail h5Url is null")
                }
            }
        }
        // This result renames a row. It builds one bean of itemType 3 that carries the new name,
        // then applies a type-1 title update. For example, position 4 with "Q3" sets row 4's title
        // to "Q3", and the same one-bean list is sent to the cache.
        childFragmentManager.setFragmentResultListener("1200", viewLifecycleOwner) { requestKey, result ->
            if ("1200" == requestKey) {
                val docCreateName = result.getString("new_file_key")
                val position = result.getInt("file_item_position")
                val groupId = result.getLong("groupID")
                val driveId = result.getString("driveID", "")
                val dataList: MutableList<DocsNativeCategoryBean> = mutableListOf(
                    DocsNativeCategoryBean(3, groupId, driveId, docCreateName, "", false, "", false, "", -1L)
                )
                operateItem(position, 1, dataList)
            }
        }
        childFragmentManager.setFragmentResultListener("1400", viewLifecycleOwner) { requestKey, result ->
            if ("1400" == requestKey) {
                // Codes 4096, 4097 and 4098 all remove the row named by "file_position_key". Any
                // other code is ignored.
                when (result.getInt("1400")) {
                    4096 -> {
                        dealWithResult(result, 2)
                    }
                    4097, 4098 -> {
                        dealWithResult(result, 2)
                    }
                }
            }
        }
    }

    /**
     * The browser targets the detail activity with title-bar type 3 and a pre-title. The confirmed
     * title is set only on request, and the more and floating controls are hidden. Starting it
     * through mActivityLaunch sends its result to the onAttach callback.
     */
    private fun openUrlPage(
        h5Url: String, h5Title: String, needInterceptor: Boolean = false,
        needConfirmTitle: Boolean = false, requestCode: Int = -1
    ) {
        try {
            val browser = KDocsWoaBrowser
                .from(requireActivity())
                .setClass(KIMDocumentWebViewDetailActivity::class.java)
                .setTitleBarType(3)
                .setPreTitle(h5Title)
            if (needConfirmTitle) browser.setTitle(h5Title)
            val bundle = Bundle()
            bundle.putBoolean("need_interceptor_url", needInterceptor)
            // Only a positive code is forwarded, so the default -1 and 0 both leave "request_code"
            // out of the bundle.
            if (requestCode > 0) bundle.putInt("request_code", requestCode)
            (browser.setMoreVisible(false).setFloatingVisible(false) as KDocsWoaBrowser)
                .start(h5Url, bundle, mActivityLaunch)
        } catch (e: Exception) {
            WLog.log(TAG, "openUrlPage fail:${e.message}")
        }
    }

    private fun dealWithResult(
        result: Bundle,
        @DocsNativeCategoryRepository.DocsNativeCategoryOperateType operateType: Int
    ) {
        // A position at or beyond the row count ends the call. A row that is not a category bean
        // yields an empty list, which operateItem still receives.
        val position =
            result.getInt("file_position_key")
        if (position >= mAdapter.items.size) return
        val updateItemList = arrayListOf<DocsNativeCategoryBean>()
        (mAdapter.items[position] as? DocsNativeCategoryBean)?.let {
            updateItemList.add(it)
        }
        operateItem(position, operateType, updateItemList)
    }

    private fun operateItem(
        position: Int,
        @DocsNativeCategoryRepository.DocsNativeCategoryOperateType
        operateType: Int,
        docsGroupList: MutableList<DocsNativeCategoryBean>
    ) {
        // The local edit is applied first, and then the cache update always runs with the same
        // list and type, even for unsupported types.
        when (operateType) {
            // Remove the item at the position
            2 -> {
                (mAdapter.items as? Items)?.let { items ->
                    (items[position] as? DocsNativeCategoryBean)?.let {
                        // dealWithResult passes this same bean object in docsGroupList, so the
                        // cache update also receives the timeDes set here.
                        it.timeDes = WResourcesUtil.getString(R.string.doc_recent_item_now)
                        items.remove(it)
                        mAdapter.notifyItemRemoved(position)
                        val firstVisible = mLinearLayoutManager?.findFirstVisibleItemPosition()
                        if (firstVisible == 0) {
                            mBinding.docsNativeCategoryList.scrollToPosition(position)
                        }
                    }
                }
            }
            // Update the title of the item at the position
            1 -> {
                // The title is taken only when exactly one bean is given; otherwise the row's
                // title becomes null. notifyItemChanged runs even when the row is not a category
                // bean.
                val updatedItem = if (docsGroupList.size == 1) docsGroupList[0] else null
                (mAdapter.items[position] as? DocsNativeCategoryBean)?.also {
                    it.title = updatedItem?.title
                }
                mAdapter.notifyItemChanged(position)
            }
            // Insert the items after the pinned ones
            3 -> {
                val item = Items()
                item.addAll(docsGroupList)
                // New rows go in at the boundary, not at position, which is used only for the
                // scroll. For example, with 2 first rows and 3 second rows the boundary is 5, so
                // three inserted beans fill indexes 5 to 7.
                mLoadMoreDelegate?.addDataMiddle(item, mLastPinnedPosition, item.size)
                val firstVisible = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if (firstVisible == 0) {
                    mBinding.docsNativeCategoryList.scrollToPosition(position)
                }
            }
            else -> {
                WLog.log(TAG, "not support operate type")
            }
        }
        mDocsNativeCategoryViewViewModel?.updateCategoryListCache(
            docsGroupList, operateType
        )
    }

    private fun refreshUiData(
        dataList: Triple<List<Any>, List<Any>, List<Any>>,
        fromCache: Boolean, hasException: Boolean
    ) {
        // A failed load with empty first and second lists stops the spinner and leaves the current
        // rows as they are. The third list is not checked.
        if (hasException && dataList.first.isEmpty() && dataList.second.isEmpty()) {
            mBinding.docsNativeCategoryRefresh.isRefreshing = false
            return
        }
        val item = Items().also {
            it.addAll(dataList.first)
            it.addAll(dataList.second)
        }
        // For example, lists of 1, 2 and 10 rows give a boundary of 3 and 13 rows in total.
        mLastPinnedPosition = dataList.first.size + dataList.second.size
        item.addAll(dataList.third)
        mLoadMoreDelegate?.refreshData(item)
        // Data from the cache leaves the spinner running, and only the network result that follows
        // stops it.
        if (!fromCache) mBinding.docsNativeCategoryRefresh.isRefreshing = false
    }

    private fun addDataAfter(dataList: Triple<List<Any>, List<Any>, List<Any>>) {
        // Only the second and third lists of a page are appended; the first list is dropped.
        val item = Items()
        val pinnedList = arrayListOf<Any>()
        // Rows of a later page are appended at the end. Its pinned rows extend the boundary only
        // while no ordinary row follows the boundary yet; otherwise the boundary stays on the
        // first ordinary row.
        if (mLastPinnedPosition >= 0 &&
            mAdapter.items.drop(mLastPinnedPosition).none { it is DocsNativeCategoryBean }
        ) {
            // For example, a boundary of 3 with no category bean from index 3 onward moves to 5
            // when the page brings two second-list rows.
            mLastPinnedPosition += dataList.second.size
        }
        pinnedList.addAll(dataList.second)
        pinnedList.addAll(dataList.third)
        item.addAll(pinnedList)
        mLoadMoreDelegate?.addDataAfter(item)
        // loadMoreComplete runs after the append, so the delegate can request the next page.
        mLoadMoreDelegate?.loadMoreComplete()
    }

    override fun onRefresh() {
        // A swipe always uses the refresh path, which reloads from the start.
        fetchData(true)
    }

    private fun fetchData(isRefresh: Boolean = false) {
        // Both paths ask for 30 rows with an empty token, and the result arrives through
        // docsCategoryListData.
        if (isRefresh) mDocsNativeCategoryViewViewModel?.getCategoryRefreshList("", 30)
        else mDocsNativeCategoryViewViewModel?.getCategoryList("", 30)
    }

    override fun onLoadMore() {
        // A missing token means the last page is reached, so the delegate is marked complete and
        // no request is made.
        if (!TextUtils.isEmpty(mNextPageToken)) fetchLoadMoreData(mNextPageToken)
        else mLoadMoreDelegate?.loadDataComplete()
    }

    private fun fetchLoadMoreData(nextPageToken: String) {
        // When offline, no request is sent: loading is ended and a network-failure toast is shown,
        // and a later scroll can try again.
        if (WNetworkUtil.isNetworkAvailable()) {
            mDocsNativeCategoryViewViewModel?.getCategoryListMore(nextPageToken)
        } else {
            mLoadMoreDelegate?.loadMoreComplete()
            WToastUtil.show(WResourcesUtil.getString(R.string.docs_native_network_fail))
        }
    }

    override fun onScroll(isBottom: Boolean) {
        // Scroll events are only logged.
        WLog.debugLog(TAG, "onScroll isBottom:$isBottom")
    }

    override fun getContainerIndex(): ContainerIndex {
        // The page is placed in the full-screen container without a tab bar.
        return ContainerIndex.INDEX_FULL_NO_TAB
    }

    override fun getTabIndex(): TabIndex {
        // The tab index comes from the KIM service's doc index.
        return KIM.getService().tabIndex.docIndex()
    }
}
