/*
 * Shows one tab of a search screen: a paged list of result rows that reloads when a
 * search-condition stream emits, and that turns taps on a row, its "more" area or its share area
 * into screens, bottom sheets or a permission check. The condition stream comes from a view model
 * scoped to the parent fragment. Search requests go through a view model scoped to this fragment,
 * whose streams feed refreshDataList for first pages and the load-more delegate for later pages.
 * Child fragments report back through fragment-result keys and launched activities through an
 * ActivityResultLauncher; both find the affected row by mClickPosition or a position in the
 * bundle, then rename it, change its share type or remove it through updateItemFileType,
 * dealWithResult and operateItem. The launcher is registered in onAttach, while all listeners and
 * subscriptions are created in onViewCreated and are bound to the view's lifecycle.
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
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeH5BridgeBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean.DocsNativeSearchContentItemBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean.DocsNativeSearchContentItemWrapperBean
import com.velberia.kim.sdk.docs.model.DocsNativeSearchTagBean
import com.velberia.kim.sdk.docs.repository.DocsNativeCategoryGroupTeamRepository
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryGroupTeamFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeCategoryMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeSearchFolderMoreFragment
import com.velberia.kim.sdk.docs.ui.DocsNativeShareFragment
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.base.page.MultiTypeAdapterDelegate
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSearchContentTitleItemBindView
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.DocsHighLightUtil
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchContentItemModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchContentViewModel
import com.velberia.kim.sdk.docs.widget.AnimationFloatTextView
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable

import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchContentTitleBinding

/**
 * The load-more delegate calls onLoadMore and onScroll on this listener, and onClick handles the
 * retry button of the error page.
 */
