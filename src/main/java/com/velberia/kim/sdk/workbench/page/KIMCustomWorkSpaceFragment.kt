/*
 * Hosts a workbench screen that shows one child page per workbench item and lets the user switch
 * between them, either from a drop-down under the title (style 1) or from a row of tabs (any other
 * style). On view creation it picks the starting workbench from a saved id, then builds the header
 * and shows that page. All switching goes through switchChildPage, which swaps the visible child
 * fragment, reports the choice to the server and saves the id for the next launch. Bus events
 * received through KIMTalkManager reorder the tabs or change the background. Popups are rebuilt on
 * each open and closed on pause or configuration change.
 */
package com.velberia.kim.sdk.workbench.page

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.app.model.BackgroundChangeEvent
import com.velberia.kim.sdk.workbench.app.model.Buttons
import com.velberia.kim.sdk.workbench.app.model.ChangeType
import com.velberia.kim.sdk.workbench.app.model.ChildrenContent
import com.velberia.kim.sdk.workbench.app.model.EnterWorkBenchParams
import com.velberia.kim.sdk.workbench.app.model.WorkbenchItem
import com.velberia.kim.sdk.workbench.app.model.WorkbenchOrderChangeEvent
import com.velberia.kim.sdk.workbench.app.model.WorkbenchRequestService
import com.velberia.kim.sdk.workbench.app.ui.NavigationTabSelectListener
import com.velberia.kim.sdk.workbench.app.ui.RNWorkbenchChildFragment
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchRefreshEvent
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchViewModel
import com.velberia.kim.sdk.workbench.app.ui.interceptBackPressed
import com.velberia.kim.sdk.workbench.app.ui.WorkbenchsSortFragment
import com.velberia.kim.sdk.workbench.databinding.WbFragmentRnWorkbenchBinding
import com.velberia.kim.sdk.workbench.util.getDp
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.velberia.kim.kit.ui.FragmentContainerActivity
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.adaptWorkbenchFontDpSize
import com.norvavio.woa.lib.wui.font.adapterWorkbenchFontSpSize
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.wui.widget.window.pop.WPopupWindow
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.StoreKeyModel
import com.norvavio.woa.sdk.imagecore.transform.CenterCrop
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.rncore.widgets.WComponentView

/**
 * Fragment that keeps the selected workbench id and name, the header "more" buttons and the two
 * popups as shared state; it registers itself as a KIMTalkReceiver in onViewCreated and
 * unregisters in onDestroy.
 */
class KIMCustomWorkSpaceFragment : BaseFragment(), KIMTalkReceiver {

