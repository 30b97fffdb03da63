/*
 * Shows a dialog of floating and recent documents that slides down from the top of the screen, and
 * routes a tapped entry to a mini app, a schedule URL, an image preview, a docs detail page or the
 * in-app browser. The companion's show method either creates the dialog with an entrance rectangle
 * or re-shows the instance already registered under TAG. A shared view model, scoped to the parent
 * fragment or activity, pushes list data that is diffed into a multi-type adapter. An item is
 * deleted through the same view model, and the view model is reset on dismiss. One AnimatorSet
 * field holds whichever enter or exit animation is current, and the exit path dismisses the dialog
 * when its animation ends. Orientation picks the layout: a centred, rounded, half-width card in
 * landscape, or a full-width card pinned to the top in portrait.
 */
package com.velberia.kim.sdk.docs.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.config.KIMDocsFunConfig
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.sdk.docs.KDocsConfig
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsNativeFloatListRootBinding
import com.velberia.kim.sdk.docs.kit.KDefaultDocsConfig
import com.velberia.kim.sdk.docs.model.DocsNativeFloatItemBean
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeFloatItemBinderView
import com.velberia.kim.sdk.docs.ui.details.DocsNativeImagePreviewActivity
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.getDp
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeFloatViewModel
import com.velberia.kim.sdk.docs.widget.find
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.velberia.kim.sdk.docs.widget.decoration.DocsSuspendItemDecoration
import com.velberia.kim.sdk.note.ui.detail.KIMNoteDetailsActivity
import com.velberia.kim.sdk.note.util.NoteUtils
import com.norvavio.koa.WatermarkPageRecorder
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.browser.KimBrowser

import io.reactivex.rxjava3.functions.Consumer

/**
 * Implements its own click and key listeners, so the root view's taps and the dialog's back key
 * both lead to startExitAnimation.
 */