class DocsNativeSearchContentTitleFragment : DocsNativeBaseFragment<DocsFragmentNativeSearchContentTitleBinding>(),
    MultiTypeAdapterDelegate.OnLoadMoreListener, View.OnClickListener {

    companion object {
        private const val TAG = "DocsNativeSearchContentTitleFragment"

        /**
         * Argument keys for the tab title and its code, read back through the argument delegates
         * below.
         */
        private const val PARAM_TITLE_KEY = "titleKey"
        private const val PARAM_TITLE_CODE_KEY = "titleCodeKey"

        /**
         * Written into a row's fType by updateItemFileType when a "1400" result with value 4096
         * arrives.
         */
        const val VALUE_NORMAL_FILE = "file"

        /**
         * Written into the clicked row's fType by the "autoCreateShare" result.
         */
        const val VALUE_SHARE_FILE = "sharefile"

        /**
         * If no code is given, the title's hashCode as a string becomes the code, so the stored
         * code is not empty. For example, title "A" with no code stores "65".
         */
        fun newNativeSearchContentTitleFragment(
            title: String, titleCode: String = ""
        ): DocsNativeSearchContentTitleFragment {
            return DocsNativeSearchContentTitleFragment().apply {
                arguments = bundleOf(
                    PARAM_TITLE_KEY to title,
                    if (titleCode.isNotEmpty()) {
                        PARAM_TITLE_CODE_KEY to titleCode
                    } else {
                        PARAM_TITLE_CODE_KEY to title.hashCode().toString()
                    }
                )
            }
        }
    }

    /**
     * Reads back with "" as the default when the argument is absent.
     */
    private val mTitle by argument(PARAM_TITLE_KEY, "")

    private val mTitleCode by argument(PARAM_TITLE_CODE_KEY, "")

    /**
     * Scoped to the parent fragment rather than to this one, so its condition stream and its
     * parentId, groupId and driveId come from the parent's view model store.
     */
    private var mDocsNativeSearchContentViewModel: DocsNativeSearchContentViewModel? = null

    internal var mPageStatusManager: PageStatusManager? = null

    /**
     * Starts true and is set false once the view is built; onHiddenChanged keeps it current. While
     * it is true, a condition emission does not start a fetch.
     */
    private var mHidden: Boolean = true

    /**
     * Offset of the next page from the last response; onLoadMore stops when it is -1.
     */
    private var mNextOffset: Int = -1

    /**
     * When true, the tab has a search to run the next time it becomes visible. The condition
     * stream sets and clears it, and onHiddenChanged reads it.
     */
    private var mShouldReloadData: Boolean = true

    /**
     * Adapter position of the last tapped row, or -1 before any tap. Activity results, star
     * results, share-permission results and "autoCreateShare" act on this row, and
     * "autoCreateShare" resets it to -1 afterwards.
     */
    private var mClickPosition: Int = -1

    /**
     * The last filter from the condition stream. It stays null until the first emission, and
     * onLoadMore refuses to run while it is null.
     */
    internal var mSearchContentFilterWrapper: DocsNativeSearchTagBean.DocsNativeSearchContentFilterBeanWrapper? = null

    /**
     * Its items list is edited in place by operateItem, so each edit is followed by a matching
     * notify call.
     */
    private val mAdapter = MultiTypeAdapter()

    // 动画显示悬浮View
    private var mAnimationFloatTextView: AnimationFloatTextView? = null

    /**
     * Drives paging. It holds the adapter and this fragment as the load-more listener.
     */
    private var mLoadMoreDelegate: MultiTypeAdapterDelegate? = null

    /**
     * Kept so that removing a row can read the first visible position and pin the list to the top.
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * First used in initViewAndListener, so viewLifecycleOwner is available when the factory runs.
     * Because the provider is scoped to this fragment, later accesses return the same model. The
     * NONE mode skips locking, so the field is read only from the main thread.
     */
    internal val mSearchContentItemViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val factory =
            DocsNativeSearchContentItemModel.Factory(hashCode(), WAppRuntime.getApplication(), viewLifecycleOwner)
        ViewModelProvider(this, factory).get(DocsNativeSearchContentItemModel::class.java)
    }

    /**
     * Null until onAttach. It is passed to the H5 page openers so their results come back to the
     * callback registered there.
     */
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null

    /**
     * Registers for activity results here, because the Activity Result API requires registration
     * before the fragment is created. The callback acts on the row at mClickPosition, so it relies
     * on that field still naming the row that opened the page.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivityLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { active ->
            when (active.resultCode) {
                -1000 -> {
                    dealWithResult(mClickPosition, 2)
                }
                -100000, -100001 -> {
                    dealWithResult(mClickPosition, 2)
                }
                else -> {
                    // Any other code removes the row only if the JSON in "update_file_param" is a
                    // team event whose action is "deleteTeam" or "exitTeam". A missing or empty
                    // extra changes nothing.
                    val data = active.data?.getStringExtra("update_file_param")
                    if (!data.isNullOrEmpty()) {
                        val param = WJsonUtil.fromJson(data, DocsNativeH5BridgeBean::class.java)
                        if ("teamEvent" == param.eventType && ("deleteTeam" == param.jsAction || "exitTeam" == param.jsAction)) {
                            dealWithResult(mClickPosition, 2)
                        }
                    }
                }
            }
            WLog.log(TAG, "onActivityResult:${active.resultCode}")
        }
    }

    /**
     * The binding is inflated without attaching it to the container. It is stored in mBinding as
     * well as returned, because the rest of the class reads mBinding.
     */
    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeSearchContentTitleBinding {
        return DocsFragmentNativeSearchContentTitleBinding.inflate(
            inflater,
            container,
            false
        ).also {
            mBinding = it
        }
    }

    /**
     * When the tab becomes visible and a reload is pending, sends the last filter back to the
     * shared view model as a filter change that is not a hide change, with tab index 1. If the
     * condition stream then emits, the switchMap fetches, because mHidden is already false.
     * Nothing is sent while the filter is null.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.mHidden = hidden
        if (!this.mHidden && mShouldReloadData) {
            mSearchContentFilterWrapper?.let { wrapper ->
                this.mDocsNativeSearchContentViewModel?.updateSearchContentConditionData(
                    1,
                    filterDataChanged = true,
                    hiddenChange = false,
                    searchContentFilterBean = wrapper
                )
            }
        }
    }

    /**
     * Creates the float view before the listeners, so results that arrive later can show it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFloatView()
        initViewAndListener()
    }

    /**
     * Wires the list, paging, the shared view models, every fragment-result key and the three item
     * streams. It runs once per view creation.
     */
    private fun initViewAndListener() {
        WLog.log(TAG, "initViewAndListener title:${mTitle} titleCode:${mTitleCode}")
        // A freshly created view counts as visible, so the first condition emission starts a
        // fetch.
        this.mHidden = false
        this.mBinding.docsNativeSearchContentTitleList.adapter = mAdapter
        this.mLinearLayoutManager = LinearLayoutManager(requireContext())
        this.mBinding.docsNativeSearchContentTitleList.layoutManager = mLinearLayoutManager
        // With no item animator, notifyItemChanged and the rename move redraw without the default
        // change animation.
        this.mBinding.docsNativeSearchContentTitleList.itemAnimator = null
        // Attaching the delegate to the list lets it call onLoadMore as the user scrolls.
        mLoadMoreDelegate = MultiTypeAdapterDelegate(mAdapter, this, false).also {
            it.attach(mBinding.docsNativeSearchContentTitleList)
        }
        val factory = DocsNativeSearchContentViewModel.Factory(WAppRuntime.getApplication(), this)
        // requireParentFragment throws if this fragment has no parent fragment, so it must be
        // hosted inside one.
        mDocsNativeSearchContentViewModel =
            ViewModelProvider(requireParentFragment(), factory).get(DocsNativeSearchContentViewModel::class.java)

        this.mBinding.docsNativeSearchContentTitleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滚动停止时隐藏键盘
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Hides the soft keyboard from the root view each time scrolling stops.
                    WKeyboardUtil.hideSoftInput(this@DocsNativeSearchContentTitleFragment.mBinding.root)
                }
            }
        })

        // The x and y values are compared with rectangles relative to the tapped row, so they are
        // treated as coordinates inside that row. Taps with NO_POSITION or a position past the end
        // are ignored.
        this.mBinding.docsNativeSearchContentTitleList.setOnItemClickListener { view, position, x, y ->
            var actionResult = false
            if (position != RecyclerView.NO_POSITION && position < mAdapter.items.size) {
                // Any valid tap tells the shared view model that the current search word may be
                // kept in history.
                this.mDocsNativeSearchContentViewModel?.notifySearchWordCanBeHistory()

                // Saved before any branch runs, because the results of the sheets and activities
                // opened below are applied to this position.
                this.mClickPosition = position
                val item = mAdapter.items[position]
                var bean: DocsNativeSearchContentItemBean? = null
                if (item is DocsNativeSearchContentItemBean) {
                    bean = item
                }
                // 点击区域：可见的子View相对于条目的范围，不可见时为空
                val moreRect = view.find(R.id.docs_native_search_content_title_item_more)
                    ?.takeIf { it.visibility == View.VISIBLE }
                    ?.let { it.getRelativeRectTo(view) } ?: Rect()
                // A tap in the "more" area sets operate type 2 and asks the item model for jump
                // data. The answer comes back on docsSearchContentItemJumpData, which opens a
                // "more" sheet. actionResult then prevents the row-open branch.
                if (moreRect.contains(x.toInt(), y.toInt())) {
                    actionResult = true

                    try {
                        bean?.operateType = 2
                        mSearchContentItemViewModel.fetchJumpDocsUrl(bean)
                    } catch (exception: Exception) {
                        WLog.log(TAG, "search fragment more fail:${exception.message}")
                    }
                }

                val shareRect = view.find(R.id.docs_native_search_content_title_item_share)
                    ?.takeIf { it.visibility == View.VISIBLE }
                    ?.let { it.getRelativeRectTo(view) } ?: Rect()
                // A tap in the share area sets operate type 1. The jump stream then starts a
                // permission check, whose result opens the share sheet.
                if (shareRect.contains(x.toInt(), y.toInt()) //只有分享时才做该操作，否则不处理
                ) {
                    try {
                        bean?.operateType = 1
                        mSearchContentItemViewModel.fetchJumpDocsUrl(bean)
                    } catch (exception: Exception) {
                        WLog.log(TAG, "search fragment share fail:${exception.message}")
                    }
                } else if (!actionResult) {
                    bean?.operateType = 3
                    val showFileType = bean?.itemType
                    when (showFileType) {
                        // Type 4 opens the document category screen, with the row's fileId as the
                        // parent folder.
                        4 -> {
                            DocsNativeCategoryDocumentActivity.startDocsCategoryDocumentActivity(
                                requireContext(),
                                activityLaunch = null,
                                groupId = bean!!.groupId,
                                driveId = bean.driveId,
                                parentId = bean.fileId,
                                title = bean.showFileName ?: "",
                                needFake = false
                            )
                        }
                        // Type 5 opens the group team screen at parent 0, titled with fileName
                        // rather than showFileName.
                        5 -> {
                            DocsNativeCategoryGroupTeamActivity.startDocsCategoryGroupTeamActivity(
                                requireContext(),
                                activityLaunch = null,
                                groupId = bean!!.groupId,
                                driveId = bean.driveId,
                                parentId = 0L,
                                groupName = bean.fileName ?: "",
                                cropId = bean.cropId
                            )
                        }
                        // Type 6 opens the row's linkUrl as a page, tagged with the
                        // "searchShareFolder" click source.
                        6 -> {
                            DocsUtils.openUrlPage(
                                requireContext(),
                                bean!!.linkUrl ?: "",
                                bean.showFileName ?: "",
                                clickFrom = "searchShareFolder"
                            )
                        }
                        else -> mSearchContentItemViewModel.fetchJumpDocsUrl(bean)
                    }
                    WLog.log(TAG, "search fragment item clicked")
                }
            }
            // The listener returns false in every case, whether or not a tap was handled.
            false
        }

        // Rows of type DocsNativeSearchContentItemBean are the only type registered, so the other
        // branches here ignore any other row.
        mAdapter.register(DocsNativeSearchContentItemBean::class.java, DocsNativeSearchContentTitleItemBindView())
        // The status names given here must match the strings passed to transformPage elsewhere:
        // "Loading", "empty", "error" and "Data arrive".
        this.mPageStatusManager =
            PageStatusManager.newInstance(this, this.mBinding.docsNativeSearchContentTitleList) {
                "Loading"(LoadingPageStatusFactory)
                "empty"(NoResultStatusFactory(this@DocsNativeSearchContentTitleFragment))
                "error"(ErrorStatusFactory(this@DocsNativeSearchContentTitleFragment, this))
                "Data arrive"(NormalPageStatusFactory(this))
            }

        // A child sheet asks for an H5 page. It is opened through mActivityLaunch so that its
        // result reaches the onAttach callback. An empty URL is only logged.
        this.childFragmentManager.setFragmentResultListener(
            "requestResultH5Key",
            this.viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("requestResultH5Key" == requestKey) {
                val url = bundle.getString("h5URLKey", "")
                val title = bundle.getString("h5TileKey", "")
                val confirmTitle = bundle.getBoolean("h5ConfirmTitle")
                val interceptor = bundle.getBoolean("h5Interceptor")
                val requestCode = bundle.getInt("requestCode")
                if (url.isNotEmpty()) {
                    DocsUtils.openUrlPageWithRequestCode(
                        requireContext(),
                        mActivityLaunch,
                        url,
                        title,
                        interceptor,
                        confirmTitle,
                        requestCode
                    )
                } else {
                    WLog.log(TAG, "open url page fail h5Url is null")
                }
            }
        }
        // Star results from child sheets under this key and "searchRequestResultKey" both go to
        // updateStar.
        this.childFragmentManager.setFragmentResultListener(
            "requestResultKey",
            this.viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("requestResultKey" == requestKey) {
                updateStar(bundle)
            }
        }
        // Unlike the handler above, this one opens the page without checking for an empty URL. It
        // also passes the folder name, and the request code defaults to -1.
        this.childFragmentManager.setFragmentResultListener(
            "groupTeamFolderH5MoreResultKey",
            this.viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("groupTeamFolderH5MoreResultKey" == requestKey) {
                val url = bundle.getString("h5Url", "")
                val title = bundle.getString("h5Title", "")
                val interceptor = bundle.getBoolean("h5Interceptor", false)
                val confirmTitle = bundle.getBoolean("h5ConfirmTitle", false)
                val requestCode = bundle.getInt("h5RequestCode", -1)
                val folderName = bundle.getString("folderName", "")
                DocsUtils.openUrlPageWithRequestCode(
                    requireContext(),
                    mActivityLaunch,
                    url,
                    title,
                    interceptor,
                    confirmTitle,
                    requestCode,
                    folderName
                )
            }
        }
        this.childFragmentManager.setFragmentResultListener(
            "searchRequestResultKey",
            this.viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("searchRequestResultKey" == requestKey) {
                updateStar(bundle)
            }
        }
        // Rename result. The file id in the bundle must match the row still at that position;
        // otherwise the rename is dropped, because the list may have changed since the sheet
        // opened. A missing position reads as 0.
        this.childFragmentManager.setFragmentResultListener(
            "1200",
            this.viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("1200" == requestKey) {
                val newName = bundle.getString("new_file_key", "")
                val extName = bundle.getString("file_ext", "")
                val position = bundle.getInt("file_item_position")
                val renameGroup = bundle.getBoolean("renameGroupKey")
                val fileID = bundle.getLong("fileID")
                if (position != -1 && position < mAdapter.items.size) {
                    val item = mAdapter.items[position]
                    var bean: DocsNativeSearchContentItemBean? = null
                    if (item is DocsNativeSearchContentItemBean) {
                        bean = item
                    }
                    if (bean != null && bean.fileId == fileID) {
                        val refreshItemList = ArrayList<DocsNativeSearchContentItemBean>()
                        // Copies every field from the old row, except that fileName becomes the
                        // new name plus its extension, for example "plan" and "docx" give
                        // "plan.docx". showFileName keeps the bare name, and the highlight ranges
                        // are recomputed for it.
                        val refreshBean = DocsNativeSearchContentItemBean(
                            itemType = bean.itemType,
                            operateType = bean.operateType,
                            fileName = "${newName}.${extName}",
                            showFileName = newName,
                            fileIcon = bean.fileIcon,
                            fileContent = bean.fileContent,
                            highLight = DocsHighLightUtil.refreshHighLightList(newName, bean.highLight),
                            descHighLight = bean.descHighLight,
                            fileId = bean.fileId,
                            groupId = bean.groupId,
                            parentId = bean.parentId,
                            cropId = bean.cropId,
                            path = bean.path,
                            size = bean.size,
                            fType = bean.fType,
                            showTime = bean.showTime,
                            creatorName = bean.creatorName,
                            userRole = bean.userRole,
                            groupType = bean.groupType,
                            linkId = bean.linkId,
                            linkUrl = bean.linkUrl,
                            driveId = bean.driveId,
                            isRenameAction = true
                        )
                        refreshItemList.add(refreshBean)
                        // Operate type 1 moves the renamed row to the top of the list.
                        operateItem(position, 1, refreshItemList)
                    } else {
                        WLog.log(TAG, "ignore rename because target change")
                    }
                }
            }
        }

        /**
         * 操作项，如删除，更新
         */
        this.childFragmentManager.setFragmentResultListener(
            "1400",
            this.viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("1400" == requestKey) {
                // Value 4096 marks the row as a normal file and passes corp id 0; values 4097 and
                // 4098 remove the row. Any other value is ignored.
                when (bundle.getInt("1400")) {
                    4096 -> {
                        updateItemFileType(
                            bundle.getInt("file_position_key"),
                            VALUE_NORMAL_FILE,
                            0L
                        )
                    }
                    4097, 4098 -> {
                        dealWithResult(
                            bundle.getInt("file_position_key"),
                            2
                        )
                    }
                }
            }
        }
        /**
         * 自动分享文档，自动创建共享文档
         */
        this.childFragmentManager.setFragmentResultListener(
            "autoCreateShare",
            this.viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("autoCreateShare" == requestKey) {
                // The clicked row becomes a share file. A corp id read as the -1 default is not
                // stored, because updateItemFileType writes only positive ids.
                val cropId = bundle.getLong("cropIdKey", -1)
                updateItemFileType(mClickPosition, VALUE_SHARE_FILE, cropId)
                // Reset so that later results that check mClickPosition, such as star and
                // permission results, find no row until the next tap.
                mClickPosition = -1
            }
        }
        this.childFragmentManager.setFragmentResultListener(
            "1100",
            this.viewLifecycleOwner
        ) { requestKey, bundle ->
            if ("1100" == requestKey) {
                // Business key 1000 shows the floating tip text with the clickable span given in
                // the bundle. Key 1003 opens the share sheet for the row at the given position.
                val businessKey = bundle.getInt("business_key")
                when (businessKey) {
                    1000 -> {
                        val text = bundle.getString("mark_text_key")
                        val spanStart = bundle.getInt("span_start_key")
                        val spanEnd = bundle.getInt("span_end_key")
                        showFloatView(text ?: "", spanStart, spanEnd)
                    }
                    1003 -> {
                        val posKey = bundle.getInt("fileItemPosition_key")
                        val predictPermission = bundle.getBoolean("predict_permission_key")
                        // getOrNull means an out-of-range position opens nothing.
                        val itemBean = mAdapter.items.getOrNull(posKey)
                        var item: DocsNativeSearchContentItemBean? = null
                        if (itemBean is DocsNativeSearchContentItemBean) {
                            item = itemBean
                        }
                        if (item != null) {
                            // Where the item model has a replacement id for the file, the share
                            // sheet gets the replacement file and group ids, and the row's own ids
                            // go in as the origin ids.
                            val replaceIDData = this.mSearchContentItemViewModel.acquireReplaceId(item.fileId)
                            val fileId = replaceIDData?.fileId ?: item.fileId
                            val replaceIDData1 = this.mSearchContentItemViewModel.acquireReplaceId(item.fileId)
                            val groupId = replaceIDData1?.groupId ?: item.groupId
                            DocsNativeShareFragment.showDocsNativeShareFragment(
                                fragmentManager = this.childFragmentManager,
                                driveId = item.driveId,
                                fileId = fileId,
                                fileName = item.fileName,
                                groupId = groupId,
                                sid = item.linkId,
                                cropId = 0L,
                                predictPermission = predictPermission,
                                linkUrl = item.linkUrl,
                                originFileId = item.fileId,
                                originGroupId = item.groupId
                            )
                        }
                    }
                }
            }
        }

        // Stream of later pages. On success the page is appended and the next offset is stored; on
        // error neither happens. loadMoreComplete runs in both cases, so the delegate can ask
        // again.
        RxLifecycleConvert.bindLifecycle(
            this.mSearchContentItemViewModel.docsNativeSearchContentItemListMoreData,
            this@DocsNativeSearchContentTitleFragment.viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe { itemWrapperBean ->
            if (itemWrapperBean.errorInfo == null) {
                val itemList = Items()
                // Unlike refreshDataList, this keeps the old offset when the page fails, so a
                // retry asks for the same page.
                this@DocsNativeSearchContentTitleFragment.mNextOffset = itemWrapperBean.nextOffset
                itemList.addAll(itemWrapperBean.searchContentItemList)
                mLoadMoreDelegate?.addDataAfter(itemList)
                mSearchContentItemViewModel.prefetchWithSyncByKSDocsLib()
            }
            mLoadMoreDelegate?.loadMoreComplete()
        }

        // Condition stream from the shared view model, bound to the view lifecycle and observed on
        // the main thread. The whole chain is skipped if the shared view model is null.
        this.mDocsNativeSearchContentViewModel?.docsNativeSearchContentCondition?.let {
            RxLifecycleConvert.bindLifecycle(
                it,
                this@DocsNativeSearchContentTitleFragment.viewLifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )
        }?.observeOn(AndroidSchedulers.mainThread())
            ?.map { t ->
                if (t.tabIndex == 1
                    || t.tabIndex == 0
                ) {
                    mShouldReloadData = t.searchConditionChanged
                }
                t
            }?.switchMap {
                mSearchContentFilterWrapper = it.searchContentFilterBeanWrapper
                if (!this.mHidden) {
                    this@DocsNativeSearchContentTitleFragment.mPageStatusManager?.transformPage("Loading")
                    this.mSearchContentItemViewModel.fetchSearchItemList(
                        searchWord = it.searchContentFilterBeanWrapper.searchWord,
                        searchType = 1,
                        parentId = it.searchContentFilterBeanWrapper.parentId,
                        groupId = it.searchContentFilterBeanWrapper.groupId,
                        driveId = it.searchContentFilterBeanWrapper.driveId ?: "",
                        conditionDataList = it.searchContentFilterBeanWrapper.filterDataList
                    )
                } else {
                    // A hidden emission that did not come from a hide change leaves the tab
                    // showing Loading and flags a reload, which onHiddenChanged runs once the tab
                    // is shown.
                    if (!it.isHiddenChange) {
                        this@DocsNativeSearchContentTitleFragment.mPageStatusManager?.transformPage("Loading")
                        mShouldReloadData = true
                    }
                    Flowable.never()
                }
            }?.subscribe {
                // Clearing the flag before refreshing means that showing the tab later does not
                // fetch the same results again.
                mShouldReloadData = false
                refreshDataList(it)
            }

        // Jump answers for a tapped row, routed by the operate type set at tap time: 2 opens a
        // "more" sheet, 1 starts a share-permission check, and anything else opens the file.
        RxLifecycleConvert.bindLifecycle(
            this.mSearchContentItemViewModel.docsSearchContentItemJumpData,
            this@DocsNativeSearchContentTitleFragment.viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe { bean ->
            when (bean.operateType) {
                2 -> {
                    // Each id falls back to the row's own value when the item model has no
                    // replacement. linkId has no fallback here, so it may be null.
                    val linkId = mSearchContentItemViewModel.acquireReplaceId(bean.fileId)?.linkId
                    val fullFileId = mSearchContentItemViewModel.acquireReplaceId(bean.fileId)?.fileId ?: bean.fileId
                    val fullGroupId = mSearchContentItemViewModel.acquireReplaceId(bean.fileId)?.groupId ?: bean.groupId
                    val fullDriveId = mSearchContentItemViewModel.acquireReplaceId(bean.fileId)?.driveId ?: bean.driveId
                    when (bean.itemType) {
                        // File types 1, 2 and 3 share one sheet. The type is mapped to a key
                        // passed as predictData, for example type 2 gives 10001.
                        1, 2, 3 -> {
                            val posKey = when (bean.itemType) {
                                1 -> 10000
                                2 -> 10001
                                else -> 10002
                            }
                            DocsNativeMoreFragment.showDocsNativeMoreFragment(
                                this@DocsNativeSearchContentTitleFragment.childFragmentManager,
                                sid = linkId,
                                fileId = fullFileId,
                                showFileName = bean.showFileName ?: "",
                                fileName = bean.fileName ?: "",
                                groupId = fullGroupId,
                                position = this@DocsNativeSearchContentTitleFragment.mClickPosition,
                                delete = 0,
                                cropId = 0L,
                                linkUrl = bean.linkUrl,
                                dataBlack = 1000000,
                                predictData = posKey,
                                originFileId = bean.fileId,
                                originGroupId = bean.groupId,
                                originDriveId = bean.driveId,
                                driveId = fullDriveId
                            )
                        }
                        // Types 4, 5 and 6 open their own sheets with the row's original ids,
                        // without replacement. Each sheet also gets mClickPosition, so that its
                        // results can find the row.
                        4 -> {
                            DocsNativeCategoryGroupTeamFolderMoreFragment.showDocsNativeCategoryGroupTeamFolderMoreFragment(
                                fragmentManager = this@DocsNativeSearchContentTitleFragment.childFragmentManager,
                                groupId = bean.groupId,
                                driveId = bean.driveId,
                                fileId = bean.fileId,
                                linkId = bean.linkId ?: "",
                                folderName = bean.showFileName ?: "",
                                creatorName = bean.creatorName ?: "",
                                cropId = bean.cropId,
                                parentId = bean.parentId,
                                itemPosition = this@DocsNativeSearchContentTitleFragment.mClickPosition
                            )
                        }
                        5 -> {
                            DocsNativeCategoryMoreFragment.showDocsNativeCategoryMoreFragment(
                                fragmentManager = this@DocsNativeSearchContentTitleFragment.childFragmentManager,
                                userRole = bean.userRole ?: "",
                                driveId = bean.driveId,
                                groupId = bean.groupId,
                                groupName = bean.showFileName ?: "",
                                cropId = bean.cropId,
                                groupType = bean.groupType ?: "",
                                groupItemPosition = this@DocsNativeSearchContentTitleFragment.mClickPosition
                            )
                        }
                        6 -> {
                            DocsNativeSearchFolderMoreFragment.showDocsNativeSearchFolderMoreFragment(
                                fragmentManager = this@DocsNativeSearchContentTitleFragment.childFragmentManager,
                                sid = bean.linkId ?: "",
                                groupId = bean.groupId,
                                driveId = bean.driveId,
                                fileId = bean.fileId,
                                folderName = bean.showFileName ?: "",
                                creatorName = bean.creatorName ?: "",
                                cropId = bean.cropId,
                                itemPosition = this@DocsNativeSearchContentTitleFragment.mClickPosition
                            )
                        }
                        else -> {
                            WLog.log(TAG, "invalid click event")
                        }
                    }
                }

                // Share: the permission check uses replacement ids where they exist, and an empty
                // sid when no replacement link id exists. Its answer arrives on
                // searchContentItemPermission below.
                1 -> {
                    val linkId = mSearchContentItemViewModel.acquireReplaceId(bean.fileId)?.linkId ?: ""
                    val fullFileId = mSearchContentItemViewModel.acquireReplaceId(bean.fileId)?.fileId ?: bean.fileId
                    val fullGroupId = mSearchContentItemViewModel.acquireReplaceId(bean.fileId)?.groupId ?: bean.groupId
                    this@DocsNativeSearchContentTitleFragment.mSearchContentItemViewModel.checkFilePermission(
                        sid = linkId,
                        fileId = fullFileId,
                        cropId = bean.cropId,
                        groupId = fullGroupId
                    )
                }

                else -> {
                    // A trailing ".link" is removed before the image check, for example
                    // "a.png.link" becomes "a.png". The full original name is still passed to the
                    // screen that opens.
                    val fileName = bean.fileName?.removeSuffix(".link") ?: ""
                    if (DocsUtils.isDocsImage(requireContext(), fileName)) {
                        val fullFileId =
                            mSearchContentItemViewModel.acquireReplaceId(bean.fileId)?.fileId ?: bean.fileId
                        val fullGroupId =
                            mSearchContentItemViewModel.acquireReplaceId(bean.fileId)?.groupId ?: bean.groupId
                        // Images open in the preview screen with replaced ids. Other files open
                        // the detail screen with the row's own link.
                        DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(
                            requireContext(),
                            activityLaunch = null,
                            linkUrl = bean.linkUrl ?: "",
                            fileId = fullFileId,
                            fileName = bean.fileName ?: "",
                            groupId = fullGroupId
                        )
                    } else {
                        DocsUtils.openDocsDetailActivity(
                            requireActivity(), bean.linkUrl ?: "", null,
                            bean.fileName ?: "", Bundle()
                        )
                    }
                }
            }
        }

        // The answer to the share-permission check applies to the row at mClickPosition. If that
        // position is no longer valid, for example -1 after "autoCreateShare", the answer is
        // logged and dropped.
        RxLifecycleConvert.bindLifecycle(
            this.mSearchContentItemViewModel.searchContentItemPermission,
            this@DocsNativeSearchContentTitleFragment.viewLifecycleOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe { bean ->
            if (this.mClickPosition !in 0 until mAdapter.items.size) {
                WLog.log(TAG, "search content checkFilePermission fail")
                return@subscribe
            }
            // A row that is not a search bean yields a null item, and the ids below then fall back
            // to -1.
            val itemBean: Any? = mAdapter.items[this.mClickPosition]
            val item: DocsNativeSearchContentItemBean? = if (itemBean is DocsNativeSearchContentItemBean) {
                itemBean
            } else {
                null
            }
            // Type 1 only when sharing is open and the user may share; any other combination gives
            // 2. It is passed as dataBehavior.
            val shareType =
                if (bean.hasOpenShare && bean.hasSharePermission) 1 else 2
            val replaceIDData = this.mSearchContentItemViewModel.acquireReplaceId(item?.fileId ?: -1L)
            val fileId = replaceIDData?.fileId ?: item?.fileId ?: -1L
            val replaceIDData1 = this.mSearchContentItemViewModel.acquireReplaceId(item?.fileId ?: -1L)
            val groupId = replaceIDData1?.groupId ?: item?.groupId ?: -1L

            // Shortcut links are refused with a toast when PrivateUtil.isV7 is true, and no sheet
            // opens.
            if (DocsUtils.isShortCutLink(item?.fileName) && PrivateUtil.isV7) {
                WToastUtil.show(com.velberia.kim.sdk.docs.R.string.doc_mention_not_support_file_shortcut)
                return@subscribe
            }
            // The sid and corp id come from the permission answer rather than from the row, and
            // predictPermission reflects the user's share permission.
            DocsNativeShareFragment.showDocsNativeShareFragment(
                fragmentManager = this.childFragmentManager,
                driveId = item?.driveId ?: "",
                fileId = fileId,
                fileName = item?.fileName,
                groupId = groupId,
                sid = bean.sid,
                cropId = bean.cropId,
                predictPermission = bean.hasSharePermission,
                linkUrl = item?.linkUrl,
                dataBehavior = shareType,
                originFileId = item?.fileId ?: -1L,
                originGroupId = item?.groupId ?: -1L
            )
        }
    }

    /**
     * Parses the "starResult" JSON into a string map and shows a floating message only when the
     * map is not empty and mClickPosition is a valid row. The row itself is not read. In every
     * other case it just logs.
     */
    private fun updateStar(bundle: Bundle) {
        val data = bundle.getString("starResult", "")
        val result =
            WJsonUtil.fromJson<Map<String, String?>>(data, object : TypeToken<Map<String, String?>>() {}.type)
        if (result.isNotEmpty()) {
            if (mClickPosition in 0 until mAdapter.items.size) {
                // A successful star shows the success text followed by a space and the review
                // text, with the span covering only the review text. For example, a 6-character
                // toast and a 2-character review give a 9-character message with span 7 to 9.
                // Un-starring and failures use span 0 to 0.
                val starBehavior = result["starBehavior"] == "open"
                val message = if (result["result"].equals("ok")) {
                    if (starBehavior) {
                        val toast = WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.doc_star_success)
                        " ${WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.doc_review)}".let {
                            Triple(toast + it, toast.length + 1, (toast + it).length)
                        }
                    } else {
                        Triple(WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.doc_star_cancel_success), 0, 0)
                    }
                } else {
                    Triple(
                        result["msg"] ?: WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.doc_star_fail_default_msg),
                        0,
                        0
                    )
                }
                showFloatView(message.first, message.second, message.third)
                return
            }
        }
        // Reached when the map is empty or the clicked position is no longer in the list.
        WLog.log("DocsNativeMoreFragment", "updateStarStatus fail")
    }


    /**
     * Handles a first page. The next offset is stored even when the response has an error. An
     * error shows the error page, an empty list shows the empty page, and otherwise the list data
     * is replaced, the data page is shown and prefetching starts.
     */
    internal fun refreshDataList(itemWrapperBean: DocsNativeSearchContentItemWrapperBean) {
        this.mNextOffset = itemWrapperBean.nextOffset
        if (itemWrapperBean.errorInfo == null) {
            if (itemWrapperBean.searchContentItemList.isEmpty()) {
                this.mPageStatusManager?.transformPage("empty")
            } else {
                val itemList = Items()
                itemList.addAll(itemWrapperBean.searchContentItemList)
                mLoadMoreDelegate?.loadMoreComplete()
                mLoadMoreDelegate?.refreshData(itemList)
                this.mPageStatusManager?.transformPage("Data arrive")
                mSearchContentItemViewModel.prefetchWithSyncByKSDocsLib()
            }
        } else {
            this.mPageStatusManager?.transformPage("error")
            WLog.log(TAG, "search Data fail")
        }
    }

    var mChangeTextTipsView: TextView? = null

    /**
     * One float view is built per view creation and reused by showFloatView. Tapping its span
     * opens the starred-items screen, and any exception from that launch is only printed.
     */
    private fun initFloatView() {
        this.mAnimationFloatTextView = AnimationFloatTextView(requireContext()).apply {
            setSpanClickListener {
                try {
                    DocsNativeStarActivity.startDocsNativeStarActivity(this@DocsNativeSearchContentTitleFragment.requireContext(), null)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it shows the text over the activity's
     * decor view, which it casts to FrameLayout.
     */
    private fun showFloatView(markText: String, startIndex: Int, endIndex: Int) {
        if (isAdded) {
            val contentView = requireActivity().window.decorView as FrameLayout
            this.mAnimationFloatTextView?.show(contentView, markText, startIndex, endIndex)
        }
    }

    /**
     * fileType: DocsNativeSearchContentTitleFragment VALUE_SHARE_FILE, VALUE_NORMAL_FILE
     */
    private fun updateItemFileType(
        fileItemPosition: Int,
        fileType: String, cropId: Long
    ) {
        // Only a position inside the list is changed. The row gets the new fType and an item type
        // mapped by the item model from its current one, and is then redrawn.
        if (fileItemPosition != -1 && fileItemPosition < mAdapter.items.size) {
            val item = mAdapter.items[fileItemPosition]
            var bean: DocsNativeSearchContentItemBean? = null
            if (item is DocsNativeSearchContentItemBean) {
                bean = item
            }
            bean?.fType = fileType
            bean?.itemType = this.mSearchContentItemViewModel.acquireNewItemTypeData(bean?.itemType ?: 0)
            // 4096 passes 0: a cancelled share keeps the row's own corp id.
            if (cropId > 0L) {
                bean?.cropId = cropId
            }
            mAdapter.notifyItemChanged(fileItemPosition)
        } else {
            WLog.log(TAG, "updateItemFileType fail position illegal")
        }
    }

    /**
     * Wraps the row at the position in a one-item list, or an empty list for a row of another
     * type, and hands it to operateItem.
     */
    private fun dealWithResult(
        fileItemPosition: Int,
        @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int
    ) {
        // Both bounds are checked here. A non-bean row yields an empty list, which the
        // removal branch does not read.
        if (fileItemPosition < 0 || fileItemPosition >= mAdapter.items.size) {
            return
        }
        val refreshItemList = ArrayList<DocsNativeSearchContentItemBean>()
        val item = mAdapter.items[fileItemPosition]
        var bean: DocsNativeSearchContentItemBean? = null
        if (item is DocsNativeSearchContentItemBean) {
            bean = item
        }
        bean?.let { refreshItemList.add(it) }
        operateItem(fileItemPosition, operateType, refreshItemList)
    }

    /**
     * Type 1 (rename) takes the row out, copies the new name, highlight and rename flag into it,
     * stamps the time as "now" and reinserts it at index 0. For example, a rename at position 3
     * moves that row to 0, shifts rows 0 to 2 down by one, and redraws rows 0 to 3.
     */
    private fun operateItem(
        position: Int,
        @DocsNativeCategoryGroupTeamRepository.DocsNativeGroupTeamOperateType operateType: Int,
        docsSearchItemList: List<DocsNativeSearchContentItemBean>
    ) {
        when (operateType) {
            1 -> {
                // The rename data is used only when exactly one bean is given; otherwise the name
                // fields are cleared.
                val rename = if (docsSearchItemList.size == 1) {
                    docsSearchItemList[0]
                } else {
                    null
                }
                val searchItemList = mAdapter.items as? Items
                val newSort = searchItemList?.removeAt(position)
                var listItem: DocsNativeSearchContentItemBean? = null
                if (newSort is DocsNativeSearchContentItemBean) {
                    listItem = newSort
                }
                listItem?.let {
                    it.fileName = rename?.fileName ?: ""
                    it.showFileName = rename?.showFileName ?: ""
                    it.highLight = rename?.highLight
                    it.isRenameAction = rename?.isRenameAction ?: false
                    it.showTime = WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.doc_recent_item_now)
                }
                searchItemList?.add(0, listItem)
                mAdapter.notifyItemRangeChanged(0, position + 1)
            }

            // Type 2 (removal) removes the bean and notifies that position, then shows the empty
            // page if no rows remain.
            2 -> {
                var searchItemList = mAdapter.items as? Items
                val layoutManager = searchItemList?.get(position)
                var listItem: DocsNativeSearchContentItemBean? = null
                if (layoutManager is DocsNativeSearchContentItemBean) {
                    listItem = layoutManager
                }
                listItem?.let {
                    searchItemList?.remove(it)
                    mAdapter.notifyItemRemoved(position)

                }
                if (searchItemList?.isEmpty() == true){
                    mPageStatusManager?.transformPage("empty")
                }

                // If the top row was in view before the removal, the list is pinned to offset 0,
                // so it stays at the top.
                val firstPos = mLinearLayoutManager?.findFirstVisibleItemPosition()
                if (firstPos == 0) {
                    mLinearLayoutManager?.scrollToPositionWithOffset(0, 0)
                }
            }
            else -> {
                WLog.log(TAG, "not support operate type")
            }
        }
    }

    /**
     * Asks for the page at mNextOffset with the last filter's search word and filters. Unlike the
     * first-page request, the parent, group and drive ids come from the shared view model rather
     * than from the filter.
     */
    override fun onLoadMore() {
        if (this.mSearchContentFilterWrapper == null) {
            WLog.log(TAG, "onLoadMore fail searchContentFilterWrapper is null")
            return
        }
        if (this.mNextOffset == -1) {
            WLog.log(TAG, "onLoadMore fail no more page")
            return
        }
        mSearchContentItemViewModel.fetchSearchItemListMore(
            this.mSearchContentFilterWrapper?.searchWord ?: "",
            1,
            this.mNextOffset,
            this.mDocsNativeSearchContentViewModel?.parentId ?: -1L,
            this.mDocsNativeSearchContentViewModel?.groupId ?: -1L,
            this.mDocsNativeSearchContentViewModel?.driveId ?: "",
            this.mSearchContentFilterWrapper?.filterDataList,
        )
    }

    /**
     * Scroll notices from the delegate are only logged.
     */
    override fun onScroll(isScrollToBottom: Boolean) {
        WLog.debugLog(TAG, "onScroll isBottom:${isScrollToBottom}")
    }

    /**
     * The retry button asks the shared view model to reload page 1.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.docs_iv_native_search_empty_retry -> {
                mDocsNativeSearchContentViewModel?.notifyPageChanged(1)
            }
        }
    }

    /**
     * Returns an empty string to the base class.
     */
    override fun watermarkGroup(): String {
        return ""
    }
}
