/*
 * Shows one workbench as a tab: it fetches the workbench layout schema, renders it into React
 * Native block views and keeps those blocks updated while the tab is shown or hidden. The id and
 * name come from the arguments and are read in onViewCreated. initView then wires the view-model
 * observers and starts the first query. An accepted schema is stored in
 * currentWorkbenchSchemaResp, shared with the parent fragment's view model, used to set the
 * background and passed to WorkbenchLayoutParser, which fills llWorkbenchRoot and the shared
 * mBlockList. Later calls to updateBlockProps, the hide handler and onDestroy all walk mBlockList.
 * A native exception handler marks block modules that are missing from the JS bundle, rewrites the
 * cached schema and reloads the bundle.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velberia.kim.api.webapp.InkContainer
import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.navigation.MainTabBarViewModel
import com.velberia.kim.sdk.webapp.util.MainTabUtil
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.app.model.BackgroundChangeEvent
import com.velberia.kim.sdk.workbench.app.model.ChangeType
import com.velberia.kim.sdk.workbench.app.model.ChildrenContent
import com.velberia.kim.sdk.workbench.app.model.SchemaContent
import com.velberia.kim.sdk.workbench.app.model.WorkbenchSchemaResp
import com.velberia.kim.sdk.workbench.app.view.ConfirmDialog
import com.velberia.kim.sdk.workbench.databinding.WbFragmentRnWorkbenchChildBinding
import com.velberia.kim.sdk.workbench.page.KIMCustomWorkSpaceFragment
import com.velberia.kim.sdk.workbench.page.KIMWorkSpaceFragment
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil
import com.velberia.kim.sdk.workbench.util.BundlePackageUtil
import com.velberia.kim.sdk.workbench.util.getDp
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.stat.apm.ApmLogger
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.distinctUntilChanged
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.WDarkModeUtil
import com.norvavio.woa.lib.wui.widget.window.pop.WPopupWindow
import com.norvavio.woa.sdk.apm.WApmStatManager
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.imagecore.transform.CenterCrop
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.rncore.WRNCore
import com.norvavio.woa.sdk.rncore.bridge.DragState
import com.norvavio.woa.sdk.rncore.extension.WBlockOperationCallback
import com.norvavio.woa.sdk.rncore.widgets.WComponentView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.abs

/**
 * Receives tab reselection, page events (onMsgEvent, onBack) and block callbacks from the RN core
 * (onAppLongClick, onDragApp). It registers with WRNCore and KIMTalkHelper in onViewCreated and
 * unregisters in onDestroy.
 */