    companion object {

        /**
         * Prefix for the log lines written by reportCurrentWorkbenches.
         */
        const val TAG = "KIMCustomWorkSpaceFragment"

        /**
         * Argument key for the layout style; Bundle.getInt returns 0 when the key is missing, and
         * 0 gives the tab layout, not the drop-down.
         */
        private const val STYLE = "style"

        /**
         * Argument key for the workbench list; the sort page bundle in initView uses the same
         * literal "workbenchList".
         */
        private const val WORKBENCH_LIST = "workbenchList"

        /**
         * 缓存标签页
         */
        private const val WORKBENCH_SP = "WORKBENCH_SP"

        /**
         * 当前工作台选中ID 默认当其未失效后采用此选中逻辑
         */
        private const val WORKBENCH_ID = "WORKBENCH_ID"

        /**
         * 布局样式
         * @param style 1:下拉列表  其他：顶部tab
         * @param workbenchList workbench 列表
         */
        @JvmStatic
        fun newInstance(style: Int, workbenchList: ArrayList<WorkbenchItem>): KIMCustomWorkSpaceFragment {
            val fragment = KIMCustomWorkSpaceFragment()
            val bundle = Bundle()
            bundle.putInt(STYLE, style)
            // The list is stored as Serializable, and onViewCreated casts it back to
            // ArrayList<WorkbenchItem>, so the type must stay an ArrayList.
            bundle.putSerializable(WORKBENCH_LIST, workbenchList)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set to the binding's title bar in initView; null before the view is created.
     */
    protected var commonTitleBar: CommonTitleBar? = null

    /**
     * Holds the inflated layout from onCreateView; every later UI step reaches views through it
     * and skips its work when it is null.
     */
    private var workbenchBinding: WbFragmentRnWorkbenchBinding? = null

    /**
     * Current workbench drop-down popup; set to null after a dismiss so that closePopupWindow and
     * row clicks do not dismiss it twice.
     */
    private var dropListPopupWindow: WPopupWindow? = null

    /**
     * Current "more" menu popup; replaced on every open and cleared by closePopupWindow.
     */
    private var moreMenuPopupWindow: WPopupWindow? = null

    //样式
    private var style: Int = 1

    /**
     * Updated in place by WorkbenchOrderChangeEvent, so code that reads this property later sees
     * the new order.
     */
    private var workbenchItems: ArrayList<WorkbenchItem> = ArrayList() // 首次传入的标签栏目数据

    /**
     * -1 means no workbench is selected; reportCurrentWorkbenches skips reporting in that case.
     */
    private var mCurrentWorkbenchId = -1 // 当前顶部导航栏选中 id 跟 name

    private var mCurrentWorkbenchName = ""

    /**
     * Filled by parseHeaderMoreButtons from the schema of the current workbench and read when
     * title icon 1 is clicked; stays empty until a header block arrives.
     */
    private var headerMoreButtons: List<Buttons> = mutableListOf<Buttons>() // 头部右侧更多子按钮列表

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        workbenchBinding = WbFragmentRnWorkbenchBinding.inflate(layoutInflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion cannot fail here.
        return workbenchBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            style = getInt(KIMCustomWorkSpaceFragment.STYLE)
            // Arguments are read here rather than in onCreate, so they must be set before the view
            // is created, as newInstance does.
            workbenchItems = getSerializable(KIMCustomWorkSpaceFragment.WORKBENCH_LIST) as ArrayList<WorkbenchItem>
        }
        // 初始化当前显示导航数据
        val workbenchId = getCurrentWorkbenchId()
        // The saved id is used only if it still matches an item. Example: saved 7 with item ids
        // [3, 7] selects 7, while saved 9 falls through to the default below and selects 3.
        for (item in workbenchItems) {
            //若缓存id在workbenchItems中，则使用缓存ID
            if (workbenchId == item.id) {
                mCurrentWorkbenchId = workbenchId
                mCurrentWorkbenchName = item.name ?: ""
                break
            }
        }

        //默认选中index=0
        if (mCurrentWorkbenchId == -1 && workbenchItems.isNotEmpty()) {
            // With an empty list the id stays -1 and the name stays empty, and switchChildPage is
            // still called with them at the end of initView.
            mCurrentWorkbenchId = workbenchItems[0].id
            mCurrentWorkbenchName = workbenchItems[0].name ?: ""
        }

        //重置或设置工作台背景通知
        KIMTalkManager.registerReceiver(this)
        // Registration comes before initView, so background and order events can arrive as soon as
        // the header is built.
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        commonTitleBar = workbenchBinding?.ctbWorkbench
        workbenchBinding?.let { binding ->
            val workspaceViewModel = ViewModelProvider(this).get(WorkbenchViewModel::class.java)
            // A response is used only when its id matches the selected workbench, so a late schema
            // for a page the user has already left cannot replace the header buttons.
            workspaceViewModel.shareWorkbenchSchemaData.observe(viewLifecycleOwner) { workbenchSchemaResp ->
                if (workbenchSchemaResp.id != null && mCurrentWorkbenchId == workbenchSchemaResp.id) {//避免错乱
                    parseHeaderMoreButtons(workbenchSchemaResp.content?.mobile)
                }
            }

            // 右侧第二个图标可见时去掉其右边距
            if (binding.ctbWorkbench.rightIcon2.visibility == View.VISIBLE) {
                val lp = binding.ctbWorkbench.rightIcon2.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginEnd = 0
                binding.ctbWorkbench.rightIcon2.layoutParams = lp
            }

            //顶部icon点击
            binding.ctbWorkbench.setClickListener(
                object : CommonTitleBar.IClickListener {
                    // viewType 1 opens the "more" menu anchored on right icon 1 with the latest
                    // parsed buttons; 2 opens app search; other values are ignored.
                    override fun onClick(viewType: Int, view: View) {
                        when (viewType) {
                            1 -> {
                                showMoreButtonsPopwindow(binding.ctbWorkbench.rightIcon1, headerMoreButtons)
                            }
                            2 -> {
                                KIM.getService().getLinkUpService(KIMISdkSearchService::class.java)?.toSearchApps(
                                    requireActivity()
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }
            )

            if (style == 1) {
                binding.ctbWorkbench.titleText.adapterWorkbenchFontSpSize(
                    binding.ctbWorkbench.titleText.textSize,
                    false
                )
                binding.ctbWorkbench.titleText.text = mCurrentWorkbenchName
                binding.llTabContainer.visibility = View.GONE
                // The drop-down arrow and the title click are only wired when there is more than
                // one workbench to choose from.
                if (workbenchItems.size > 1) {
                    binding.ctbWorkbench.titleRightIcon.visibility = View.VISIBLE
                    binding.ctbWorkbench.titleTextParent.setOnClickListener {
                        showWorkbenchesDropList(binding.ctbWorkbench, workbenchItems)
                    }
                } else {
                    binding.ctbWorkbench.titleRightIcon.visibility = View.GONE
                }
            } else {
                binding.llTabContainer.visibility = View.VISIBLE
                binding.ctbWorkbench.titleRightIcon.visibility = View.GONE
                // Clears any title click listener, because in tab style the tabs do the switching.
                binding.ctbWorkbench.titleTextParent.setOnClickListener(null)
                //循环动态添加 tab
                for (tx in workbenchItems) {
                    var title: String = tx.name ?: ""
                    // The tab stores the workbench id as its id and the name as its tag, and
                    // onTabSelected reads them back. Passing true for the current id selects that
                    // tab as it is added.
                    binding.tabWorkbench.addTab(binding.tabWorkbench.newTab().also {
                        it.id = tx.id
                        it.tag = tx.name
                        it.text = title
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            it.view.tooltipText = ""
                        }
                    }, mCurrentWorkbenchId == tx.id)
                }
                // After layout, the already-selected tab is selected again. TabLayout treats this
                // as a reselect, which is a no-op here, so the page is not switched twice. If no
                // tab matched the id, the position is -1, getTabAt returns null and nothing
                // happens.
                binding.tabWorkbench.post {
                    val tabCount = binding.tabWorkbench.selectedTabPosition
                    binding.tabWorkbench.getTabAt(tabCount)?.select()
                }

                //tabLayout 切换
                binding.tabWorkbench.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        switchChildPage(tab.id, tab.tag as? String ?: "")
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
                /*内容排序页面跳转*/
                binding.ivFuncSortable.setOnClickListener {
                    //跳转内容排序页面
                    val launchMode = LaunchMode.SINGLE_TOP
                    val bundle = Bundle().apply {
                        // Passes the current order so the sort page starts from it.
                        putSerializable("workbenchList", workbenchItems)
                    }
                    // Outside the kit's frame pages (the app's WpsAct) the page gets its own container, as
                    // KIMCommonWorkSpaceFragment opens its app group page.
                    if (activity is FrameAbility) startFragment(
                        WorkbenchsSortFragment::class.java, launchMode, bundle
                    ) else FragmentContainerActivity.startActivity(this, bundle, WorkbenchsSortFragment::class.java)

                }
            }

            //文档悬浮入口
            var uiDocsService =  KIM.getService().getLinkUpService(
                KIMISdkDocsService::class.java)
            // The floating docs entry is added only when the service exists and the right icon
            // container really is a LinearLayout.
            if (uiDocsService != null && binding.ctbWorkbench.rightIconsContainer is LinearLayout) {
                uiDocsService.showFloatEntrance(binding.ctbWorkbench.rightIconsContainer as LinearLayout, this, false)
            }

            // 显示 workbench 页面
            switchChildPage(mCurrentWorkbenchId, mCurrentWorkbenchName)
        }
    }

    /**
     * 解析出更多按钮数据
     */
    private fun parseHeaderMoreButtons(content: ChildrenContent?) {
        // Only a non-empty root node of type "Root" is read. Each child of type
        // "BlockMobileHeader" overwrites the buttons, so the last such block wins. If there is no
        // such block, the earlier buttons and icon visibility stay as they were.
        content?.children?.takeIf { it.isNotEmpty() && content.type == "Root" }?.forEach { children ->
            if (children.type == "BlockMobileHeader") {
                val buttons = children?.props?.headerProps?.buttons ?: mutableListOf<Buttons>()
                headerMoreButtons = buttons
                workbenchBinding?.let {
                    // Right icon 1 is shown only when there is at least one button to put in the
                    // menu.
                    if (buttons.isEmpty()) {
                        it.ctbWorkbench.setRightIcon1Visibility(View.GONE)
                    } else {
                        it.ctbWorkbench.setRightIcon1Visibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    /**
     * 切换工作台页面
     */
    private fun switchChildPage(workbenchId: Int, workbenchName: String) {
        val transaction = childFragmentManager.beginTransaction()
        // Child pages are tagged with their workbench id as a string, so each workbench gets one
        // fragment that is created once and then reused.
        var fragment = childFragmentManager.findFragmentByTag(workbenchId.toString())
        //隐藏列表
        childFragmentManager.fragments.takeIf { it.isNotEmpty() }
            ?.forEach {
                // Every other child is hidden, not removed, so pages switched away from keep their
                // state.
                if (it != fragment) {
                    transaction.hide(it)
                }
            }
        //显示选中fragment
        if (fragment == null) {
            fragment = RNWorkbenchChildFragment.newInstance(workbenchId, workbenchName)
            transaction.add(R.id.fl_workbench_page, fragment, workbenchId.toString())
        }

        transaction.show(fragment)
        // commitNow applies the change at once, so the selected page is already shown before the
        // id is recorded and reported.
        transaction.commitNow()
        // The id is assigned before reportCurrentWorkbenches, which reads this field, so the
        // report sends the new id.
        mCurrentWorkbenchId = workbenchId
        /*切换标签后，都需要通知后端不同id的tabid切换了*/
        reportCurrentWorkbenches()
        //记录当前选中
        mCurrentWorkbenchName = workbenchName
        // Saved so that the next onViewCreated starts on this workbench, if it is still in the
        // list.
        saveCurrentWorkbenchId(workbenchId)
    }

    /**
     * 展示点击后的标签下拉列表
     */
    private fun showWorkbenchesDropList(titleBar: CommonTitleBar, tablist: List<WorkbenchItem>) {
        //顶部icon动画
        val ivArrowAnimation = titleBar.titleRightIcon.animate()
        // The title arrow turns 180 degrees over 300 ms while the list is open and turns back to 0
        // in the dismiss listener.
        ivArrowAnimation.rotation(180f)
        ivArrowAnimation.setDuration(300)
        ivArrowAnimation.start()

        val parentLinearLayout = LinearLayout(context) // 下拉列表外层容器
        val scrollView = NestedScrollView(requireContext())
        UiModeHelper.setBackgroundResource(
            scrollView,
            R.drawable.shape_popwindow_bg_white_bottom_corners
        )
        // The elevation draws a shadow under the list. The extra bottom margin on the scroll view,
        // below, leaves room for it inside the popup.
        scrollView.elevation = getDp(14).toFloat()
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        scrollView.addView(linearLayout, ViewGroup.LayoutParams(-1, -2)) // 把工作台名称文本列表包装进滚动视图，绘制列表阴影
        parentLinearLayout.addView(
            scrollView,
            LinearLayout.LayoutParams(-1, -2).apply {
                bottomMargin = getDp(28)
            }
        ) //并往下多偏移 28dp
        // 以当前标题栏的宽度为工作台悬浮框宽度，默认 240 单位 dp
        val popupWidth = if (titleBar.width > 0) titleBar.width else getDp(240)
        //初始化PopWindow
        dropListPopupWindow = WPopupWindow.PopupWindowBuilder(context).setView(parentLinearLayout).size(
            popupWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).enableOutsideTouchableDismiss(true).setFocusable(true).setOnDismissListener {
            // Detaches the popup content from UiModeHelper when the popup closes.
            UiModeHelper.detach(parentLinearLayout)
            //顶部icon动画
            val ivArrowAnimation = titleBar.titleRightIcon.animate()
            ivArrowAnimation.rotation(0f)
            ivArrowAnimation.setDuration(300)
            ivArrowAnimation.start()

        }.create()

        tablist.forEach { workbenchItem ->
            val linearLayout2 = LinearLayout(context)
            linearLayout2.orientation = LinearLayout.HORIZONTAL
            UiModeHelper.setBackgroundResource(linearLayout2, R.drawable.selector_selected_item_bg)

            val textView = TextView(context)
            textView.text = workbenchItem.name
            textView.setSingleLine(true)
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adaptWorkbenchFontDpSize(16).toFloat())
            UiModeHelper.setTextColor(textView, R.color.kd_color_text_primary)
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            // A width of 0 with weight 1 lets the text fill the row and leaves room for the check
            // mark on the right.
            linearLayout2.addView(textView, LinearLayout.LayoutParams(0, -2, 1f))

            //若id相等则表示当前选中
            if (mCurrentWorkbenchId == workbenchItem.id) {
                val imageView = ImageView(context)
                UiModeHelper.setImageResource(imageView, R.drawable.ic_workbench_checked_blue)
                linearLayout2.addView(imageView, LinearLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    marginEnd = getDp(16)
                })
            }
            linearLayout2.setOnClickListener {
                // The popup is dismissed and cleared before switching, so closePopupWindow will
                // not dismiss it again.
                dropListPopupWindow?.dismiss()
                dropListPopupWindow = null
                // Any exception from updating the title or switching pages is printed and
                // swallowed, so a failed switch does not crash the row's click handler.
                try {
                    titleBar.titleText.text = workbenchItem.name
                    switchChildPage(workbenchItem.id, workbenchItem.name ?: "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            linearLayout.addView(linearLayout2, ViewGroup.LayoutParams(-1, -2))
        }
        // Built fresh on each open from the list passed in, so the rows follow the current order
        // and selection.
        dropListPopupWindow?.showAsDropDown(titleBar)
    }


    /**
     * 展示更多按钮菜单
     */
    private fun showMoreButtonsPopwindow(
        anchorView: View,
        moreButtons: List<Buttons>
    ) {
        val scrollView = NestedScrollView(requireContext())
        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
        val cardView = CardView(requireContext())
        // The same converted 2.5 dp value is used as the card's corner radius.
        val cardMargin = WDisplayUtil.dip2px(2.5f)
        UiModeHelper.setCardBackgroundColor(cardView,R.color.kd_color_background_top)
        cardView.radius = cardMargin.toFloat()
        cardView.preventCornerOverlap = false
        // Compat padding reserves space inside the card for its shadow on every API level.
        cardView.useCompatPadding = true
        cardView.addView(scrollView)

        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        scrollView.addView(linearLayout)

        //初始化PopWindow
        moreMenuPopupWindow = WPopupWindow
            .PopupWindowBuilder(context)
            .setView(cardView)
            .size(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .enableOutsideTouchableDismiss(true)
            .setOnDismissListener {
                UiModeHelper.detach(scrollView)
            }
            .setFocusable(true)
            .create()

        moreButtons.forEach { button ->
            val buttonLayout = LinearLayout(context)
            buttonLayout.orientation = LinearLayout.HORIZONTAL
            UiModeHelper.setBackgroundResource(buttonLayout, R.drawable.selector_selected_item_bg)

            val textView = TextView(context)
            textView.text = button.name
            // The whole button model is attached to the row text as its tag.
            textView.tag = button

            textView.setSingleLine(true)
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adaptWorkbenchFontDpSize(16).toFloat())
            UiModeHelper.setTextColor(textView, R.color.kd_color_text_primary)
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setPadding(getDp(16), getDp(12), getDp(16), getDp(12))

            buttonLayout.addView(textView)
            buttonLayout.setOnClickListener {
                moreMenuPopupWindow?.dismiss()
                // The key "allApp" opens the app group page through the workspace service; any
                // other button is routed by its url.
                if ("allApp" == button.key) {
                    KIM.getService().getLinkUpService(KIMSdkWorkSpaceService::class.java)?.openAppGroupPage(this)
                } else {
                    UrlRouter.with(context).url(button.url)
                        .start()
                }
            }
            linearLayout.addView(buttonLayout)
        }
        // Shown below the anchor, which is right icon 1 when opened from the title bar.
        moreMenuPopupWindow?.showAsDropDown(anchorView)
    }

    /**
     * 本地缓存当前工作台选中 id
     */
    private fun saveCurrentWorkbenchId(workbenchId: Int) {
        // apply writes the value in the background, so a read made at once still sees the
        // in-memory value.
        WSharedPreferences.get(KIMCustomWorkSpaceFragment.WORKBENCH_SP).edit().putInt(WORKBENCH_ID, workbenchId)
            .apply()
    }

    /**
     * 获取当前工作台选中 id
     */
    private fun getCurrentWorkbenchId() = WSharedPreferences.get(KIMCustomWorkSpaceFragment.WORKBENCH_SP)
        .getInt(
            KIMCustomWorkSpaceFragment.WORKBENCH_ID,
            -1
        )

    override fun onPause() {
        super.onPause()
        // Popups are closed when the fragment pauses, so none stays open over the next screen.
        closePopupWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Popups are also closed on a configuration change, because their size and anchor position
        // were computed for the old layout.
        closePopupWindow()
    }

    /**
     * Both popups are dismissed and cleared, so a later call does nothing and the next open
     * creates a new window.
     */
    private fun closePopupWindow() {
        if (dropListPopupWindow != null) {
            dropListPopupWindow?.dismiss()
            dropListPopupWindow = null
        }

        if (moreMenuPopupWindow != null) {
            moreMenuPopupWindow?.dismiss()
            moreMenuPopupWindow = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //重置或设置工作台背景通知
        KIMTalkManager.unRegisterReceiver(this)
    }

    override fun onBack(): Boolean {
        // Back handling is passed to the shared interceptBackPressed helper.
        return interceptBackPressed()
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

    override fun watermarkGroup(): String {
        // Fixed watermark group name for every workbench page.
        return "group_workbench"
    }

    override fun getContainerIndex(): ContainerIndex? = null

    override fun onHiddenChanged(hidden: Boolean) {
        //只处理显示
        if (!hidden) {
            // 寻找顶层工作台可见页面，进行通知刷新页面
            childFragmentManager.fragments.takeIf { it.isNotEmpty() }?.forEach {
                if (it.isVisible) {
                    if (it is NavigationTabSelectListener) {
                        it.onTabReselected()
                        /*切换标签后，都需要通知后端不同id的tabid切换了*/
                        reportCurrentWorkbenches()
                    }
                }
            }
        }
    }

    private fun reportCurrentWorkbenches() {
        //-1表示当前id未知,不用上报了
        if (mCurrentWorkbenchId == -1) {
            // -1 means no workbench is selected, for example when the list was empty.
            return
        }
        // The request is sent on the network IO executor, and the id field is read inside that
        // task when it runs.
        ThreadManager.getInstance().networkIO().execute {
            val enterWorkBenchParams = EnterWorkBenchParams()
            val enterWorkBenchArr = arrayListOf<Long>()
            // The request body holds one id, widened to Long.
            enterWorkBenchArr.add(mCurrentWorkbenchId.toLong())
            enterWorkBenchParams.enterWorkBenchArr =
                enterWorkBenchArr

            WWebServiceManager
                .getService(WorkbenchRequestService::class.java)
                .reportWorkbenches(enterWorkBenchParams)
                .subscribe(object : WResult.Callback<CommonResult> {
                    override fun onFailure(error: WCommonError) {
                        // A failure is only logged; there is no retry and the UI does not change.
                        WLog.log(TAG + " reportCurrentWorkbenches " + error.toString())
                    }

                    override fun onSuccess(result: CommonResult) {
                            WLog.debugLog(
                                TAG + " reportCurrentWorkbenches " + result?.result
                                    .toString() + " " + result?.msg.toString()
                            )
                    }
                })
        }
    }

    override fun onReceiveEvent(event: KIMEvent) {
        //重置或设置工作台背景通知
        if (event is WorkbenchOrderChangeEvent) {
            // The list is refilled in place. In drop-down style only the data changes: the
            // drop-down reads it when opened, but the title arrow's visibility stays as initView
            // set it.
            workbenchItems.clear()
            workbenchItems.addAll(event.workbenchList)
            if (style != 1) {
                workbenchBinding?.let {
                    // In tab style the tabs are rebuilt. The selection listener is already
                    // attached, so adding the current tab as selected calls onTabSelected, which
                    // reruns switchChildPage for the same id, reuses its page and reports it
                    // again.
                    it.tabWorkbench.removeAllTabs()
                    //循环动态添加 tab
                    for (tx in workbenchItems) {
                        var title: String = tx.name ?: ""
                        it.tabWorkbench.addTab(it.tabWorkbench.newTab().also {
                            it.id = tx.id
                            it.tag = tx.name
                            it.text = title
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                it.view.tooltipText = ""
                            }
                        }, mCurrentWorkbenchId == tx.id)
                    }
                    // Same post-layout reselect as in initView; if the current id is not in the
                    // new list, no tab is selected and this does nothing.
                    it.tabWorkbench.post {
                        val tabCount = it.tabWorkbench.selectedTabPosition
                        it.tabWorkbench.getTabAt(tabCount)?.select()
                    }
                }
            }
        } else if (event is BackgroundChangeEvent) {
            when (event.type) {
                ChangeType.SET_BACKGROUND_IMAGE -> {
                    workbenchBinding?.let { binding ->
                        binding.ivWorkbenchBackground.post {
                            WImageLoader.loadImage(
                                this,
                                StoreKeyModel(0, event.imageStoreKey),
                                WCustomTarget(binding.ivWorkbenchBackground)
                                    .useMemoryCache(false)//不使用内存缓存
                                    .transform(CenterCrop())
                            )
                        }
                    }
                }
                ChangeType.SET_BACKGROUND_COLOR -> {
                    workbenchBinding?.let { binding ->
                        binding.ivWorkbenchBackground.setImageDrawable(null)
                        binding.ivWorkbenchBackground.setBackgroundColor(
                            event.color
                        )
                    }
                }
                ChangeType.RESET_BACKGROUND -> {
                    workbenchBinding?.let { binding ->
                        binding.ivWorkbenchBackground.setImageDrawable(null)
                        binding.ivWorkbenchBackground.setBackgroundColor(
                            resources.getColor(R.color.kd_color_background_middle)
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * 发送事件到所有业务页面
     */
    fun sendEvent2Blocks(eventName: String, badgeData: String?) {
        // With data, the event goes to the component views through WComponentView. Without data, a
        // WorkbenchRefreshEvent carrying only the name goes to every page through KIMTalkHelper.
        if (badgeData != null) {
            WComponentView.sendEvent(eventName, badgeData)
        } else {
            KIMTalkHelper.sendEvent2AllPage(WorkbenchRefreshEvent(eventName))
        }
    }

}
