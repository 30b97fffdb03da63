/*
 * An image view that stays hidden until a float view model says whether the float entrance should
 * show, then measures where it sits in the window and passes that rect to FloatingAnim and back to
 * the view model. initViewModel must run before the view is attached. Otherwise onAttachedToWindow
 * only logs and subscribes to nothing, and every public update method returns early. The view
 * model's streams drive visibility, positions and update results. Measuring is posted as this
 * Runnable so it happens after layout. Boolean flags shared by these paths make each rect get
 * recorded once, until a configuration change clears the global one.
 */
package com.velberia.kim.sdk.docs.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.bindLifecycle
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeFloatViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.floating.anim.FloatingAnim

/**
 * 主要用于 管理标题栏的 floatView 展示
 *
 */
class DocsTitleBarFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), Runnable {

    companion object {
        const val TAG = "DocsTitleBarFloatView"
    }

    // 标记，需要强制刷新一次float位置
    private var mForceUpdateFloatGlobal = false

    // 更新float位置信息
    private var mInitFloatDefaultRectFinish = false
    /**
     * Each Finish flag lets its config method record a rect only once. The global flag is cleared
     * on configuration change and before each visible measurement in run. The default flag is
     * never cleared here, so only the first default rect is applied per view instance.
     */
    private var mInitFloatGlobalRectFinish = false

    private lateinit var mFloatViewModel: DocsNativeFloatViewModel

    // 记录configuration的值
    private var mLastConfiguration: Int = 0

    // 标记当前是否是 land横屏
    private var mIsConfigLand: Boolean = false

    // 记录，是否可以进行 FloatGlobalRect初始化和记录
    private var mCanInitFloatGlobalRect = false

    /**
     * Only the latest callback is kept. A second updateFloatTime call before a result arrives
     * replaces the first, and each updateFloat emission invokes whichever callback is stored.
     */
    private var mUpdateFloatCallBack: ((Boolean) -> Unit)? = null

    init {
        // 每次初始化，都不显示，
        visibility = GONE
    }

    /**
     * 初始化 FloatView的模型数据
     * 也决定，当前的标题栏文件，使用的是 tab布局
     *
     * @param fragment
     * @param initGlobalRect Boolean, 根据实际情况来获取，当前是否有 tab
     */
    fun initViewModel(fragment: androidx.fragment.app.Fragment, initGlobalRect: Boolean) {
        // The factory receives this view and the fragment's view lifecycle owner.
        // ViewModelProvider keyed by the fragment returns an existing instance if there is one, so
        // the factory only takes effect the first time.
        val factory = DocsNativeFloatViewModel.Factory(
            WAppRuntime.getApplication(),
            this,
            fragment.viewLifecycleOwner
        )
        mFloatViewModel = ViewModelProvider(fragment, factory)[DocsNativeFloatViewModel::class.java]
        mCanInitFloatGlobalRect = initGlobalRect
    }

    /**
     * 初始化 FloatView的模型数据
     * 也决定，当前的标题栏文件，使用的是 tab布局
     *
     * @param activity FragmentActivity
     * @param initGlobalRect Boolean, 根据实际情况来获取，当前是否有 tab
     */
    fun initViewModel(activity: FragmentActivity?, initGlobalRect: Boolean) {
        // With a null activity the view model stays unset, so every later call that checks
        // isViewModelReady does nothing.
        if (activity == null) {
            WLog.log(TAG, "showFloatList fail")
            return
        }

        val factory = DocsNativeFloatViewModel.Factory(
            WAppRuntime.getApplication(),
            this,
            activity
        )
        mCanInitFloatGlobalRect = initGlobalRect
        mFloatViewModel = ViewModelProvider(activity, factory)[DocsNativeFloatViewModel::class.java]
    }

    /**
     * 显示 floatList的界面
     */
    fun showFloatList(fragmentManager: FragmentManager, fragment: Fragment) {
        // fragment.activity can be null here; the overload below handles that by logging and
        // returning.
        showFloatList(fragmentManager, fragment.activity)
    }

    /**
     * 主要点击事件，需要进行 状态栏的亮度处理
     */
    fun showFloatList(fragmentManager: FragmentManager, activity: FragmentActivity?) {
        if (activity == null) {
            WLog.log(TAG, "showFloatList fail")
            return
        }

        // Switches the status bar mode before the list fragment is shown.
        WStatusBarUtil.setLightMode(activity)

        // The rect is in window coordinates: location plus size. For example, a view at (40, 100)
        // sized 48x48 gives left 40, top 100, right 88, bottom 148.
        val rect: Rect = Rect()
        val location = IntArray(2)
        getLocationInWindow(location)
        rect.left = location[0]
        rect.top = location[1]
        rect.right = rect.left + width
        rect.bottom = rect.top + height
        DocsNativeFloatListFragment.showFloatListFragment(fragmentManager, rect)

    }