class RNWorkbenchChildFragment : BaseFragment(), NavigationTabSelectListener, KIMPage,
    WBlockOperationCallback {

    /**
     * Set in onCreateView. Every UI helper reaches the views through a null-safe let, so those
     * helpers do nothing while this is null.
     */
    private var viewBinding: WbFragmentRnWorkbenchChildBinding? = null
    /**
     * Stays -1 until onViewCreated reads the arguments. The schema observer compares it with the
     * response id and drops any result for a different workbench.
     */
    private var workbenchId = -1
    private var workbenchName = ""
    /**
     * Set to workbenchId just before each checkWorkbenchUpdate call and reset to -1 once the
     * response is handled, so an update response with no pending check from this fragment is
     * ignored.
     */
    private var checkUpdateId = -1
    /**
     * Scoped to this fragment and drives all queries here. shareViewModel is scoped to the parent
     * fragment and only receives the latest accepted schema.
     */
    private var mViewModel: WorkbenchViewModel? = null

    private var shareViewModel: WorkbenchViewModel? = null
    private var mRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Makes the first onResume skip the update check, because initView has already queried the
     * full schema.
     */
    private var firstTimeVisible = true
    /**
     * The delayed bundle reload started by the native exception handler. It is cancelled before a
     * new one starts and in onDestroy, so at most one is pending.
     */
    private var mRestartJob: Job? = null
    /**
     * Long-press menu for an app. A scroll of 5px or more, the end of a drag, or a menu click
     * dismisses it.
     */
    internal var mAppPopWindow: WPopupWindow? = null
    /**
     * Blocks currently mounted. WorkbenchLayoutParser fills this list, and it is emptied after
     * unmounting when the fragment is hidden or destroyed.
     */
    private var mBlockList = ArrayList<WComponentView>()
    /**
     * Module names the JS bundle reported as not registered. Entries are only added, for the life
     * of the fragment, and changeChildrenType swaps every schema node of these types for a
     * placeholder type.
     */
    private val mUnSupportBlockType = hashSetOf<String>()

    companion object {

        // Argument keys written by newInstance and read back in onViewCreated.
        private const val WORKBENCH_ID = "workbenchId"
        private const val WORKBENCH_NAME = "workbenchName"

        // 活跃时间
        private const val ACTIVE_TIME_STR = "activeTimestr"

        // 是否显示徽标
        private const val SHOW_BADGE = "showBadge"

        @JvmStatic
        fun newInstance(workbenchId: Int, workbenchName: String): RNWorkbenchChildFragment {
            // The arguments bundle is the only way the id and name reach the instance, so they
            // survive fragment recreation.
            return RNWorkbenchChildFragment().apply {
                WLog.debugLog(TAG, "workbenchId: $workbenchId, workbenchName: $workbenchName")
                arguments = Bundle().apply {
                    putInt(WORKBENCH_ID, workbenchId)
                    putString(WORKBENCH_NAME, workbenchName)
                }
            }
        }

        private const val TAG = "workbench-RNWorkbenchChildFragment"
        private const val TYPE_APP = "App"

        // Server error results handled by the workbenchErrorData observer. Three of them show a
        // dialog, and every other result falls through to the error placeholder.
        private const val ErrWorkbenchNotVisible = "permissionDenied" //无权限
        private const val ErrWorkbenchDeleted = "ErrWorkbenchDeleted" //删除
        private const val ErrWorkbenchNotFound = "ErrWorkbenchNotFound" //删除
        private const val ErrWorkbenchNotActive = "ErrWorkbenchNotActive" //停用

        const val REFRESH_WORKBENCH_TAB = "REFRESH_WORKBENCH_TAB"
    }

    /**
     * The last schema accepted for this workbench. Unhide and configuration changes reuse it to
     * re-render without a network call, and the exception handler rewrites its content trees in
     * place.
     */
    internal var currentWorkbenchSchemaResp: WorkbenchSchemaResp? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container, because the fragment returns the root itself.
        viewBinding = WbFragmentRnWorkbenchChildBinding.inflate(layoutInflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefreshLayout = viewBinding?.refreshLayout
        // Read here, before initView, because the first schema query in initView needs
        // workbenchId.
        arguments?.let {
            workbenchId = it.getInt(WORKBENCH_ID)
            workbenchName = it.getString(WORKBENCH_NAME) ?: ""
        }
        // Registers the page so onMsgEvent receives events. It is registered again each time the
        // fragment is unhidden.
        KIMTalkHelper.registerPage(this)

        // initView must come first: it creates mViewModel, which the refresh listener from
        // initListener calls, and it starts the first query.
        initView()
        WRNCore.addBlockOperationCallback(this)
        initListener()
        catchNativeException()
    }

    private fun catchNativeException() {
        // Installed through a static call on WComponentView, so it is not bound to one view. The
        // checks below use this fragment's own activity and refresh state.
        WComponentView.setNativeExceptionHandler { runTimeException ->
            WLog.log(
                "sdkRNCore-WComponentView",
                runTimeException?.stackTraceToString()
            )
            // A detached fragment no longer owns the shared loader and leaves it untouched.
            if (activity == null) {
                return@setNativeExceptionHandler
            }
            if (activity?.isFinishing == false) {
                // During a pull-to-refresh the bundle loader is already being reset, so errors
                // raised meanwhile are ignored rather than triggering a second reload.
                if (mRefreshLayout?.isRefreshing == true) {
                    return@setNativeExceptionHandler
                }
                val message = runTimeException?.message ?: ""
                // Only the React Native "module has not been registered" failure starts recovery.
                // Any other message is just logged, and the handler returns at the end of this
                // branch.
                val isok = message.contains("Invariant Violation:") &&
                        message.contains("has not been registered")
                WLog.debugLog(
                    "JsBundleLoader message $message isok $isok"
                )
                if (isok) {
                    // The offset 20 is the length of "Invariant Violation:". Example: for the
                    // message Invariant Violation: "FooBlock" has not been registered, the slice
                    // is ` "FooBlock" `, and removing quotes and trimming gives FooBlock.
                    var unSupportModuleName: String =
                        message.substring(
                            message.indexOf("Invariant Violation:") + 20,
                            message.indexOf("has not been registered")
                        )
                    unSupportModuleName = unSupportModuleName.replace("\"", "").trim()
                    // 是否有此模块的view
                    mBlockList.forEach {
                        if (unSupportModuleName == it.getModuleName()) {
                            WLog.log(
                                "JsBundleLoader unSupport moduleName $unSupportModuleName"
                            )
                            mUnSupportBlockType.add(it.getModuleName())
                        }
                    }
                    // Cancelling the previous job collapses a burst of such errors into one
                    // reload, which runs 1500 ms after the last error.
                    mRestartJob?.cancel()
                    mRestartJob = GlobalScope.launch {
                        delay(1500L)
                        withContext(Dispatchers.Main) {
                            // Re-checks the activity after the delay. If it is now finishing, the
                            // else branch clears the loader instead of reloading it.
                            ThreadManager.getInstance().mainThread().execute {
                                if (activity?.isFinishing == false) {
                                    // Reloads the base bundle from assets; the debug flag follows
                                    // the app runtime.
                                    WComponentView.resetJSBundleLoader(
                                        "assets://base.js",
                                        requireActivity(),
                                        WAppRuntime.isDebugable()
                                    )
                                    WLog.log(
                                        "JsBundleLoader mRootView $mRootView isSchemaNull = ${currentWorkbenchSchemaResp == null}"
                                    )
                                    // After another 500 ms, both the mobile and pc trees are
                                    // rewritten so unregistered types become placeholder items,
                                    // and then everything is re-rendered. The layout request and
                                    // the toast run even when no schema is cached.
                                    mRootView?.postDelayed({
                                        currentWorkbenchSchemaResp?.let { schema ->
                                            schema.content?.mobile = changeChildrenType(
                                                schema.content?.mobile
                                            )
                                            schema.content?.pc = changeChildrenType(
                                                schema.content?.pc
                                            )
                                            // 刷新一次
                                            refreshAllViews(schema.content)
                                        }
                                        mRootView?.requestLayout()
                                        WToastUtil.show(R.string.workbench_block_loaderror)
                                    }, 500L)
                                    WLog.log("JsBundleLoader js load error !!!")
                                } else {
                                    // 页面已销毁时清除 bundleloader
                                    WComponentView.clearJSBundleLoader()
                                }
                            }
                        }

                    }

                }
                // Returning here keeps the cleanup below for the case where the activity is
                // finishing.
                return@setNativeExceptionHandler
            }
            // 销毁时清除 bundleloader
            mRestartJob?.cancel()
            // Reached when the activity is finishing. No restart happens and the loader is cleared.
            WComponentView.clearJSBundleLoader()
        }
    }

    private fun initListener() {
        // A pull-to-refresh resets the bundle loader before querying again. The spinner is stopped
        // by the schema or error observer, not here.
        mRefreshLayout?.setOnRefreshListener {
            WLog.log("RNWorkbenchChildFragment onFreshFragment")
            WComponentView.resetJSBundleLoader(
                "assets://base.js",
                requireActivity(),
                WAppRuntime.isDebugable()
            )
            mViewModel?.queryWorkbenchSchema(workbenchId.toString())
        }
    }

    /**
     * Posts to the main thread so it can be called from any thread. It only writes isRefreshing
     * when the value actually changes.
     */
    private fun refreshLayout(loading: Boolean) {
        ThreadManager.getInstance().mainThread().execute {
            mRefreshLayout?.run {
                if (loading != isRefreshing) {
                    isRefreshing = loading
                }
            }
        }
    }

    /**
     * Recursively replaces, in place, the type of every node listed in mUnSupportBlockType and
     * returns the same object. Example: with {FooBlock} in the set, a child of type FooBlock
     * becomes unSupportBlockItem, and that node's own children are still visited. With an empty
     * set, or a null node, nothing is touched.
     */
    internal fun changeChildrenType(childrenContent: ChildrenContent?): ChildrenContent? {
        if (childrenContent != null && mUnSupportBlockType.isNotEmpty()) {
            if (mUnSupportBlockType.contains(childrenContent.type)) {
                childrenContent.type = "unSupportBlockItem"
            }
            childrenContent.children?.forEach {
                changeChildrenType(it)
            }
        }
        return childrenContent
    }

    private fun initView() {
        // requireParentFragment throws if this fragment is not nested in another fragment, so it
        // must always be hosted as a child.
        shareViewModel = ViewModelProvider(requireParentFragment()).get(WorkbenchViewModel::class.java)
        mViewModel = ViewModelProvider(this).get(WorkbenchViewModel::class.java)
        mViewModel?.apply {
            // Any schema result closes the skeleton and the spinner. The APM scene end and the
            // show log are recorded even when the id does not match, but only a matching id
            // updates the state and the views.
            workbenchSchemaData.observe(viewLifecycleOwner, { workbenchSchemaResp ->
                hideProgressLoading()
                WLog.debugLog("JsBundleLoader 加载刷新 close")
                mRefreshLayout?.isRefreshing = false
                val isCurrentWorkbench = workbenchId == workbenchSchemaResp.id
                if (isCurrentWorkbench) {
                    // A null name becomes an empty string, which is later formatted into the
                    // dialog texts.
                    workbenchName = if (workbenchSchemaResp.name != null) {
                        workbenchSchemaResp.name!!
                    } else {
                        ""
                    }
                    currentWorkbenchSchemaResp = workbenchSchemaResp
                    // The parent receives the schema through postValue, so it sees it
                    // asynchronously.
                    shareViewModel?.shareWorkbenchSchemaData?.postValue(currentWorkbenchSchemaResp)
                    // The background is applied before the blocks are laid out, and both read the
                    // same content.
                    settingBackground(currentWorkbenchSchemaResp?.content)
                    BundlePackageUtil.recordBundles(workbenchSchemaResp.packages)
                    refreshAllViews(currentWorkbenchSchemaResp?.content)
                }
                WApmStatManager.sceneEnd(WApmStatManager.SceneType.CLICK_WORKTABLE)
                ApmLogger.logNoOverload("worktable_show")
            })
            workbenchUpdateData.observe(viewLifecycleOwner, { workbenchUpdateResp ->
                val isCurrentWorkbench = workbenchId == checkUpdateId
                // Runs only while a check started by this fragment is pending, then clears the
                // pending marker.
                if (isCurrentWorkbench) {
                    checkUpdateId = -1
                    // isUpdate is true when the server updateTime equals the cached one, meaning
                    // nothing changed, and the observer returns. With no cached time it is false,
                    // so the schema is queried again.
                    val isUpdate = if (currentWorkbenchSchemaResp?.updateTime != null) {
                        workbenchUpdateResp.updateTime == currentWorkbenchSchemaResp?.updateTime
                    } else {
                        false
                    }
                    if (isUpdate) {
                        return@observe
                    }
                    // For release type 2, a dialog with the release note appended asks the user
                    // first, and confirming re-queries the schema. Any other type re-queries
                    // silently.
                    if (workbenchUpdateResp.releaseType == 2) {
                        showConfirmDialog(
                            resources.getString(R.string.workbench_update_title),
                            WResourcesUtil.getString(
                                R.string.workbench_update_content,
                                workbenchName
                            ) + (workbenchUpdateResp.releaseNote ?: ""),
                            ConfirmDialog.OnSelectedListener {
                                mViewModel?.queryWorkbenchSchema(workbenchId.toString())
                            })
                    } else {
                        mViewModel?.queryWorkbenchSchema(workbenchId.toString())
                    }
                }
            })

            // Closes the skeleton and spinner first. The three codes below show a one-button
            // dialog whose confirm sends a refresh event to every KIMWorkSpaceFragment receiver,
            // and they return before the placeholder. ErrWorkbenchNotFound has no branch here, so
            // it reaches the placeholder like any other result.
            workbenchErrorData.observe(viewLifecycleOwner, { workbenchErrorReason ->
                hideProgressLoading()
                WLog.debugLog("JsBundleLoader 加载刷新 close")
                refreshLayout(false)
                when (workbenchErrorReason.result) {
                    //停用
                    ErrWorkbenchNotActive -> {
                        showConfirmDialog(
                            resources.getString(R.string.workbench_disable_title),
                            resources.getString(R.string.workbench_disable_content)
                                .format(workbenchName),
                            ConfirmDialog.OnSelectedListener {
                                KIMTalkManager.sendEvent2AllReceivers(
                                    KIMWorkSpaceFragment::class.java,
                                    KWorkbenchRefreshTalkEvent(
                                        true
                                    )
                                )
                            })
                        return@observe
                    }
                    //无权限
                    ErrWorkbenchNotVisible -> {
                        showConfirmDialog(
                            resources.getString(R.string.workbench_permission_title),
                            resources.getString(R.string.workbench_permission_content)
                                .format(workbenchName),
                            ConfirmDialog.OnSelectedListener {
                                KIMTalkManager.sendEvent2AllReceivers(
                                    KIMWorkSpaceFragment::class.java,
                                    KWorkbenchRefreshTalkEvent(
                                        true
                                    )
                                )
                            })
                        return@observe
                    }
                    //删除
                    ErrWorkbenchDeleted -> {
                        showConfirmDialog(
                            resources.getString(R.string.workbench_delete_title),
                            resources.getString(R.string.workbench_delete_content)
                                .format(workbenchName),
                            ConfirmDialog.OnSelectedListener {
                                KIMTalkManager.sendEvent2AllReceivers(
                                    KIMWorkSpaceFragment::class.java,
                                    KWorkbenchRefreshTalkEvent(true)
                                )
                            })
                        return@observe
                    }
                }
                // Shows the error image and retry button only if the root is empty, so an already
                // rendered workbench stays visible.
                showEmptyOrErrorPlaceHolder(true)
            })
            // The first load shows no skeleton. The skeleton only appears on retry or when a
            // hidden fragment is shown without a cached schema.
            queryWorkbenchSchema(workbenchId.toString())
        }

        //add app 收藏
        KIM.service.getLinkUpService(KIMSdkWorkSpaceService::class.java)?.run {
            // Registered only when the workspace service is available; otherwise favourite changes
            // and ink counts are not observed here. In each pair, first is the success flag and
            // second is the message shown on failure.
            addFavoriteAppDataLiveData(this@RNWorkbenchChildFragment).observe(
                viewLifecycleOwner,
                {
                    if (it.first) {
                        WToastUtil.show(R.string.workbench_favorite_add_success)
                        // Only blocks whose JS module name contains "App" get new props after a
                        // favourite change.
                        updateBlockProps(TYPE_APP)
                    } else {
                        WToastUtil.show(it.second)
                    }
                })
            //remove app 收藏
            removeFavoriteAppDataLiveData(this@RNWorkbenchChildFragment).observe(
                viewLifecycleOwner,
                {
                    if (it.first) {
                        WToastUtil.show(R.string.workbench_favorite_remove_success)
                        updateBlockProps(TYPE_APP)
                    } else {
                        WToastUtil.show(it.second)
                    }
                })
            getInkNum()?.run {
                // Equal consecutive values are filtered out, so only a changed count refreshes the
                // app blocks, and only while this tab is visible.
                distinctUntilChanged { oldValue, newValue ->
                    newValue == oldValue
                }
                    .observe(viewLifecycleOwner) {
                        // 监听蓝点的事件,如果不是当前tab就过滤
                        if (isVisible) {
                            updateBlockProps(TYPE_APP)
                        }
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming refreshes the data only when this is not the first resume, this fragment is
        // visible and the parent workbench tab is visible. In that case it checks for a newer
        // schema and pushes fresh props to all blocks.
        if (!firstTimeVisible && isVisible && isWorkbenchTabActive()) {
            checkUpdateId = workbenchId
            mViewModel?.checkWorkbenchUpdate(workbenchId.toString())
            updateBlockProps()
        }
        firstTimeVisible = false
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The return value is discarded here, while settingBackground and refreshAllViews query
        // the size again.
        isSmallSize()
        if (!hidden) {
            KIMTalkHelper.registerPage(this)
            WLog.debugLog(TAG, "hidden: $hidden")
            // With a cached schema the view is rebuilt from it at once, the parent's shared copy
            // is refreshed, and an update check runs in the background.
            currentWorkbenchSchemaResp?.let {
                settingBackground(it.content)
                refreshAllViews(it.content)
                shareViewModel?.shareWorkbenchSchemaData?.postValue(currentWorkbenchSchemaResp)
                checkUpdateId = workbenchId
                mViewModel?.checkWorkbenchUpdate(workbenchId.toString())
            }
            // Without a cached schema, the skeleton (which clears the root) is shown and a full
            // query starts.
            if (currentWorkbenchSchemaResp == null) {
                showProgressLoading()
                mViewModel?.queryWorkbenchSchema(workbenchId.toString())
            }
        } else {
            //退出后台移除所有view
            if (mBlockList.isNotEmpty()) {
                // Hiding unmounts every React application and empties the root. Showing again
                // rebuilds the blocks from the cached schema.
                mBlockList.forEach {
                    it.unmountReactApplication()
                }
                mBlockList.clear()
                viewBinding?.llWorkbenchRoot?.removeAllViews()
            }
        }
    }

    /**
     * 视图刷新，传递给子RN页面
     */
    private fun updateBlockProps(
        updateType: String = ""
    ) {
        // A new timestamp string gives each targeted block a changed activeTimestr prop, together
        // with the current badge flag.
        val time = System.currentTimeMillis().toString()
        WLog.debugLog(TAG, "updateBlockProps: $time")
        mBlockList.forEach {
            // An empty updateType targets every block. TYPE_APP targets only modules whose name
            // contains "App"; for example, WorkbenchAppBlock matches and NewsBlock does not.
            if (updateType != TYPE_APP || it.getJsModuleName().contains(updateType)) {
                // The bundle is written back through the appProperties setter rather than only
                // changed in place. A null bundle is passed back as null.
                val propsBundle = it.appProperties
                propsBundle?.putString(ACTIVE_TIME_STR, time)
                propsBundle?.putBoolean(SHOW_BADGE, AppBadgeUtil.isShowAppBadge())
                it.appProperties = propsBundle
            }
        }
    }

    private fun showConfirmDialog(
        title: String,
        message: String,
        confirmListener: ConfirmDialog.OnSelectedListener?
    ) {
        // A single-button dialog. A null listener means confirming runs nothing else.
        ConfirmDialog(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            setSingleButton(true)
            setPositiveText(R.string.i_know)
            setPositiveColor(R.color.kd_color_woa_normal)
            setOnSelectedListener { confirmListener?.onPositive() }
        }.show()
    }

    /**
     * Treats parent visibility as the workbench tab being active. If there is no parent, the
     * result is false.
     */
    private fun isWorkbenchTabActive(): Boolean {
        return parentFragment?.isVisible ?: false
    }

    /**
     * 展示空白占位图
     */
    private fun showEmptyOrErrorPlaceHolder(isOnLoadErr: Boolean) {
        viewBinding?.let {
            // Returns when the root holds any child, so after a render that added blocks this does
            // nothing. An empty render leaves the root empty and shows the empty-data image
            // instead.
            if (it.llWorkbenchRoot.childCount > 0) {
                return
            }

            val ll = LinearLayout(context)
            ll.orientation = LinearLayout.VERTICAL
            ll.gravity = Gravity.CENTER
            val ivPlaceHolder = ImageView(context)
            if (isOnLoadErr) {
                ivPlaceHolder.setImageResource(R.drawable.workbench_src_common_assets_error)
            } else {
                ivPlaceHolder.setImageResource(R.drawable.src_common_assets_empty)
            }
            val tvHintError = TextView(context)
            tvHintError.text = tvHintError.resources.getString(
                if (isOnLoadErr) R.string.load_more_fail else R.string.workbench_no_data
            )
            UiModeHelper.setTextColor(
                tvHintError,
                R.color.kd_color_text_tertiary
            )
            tvHintError.setTextSize(14f)
            tvHintError.setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
            tvHintError.gravity = Gravity.CENTER
            val btnRetry = Button(context)
            btnRetry.background = WResourcesUtil.getDrawable(
                R.drawable.workbench_button_shape_bubble_round_bg
            )
            btnRetry.text = WResourcesUtil.getString(R.string.workebench_retry)
            btnRetry.setTextColor(WResourcesUtil.getColor(R.color.kd_color_brand_light))
            btnRetry.setPadding(getDp(60), getDp(5), getDp(60), getDp(5))
            btnRetry.setOnClickListener { // 重试
                mViewModel?.queryWorkbenchSchema(workbenchId.toString())
                // Only hidden here. The following showProgressLoading removes all root children,
                // including this placeholder.
                ll.visibility = View.GONE // 隐藏自己
                showProgressLoading() // 显示加载中
            }

            // A 100dp square image, a full-width text and a wrap-sized retry button 32dp below,
            // centred in the root.
            ll.addView(ivPlaceHolder, ViewGroup.LayoutParams(getDp(100), getDp(100)))
            ll.addView(tvHintError, ViewGroup.LayoutParams(-1, -2))
            val llParams = LinearLayout.LayoutParams(-2, -2)
            llParams.topMargin = WDisplayUtil.dip2px(32f)
            ll.addView(btnRetry, llParams)

            val params = FrameLayout.LayoutParams(-1, -2)
            params.gravity = Gravity.CENTER
            it.llWorkbenchRoot.addView(ll, params)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-renders only when visible, because a size change may switch between the mobile and pc
        // trees through isSmallSize.
        if (isVisible) {
            currentWorkbenchSchemaResp?.let {
                settingBackground(it.content)
                refreshAllViews(it.content)
            }
        }
    }


    internal fun refreshAllViews(content: SchemaContent?) {
        // Skipped once the activity is finishing or gone. The parser receives the opposite of
        // isSmallSize as its flag and fills mBlockList with the blocks it mounts.
        if (activity?.isFinishing == false) {
            WorkbenchLayoutParser.parserSchemaLayout(
                activity as Activity,
                childFragmentManager,
                viewBinding?.llWorkbenchRoot,
                content,
                !isSmallSize(),
                mBlockList
            )
            // Called with false, so only an empty render shows a placeholder, and it is the
            // empty-data one.
            showEmptyOrErrorPlaceHolder(false)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters both callbacks and cancels any pending reload before unmounting, so no
        // reload runs against a destroyed fragment.
        WRNCore.removeBlockOperationCallback(this)
        KIMTalkHelper.unRegisterPage(this)
        mRestartJob?.cancel()
        if (mBlockList.isNotEmpty()) {
            mBlockList.forEach {
                it.unmountReactApplication()
            }
            mBlockList.clear()
        }
    }

    private fun showProgressLoading() {
        // Does nothing if the skeleton is already visible. Otherwise it first removes every root
        // child, whether blocks or placeholder.
        if (viewBinding == null) {
            return
        }
        viewBinding?.let {
            val container: LinearLayout = it.llProgressLoading
            if (container.visibility == View.VISIBLE) {
                return
            }
            if (it.llWorkbenchRoot.childCount > 0) {
                //移除错误提示页面
                it.llWorkbenchRoot.removeAllViews()
            }
            // 显示骨架屏
            container.visibility = View.VISIBLE
        }
    }

    /**
     * Only hides the skeleton when it is visible and never touches the root.
     */
    private fun hideProgressLoading() {
        viewBinding?.let {
            val container: LinearLayout = it.llProgressLoading
            if (container.visibility != View.VISIBLE) {
                return
            }
            container.visibility = View.GONE
        }
    }

    /**
     * Back handling is delegated to interceptBackPressed.
     */
    override fun onBack(): Boolean {
        return interceptBackPressed()
    }

    /**
     * Reselecting the tab pushes fresh props to all blocks.
     */
    override fun onTabReselected() {
        updateBlockProps()
    }

    private fun showAppOperationMenu(
        anchorView: View,
        appInfo: KIMAppBrief
    ) {
        // Looks up on IO whether this app already has a main tab bar entry of type "app", then
        // builds and shows the menu on Main. The lookup result decides the second item.
        lifecycleScope.launch(Dispatchers.IO) {
            val mainTabBarItem = WebAppDatabase.getInstance().mainTabBarDao()
                .getMainTabBarItem(appInfo.appId, "app")
            withContext(Dispatchers.Main) {
                val container = CardView(requireContext())
                val radiusPx = WDisplayUtil.dip2px(2.5f);
                UiModeHelper.setCardBackgroundColor(
                    container,
                    R.color.kd_color_background_top
                );
                container.radius = radiusPx.toFloat();
                container.preventCornerOverlap = false;
                container.useCompatPadding = true;
                val menuContainer = LinearLayout(context)
                menuContainer.orientation = LinearLayout.VERTICAL
                container.addView(menuContainer)
                // The popup is stored in mAppPopWindow so scrolling, dragging and menu clicks can
                // dismiss it.
                mAppPopWindow = WPopupWindow.PopupWindowBuilder(context)
                    .setView(container)
                    .size(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    .enableOutsideTouchableDismiss(true)
                    .setFocusable(true)
                    .create()
                val menuItem1 = TextView(context)
                // The first item toggles favourite state. Its result comes back through the add
                // and remove LiveData observed in initView.
                menuItem1.text = if (appInfo.isFavorite) {
                    menuItem1.resources.getString(R.string.remove_app_from_common)
                } else {
                    menuItem1.resources.getString(R.string.add_app_to_common)
                }
                menuItem1.textSize = 14f
                menuItem1.setTextColor(
                    menuItem1.resources.getColor(
                        R.color.kd_color_workspace_text_color
                    )
                )
                menuItem1.gravity = Gravity.CENTER_VERTICAL
                menuItem1.setPadding(getDp(14), getDp(12), getDp(14), getDp(12))
                menuItem1.setOnClickListener {
                    mAppPopWindow?.dismiss()
                    if (appInfo.isFavorite) {
                        KIM.service.getLinkUpService(KIMSdkWorkSpaceService::class.java)
                            ?.removeFavoriteApp(this@RNWorkbenchChildFragment, appInfo)
                    } else {
                        KIM.service.getLinkUpService(KIMSdkWorkSpaceService::class.java)
                            ?.addFavoriteApp(this@RNWorkbenchChildFragment, appInfo)
                    }
                }
                menuContainer.addView(menuItem1)
                val moreTabName =
                    MainTabUtil.getMoreTabTitle(requireActivity() as Activity)
                // The second item exists only when the more tab has a non-empty title.
                if (!moreTabName.isNullOrEmpty()) {
                    // An existing entry means the app is already in the more tab, so a click
                    // removes it. Otherwise a click adds it under "more" and, on success, plays
                    // the ink animation from the anchor's window rectangle.
                    val inMoreTab = mainTabBarItem != null
                    val menuItem2 = TextView(context)
                    menuItem2.text = MainTabUtil.getMoreTabHint(inMoreTab, moreTabName)
                    menuItem2.textSize = 14f
                    menuItem2.setTextColor(
                        menuItem2.resources.getColor(
                            R.color.kd_color_workspace_text_color
                        )
                    )
                    menuItem2.gravity = Gravity.CENTER_VERTICAL
                    menuItem2.setPadding(getDp(14), getDp(12), getDp(14), getDp(12))
                    menuItem2.setOnClickListener {
                        mAppPopWindow?.dismiss()
                        if (inMoreTab) {
                            val mainTabBarViewModel =
                                MainTabBarViewModel(WAppRuntime.getApplication())
                            mainTabBarViewModel.removeMainTabBarItem(appInfo.appId, null)
                        } else {
                            // The anchor rectangle is taken at click time, so it matches the
                            // anchor's position when the animation starts.
                            val anchorLocation = IntArray(2)
                            anchorView.getLocationInWindow(anchorLocation)
                            val appRect = Rect(
                                anchorLocation[0], anchorLocation[1],
                                anchorLocation[0] + anchorView.width,
                                anchorLocation[1] + anchorView.height
                            )
                            val mainTabBarViewModel =
                                MainTabBarViewModel(WAppRuntime.getApplication())
                            mainTabBarViewModel.addMainTabBarItem(
                                "more",
                                "app",
                                appInfo.appId,
                                object : MainTabBarViewModel.ApiCallback<Unit> {
                                    override fun onResult(data: Unit) {
                                        (requireActivity() as? InkContainer)?.addInkAnim(
                                            appInfo.icon.orEmpty(),
                                            appRect
                                        )
                                    }

                                    // Failures to add are ignored, so no animation plays.
                                    override fun onFailed(error: WCommonError?) {
                                    }
                                })
                        }
                    }
                    menuContainer.addView(menuItem2)
                }
                val size = IntArray(2)
                anchorView.getLocationInWindow(size)
                // Measuring with unspecified specs gives the menu its natural size before it is
                // shown.
                menuContainer.measure(0, 0)
                // Centres the menu over the anchor and places it above. Example: an anchor at
                // x=100, y=500, width 80, with a menu of 200x90, gives offsetX = 100 + (80-200)/2
                // = 40 and offsetY = 500 - 90 = 410.
                val offsetX = size[0] + (anchorView.measuredWidth - menuContainer.measuredWidth) / 2
                val offsetY = size[1] - menuContainer.measuredHeight;
                mAppPopWindow?.showAtLocation(
                    requireView(),
                    Gravity.START or Gravity.TOP,
                    offsetX,
                    offsetY
                )
            }
        }
    }


    override fun onMsgEvent(event: KIMEvent): Boolean {
        // Only a WorkbenchRefreshEvent while visible refreshes the blocks. The event is reported
        // as handled in every case.
        if (isVisible && event is WorkbenchRefreshEvent) {
            updateBlockProps()
        }
        return true
    }


    override fun onAppLongClick(rootTag: Int, nativeTag: Int, appInfo: String) {
        // Ignored when hidden, so a background tab never opens a menu.
        if (!isVisible) {
            return
        }
        viewBinding?.let {
            it.llWorkbenchRoot.getChildAt(0)?.let { childView ->
                if (childView is NestedScrollView) {
                    // A one-shot scroll listener: the first scroll step of 5px or more removes the
                    // listener and dismisses the menu. It replaces any scroll listener already set
                    // on that view.
                    childView.setOnScrollChangeListener(object :
                            NestedScrollView.OnScrollChangeListener {
                            override fun onScrollChange(
                                v: NestedScrollView,
                                scrollX: Int,
                                scrollY: Int,
                                oldScrollX: Int,
                                oldScrollY: Int
                            ) {
                                if (abs(scrollY - oldScrollY) >= 5) {
                                    // 解除滚动监听
                                    childView.setOnScrollChangeListener(null)
                                    // 解决滚动事件大于5取消
                                    mAppPopWindow?.dismiss()
                                }
                            }
                        })
                }
            }
            // The tags from the RN side are used as view ids. If the view is missing or the JSON
            // does not parse, no menu is shown.
            val rootView = it.llWorkbenchRoot.findViewById<View>(rootTag)
            val nativeView = rootView?.findViewById<View>(nativeTag)
            val appData = WJsonUtil.fromJson(appInfo, KIMAppBrief::class.java)
            if (nativeView != null && appData != null) {
                showAppOperationMenu(nativeView, appData)
            }
        }
    }


    private fun settingBackground(content: SchemaContent?) {
        // Both backgrounds are reset first, so any early return leaves the defaults in place.
        resetParentBackground()
        resetChildBackground()
        // Small screens use the mobile tree and larger ones the pc tree.
        val mobileContent = if (isSmallSize()) content?.mobile else content?.pc
        if (mobileContent == null) {
            return
        }
        // Only a tree whose root type is "Root" carries background settings. A missing background
        // type or missing settings stops here.
        if (mobileContent.type == "Root") {
            val type = mobileContent.props?.backgroundProps?.background?.type ?: return
            val settings =
                mobileContent.props?.backgroundProps?.settings ?: return
            // When true, the parent workspace fragment paints the background behind the top bar;
            // otherwise only this fragment's image view is painted.
            val responsiveTopBar: Boolean =
                mobileContent.props?.backgroundProps?.responsiveTopBar
                    ?: false
            val isDark = WDarkModeUtil.isDarkMode()
            // Plain colours and built-in images are skipped in dark mode. Uploaded images pick
            // their dark or light variant, and an unknown type sets nothing.
            when (type) {
                "background_color" -> {
                    if (isDark) {
                        return
                    }
                    // Color.parseColor throws IllegalArgumentException if the value is not a
                    // recognised colour string.
                    val bgColorValue: String? = settings.backgroundColor?.get("value")?.asString
                        ?: return
                    if (responsiveTopBar) {
                        setParentBackground(
                            ChangeType.SET_BACKGROUND_COLOR,
                            Color.parseColor(bgColorValue), ""
                        )
                    } else {
                        setChildBackground(
                            ChangeType.SET_BACKGROUND_COLOR,
                            Color.parseColor(bgColorValue), ""
                        )
                    }
                }
                "background_image" -> {
                    if (isDark) {
                        return
                    }
                    val storeKey: String = settings.backgroundImage?.get("store_key")?.asString
                        ?: return
                    if (responsiveTopBar) {
                        setParentBackground(ChangeType.SET_BACKGROUND_IMAGE, 0, storeKey)
                    } else {
                        setChildBackground(ChangeType.SET_BACKGROUND_IMAGE, 0, storeKey)
                    }
                }
                "background_upload_image" -> {
                    val storeKey: String? =
                        if (isDark) {
                            settings.backgroundUploadImage?.getAsJsonObject("dark")
                                ?.get("store_key")?.asString
                        } else {
                            settings.backgroundUploadImage?.getAsJsonObject("light")
                                ?.get("store_key")?.asString
                        }
                    // A missing variant for the current mode leaves the default background.
                    if (storeKey == null) {
                        return
                    }
                    if (responsiveTopBar) {
                        setParentBackground(ChangeType.SET_BACKGROUND_IMAGE, 0, storeKey)
                    } else {
                        setChildBackground(ChangeType.SET_BACKGROUND_IMAGE, 0, storeKey)
                    }
                }
            }
        }

    }

    override fun onDragApp(@DragState dragState: Int) {
        // State 0 (drag start) stops the scroll view from intercepting touches. State 1 dismisses
        // the menu and drops its reference, and every other state is ignored.
        when (dragState) {
            0 -> {
                // 开始拖拽的时候，禁止父容器拦截
                viewBinding?.let {
                    it.llWorkbenchRoot.getChildAt(0)?.let { childView ->
                        if (childView is NestedScrollView) {
                            childView.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }
            1 -> {
                mAppPopWindow?.run {
                    dismiss()
                    mAppPopWindow = null
                }
            }
            else -> {}
        }
    }

    /**
     * Sent to the top receiver among KIMCustomWorkSpaceFragment instances, which owns the
     * background behind the top bar.
     */
    private fun resetParentBackground() {
        //恢复默认背景
        KIMTalkManager.sendEvent2TopReceiver(
            KIMCustomWorkSpaceFragment::class.java,
            BackgroundChangeEvent(ChangeType.RESET_BACKGROUND)
        )
    }

    private fun setParentBackground(
        changeType: ChangeType,
        color: Int,
        imageStoreKey: String
    ) {
        // The colour is used for colour changes and the store key for image changes; the unused
        // one is passed as 0 or "".
        KIMTalkManager.sendEvent2TopReceiver(
            KIMCustomWorkSpaceFragment::class.java,
            BackgroundChangeEvent(
                changeType,
                color,
                imageStoreKey
            )
        )
    }

    private fun resetChildBackground() {
        // Clears the image, restores the default colour and hides the view, so a schema without a
        // background shows nothing here.
        viewBinding?.let {
            it.ivWorkbenchBackground.setImageDrawable(null)
            it.ivWorkbenchBackground.setBackgroundColor(
                resources.getColor(
                    R.color.kd_color_background_middle
                )
            )
            it.ivWorkbenchBackground.visibility = View.GONE
        }
    }

    private fun setChildBackground(changeType: ChangeType, color: Int, imageStoreKey: String) {
        // A colour or image makes the view visible. Any other change type does nothing.
        viewBinding?.let {
            when (changeType) {
                ChangeType.SET_BACKGROUND_COLOR -> {
                    it.ivWorkbenchBackground.visibility = View.VISIBLE
                    it.ivWorkbenchBackground.setBackgroundColor(color)
                }
                ChangeType.SET_BACKGROUND_IMAGE -> {
                    it.ivWorkbenchBackground.visibility = View.VISIBLE
                    // Posted to the view's queue so the load starts after the current work on the
                    // main thread. It loads by store key with memory cache off and centre crop.
                    it.ivWorkbenchBackground.post {
                        WImageLoader.loadImage(
                            this@RNWorkbenchChildFragment, StoreKeyModel(
                                0,
                                imageStoreKey
                            ), WCustomTarget(it.ivWorkbenchBackground).useMemoryCache(
                                false
                            ).transform(CenterCrop())
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * This fragment declares no container index or tab index.
     */
    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }
}
