/*
 * Lays out a multi-pane screen with a navigation view, an avatar view, fragment containers,
 * divider lines and two dialog overlays, all as children of one custom ViewGroup. The navigation
 * and avatar views are built by reflection from class names given in XML attributes.
 * changeToSmallSize sets mFold, which onMeasure and onLayout read to choose between two
 * arrangements. The compact one puts tabs along the bottom with full-width panels; the wide one
 * uses a tab column, a list/left column and a right column. Without a navigation view the compact
 * path without tabs is used. showDialogPanel and dismissDialogPanel set flags that send all
 * touches to the matching dialog overlay.
 */
package com.norvavio.koa.multiscreen.frame

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentContainerView
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.R
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class MainLayout : ViewGroup, ScreenAdapter {
    /**
     * Kotlin runs property initializers such as mTabLayout = null before this secondary
     * constructor body, so the assignments below are not overwritten. Each attribute must name a
     * ViewGroup class with a public (Context) constructor; otherwise Class.forName or
     * getConstructor throws and inflation fails.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.MainLayout).let {
            val navigation = it.getString(R.styleable.MainLayout_navigation_view)
            val avatarView = it.getString(R.styleable.MainLayout_avatar_view)
            it.recycle()
            // The navigation view exists only when the navigation_view attribute is set, and its
            // presence later decides which measure and layout helpers run.
            navigation?.let {
                mTabLayout =
                    Class.forName(it).getConstructor(Context::class.java).newInstance(context) as ViewGroup
            }
            avatarView?.apply {
                mAvatarViewGroup = Class.forName(this).getConstructor(
                    Context::class.java
                ).newInstance(context) as ViewGroup
            }
        }
        // The remaining children are always created, so the lateinit fields below are set before
        // any measure, layout or touch call.
        mDividerLine = ImageView(context)
        mLeftPanelDividerLine = ImageView(context)
        mTabGroup = View(context)
        mListPanelContainer = FragmentContainerView(context)
        mTabFullContainer = FragmentContainerView(context)
        mLeftPanelContainer = FragmentContainerView(context)
        mRightPanelContainer = FragmentContainerView(context)
        mFullPanelContainer = FragmentContainerView(context)
        mDialogPanelContainer = MockedDialogView(context)
        mDialogFullPanelContainer = MockedDialogFullView(context)

        UiModeHelper.setBackgroundResource(mDividerLine, R.color.kd_color_background_middle)
        UiModeHelper.setBackgroundResource(mLeftPanelDividerLine, R.color.kd_color_background_middle)
        UiModeHelper.setImageResource(mDividerLine, R.color.kd_color_line_light)
        UiModeHelper.setImageResource(mLeftPanelDividerLine, R.color.kd_color_line_light)
        UiModeHelper.setBackgroundResource(mTabGroup, R.color.kd_color_background_middle)

        // Only the FragmentContainerViews get ids here, so fragment transactions can target them
        // by id.
        mListPanelContainer.id = R.id.id_list_panel
        mTabFullContainer.id = R.id.id_tab_full_panel
        mLeftPanelContainer.id = R.id.id_left_panel
        mRightPanelContainer.id = R.id.id_right_panel
        mFullPanelContainer.id = R.id.id_full_panel

        // Add order sets drawing and touch order, with later children on top. mTabGroup sits
        // behind the tab layout and is hidden when there is none. mDividerLine is added last and
        // draws above even the dialog overlays.
        addView(mTabGroup)
        mTabLayout?.let {
            addView(it)
        } ?: apply {
            mTabGroup.visibility = View.GONE
        }
        mAvatarViewGroup?.let {
            addView(it)
        }
        addView(mLeftPanelDividerLine)
        addView(mListPanelContainer)
        addView(mLeftPanelContainer)
        addView(mRightPanelContainer)
        addView(mTabFullContainer)
        addView(mFullPanelContainer)
        addView(mDialogFullPanelContainer)
        addView(mDialogPanelContainer)
        addView(mDividerLine)
    }

    /**
     * At most one of these is true after any showDialogPanel call; dispatchTouchEvent reads them
     * to reroute input.
     */
    private var mDialogShowing = false
    private var mDialogFullShowing = false
    /**
     * The min and max left-column widths are computed on first use in measureUnFoldWithTabs and
     * then cached, so a later gear or font change does not update them.
     */
    private val mLeftPanelMinWidth by lazy(LazyThreadSafetyMode.NONE) {
        if (KIMSdkDisplayUtils.atLeastGearPosition(3)) {
            KIMSdkDisplayUtils.adaptFontDpSize(300, 2)
        } else {
            KIMSdkDisplayUtils.standFontDpSize(300)
        }
    }
    private val mLeftPanelMaxWidth by lazy(LazyThreadSafetyMode.NONE) {
        if (KIMSdkDisplayUtils.atLeastGearPosition(3)) {
            KIMSdkDisplayUtils.adaptFontDpSize(340, 2)
        } else {
            KIMSdkDisplayUtils.standFontDpSize(340)
        }
    }
    /**
     * Starts true, so the compact arrangement is used until changeToSmallSize(false) is called.
     */
    private var mFold = true
    /**
     * Tab bar height in dp for the compact mode; setSmallSizeTabLayoutVisible switches it between
     * SMALL_SIZE_TAB_LAYOUT_HEIGHT and 0.
     */
    private var mSmallSizeTabLayoutHeight = SMALL_SIZE_TAB_LAYOUT_HEIGHT

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mTabLayout != null) {
            if (mFold) {
                measureFoldWithTabs(widthMeasureSpec, heightMeasureSpec)
            } else {
                measureUnFoldWithTabs(widthMeasureSpec, heightMeasureSpec)
            }
        } else {
            measureFoldWithoutTabs(widthMeasureSpec, heightMeasureSpec)
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Children are positioned in this view's own coordinates, so the helpers receive 0, 0, width,
     * height rather than the parent-relative l, t, r, b.
     */
    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (mTabLayout != null) {
            if (mFold) {
                layoutFold(changed, 0, 0, r - l, b - t)
            } else {
                layoutUnFold(changed, 0, 0, r - l, b - t)
            }
        } else {
            layoutFold(changed, 0, 0, r - l, b - t)
        }
    }

    /**
     * While a dialog flag is set, every event goes only to that overlay and is reported as
     * consumed whatever the overlay returns; mDialogShowing is checked first. Any exception thrown
     * during dispatch is swallowed and reported as not handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            val success = if (mDialogShowing) {
                WLog.debugLog("multiframe", "MainLayout, dispatchTouchEvent, dialog showing!")
                mDialogPanelContainer.dispatchTouchEvent(ev)
                true
            } else if (mDialogFullShowing) {
                mDialogFullPanelContainer.dispatchTouchEvent(ev)
                true
            } else {
                super.dispatchTouchEvent(ev)
            }
            success
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Each child receives the same insets object and the original insets are returned, so a child
     * that consumes insets does not stop its later siblings from seeing them.
     */
    override fun onApplyWindowInsets(windowInsets: WindowInsets): WindowInsets {
        val count = childCount
        for (i in 0 until count) {
            getChildAt(i).dispatchApplyWindowInsets(windowInsets)
        }
        return windowInsets
    }

    /**
     * With a navigation view, compact mode hides the left divider and avatar and gives the bottom
     * divider a background, while wide mode shows them and clears that background. Without a
     * navigation view the dialog overlay is always put in small size, whatever the argument.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        WLog.debugLog("multiframe", "MainLayout, Lifecycle, phoneMode = $smallSize")
        mFold = smallSize
        if (mTabLayout != null) {
            mDialogPanelContainer.changeToSmallSize(smallSize)
            if (smallSize) {
                mLeftPanelDividerLine.visibility = View.GONE
                mAvatarViewGroup?.let {
                    it.visibility = View.GONE
                }
                UiModeHelper.setBackgroundResource(mDividerLine, R.color.kd_color_background_middle)
            } else {
                mLeftPanelDividerLine.visibility = View.VISIBLE
                mAvatarViewGroup?.let {
                    it.visibility = View.VISIBLE
                }
                UiModeHelper.setBackgroundResource(mDividerLine, null)
            }
        } else {
            mDialogPanelContainer.changeToSmallSize(true)
            mDividerLine.visibility = View.VISIBLE
            mLeftPanelDividerLine.visibility = View.GONE
            mAvatarViewGroup?.let {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Any index other than INDEX_DIALOG_FULL returns the regular dialog's container.
     */
    fun getDialogPanelLayout(containerIndex: ContainerIndex): FrameLayout = if (containerIndex == ContainerIndex.INDEX_DIALOG_FULL) {
        mDialogFullPanelContainer.getDialogContainerView()
    } else {
        mDialogPanelContainer.getDialogContainerView()
    }

    /**
     * The declared return type requires MockedDialogFullView to be a subtype of MockedDialogView,
     * so either overlay can be returned.
     */
    fun getDialogPanelParentLayout(containerIndex: ContainerIndex): MockedDialogView = if (containerIndex == ContainerIndex.INDEX_DIALOG_FULL) {
        mDialogFullPanelContainer
    } else {
        mDialogPanelContainer
    }

    /**
     * Indexes other than the two dialog ones are ignored, and the touch-routing flags stay as they
     * are.
     */
    fun dismissDialogPanel(containerIndex: ContainerIndex) {
        if (containerIndex == ContainerIndex.INDEX_DIALOG_FULL) {
            mDialogFullPanelContainer.dismissDialogPanel()
            mDialogFullShowing = false
        } else if (containerIndex == ContainerIndex.INDEX_DIALOG) {
            mDialogPanelContainer.dismissDialogPanel()
            mDialogShowing = false
        }
    }

    /**
     * Showing one dialog clears the other's flag, so touches follow the most recently shown
     * overlay.
     */
    fun showDialogPanel(containerIndex: ContainerIndex) {
        if (containerIndex == ContainerIndex.INDEX_DIALOG_FULL) {
            mDialogFullPanelContainer.showDialogPanel()
            mDialogFullShowing = true
            mDialogShowing = false
        } else if (containerIndex == ContainerIndex.INDEX_DIALOG) {
            mDialogPanelContainer.showDialogPanel()
            mDialogShowing = true
            mDialogFullShowing = false
        }
    }

    /**
     * background is raised first and front second, so front ends on top with background directly
     * beneath it. Either view may be null, and then it is skipped.
     */
    fun switchPanel(front: View?, background: View?) {
        background?.bringToFront()
        front?.bringToFront()
    }

    /**
     * The divider gets zero height here, so layoutFold places the list panel over the full height.
     * Both list and tab-full panels are forced to the exact parent height.
     */
    private fun measureFoldWithoutTabs(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mDividerLine.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        )
        val height = MeasureSpec.getSize(heightMeasureSpec)
        mListPanelContainer.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        mTabFullContainer.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        mLeftPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
        mRightPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
        mFullPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
        mDialogPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
        mDialogFullPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Bottom tabs take tabHeight px and the divider 1 px. If standFontDpSize returns 168 for a
     * 2000 px tall spec, the list and tab-full panels get 2000 - 168 - 1 = 1831 px. When the tab
     * bar is hidden, tabHeight is 0.
     */
    private fun measureFoldWithTabs(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val tabHeight = KIMSdkDisplayUtils.standFontDpSize(mSmallSizeTabLayoutHeight.toInt(), true)
        mTabLayout?.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY)
        )
        mTabGroup.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(tabHeight, MeasureSpec.EXACTLY)
        )
        mDividerLine.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY))
        val height = MeasureSpec.getSize(heightMeasureSpec) - tabHeight - 1
        mListPanelContainer.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                height,
                MeasureSpec.EXACTLY
            )
        )
        mTabFullContainer.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                height,
                MeasureSpec.EXACTLY
            )
        )
        // Side, full and dialog containers get the whole area and overlap the tab bar; which one
        // shows depends on child order.
        mLeftPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
        mRightPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
        mFullPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
        mDialogPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
        mDialogFullPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
    }

    @Suppress("FoldInitializerAndIfToElvis")
    private fun measureUnFoldWithTabs(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width of the tab column, from a base of 68 through adaptFontDpSize or standFontDpSize
        // depending on the gear check.
        val tabWidth = if (KIMSdkDisplayUtils.atLeastGearPosition(4)) {
            KIMSdkDisplayUtils.adaptFontDpSize(68, 4)
        } else {
            KIMSdkDisplayUtils.standFontDpSize(68)
        }
        mTabLayout?.measure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
        // measureChild uses the avatar's own LayoutParams against the full parent specs.
        mAvatarViewGroup?.apply {
            measureChild(this, widthMeasureSpec, heightMeasureSpec)
        }
        val tabGroupWidthMeasureSpec = MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY)
        mTabGroup.measure(tabGroupWidthMeasureSpec, heightMeasureSpec)

        mDividerLine.measure(MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY), heightMeasureSpec)
        mLeftPanelDividerLine.measure(MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY), heightMeasureSpec)

        // The left column is 30% of the width, clamped between the min and max widths. For
        // example, 2560 px gives 768; if the min and max resolve to 900 and 1020, it becomes 900.
        var leftPanelWidth = (MeasureSpec.getSize(widthMeasureSpec) * 0.3f).toInt().coerceAtLeast(mLeftPanelMinWidth)
        if (leftPanelWidth >= mLeftPanelMaxWidth) {
            leftPanelWidth = mLeftPanelMaxWidth
        } else if (leftPanelWidth <= mLeftPanelMinWidth) {
            leftPanelWidth = mLeftPanelMinWidth
        }
        mListPanelContainer.measure(MeasureSpec.makeMeasureSpec(leftPanelWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
        mLeftPanelContainer.measure(MeasureSpec.makeMeasureSpec(leftPanelWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
        // The right column gets what remains after the tab column, the 1 px left-panel divider and
        // the left column: with a 204 px tab column, 2560 - 204 - 1 - 900 = 1455.
        mRightPanelContainer.measure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - tabWidth - 1 - leftPanelWidth, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
        // Full and tab-full panels span everything right of the tab column, minus the 1 px
        // divider.
        val fullPanelWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(widthMeasureSpec) - tabWidth - 1,
            MeasureSpec.EXACTLY
        )
        mFullPanelContainer.measure(fullPanelWidthMeasureSpec, heightMeasureSpec)
        mTabFullContainer.measure(fullPanelWidthMeasureSpec, heightMeasureSpec)

        mDialogPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
        mDialogFullPanelContainer.measure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The tab bar is pinned to the bottom, with the divider directly above it and the list panel
     * filling the rest. With b = 2000, a 168 px tab bar and a 1 px divider, tabTop is 1832 and
     * listTop is 1831. Without a tab layout, tabTop equals b.
     */
    private fun layoutFold(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val tabTop = (b - (mTabLayout?.measuredHeight ?: 0))
        mTabLayout?.apply {
            layout(l, tabTop, r, b)
            mTabGroup.layout(l, tabTop, r, b)
        }

        val listTop = tabTop - mDividerLine.measuredHeight
        mDividerLine.layout(l, listTop, r, tabTop)

        mListPanelContainer.layout(l, t, r, listTop)
        // The remaining panels and overlays cover the whole area, including the tab bar.
        mLeftPanelContainer.layout(l, t, r, b)
        mRightPanelContainer.layout(l, t, r, b)
        mFullPanelContainer.layout(l, t, r, b)
        mTabFullContainer.layout(l, t, r, b)
        mDialogPanelContainer.layout(l, t, r, b)
        mDialogFullPanelContainer.layout(l, t, r, b)
    }

    /**
     * The wide mode places columns left to right: the tab column, then list/left panels, a 1 px
     * divider and the right panel.
     */
    private fun layoutUnFold(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        // 第一列
        val tabWidth = mTabLayout?.measuredWidth ?: 0

        // 第二列
        val leftPanelRight = tabWidth + mListPanelContainer.measuredWidth
        // The list and left panels share the second column; which is visible depends on z-order
        // set by switchPanel.
        mListPanelContainer.layout(tabWidth, t, leftPanelRight, b)
        mLeftPanelContainer.layout(tabWidth, t, leftPanelRight, b)
        mLeftPanelDividerLine.layout(leftPanelRight, t, leftPanelRight + mLeftPanelDividerLine.measuredWidth, b)

        // 第三列
        mRightPanelContainer.layout(leftPanelRight + mLeftPanelDividerLine.measuredWidth, t, width, b)

        // 全屏覆盖
        val tabWidth2 = mTabLayout?.measuredWidth ?: 0
        // Full and tab-full panels cover the second and third columns but leave the tab column
        // uncovered.
        mFullPanelContainer.layout(tabWidth2, t, width, b)
        mTabFullContainer.layout(tabWidth2, t, width, b)
        mDialogPanelContainer.layout(l, t, r, b)
        mDialogFullPanelContainer.layout(l, t, r, b)

        // The avatar is centred horizontally in the tab column and starts 6 dp plus the status bar
        // height from the top. With a 204 px column and a 120 px avatar, left is 42. top then
        // marks the avatar's bottom edge.
        var top = b
        if (mTabLayout != null && mAvatarViewGroup != null) {
            val left = (mTabLayout?.measuredWidth!! - mAvatarViewGroup?.measuredWidth!!) / 2
            val navigationTop =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    context.resources.displayMetrics
                ).toInt() + getStatusBarHeight(this.context)
            val right = left + mAvatarViewGroup?.measuredWidth!!
            top = navigationTop + mAvatarViewGroup?.measuredHeight!!
            mAvatarViewGroup?.layout(left, navigationTop, right, top)
        }

        // 最左侧模块
        var leftRight = 0
        mTabLayout?.let { navigation ->
            leftRight = navigation.measuredWidth
        }
        // The tab layout spans from top down to b, while mTabGroup fills the whole column height
        // behind it.
        mTabLayout?.apply {
            layout(l, top, leftRight, b)
            mTabGroup.layout(l, t, mTabGroup.measuredWidth, b)
        }
        // The divider forms a vertical line on the tab group's right edge, separating the tab
        // column from the panels.
        mDividerLine.layout(mTabGroup.measuredWidth - mDividerLine.measuredWidth, t, mTabGroup.measuredWidth, b)
    }

    private fun getStatusBarHeight(context: Context): Int {
        return WStatusBarUtil.getStatusBarHeight(context)
    }


    /**
     * These are assigned in the constructor and never reassigned.
     */
    private lateinit var mDividerLine: ImageView
    private lateinit var mLeftPanelDividerLine: ImageView
    private lateinit var mTabGroup: View
    /**
     * Null when the matching XML attribute is absent.
     */
    private var mTabLayout: ViewGroup? = null
    private var mAvatarViewGroup: ViewGroup? = null
    private lateinit var mListPanelContainer: FragmentContainerView
    private lateinit var mTabFullContainer: FragmentContainerView
    private lateinit var mLeftPanelContainer: FragmentContainerView
    private lateinit var mRightPanelContainer: FragmentContainerView
    private lateinit var mFullPanelContainer: FragmentContainerView
    private lateinit var mDialogPanelContainer: MockedDialogView
    private lateinit var mDialogFullPanelContainer: MockedDialogFullView


    val navigationView: ViewGroup? get() = mTabLayout
    val avatarViewGroup: ViewGroup? get() = mAvatarViewGroup

    val fullPanelLayout: FragmentContainerView get() = mFullPanelContainer
    val tabFullPanelLayout: FragmentContainerView get() = mTabFullContainer

    val leftPanelLayout: FragmentContainerView get() = mLeftPanelContainer

    val listPanelLayout: FragmentContainerView get() = mListPanelContainer
    val rightPanelLayout: FragmentContainerView get() = mRightPanelContainer

    /**
     * Without a listener, currentTabFragment is null.
     */
    private var mCurrentTabFragmentListener: CurrentTabFragmentListener? = null
    val currentTabFragment: BaseFragment?
        get() = mCurrentTabFragmentListener?.getCurrentTabFragment()

    fun setCurrentTabFragmentListener(currentTabFragmentListener: CurrentTabFragmentListener) {
        mCurrentTabFragmentListener = currentTabFragmentListener
    }

    fun getTabGroup(): View {
        return mTabGroup
    }

    /**
     * 控制 SmallSizeTabLayout显示
     */
    fun setSmallSizeTabLayoutVisible(isVisible: Boolean) {
        // This changes only the compact measurement; the tab layout keeps its visibility but is
        // measured to 0 height. It does not request a new layout itself.
        if (isVisible) {
            mSmallSizeTabLayoutHeight =
                SMALL_SIZE_TAB_LAYOUT_HEIGHT
            mDividerLine.visibility = View.VISIBLE
        } else {
            mSmallSizeTabLayoutHeight = 0.0f
            mDividerLine.visibility = View.GONE
        }
    }

    /**
     * Compact-mode tab bar height in dp, converted to px by standFontDpSize in
     * measureFoldWithTabs.
     */
    companion object {

        /**
         * 紧凑模式下，maintab的高度
         */
        @Suppress("MemberVisibilityCanBePrivate")
        const val SMALL_SIZE_TAB_LAYOUT_HEIGHT = 56.0f
    }

    /**
     * Supplies the fragment returned by currentTabFragment.
     */
    interface CurrentTabFragmentListener {
        fun getCurrentTabFragment(): BaseFragment?
    }
}