    /**
     * 更新 float显示的信息
     *
     * @param url String
     * @param callBack 更新结果回调
     */
    fun updateFloatTime(url: String?, callBack: ((Boolean) -> Unit)?) {
        // On an empty url or an unset view model the callback is not stored, so it is never
        // invoked for this call.
        if (url.isNullOrEmpty() || !isViewModelReady()) {
            return
        }

        mUpdateFloatCallBack = callBack

        mFloatViewModel.updateFloatTime(url)
    }

    /**
     * 更新 FloatView 的position
     */
    fun updateGlobalFloatPosition() {
        if (!isViewModelReady()) {
            return
        }

        // The result comes back through the floatGlobalRect subscription set up in
        // onAttachedToWindow.
        mFloatViewModel.acquireGlobalFloat()
    }

    /**
     * 更新 FloatView 的，覆盖tips位置
     */
    fun updateDefaultFloatPosition() {
        if (!isViewModelReady()) {
            return
        }

        // The result comes back through the floatDefaultRect subscription, which leads to
        // configGlobalDefaultPosition.
        mFloatViewModel.acquireDefaultFloat()
    }

    /**
     * Later rects are ignored until mInitFloatGlobalRectFinish is cleared again.
     */
    private fun configGlobalFloatPosition(rect: Rect) {
        if (!mInitFloatGlobalRectFinish) {
            mInitFloatGlobalRectFinish = true
            FloatingAnim.configGlobalDefaultRect(rect)
            mFloatViewModel.recordGlobalFloat(rect, false)
        }
    }

    private fun configGlobalDefaultPosition(rect: Rect) {
        if (!mInitFloatDefaultRectFinish) {
            mInitFloatDefaultRectFinish = true
            FloatingAnim.configDefaultRect(rect)
            mFloatViewModel.recordGlobalFloat(rect, true)
        }
    }

    /**
     * 用来重置 floating 的global position
     */
    private fun resetGlobalDefaultPosition(rect: Rect) {
        // Unlike the two config methods, this has no once-only flag and applies the rect every
        // time it is called.
        FloatingAnim.configDefaultRect(rect)
        mFloatViewModel.resetGlobalFloat(rect, true)
    }

