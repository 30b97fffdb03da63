/*
 * Shows a preview of a workbench layout identified by a token passed in the fragment arguments.
 * Once the view exists, WorkbenchViewModel is asked for the preview schema. Each schema it emits
 * sets the title, background and header menu, then WorkbenchLayoutParser rebuilds the block views
 * into llWorkbenchRoot and mBlockList. A process-wide WComponentView native exception handler
 * watches for blocks whose JS module is not registered and records their module names. After a
 * delay it resets the JS bundle loader and rebuilds with those blocks retyped as unsupported,
 * while favorite-app changes and size changes feed back into the same block list and rebuild path.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.app.model.Buttons
import com.velberia.kim.sdk.workbench.app.model.ChangeType
import com.velberia.kim.sdk.workbench.app.model.ChildrenContent
import com.velberia.kim.sdk.workbench.app.model.SchemaContent
import com.velberia.kim.sdk.workbench.app.model.WorkbenchSchemaResp
import com.velberia.kim.sdk.workbench.databinding.WbFragmentPreviewWorkbenchBinding
import com.velberia.kim.sdk.workbench.util.BundlePackageUtil
import com.velberia.kim.sdk.workbench.util.getDp
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.WDarkModeUtil
import com.norvavio.woa.lib.wui.widget.window.pop.WPopupWindow
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.imagecore.transform.CenterCrop
import com.norvavio.woa.sdk.rncore.widgets.WComponentView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewWorkbenchFragment : BaseFragment() {

    /**
     * Set in onCreateView and read through safe calls everywhere else.
     */
    private var viewBinding: WbFragmentPreviewWorkbenchBinding? = null
    /**
     * Preview token from the TOKEN argument. It stays empty when no argument is supplied and is
     * the only input to queryPreviewSchema.
     */
    private var token = ""
    /**
     * Menu entries from the mobile header block. rightIcon1 opens the popup built from them and is
     * hidden when the list is empty.
     */
    private var headerMoreButtons: List<Buttons> = arrayListOf()
    private var moreMenuPopupWindow: WPopupWindow? = null

    /**
     * Last schema received, kept so changeToSmallSize and the restart path can rebuild without a
     * new query. The restart path also changes its content in place.
     */
    var currentWorkbenchSchemaResp: WorkbenchSchemaResp? = null
    /**
     * Block views handed to WorkbenchLayoutParser on each rebuild. The exception handler matches
     * module names against this list, and updateBlockProps pushes timestamps into it.
     */
    private var mBlockList: ArrayList<WComponentView> = ArrayList()

    /**
     * At most one pending JS loader restart. Each new unregistered-module error cancels the
     * previous job, so a burst of errors within 1.5 seconds leads to a single restart.
     */
    private var mRestartJob: Job? = null

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = WbFragmentPreviewWorkbenchBinding.inflate(layoutInflater, container, false)
        return viewBinding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key leaves token empty.
        arguments?.apply {
            token = getString(TOKEN, "")
        }
        initView()
    }


    private fun initView() {
        viewBinding?.ctbWorkbench?.apply {
            // The end margin of the second right icon is zeroed only while that icon is shown.
            // Reassigning layoutParams makes the view apply the changed margin.
            if (rightIcon2.visibility == View.VISIBLE) {
                (rightIcon2.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 0
                rightIcon2.layoutParams = rightIcon2.layoutParams
            }
            // Index 0 goes back, 1 opens the header menu anchored to rightIcon1, and 2 opens app
            // search. Other indices are ignored.
            setClickListener { index: Int, view: View? ->
                when (index) {
                    0 -> {
                        activity?.onBackPressed()
                    }

                    1 -> {
                        showMoreButtonsPopwindow(rightIcon1, headerMoreButtons)
                    }

                    2 -> {
                        // 搜索应用
                        KIM.getService().getLinkUpService(KIMISdkSearchService::class.java)
                            ?.toSearchApps(requireActivity())
                    }
                }
            }
        }
        val workbenchViewModel = ViewModelProvider(this).get(WorkbenchViewModel::class.java)
        // The response is stored first, and bundles, background and header menu are set before
        // refreshAllViews builds the blocks. Later rebuilds therefore reuse the same object.
        workbenchViewModel.workbenchSchemaData.observe(viewLifecycleOwner) {
            // A schema without a name requests back navigation, but the statements after it still
            // run for that schema.
            if (it.name.isNullOrEmpty()){
                activity?.onBackPressed()
            }
            currentWorkbenchSchemaResp = it
            BundlePackageUtil.recordBundles(it.packages)
            viewBinding?.ctbWorkbench?.setTitleText(it.name)
            settingBackground(it.content)
            parseHeaderMoreButtons(it.content?.mobile)

            refreshAllViews(it.content)
        }
        workbenchViewModel.workbenchErrorData.observe(viewLifecycleOwner) {
            viewBinding?.llPreviewErrorContainer?.visibility = View.VISIBLE
        }
        // The emitted list itself is not used. Each emission only schedules a debounced props
        // refresh for the current blocks.
        workbenchViewModel.getFavoriteAppList()?.observe(viewLifecycleOwner) { appList ->
            postDelayUpdateProps()
        }

        workbenchViewModel.queryPreviewSchema(token)

        // The handler is global to WComponentView, so installing it here replaces any handler set
        // before. onDestroyView swaps in a no-op.
        catchNativeException()
    }

    /**
     * Module names reported as unregistered. The set only grows, so once a block type fails, every
     * later rebuild that goes through changeChildrenType shows it as unsupported.
     */
    private val mUnSupportBlockType = HashSet<String>()
    private fun catchNativeException() {
        //native 异常回调
        WComponentView.setNativeExceptionHandler { t ->
            WLog.log("sdkRNCore-WComponentView", t?.stackTraceToString())
            // With no live activity there is nothing to rebuild, so any pending restart is dropped
            // and the loader cleared.
            val currentActivity = activity
            if (currentActivity == null || currentActivity.isFinishing) {
                mRestartJob?.cancel()
                WComponentView.clearJSBundleLoader()
                return@setNativeExceptionHandler
            }
            val message = t?.message ?: ""
            // Only errors naming an unregistered module lead to a restart. Any other native
            // exception is just logged.
            val unSupported =
                message.contains("Invariant Violation:") && message.contains("has not been registered")

            WLog.debugLog("JsBundleLoader preview message $message isok $unSupported")

            if (unSupported) {
                // 20 is the length of the text Invariant Violation:, so start points just past it.
                // For example, Invariant Violation: "NewsBlock" has not been registered yields
                // "NewsBlock" with its spaces, which becomes NewsBlock after quote removal and
                // trim.
                val start = message.indexOf("Invariant Violation:") + 20
                val end = message.indexOf("has not been registered")
                val moduleName = message.substring(start, end).replace("\"", "").trim().toString()
                // A name is recorded only if a current block reports the same module name. An
                // unmatched name still triggers the restart below.
                mBlockList.forEach { block ->
                    if (moduleName == block.getModuleName()) {
                        WLog.log("JsBundleLoader unSupport moduleName $moduleName")
                        // 添加到不支持列表
                        mUnSupportBlockType.add(block.getModuleName())
                    }
                }

                mRestartJob?.cancel()
                // Launched in GlobalScope, so the job is not tied to the fragment lifecycle. Only
                // the cancel calls in this handler and in onDestroyView stop it.
                mRestartJob = GlobalScope.launch {
                    delay(1500)
                    // Work moves to the main dispatcher and then again through ThreadManager's
                    // main-thread executor before touching views.
                    withContext(Dispatchers.Main) {
                        ThreadManager.getInstance().mainThread().execute {
                            // The activity is checked again because it may have finished during
                            // the delay. In that case the loader is cleared instead of reset.
                            if (activity != null && activity?.isFinishing == false) {
                                WComponentView.resetJSBundleLoader(
                                    "assets://base.js", requireActivity(), WAppRuntime.isDebugable()
                                )
                                // The rebuild waits another 500 ms after the loader reset, so
                                // about 2 seconds pass between the error and the rebuilt views.
                                mRootView?.postDelayed({
                                    currentWorkbenchSchemaResp?.let { iter ->
                                        val activity = activity
                                        if (activity != null && activity.isFinishing == false) {
                                            // Both trees are retyped in place before the rebuild,
                                            // so the stored schema keeps the unsupported types for
                                            // later size changes too.
                                            iter.content?.mobile =
                                                changeChildrenType(iter.content?.mobile)
                                            iter.content?.pc = changeChildrenType(iter.content?.pc)
                                            refreshAllViews(iter.content)
                                        }
                                    }

                                    // 重新layout
                                    mRootView?.requestLayout()

                                    // 给一个提示
                                    WToastUtil.show(R.string.workbench_block_loaderror)
                                }, 500)
                                WLog.log("JsBundleLoader js load error !!!")
                            } else {
                                WComponentView.clearJSBundleLoader()
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Walks the tree depth-first and renames any node whose type is a recorded unsupported module
     * to unSupportBlockItem. Nodes are changed in place and the same root is returned. With
     * nothing recorded or a null root, the input comes back untouched.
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

    /**
     * 刷新所有view，重新构建view
     */
    internal fun refreshAllViews(content: SchemaContent?) {
        // The boolean is true when not in small size, the same condition settingBackground uses to
        // choose the pc tree over mobile.
        WorkbenchLayoutParser.parserSchemaLayout(
            activity,
            childFragmentManager,
            viewBinding?.llWorkbenchRoot,
            content,
            !isSmallSize(),
            mBlockList
        )
    }

    /**
     * Debounce window for the props refresh, in milliseconds.
     */
    private val refreshTimeInterval = 1000L
    /**
     * Kept as a single instance so removeCallbacks can find and cancel the previously posted run.
     */
    private val updatePropsRunnable: Runnable = Runnable { updateBlockProps() }
    private fun postDelayUpdateProps() {
        viewBinding?.let {
            // Removing before posting means several favorites updates within one second produce
            // one update, one second after the last.
            it.llWorkbenchRoot.removeCallbacks(updatePropsRunnable)
            it.llWorkbenchRoot.postDelayed(updatePropsRunnable, refreshTimeInterval)
        }
    }

    /**
     * Writes the same current-time string under ACTIVE_TIME_STR into every block's properties and
     * assigns the bundle back, so each block receives changed properties. A block whose properties
     * are null gets null back.
     */
    private fun updateBlockProps() {
        val timeStr = System.currentTimeMillis().toString()
        for (block in mBlockList) {
            val bundle = block.appProperties
            bundle?.putString(ACTIVE_TIME_STR, timeStr)
            block.appProperties = bundle
        }
    }

    private fun parseHeaderMoreButtons(content: ChildrenContent?) {
        // Only a Root node with children is scanned. Otherwise headerMoreButtons keeps its
        // previous value and the icon is not changed.
        if (content == null || content.children.isNullOrEmpty() || "Root" != content.type)
            return
        content.children?.forEach {
            if ("BlockMobileHeader" == it.type) {
                // Because forEach is inline, this return leaves the whole method. A header without
                // buttons therefore stops the scan and keeps the old list and icon state.
                it.props?.headerProps?.buttons ?: return
                headerMoreButtons = it.props!!.headerProps!!.buttons!!
                viewBinding?.apply {
                    // rightIcon1 shows only when the header lists at least one button.
                    if (headerMoreButtons.isEmpty()) {
                        ctbWorkbench.setRightIcon1Visibility(View.GONE)
                    } else {
                        ctbWorkbench.setRightIcon1Visibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    /**
     * Builds a new popup on every call: a scrolling vertical list with one row per button. The
     * popup is sized to wrap its content (-2 is WRAP_CONTENT) and is dismissed by an outside
     * touch.
     */
    private fun showMoreButtonsPopwindow(anchorView: View, moreButtons: List<Buttons>) {
        val scrollView = NestedScrollView(requireContext())
        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
        scrollView.background =
            scrollView.resources.getDrawable(R.drawable.shadow_bot_submenu_popup)
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        scrollView.addView(linearLayout)
        moreMenuPopupWindow =
            WPopupWindow.PopupWindowBuilder(context).setView(scrollView).size(-2, -2)
                .enableOutsideTouchableDismiss(true).setFocusable(true).create()
        for (button in moreButtons) {
            val buttonGroup = LinearLayout(context)
            buttonGroup.orientation = LinearLayout.HORIZONTAL
            buttonGroup.background =
                buttonGroup.resources.getDrawable(R.drawable.selector_selected_item_bg)
            val textView = TextView(context)
            textView.text = button.name
            textView.tag = button
            textView.textSize = 16f
            textView.setTextColor(textView.resources.getColor(R.color.color_text_title))
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            buttonGroup.addView(textView)
            // The popup is dismissed before navigating. Key allApp opens the app group page, and
            // any other key routes to the button's url.
            buttonGroup.setOnClickListener {
                moreMenuPopupWindow?.dismiss()
                if ("allApp" == button.key) {
                    //出现全部应用 按钮
                    val service =
                        KIM.getService().getLinkUpService(KIMSdkWorkSpaceService::class.java)
                    service?.openAppGroupPage(this)
                } else {
                    //直接真实打开目标应用
                    UrlRouter.with(context).url(button.url).start()
                }
            }
            linearLayout.addView(buttonGroup)
        }
        moreMenuPopupWindow?.showAsDropDown(anchorView)
    }

    /**
     * Reads isSmallSize() rather than the argument, and does nothing until a schema has arrived.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        currentWorkbenchSchemaResp?.apply {
            settingBackground(content)
            refreshAllViews(content)
        }
    }

    /**
     * Cancels the pending restart and replaces the global handler with a no-op, so later native
     * errors no longer reach this fragment.
     */
    override fun onDestroyView() {
        mRestartJob?.cancel()
        WComponentView.setNativeExceptionHandler { }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        closePopupWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        closePopupWindow()
    }

    /**
     * Dropping the reference as well as dismissing means the next menu tap builds a fresh popup.
     */
    private fun closePopupWindow() {
        moreMenuPopupWindow?.dismiss()
        moreMenuPopupWindow = null
    }

    /**
     * Both backgrounds are reset first, so any early return leaves the defaults: the root view
     * with the middle background color and the child view hidden.
     */
    private fun settingBackground(content: SchemaContent?) {
        resetParentBackground()
        resetChildBackground()
        // The wide layout reads the pc tree and small size reads the mobile tree. A missing tree
        // stops here.
        val childrenContent = if (!isSmallSize()) {
            content?.pc
        } else {
            content?.mobile
        } ?: return

        if (childrenContent.type != "Root") {
            return
        }
        childrenContent.props?.backgroundProps ?: return
        val type = childrenContent.props?.backgroundProps?.background?.type ?: return
        val settings =
            childrenContent.props?.backgroundProps?.settings ?: return
        // True targets ivWorkbenchRootBackground; false or absent targets ivWorkbenchBackground.
        val isParent = childrenContent.props?.backgroundProps?.responsiveTopBar ?: false

        val isDark = WDarkModeUtil.isDarkMode()

        when (type) {
            "background_color" -> {
                // In dark mode a configured color is skipped and the reset defaults remain.
                if (isDark) {
                    return
                }
                val colorStr =
                    settings.backgroundColor?.get("value")?.asString

                colorStr ?: return
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                val color = Color.parseColor(colorStr)
                if (isParent) {
                    setParentBackground(ChangeType.SET_BACKGROUND_COLOR, color, "")
                } else {
                    setChildBackground(ChangeType.SET_BACKGROUND_COLOR, color, "")
                }
            }

            "background_image" -> {
                // Preset images are likewise skipped in dark mode.
                if (isDark) {
                    return
                }
                val imageStoreKey =
                    settings.backgroundImage?.get("store_key")?.asString

                imageStoreKey ?: return
                if (isParent) {
                    setParentBackground(ChangeType.SET_BACKGROUND_IMAGE, 0, imageStoreKey)
                } else {
                    setChildBackground(ChangeType.SET_BACKGROUND_IMAGE, 0, imageStoreKey)
                }
            }

            "background_upload_image" -> {
                // Uploaded images are the one kind with per-theme variants: the dark or light
                // object is chosen and its store_key used. A missing variant or key leaves the
                // defaults.
                val imageStoreKey =
                    settings.backgroundUploadImage?.let {
                        if (isDark) {
                            it.getAsJsonObject("dark")
                        } else {
                            it.getAsJsonObject("light")
                        }
                    }?.get("store_key")?.asString
                imageStoreKey ?: return

                if (isParent) {
                    setParentBackground(ChangeType.SET_BACKGROUND_IMAGE, 0, imageStoreKey)
                } else {
                    setChildBackground(ChangeType.SET_BACKGROUND_IMAGE, 0, imageStoreKey)
                }
            }
        }

    }

    /**
     * Visibility is left unchanged, so a root background made visible earlier stays visible.
     */
    private fun resetParentBackground() {
        viewBinding?.apply {
            ivWorkbenchRootBackground.setImageDrawable(null)
            ivWorkbenchRootBackground.setBackgroundColor(
                resources.getColor(
                    R.color.kd_color_background_middle
                )
            )
        }
    }

    private fun setParentBackground(type: ChangeType, color: Int, imageStoreKey: String) {
        viewBinding?.apply {
            when (type) {
                ChangeType.SET_BACKGROUND_COLOR -> {
                    ivWorkbenchRootBackground.visibility = View.VISIBLE
                    ivWorkbenchRootBackground.setBackgroundColor(color)
                }

                ChangeType.SET_BACKGROUND_IMAGE -> {
                    ivWorkbenchRootBackground.visibility = View.VISIBLE
                    // The load is posted to the view's queue, so it starts on a later main-loop
                    // pass. The memory cache is bypassed and the image is center-cropped into the
                    // view.
                    ivWorkbenchRootBackground.post(Runnable {
                        this@PreviewWorkbenchFragment.apply {
                            WImageLoader.loadImage(
                                this,
                                StoreKeyModel(0, imageStoreKey),
                                WCustomTarget(ivWorkbenchRootBackground).useMemoryCache(false)
                                    .transform(CenterCrop())
                            )
                        }
                    })
                }

                else -> {}
            }
        }
    }

    private fun resetChildBackground() {
        viewBinding?.apply {
            ivWorkbenchBackground.setImageDrawable(null)
            ivWorkbenchBackground.setBackgroundColor(
                resources.getColor(
                    R.color.kd_color_background_middle
                )
            )
            // Hidden here and shown again only by setChildBackground.
            ivWorkbenchBackground.visibility = View.GONE
        }
    }

    private fun setChildBackground(type: ChangeType, color: Int, imageStoreKey: String) {
        viewBinding?.apply {
            when (type) {
                ChangeType.SET_BACKGROUND_COLOR -> {
                    ivWorkbenchBackground.visibility = View.VISIBLE
                    ivWorkbenchBackground.setBackgroundColor(color)
                }

                ChangeType.SET_BACKGROUND_IMAGE -> {
                    ivWorkbenchBackground.visibility = View.VISIBLE
                    // Same deferred, uncached, center-cropped load as the root background, aimed
                    // at the child view.
                    ivWorkbenchBackground.post(Runnable {
                        this@PreviewWorkbenchFragment.apply {
                            WImageLoader.loadImage(
                                this,
                                StoreKeyModel(0, imageStoreKey),
                                WCustomTarget(ivWorkbenchBackground).useMemoryCache(false)
                                    .transform(CenterCrop())
                            )
                        }
                    })
                }

                else -> {}
            }
        }
    }

    companion object {
        /**
         * Argument key for the preview token read in onViewCreated.
         */
        const val TOKEN = "token"

        /**
         * Property key under which updateBlockProps writes the refresh timestamp.
         */
        const val ACTIVE_TIME_STR = "activeTimestr"
    }
}