class DocsNativeFloatListFragment: DialogFragment(),
    View.OnClickListener,
    DialogInterface.OnKeyListener {

    companion object {
        const val TAG = "DocsNativeFloatListFragment"

        /**
         * Argument key for the entrance Rect; the same Rect is read back through mBundleParam and
         * passed on as the open or float end position.
         */
        private const val FLOAT_ENTRANCE_PARAM = "float_param"

        /**
         * 弹出展示浮动文档列表
         */
        fun showFloatListFragment(
            fragmentManager: FragmentManager?,
            rect: Rect?,
            onDismiss: (() -> Unit)? = null
        ) {
            // Without a manager nothing can be shown, so the caller's dismiss callback runs at
            // once and it never waits for a dialog.
            if (fragmentManager == null) {
                onDismiss?.invoke()
                return
            }
            // Failures from show or commit are caught and the dismiss callback runs; for example,
            // show() after the host saved its state throws IllegalStateException.
            try {
                // Reuses a dialog already registered under TAG. In that branch the new rect and
                // onDismiss are not applied, so the old arguments and listener stay.
                val fragment = fragmentManager.findFragmentByTag(TAG) as? DocsNativeFloatListFragment
                val bundle = Bundle()
                bundle.putParcelable(FLOAT_ENTRANCE_PARAM, rect)
                if (fragment == null) {
                    val listFragment = DocsNativeFloatListFragment()
                    listFragment.arguments = bundle
                    listFragment.onDismissListener = onDismiss
                    listFragment.show(fragmentManager, TAG)
                } else {
                    // An existing instance is made visible with a state-loss-tolerant commit
                    // instead of a second show() call, which would add a duplicate.
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.show(fragment)
                    fragmentTransaction.commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                onDismiss?.invoke()
            }
        }
        // 卡片最大高度
        const val MAX_CONSTRAINT_HEIGHT_RATIO = 0.79f
    }

    /**
     * 数据绑定View
     */
    private lateinit var mDocsFloatListBinding: DocsNativeFloatListRootBinding

    /**
     * mViewModel
     */
    private var mDocsNativeFloatViewModel: DocsNativeFloatViewModel? = null

    /**
     * 线性布局
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * 列表悬浮
     */
    private var suspendItemDecoration: DocsSuspendItemDecoration? = null

    /**
     * Holds the current enter or exit AnimatorSet, so startExitAnimation ignores taps while the
     * enter animation is still running.
     */
    private var mAnimatorSet = AnimatorSet()
    /**
     * Set once by startExitAnimation and never cleared, so repeated back presses or taps start at
     * most one exit animation.
     */
    private var mExitStarted = false

    /**
     * Its items are replaced wholesale by the floatData subscriber and read by position in the
     * item click handler.
     */
    private var mAdapter = MultiTypeAdapter()

    /**
     * 记录 systemUI
     */
    private var mCurrentSystemUI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

    /**
     * 入口传入的位置参数
     */
    private val mBundleParam by argument<Rect>(
        FLOAT_ENTRANCE_PARAM,
        Rect(0, 0, 0, 0)
    )

    /**
     * Called from onDismiss whenever the dialog goes away, whether by exit animation, item open or
     * empty data.
     */
    var onDismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog theme before the dialog is created; the window flags and size set
        // later in initViewParams and onStart refine it.
        setStyle(STYLE_NORMAL, R.style.docsFloatListStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 保存系统 UI 可见性标志
        mCurrentSystemUI = dialog?.window?.decorView?.systemUiVisibility ?: mCurrentSystemUI
        // binding
        mDocsFloatListBinding = DocsNativeFloatListRootBinding.inflate(
            inflater,
            container,
            false
        )
        // docs_docs_float_list_container_card 最大高度 MAX_CONSTRAINT_HEIGHT_RATIO
        mDocsFloatListBinding.docsDocsFloatListContainerCard.layoutParams
            ?.let {
                if(it is ConstraintLayout.LayoutParams) {
                    // Caps the card at 79% of screen height; for example, a 2000 px tall screen
                    // gives a maximum of 1580 px.
                    it.matchConstraintMaxHeight = (WDisplayUtil.getScreenHeight() * MAX_CONSTRAINT_HEIGHT_RATIO).toInt()
                }
            }
        // 根据横竖处理的参数进行UI处理
        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape at creation gets the centred card layout at once; later rotations go
            // through onConfigurationChanged.
            transViewToCenter()
        }
        return mDocsFloatListBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 根布局 view 添加点击事件
        mDocsFloatListBinding.root.setOnClickListener(this)
        // 初始化 view 及 监听事件
        initViewAndListener()
        // 设置一些 view 属性
        initViewParams()
        // 入场动画
        startEnterAnimation()
        // 水印
        if (isShowWatermark()) {
            // The watermark choice is made once per view creation from the group config and is not
            // rechecked later.
            showWatermark()
        } else {
            hideWatermark()
        }
    }

    private fun initViewParams() {
        // 首次定位在屏幕之上
        mDocsFloatListBinding.docsDocsFloatListContainerCard.translationY = -1f * WDisplayUtil.getScreenHeight()
        // Clears the translucent status flag and lets the window draw the system bar backgrounds
        // itself.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    private fun initViewAndListener() {
        // 返回按钮返回事件
        dialog?.setOnKeyListener(this)

        // 添加列表悬浮
        context?.let {
            // The decoration needs a Context, so without one the list has no pinned section header
            // and the addItemDecoration step below is skipped.
            suspendItemDecoration = DocsSuspendItemDecoration(it)
            suspendItemDecoration?.setSuspendPadding(Rect(16.getDp(), 0, 0, 0))
        }

        // 添加列表
        mLinearLayoutManager = LinearLayoutManager(context)
        // The decoration is added before the adapter, and it gets its data later through
        // setDataList in the floatData subscriber.
        suspendItemDecoration?.let {
            mDocsFloatListBinding.docsDocsFloatList.addItemDecoration(it)
        }
        // 关闭系统 item 动画
        mDocsFloatListBinding.docsDocsFloatList.itemAnimator = null
        // docs_docs_float_list
        mDocsFloatListBinding.docsDocsFloatList.layoutManager = mLinearLayoutManager
        mDocsFloatListBinding.docsDocsFloatList.adapter = mAdapter

        mDocsFloatListBinding.docsDocsFloatList.setOnItemClickListener { view, position, x, y ->
            if (position >= 0 && position < mAdapter.items.size) {
                // The guard keeps the index inside the adapter list; the cast relies on
                // DocsNativeFloatItemBean being the only type registered below.
                val item = mAdapter.items[position] as DocsNativeFloatItemBean
                // 关闭按钮所在区域，不可见时为空区域
                val clickRect = intArrayOf(R.id.docs_iv_float_item_close).map {
                    val closeView: View? = view.find(it)
                    closeView?.takeIf { v -> v.visibility == View.VISIBLE }
                        ?.getRelativeRectTo(view)
                        ?.apply { contains(x.toInt(), y.toInt()) }
                        ?: Rect()
                }
                // Union of the close rectangles. Rect.union ignores an empty Rect, so a hidden
                // button leaves closeArea empty and every tap opens the item.
                val closeArea = Rect().apply { clickRect.forEach { union(it) } }
                // 根据坐标点击是否为删除按钮： true 删除图标 false 打开页面
                if (closeArea.contains(x.toInt(), y.toInt())) {
                    try {
                        // Deletion goes through the view model; the list itself changes only when
                        // floatData emits a new list, or the dialog is dismissed if that list is
                        // empty.
                        mDocsNativeFloatViewModel?.deleteFloat(item.mid, item.url, item.floatType)
                        // DELETE 并且item对应为第一个且只有一个才判断滚动到列表顶部
                        val firstPos = mLinearLayoutManager?.findFirstVisibleItemPosition()
                        // Only when the deleted row is the first, the list holds at most one item
                        // and the top row is visible does the list scroll back to position 0.
                        if (position == 0 && mAdapter.items.size <= 1 && firstPos != null && firstPos == 0){
                            mDocsFloatListBinding.docsDocsFloatList.scrollToPosition(0)
                        }
                    }catch (e: Exception) {
                        WLog.log(TAG, "close float fail:${e.message}")
                    }
                } else {
                    // Branch order matters: an app flag wins over a schedule flag, and all other
                    // items are treated as documents.
                    if (item.isApp) {
                        // 重定向到应用
                        openApp(item.url)
                    } else if (item.isRili) {
                        // 重定向到日程
                        openRili(item.url, item.title)
                    } else {
                        // 重定向到打开云文档详情页
                        KIM.getService()
                        // Reads the docs config from the feature map; otherwise it creates one by
                        // reflection if the class is not abstract, and finally falls back to
                        // KDefaultDocsConfig.
                        val funConfig = KIM.kFun.configMaps[KIMDocsFunConfig::class.java] as? KIMDocsFunConfig
                            ?: if (!KIMDocsFunConfig::class.isAbstract) KIMDocsFunConfig::class.java.newInstance() else null
                        val config = funConfig ?: KDefaultDocsConfig
                        // Image titles open the native preview only in V7 mode or when the config
                        // supports caching; everything else goes through openUrlPage.
                        if((KDocsConfig.isV7|| config.supportCache) && DocsUtils.isDocsImage(requireContext(), item.title)){
                            DocsNativeImagePreviewActivity.startNativeImagePreviewActivity(
                                requireContext(), null, item.url, item.fileId, item.title, mBundleParam
                            )
                        }else{
                            openUrlPage(item.url, item.title, item.isYunDoc, item.isNormalLink, item.floatType)
                        }
                    }
                    // 更新一下浮动文档最近打开时间
                    mDocsNativeFloatViewModel?.updateFloatTime(item.url)
                    // Any open path records the open time first and then dismisses without the
                    // exit animation.
                    dismissAllowingStateLoss()
                }
            }
            false
        }
        // 注册类型
        mAdapter.register(DocsNativeFloatItemBean::class.java, DocsNativeFloatItemBinderView())
        // view model 初始化
        val parentFragment = parentFragment ?: activity
        // The view is normally present here because onViewCreated is the caller; an
        // application-context View is used only as a fallback.
        val view = view?: View(WAppRuntime.getApplication())
        if (parentFragment != null) {
            // The ViewModel is scoped to the parent fragment or activity, so it can be shared with
            // the host; without either host there is no view model, and deletes, updates and data
            // are skipped.
            mDocsNativeFloatViewModel = ViewModelProvider(
                    parentFragment as ViewModelStoreOwner,
                    DocsNativeFloatViewModel.Factory(
                        WAppRuntime.getApplication(),
                        view,
                        viewLifecycleOwner
                    )
                ).get(DocsNativeFloatViewModel::class.java)
            // 订阅数据
            mDocsNativeFloatViewModel?.floatData?.let {
                // Binds the stream to the view lifecycle so the subscription ends at the view's
                // ON_DESTROY.
                RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                    ?.subscribe(Consumer { data ->
                        // 更新列表
                        if(data.dataList.isNotEmpty()) {
                            // The sticky-header decoration gets the same list as the adapter so
                            // its headers match the rows.
                            suspendItemDecoration?.setDataList(data.dataList)
                            // The diff is computed between the list currently in the adapter and
                            // the new data, which gives item-level change notifications instead of
                            // a full refresh.
                            val diffCallback = DiffUtilItemCallback(
                                mAdapter.items as List<DocsNativeFloatItemBean>,
                                data.dataList
                            )
                            val diff = DiffUtil.calculateDiff(diffCallback)
                            diff.dispatchUpdatesTo(mAdapter)
                            // The new list is stored after the diff, so the next emission compares
                            // against this one.
                            mAdapter.items = data.dataList
                        }else {
                            // An empty list means nothing is left to show, so the dialog closes
                            // without the exit animation.
                            dismissAllowingStateLoss()
                            WLog.log(TAG, "acquire float data list is Empty")
                        }
                        // The float and recent counts are reported for every emission, including
                        // an empty one.
                        mDocsNativeFloatViewModel?.reportMultipleShow(data.floatCount, data.recentCount)
                    }, Consumer {
                        WLog.log(TAG,"acquire float data list fail")
                    })
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait returns to the top-pinned layout, and any other orientation uses the centred
        // landscape layout.
        if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            restoreViewToTop()
        }else {
            transViewToCenter()
        }
    }

    private fun transViewToCenter() {
        val lp = dialog?.window?.attributes
        // The fullscreen layout flag is added to the saved flags only in landscape, so
        // restoreViewToTop can put the saved value back exactly.
        if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog?.window?.decorView?.systemUiVisibility =
                mCurrentSystemUI or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        //设置全屏
        lp?.width = -1
        // -1 is MATCH_PARENT: the window covers the screen, and the card inside is what gets
        // centred.
        lp?.height = -1
        mDocsFloatListBinding.docsDocsFloatListRoot.setPadding(0, 0, 0, 0)
        mDocsFloatListBinding.docsNativeFloatListTitle.visible()
        // Landscape shows the title and middle dividers; restoreViewToTop hides both again.
        mDocsFloatListBinding.docsDocsFloatListContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        mDocsFloatListBinding.docsDocsFloatListContainer.dividerDrawable = WResourcesUtil.getDrawable(R.drawable.docs_native_float_divider)
        // 设置圆角
        mDocsFloatListBinding.docsDocsFloatListContainerCard.radius = 10.getDp().toFloat()
        val clp = mDocsFloatListBinding.docsDocsFloatListContainerCard.layoutParams
        // Constraining all four sides to the parent centres the card; for example, a 2400 x 1080
        // screen gives a 1200 px wide card.
        if(null != clp && clp is ConstraintLayout.LayoutParams){
            // 居中
            clp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            clp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            clp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            clp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // 最大宽高
        clp?.width = (WDisplayUtil.getScreenWidth() * 0.5f).toInt()
        // A fixed height of 79% of the screen, not a cap, so the landscape card keeps the same
        // size however few items it holds.
        clp?.height = (WDisplayUtil.getScreenHeight() * MAX_CONSTRAINT_HEIGHT_RATIO).toInt()
        mDocsFloatListBinding.docsDocsFloatListContainerCard.layoutParams = clp
        dialog?.window?.attributes = lp
        dialog?.window?.attributes = lp
    }

    private fun restoreViewToTop() {
        val lp = dialog?.window?.attributes
        // Restores the flags captured in onCreateView, which removes the fullscreen layout flag
        // added in landscape.
        dialog?.window?.decorView?.systemUiVisibility = mCurrentSystemUI
        //设置全屏
        lp?.width = -1
        lp?.height = -1
        // 取消圆角
        mDocsFloatListBinding.docsDocsFloatListContainerCard.radius = 0.getDp().toFloat()
        mDocsFloatListBinding.docsNativeFloatListTitle.gone()
        mDocsFloatListBinding.docsDocsFloatListContainer.showDividers = LinearLayout.SHOW_DIVIDER_NONE
        mDocsFloatListBinding.docsDocsFloatListContainer.dividerDrawable = WResourcesUtil.getDrawable(R.color.color_transparent)
        val clp = mDocsFloatListBinding.docsDocsFloatListContainerCard.layoutParams
        if(null != clp && clp is ConstraintLayout.LayoutParams){
            // 顶部对齐
            clp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            clp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            clp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // Unsetting the bottom constraint leaves the card held only by the top and sides, so
            // it hangs from the top edge.
            clp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            // 最大高度
            clp.matchConstraintMaxHeight = (WDisplayUtil.getScreenHeight() * MAX_CONSTRAINT_HEIGHT_RATIO).toInt()
        }
        // MATCH_PARENT width and WRAP_CONTENT height; matchConstraintMaxHeight is set again
        // because a rotation may have changed the screen height.
        clp?.width = -1
        clp?.height = -2
        mDocsFloatListBinding.docsDocsFloatListContainerCard.layoutParams = clp
    }

    override fun onStart() {
        super.onStart()
        // 取消背景变暗
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Dimming is cleared because the shadow view fades in with the enter animation; the window
        // is stretched to full screen every time the dialog starts.
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops whichever animation set is current when the view goes away.
        mAnimatorSet.cancel()
        mAnimatorSet.end()
    }

    override fun onClick(v: View?) {
        // Every id, including the title cancel button, leads to the same animated exit.
        when(v?.id) {
            R.id.docs_native_float_list_title_cancel-> startExitAnimation()
            else -> {
                startExitAnimation()
            }
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the DOWN event of back is consumed, so one press starts the exit once; other keys
        // go on to default handling.
        return if(keyCode == KeyEvent.KEYCODE_BACK &&
            event?.action == KeyEvent.ACTION_DOWN) {
            startExitAnimation()
            true
        }else {
            false
        }

    }

    private fun startEnterAnimation() {
        // The same AnimatorSet instance is reused for the enter animation, so any earlier run is
        // stopped before new children are added.
        mAnimatorSet.cancel()
        mAnimatorSet.end()
        // Posted so the card has been measured; its height sets the start offset. For example, an
        // 800 px card slides from -800 to 0 after starting offscreen at minus the screen height.
        mDocsFloatListBinding.root.post {
            // The post can run after the fragment is removed, and then no animation is built.
            if(!isAdded) return@post

            val shadowAnim = ObjectAnimator.ofFloat(
                mDocsFloatListBinding.docsDocsFloatShadow,
                "alpha",
                0f,
                1f
            )
            // *-1 ： 从上方滑入
            val translationAnim = ObjectAnimator.ofFloat(
                mDocsFloatListBinding.docsDocsFloatListContainerCard,
                "translationY",
                mDocsFloatListBinding.docsDocsFloatListContainerCard.height * -1f,
                0f
            )

            // 200 ms with acceleration; the exit animation uses the same timing.
            mAnimatorSet.duration = 200L
            mAnimatorSet.interpolator = AccelerateInterpolator()
            mAnimatorSet.playTogether(shadowAnim, translationAnim)
            mAnimatorSet.start()
        }
        // The listener is attached before the posted start runs, so onAnimationStart sees the
        // enter animation.
        mAnimatorSet.addListener(
            object : AnimatorListenerAdapter() {

                // Both views are made visible only when the slide begins, so they do not appear at
                // their final place before moving.
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    mDocsFloatListBinding.docsDocsFloatShadow.visible()
                    mDocsFloatListBinding.docsDocsFloatListContainerCard.visible()
                }

                override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)
                }
            }
        )
    }

    private fun openRili(pageUrl: String, title: String) {
        context?.let {
            UrlRouter.with(it)
                .url(pageUrl)
                .start()
        }
    }

    private fun openApp(appId: String) {
        // The app id comes from the item URL, and the entrance rect is passed as the launch
        // position; nothing opens if the web app service is absent.
        KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)?.openWebApp(
            requireActivity(),
            appId,
            mBundleParam
        )
    }

    /**
     * 列表项重定向，跳转到docs相关页面
     */
    private fun openUrlPage(
        pageUrl: String,
        title: String,
        useNewTitleBar: Boolean,
        isNormalLink: Boolean,
        floatType: Int
    ) {
        // 业务方重定向打开link做处理
        val browser = KimBrowser.from(requireContext())
        // Items flagged with isYunDoc are logged as a multi-window file view and opened through
        // the docs service's detail activity.
        if (useNewTitleBar) {
            DocsStat.trackingViewCloudFile(
                null, null, null, DocsStat.Companion.AttrCloudfileViewfileClickFilefrom.VALUE_MULTI_WINDOW,
                NoteUtils.getExt(title)
            )
            KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)?.openDocsDetailActivity(
                requireActivity(),
                pageUrl,
                mBundleParam,
                title,
                Bundle()
            )
        } else {
            // Links that are not normal get the floating control and the note details activity
            // class; normal links open in the default browser activity.
            if (!isNormalLink) {
                browser.setFloatingVisible(true)
                browser.setActivityClass(KIMNoteDetailsActivity::class.java)
            }
            // Title, fuzzy matching, float end position, single-task stack and orientation 0 are
            // all set on the browser builder before start.
            browser.setPreTitle(title)
                    .useFuzzyMatch(true)
                    .setFloatEndPosition(mBundleParam)
                    .singleTaskStack()
                    .setOrientation(0)
                    .start(pageUrl)
        }
        // floatType 0 is logged as opening a floating item, and any other value as opening a
        // recent one.
        DocsStat.trackingDocsMultipleWindowClickOperate(if (floatType == 0) "openfloat" else "openrecent")
    }

    private fun startExitAnimation() {
        // Ignored while any set is running, which includes the enter animation, and after an exit
        // has already begun.
        if (mAnimatorSet.isRunning || mExitStarted) {
            return
        }
        // Set before posting, so a second call made before the post runs is also rejected.
        mExitStarted = true
        mDocsFloatListBinding.root.post {
            // If the fragment is detached before the post runs, no exit animation is built, and
            // mExitStarted stays true so no later call retries it.
            if(!isAdded) return@post

            val shadowAnim = ObjectAnimator.ofFloat(
                mDocsFloatListBinding.docsDocsFloatShadow,
                "alpha",
                1f,
                0f
            )
            // *-1 ： 滑出到上方
            val translationAnim = ObjectAnimator.ofFloat(
                mDocsFloatListBinding.docsDocsFloatListContainerCard,
                "translationY",
                0f,
                mDocsFloatListBinding.docsDocsFloatListContainerCard.height * -1f
            )

            // A fresh set is built for the exit, so the enter listener that makes views visible is
            // not attached to it.
            mAnimatorSet = AnimatorSet()
            mAnimatorSet.duration = 200L
            mAnimatorSet.interpolator = AccelerateInterpolator()
            mAnimatorSet.playTogether(shadowAnim, translationAnim)
            mAnimatorSet.start()
            // The listener is added after start(). The dialog dismisses only when the 200 ms slide
            // finishes, which leads to onDismiss.
            mAnimatorSet.addListener(
                object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator?) {
                        dismissAllowingStateLoss()
                    }
                }
            )
        }
    }

    private fun isShowWatermark(): Boolean {
        // The watermark shows only when the recorded group config includes this dialog's group
        // name.
        return WatermarkPageRecorder.getWatermarkGroupConfig().contains(watermarkGroup())
    }

    /**
     * 弹窗小组
     */
    private fun watermarkGroup(): String {
        // Fixed group name checked against the watermark config.
        return "group_chat";
    }

    private fun showWatermark() {
        // The cover watermark is applied to the card view alone, not to the whole window.
        WatermarkHelper.getInstance().showCoverWatermark(
            mDocsFloatListBinding.docsDocsFloatListContainerCard,
            null,
            0
        )
    }

    private fun hideWatermark() {
        // Called when the config lacks the group, which removes any cover watermark already on the
        // card.
        WatermarkHelper.getInstance().hideCoverWatermark(
            mDocsFloatListBinding.docsDocsFloatListContainerCard,
            null,
            0
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal path, so callers of showFloatListFragment are told once the
        // dialog closes.
        onDismissListener?.invoke()
        // Resets the shared view model after the callback runs.
        mDocsNativeFloatViewModel?.reset()
    }

}