    /**
     * 移除 挂载在window之后，需要清除 global float
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs only when this view carries the Boolean true tag under this id. It then passes an
        // empty Rect to reset the default position.
        if (getTag(R.id.tag_page_title_float_update_global_position) == true) {
            resetGlobalDefaultPosition(Rect())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Returns before touching any flag if initViewModel was never called.
        if (!isViewModelReady()) {
            return
        }

        WLog.log(TAG, "onConfigurationChanged orientation:${newConfig?.orientation}")
        // 是 横屏
        mIsConfigLand = (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE)
        // Cleared so the next global rect after rotation is recorded again.
        mInitFloatGlobalRectFinish = false

        // 标题栏，横屏时窗口宽度小于720dp才显示，否则不显示
        if (mCanInitFloatGlobalRect) {
            // A missing recorded entrance counts as false, which hides the view.
            entranceAdapterTab(mFloatViewModel.mRecordFloatEntrance ?: false)
        } else if (hasWindowFocus()) {
            forceUpdateFloatGlobal(true)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Orientation is read at attach time so entranceAdapterTab can decide visibility before
        // any configuration change arrives.
        mLastConfiguration = context.resources.configuration.orientation
        mIsConfigLand = mLastConfiguration == Configuration.ORIENTATION_LANDSCAPE

        // Without the view model none of the subscriptions below are made, so the view stays GONE.
        if (!isViewModelReady()) {
            WLog.log(TAG, "must be call initViewModel method")
            return
        }

        // 设置监听更新条件
        mFloatViewModel.canShowFloatEntrance()
        // 监听float的 显示更新
        mFloatViewModel.floatDataEntrance
            .bindLifecycle(this, Lifecycle.Event.ON_DESTROY)
            .subscribe { isVisible ->
                if (mCanInitFloatGlobalRect) {// 需要单独判断 pad 是否展示
                    // The tab layout routes visibility through the tablet and width rules. Other
                    // layouts apply it directly and may force a re-measure.
                    entranceAdapterTab(isVisible)
                } else {
                    this@DocsTitleBarFloatView.isVisible = isVisible
                    forceUpdateFloatGlobal()
                }
            }
        // 监听 global位置的更新
        mFloatViewModel.floatGlobalRect
            .bindLifecycle(this, Lifecycle.Event.ON_DESTROY)
            .subscribe { rect ->
                configGlobalFloatPosition(rect)
            }
        // 监听 default位置的更新
        mFloatViewModel.floatDefaultRect.bindLifecycle(this, Lifecycle.Event.ON_DESTROY)
            .subscribe { rect ->
                configGlobalDefaultPosition(rect)
            }

        // 监听 float更新事件
        mFloatViewModel.updateFloat.bindLifecycle(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                {
                    WLog.log(TAG, "updateFloatTime:$it")
                    mUpdateFloatCallBack?.invoke(it)
                },
                {
                    WLog.log(TAG, "updateFloatTime:$it")
                    // An error on the update stream is reported to the callback as false.
                    mUpdateFloatCallBack?.invoke(false)
                }
            )
    }

    /**
     * On a tablet in landscape the view shows only when screenWidthDp is below 720. With 800 it is
     * hidden whatever isVisible is; with 600 it follows isVisible. A tablet in portrait also
     * resets the default position to an empty Rect. A phone just follows isVisible. Measuring is
     * posted only while the window has focus.
     */
    private fun entranceAdapterTab(isVisible: Boolean = true) {

        val isFloatVisible = if (WMultiScreenUtil.isTablet(context)) {
            if (mIsConfigLand) {
                // 横屏 小于720dp 才显示
                context.resources.configuration.run {
                    if (screenWidthDp >= 720) {
                        return@run false
                    } else {
                        return@run isVisible
                    }
                }
            } else {
                resetGlobalDefaultPosition(Rect())
                isVisible
            }
        } else {
            isVisible
        }

        this@DocsTitleBarFloatView.isVisible = isFloatVisible
        WLog.log(TAG, "entranceAdapterTab configLand:$mIsConfigLand isVisible:$isVisible")
        if (hasWindowFocus()) {
            initFloatGlobalRect()
        }
    }

    private fun forceUpdateFloatGlobal(configationChange: Boolean = false) {
        // Proceeds only when the Boolean true tag is set and the call is not from a configuration
        // change.
        if (getTag(R.id.tag_page_title_float_update_global_position) != true || configationChange) {
            return
        }
        // Lets run pass its guard even when mCanInitFloatGlobalRect is false.
        mForceUpdateFloatGlobal = true
        initFloatGlobalRect()
    }

    /**
     * 不同的界面下布局不同，需要对 ViewModel对应
     */
    override fun run() {
        // Does nothing unless the view is attached and either the tab layout or a forced update
        // asked for it.
        if ((!mCanInitFloatGlobalRect && !mForceUpdateFloatGlobal) || !isAttachedToWindow) {
            return
        }

        val parentLayout = parent as? LinearLayout

        val position = intArrayOf(0, 0)
        val rect = Rect()

        // When hidden, position stays (0, 0) and rect stays empty, which sends the next block to
        // the fallback.
        if (isVisible) {
            mInitFloatGlobalRectFinish = false
            getLocationInWindow(position)
            rect.left = position[0]
            rect.top = position[1]
            rect.right = rect.left + width
            rect.bottom = rect.top + height
        }

        // 位置或尺寸无效时，使用父布局第2个子View的位置
        if ((position[0] == 0 && position[1] == 0 || width == 0 && height == 0)
            && parentLayout != null && parentLayout.childCount >= 2
        ) {
            val secondItem = parentLayout[1]
            secondItem.getLocationInWindow(position)
            rect.left = position[0] - secondItem.width
            rect.top = position[1]
            rect.right = rect.left + secondItem.width
            rect.bottom = rect.top + secondItem.height
        }

        // The tab layout records the global rect. Other layouts record the rect as the default
        // position.
        if (mCanInitFloatGlobalRect) {
            configGlobalFloatPosition(rect)
        } else {
            configGlobalDefaultPosition(rect)
        }
    }

    private fun initFloatGlobalRect() {
        // Removing first collapses repeated requests into one pending run. Posting defers
        // measuring until after layout, when location and size are set.
        removeCallbacks(this)
        this@DocsTitleBarFloatView.post(this)
    }

    private fun isViewModelReady(): Boolean {
        // Checks the lateinit property itself, so this works before initViewModel without
        // throwing.
        return this@DocsTitleBarFloatView::mFloatViewModel.isInitialized
    }
}
