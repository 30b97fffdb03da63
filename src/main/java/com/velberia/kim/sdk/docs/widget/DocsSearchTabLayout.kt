/*
 * Draws a horizontally scrolling row of text tabs kept in step with a ViewPager2, with a sliding
 * indicator bar, an underline and optional dividers painted over the tabs. Titles come from an XML
 * string array or setTitleArray, but tabs are built only after setViewPager has supplied a pager.
 * The pager's page callbacks then feed the selected position and scroll fraction back into the
 * strip's scrolling and indicator drawing. The indicator mode sets flags that decide whether tabs
 * share a wrap or a weighted LayoutParams, whether spacing is padding or margins, and how
 * onMeasure pads the tab row. Only the selected position survives state saving.
 */
package com.velberia.kim.sdk.docs.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.getDp
import java.util.Locale

class DocsSearchTabLayout : HorizontalScrollView {

    companion object {
        private const val MODE_WEIGHT_NO_EXPAND_SAME = 0 // 等宽不满屏幕不等宽超出屏幕滑动
        private const val MODE_WEIGHT_NO_EXPAND_NO_SAME = 1 // 不等宽不满屏幕不等宽超出屏幕滑动
        private const val MODE_NO_WEIGHT_NO_EXPAND_SAME = 2 // 等宽模式不满屏幕右对齐超出屏幕滑动
        private const val MODE_NO_WEIGHT_NO_EXPAND_NO_SAME = 3 // 等宽模式不满屏幕右对齐且铺满,超出屏幕滑动
        private const val MODE_NO_WEIGHT_EXPAND_SAME = 4 // 等宽模式始终铺满屏幕
        private const val MODE_NO_WEIGHT_EXPAND_NO_SAME = 5 // 不等宽模式始终铺满屏幕
        /**
         * Passed to obtainStyledAttributes in initAttrs, so index 0 of the result reads the
         * standard textSize attribute.
         */
        private val ATTRS = intArrayOf(android.R.attr.textSize)
    }

    /**
     * Lint-only annotation that limits currentIndicatorMode to the six mode constants above; it is
     * not kept at runtime.
     */
    @IntDef(MODE_WEIGHT_NO_EXPAND_SAME, MODE_WEIGHT_NO_EXPAND_NO_SAME, MODE_NO_WEIGHT_NO_EXPAND_SAME,
        MODE_NO_WEIGHT_NO_EXPAND_NO_SAME, MODE_NO_WEIGHT_EXPAND_SAME, MODE_NO_WEIGHT_EXPAND_NO_SAME)
    @Retention(AnnotationRetention.SOURCE)
    annotation class IndicatorMode


    private var mDividerWidth = 0                         // tab之间分隔线宽度
    private var mDividerPadding = 0                       // tab之间分隔线上下距离父边距距离
    private var mIndicatorHeight = 0                      // 底部选中指示器高度
    private var mIndicatorPaddingLeft = 0                 // 底部选中指示器左边距
    private var mIndicatorPaddingRight = 0                // 底部选中指示器右边距
    private var mIndicatorPaddingBottom = 0               // 底部选中指示器底边边距
    private var mUnderlineHeight = 0                      // 底部分割线高度
    private var mTabPadding = 0                           // 每一项Tab左右边距
    private var mTabTextSize = 0                          // 文字大小
    /**
     * Stays -1 unless the XML sets a show mode, and -1 means no mode is applied from attributes.
     */
    private var mShowMode = -1                             // 显示模式

    private var mDividerColor = 0                         // 分隔线颜色
    private var mIndicatorColor = 0                       // 底部指示器颜色
    private var mUnderlineColor = 0                       // 底部分割线颜色
    private var mTabTextColor = 0                         // tab默认文字颜色
    private var mTabTextColorSelected = 0                 // tab选中文字颜色

    private var mTabCenter = false                      // tab居中显示
    private var mTabBackgroundResId = 0                   // tab背景资源

    /**
     * Fraction from 0 to 1 toward the next page, set in onPageScrolled and used by dispatchDraw to
     * slide the indicator between two tabs.
     */
    private var currentPositionOffset = 0f               // 选中文字偏移值
    /**
     * Holds the natural width of each tab as first measured. Entries start at zero, are filled by
     * onMeasure, and are reset whenever updateTabStyles runs.
     */
    private var widths: IntArray? = null                  // 每一项tab宽度
    private var isExpand = false                         // Tab铺满屏幕
    private var isExpandSameLine = false                 // Tab铺满屏幕且等宽
    private var isSameLine = false                       // Tab不铺满屏幕均匀排列
    /**
     * When true, onMeasure has already chosen LayoutParams for the current set of tabs.
     * notifyUpdateView clears it so that a rebuilt set is checked again.
     */
    private var checkedTabWidths = false                 // 每一项tab是否已经初始化过宽度

    private var textAllCaps = false                     // 是否全部大写
    /**
     * Given in dp here and converted to pixels in the constructor. An XML scrollOffset attribute
     * then replaces it.
     */
    private var scrollOffset = 10                          // 滚动偏移量

    @IndicatorMode
    var currentIndicatorMode = 0                           // 当前Tab模式

    private var dividerPaint: Paint? = null
    private var rectPaint: Paint? = null

    private var mTitleArray: Array<String>? = null             // 标题集合

    private val pageListener = PageListener()
    private var delegatePageListener: ViewPager2.OnPageChangeCallback? = null
    private var tabCount = 0
    private var currentPosition = 0
    /**
     * Last x passed to scrollTo, so repeated page-scroll callbacks with the same target do not
     * scroll again.
     */
    private var lastScrollX = 0
    private var mContext: Context? = null

    private lateinit var tabsContainer: LinearLayout
    private var pager: ViewPager2? = null

    /**
     * Each of these two instances is shared by every tab that uses it, so setMargins on one
     * changes the spacing of all those tabs.
     */
    private var wrapTabLayoutParams: LinearLayout.LayoutParams? = null
    private var weightTabLayoutParams: LinearLayout.LayoutParams? = null

    private var locale: Locale? = null

    // 点击回调接口
    private var mTabClickListener: TabClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The order of steps matters. Defaults are set before the attributes because the attributes
     * fall back to them, and paints are built after the attributes because they read the divider
     * width and centering flag.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context

        // Makes the scroll view stretch its single child, the tab row, to at least the viewport
        // width, so weighted tabs can fill the screen.
        isFillViewport = true
        setWillNotDraw(false)

        clipToPadding = false
        clipChildren = false

        tabsContainer = LinearLayout(context)
        tabsContainer.apply {
            clipChildren = false
            clipToPadding = false
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        }

        val dm = resources.displayMetrics
        // Converts the default offset of 10 dp to pixels before initAttrs reads a possible
        // override.
        scrollOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset.toFloat(), dm).toInt()

        initDefaultValue(dm) // 初始化默认值
        initAttrs(context, attrs)
        initPaint()


        addView(tabsContainer)

        wrapTabLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
        )
        // A width of 0 with weight 1 makes tabs that use this share the row's free width equally.
        weightTabLayoutParams = LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
        )

        if (locale == null) {
            locale = resources.configuration.locale
        }
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {

        val a = context.obtainStyledAttributes(attrs, ATTRS)
        // The fallback is the 18 dp default that initDefaultValue set just before.
        mTabTextSize = a.getDimensionPixelSize(0, mTabTextSize)
        a.recycle()

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DocsSearchTabLayout)
        mTabTextColor =typedArray.getColor(R.styleable.DocsSearchTabLayout_docs_tab_text_color_normal, Color.parseColor("#deba9f"))
        mTabTextColorSelected =typedArray.getColor(R.styleable.DocsSearchTabLayout_docs_tab_text_color_select, Color.parseColor("#ffffff"))
        mIndicatorColor =typedArray.getColor(R.styleable.DocsSearchTabLayout_docs_tab_indicatorColor, Color.parseColor("#fb9505"))
        mUnderlineColor =typedArray.getColor(R.styleable.DocsSearchTabLayout_docs_tab_underlineColor, Color.parseColor("#f5f5f5"))
        mDividerColor =typedArray.getColor(R.styleable.DocsSearchTabLayout_docs_tab_dividerColor, Color.parseColor("#00000000"))

        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.DocsSearchTabLayout_docs_tab_indicatorHeight, mIndicatorHeight)
        mUnderlineHeight = typedArray.getDimensionPixelSize(R.styleable.DocsSearchTabLayout_docs_tab_underlineHeight, mUnderlineHeight)
        mDividerPadding = typedArray.getDimensionPixelSize(R.styleable.DocsSearchTabLayout_docs_tab_dividerPadding, mDividerPadding)

        // getDimension returns a float, and toInt drops the fraction.
        mIndicatorPaddingLeft =typedArray.getDimension(R.styleable.DocsSearchTabLayout_docs_tab_indicatorPaddingLeft, 0F).toInt()
        mIndicatorPaddingRight =typedArray.getDimension(R.styleable.DocsSearchTabLayout_docs_tab_indicatorPaddingRight, 0F).toInt()
        mIndicatorPaddingBottom =typedArray.getDimension(R.styleable.DocsSearchTabLayout_docs_tab_indicatorPaddingBottom, 0.5F).toInt()

        mTabPadding =typedArray.getDimensionPixelSize(R.styleable.DocsSearchTabLayout_docs_tab_tabPaddingLeftRight, mTabPadding)
        mTabBackgroundResId = typedArray.getResourceId(R.styleable.DocsSearchTabLayout_docs_tab_tabBackground, mTabBackgroundResId)

        mTabCenter =typedArray.getBoolean(R.styleable.DocsSearchTabLayout_docs_tab_center, false)
        mShowMode = typedArray.getInt(R.styleable.DocsSearchTabLayout_docs_tab_show_mode, -1)
        val titleArrayId: Int = typedArray.getResourceId(R.styleable.DocsSearchTabLayout_docs_tab_text_title_array, 0)
        if (titleArrayId != 0) {
            mTitleArray = resources.getStringArray(titleArrayId)
        }
        when (mShowMode) {
            0 -> currentIndicatorMode = 0
            1 -> currentIndicatorMode = 1
            2 -> currentIndicatorMode = 2
            3 -> currentIndicatorMode = 3
            4 -> currentIndicatorMode = 4
            5 -> currentIndicatorMode = 5
            -1 -> {}
            else -> {}
        }
        if (mShowMode != -1) {
            // Runs before the LayoutParams and the pager exist, but its notifyUpdateView call
            // returns early because the pager is still null.
            setCurrentIndicatorModeInt(currentIndicatorMode)
        }

        scrollOffset =typedArray.getDimensionPixelSize(R.styleable.DocsSearchTabLayout_docs_tab_scrollOffset, scrollOffset)
        textAllCaps =typedArray.getBoolean(R.styleable.DocsSearchTabLayout_docs_tab_textAllCaps, textAllCaps)

        typedArray.recycle()
    }

    /**
     * 初始化画笔相关的
     */
    private fun initPaint() {
        // Fills the indicator and the underline. Its color is switched between the two inside
        // dispatchDraw.
        rectPaint = Paint().apply {
            isAntiAlias = true
        }
        rectPaint?.style = Paint.Style.FILL

        dividerPaint = Paint().apply {
            isAntiAlias = true
        }
        // With the 0 dp default the divider width is 0, which Paint draws as a hairline.
        dividerPaint?.strokeWidth = mDividerWidth.toFloat()

        if (mTabCenter) {
            tabsContainer.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }
    }

    /**
     * 初始化默认值
     */
    private fun initDefaultValue(dm: DisplayMetrics) {
        mIndicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, dm).toInt()
        mUnderlineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm).toInt()
        mDividerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, dm).toInt()
        mIndicatorPaddingBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm).toInt()
        mTabPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, dm).toInt()
        mDividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, dm).toInt()
        mTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, dm).toInt()
    }

    /**
     * Binds the strip to a pager. It registers the shared PageListener and builds the tabs from
     * any titles set earlier, including titles that setTitleArray stored while no pager was
     * present.
     */
    fun setViewPager(pager: ViewPager2) {
        this.pager = pager
        if (pager.adapter == null) {
            throw IllegalStateException("ViewPager2 does not have adapter instance.")
        }

        pager.registerOnPageChangeCallback(pageListener)

        if (mTitleArray != null) notifyUpdateView(mTitleArray!!)

        // Tab positions are zero before the first layout, so the scroll to the pager's current
        // page waits for a global layout, and the listener removes itself so it runs once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                currentPosition = pager.currentItem
                scrollToChild(currentPosition, 0)
            }
        })

    }

    /**
     * 通过接口更新标题
     */
    fun setTitleArray(titleArray: Array<String>?) {
        // A null array is ignored and keeps the current tabs.
        if (titleArray == null) return
        // notifyUpdateView compares against the previous mTitleArray, so the field must be
        // replaced only after the call.
        notifyUpdateView(titleArray)
        mTitleArray = titleArray
    }


    /**
     * 解除与ViewPager的绑定
     */
    fun unRegisterPageChangeListener() {
        pager?.unregisterOnPageChangeCallback(pageListener)
        delegatePageListener = null
    }

    /**
     * 更新视图
     */
    private fun notifyUpdateView(titleArray: Array<String>) {
        // Without a pager no tabs are built. setTitleArray still stores the titles, and
        // setViewPager builds them later.
        if (pager == null) return

        // 小于旧的,移除旧的
        val start = when {
            // If the old list is as long as the new one or longer, all views are cleared and
            // rebuilt from index 0. For example, 5 old and 3 new titles clear the row and add 3
            // tabs. When there is no old list the sizes are equal, so the row is also rebuilt.
            mTitleArray?.size ?: titleArray.size >= titleArray.size -> {
                tabsContainer.removeAllViews()
                0
            }
            else -> {
                // For a longer list, existing views are kept and tabs are added from this index.
                // For example, 3 old and 5 new titles give a start of 3.
                val oldSize = mTitleArray?.size ?: 0
                (0 until oldSize).forEach { (tabsContainer.getChildAt(it) as? TextView)?.text = titleArray[it] }
                oldSize
            }
        }
        // tabCount is what the drawing, measuring and scrolling loops iterate over, so it is set
        // to the new size before the tabs are added.
        tabCount = titleArray.size
        (start until tabCount).forEach {
            addTextTab(it, titleArray[it])
        }


        updateTabStyles()
        // Forces onMeasure to choose LayoutParams again for the new tabs.
        checkedTabWidths = false
    }

    // 初始化Tab
    private fun addTextTab(position: Int, title: String) {
        // Creates one tab and adds it to the row. Its spacing and LayoutParams depend on the mode
        // flags at the moment it is created.
        val tabView = TextView(context)
        tabView.text = title
        tabView.isFocusable = true
        tabView.gravity = Gravity.CENTER
        tabView.includeFontPadding = false
        tabView.setSingleLine()
        // 点击监听
        tabView.setOnClickListener { // 回调接口
            mTabClickListener?.onTabClick(position)
            pager?.currentItem = position
        }
        // Only the expanded, unequal mode puts spacing inside each TextView as padding. Every
        // other mode sets the spacing as margins on the shared LayoutParams.
        if (isExpand && !isExpandSameLine) {
            tabView.setPadding(mTabPadding, 0, mTabPadding, 0)
        } else {
            wrapTabLayoutParams?.setMargins(mTabPadding, 0, mTabPadding, 0)
            weightTabLayoutParams?.setMargins(mTabPadding, 0, mTabPadding, 0)
        }
        // When not centered, the tab is inserted at its index. When centered, it is appended to
        // the end.
        if (!mTabCenter) {
            tabsContainer.addView(tabView, position, if (isSameLine) wrapTabLayoutParams else weightTabLayoutParams)
        } else {
            tabsContainer.addView(tabView, if (isSameLine) wrapTabLayoutParams else weightTabLayoutParams)
        }
    }

    // 更新每一个Tab的风格
    private fun updateTabStyles() {
        // A fresh zeroed array lets onMeasure record the natural widths again.
        widths = IntArray(tabCount)
        // Before setViewPager there is no pager and no tab, so the selected index falls back to 0.
        val currentItem = pager?.currentItem ?: 0
        for (index in 0 until tabCount) {
            val textView = tabsContainer.getChildAt(index) as? TextView ?: continue
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize.toFloat())
            textView.setBackgroundResource(mTabBackgroundResId)

            textView.setTextColor(
                if (index == currentItem) {
                    mTabTextColorSelected
                } else {
                    mTabTextColor
                }
            )

            if (textAllCaps) {
                textView.setAllCaps(true)
            }
        }
    }

    /**
     * Records the natural tab widths and, in modes 2 and 3, pads the row. On the first pass after
     * a rebuild it also picks weighted or wrap LayoutParams for each tab.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Expanded modes 4 and 5 skip all of this, so their widths stay zero and dispatchDraw
        // applies no centering offset for them.
        if (isExpand) {
            return
        }

        val measuredWidth = this.measuredWidth
        var totalMeasureWidth = 0
        for (i in 0 until tabCount) {
            totalMeasureWidth += tabsContainer.getChildAt(i).measuredWidth
            // Only zero entries are filled, so the width recorded on the first measure is kept
            // even after weighted params later stretch the tab.
            if (widths != null && widths!![i] == 0) {
                widths!![i] = tabsContainer.getChildAt(i).measuredWidth
            }
        }

        if (currentIndicatorMode == 2) {
            // Right padding takes up the leftover space. For example, a width of 1080, tabs
            // totalling 600, a padding of 20 and 3 tabs give 1080 - 600 - 120 = 360. An
            // overflowing row gives 0.
            setIndicatorPaddingRight((measuredWidth - totalMeasureWidth - mTabPadding * 2 * tabCount).coerceAtLeast(0))
            tabsContainer.setPadding(mIndicatorPaddingLeft, 0, mIndicatorPaddingRight, 0)
        }
        if (currentIndicatorMode == 3) {
            setIndicatorPaddingRight((measuredWidth - totalMeasureWidth - mTabPadding * 2 * tabCount).coerceAtLeast(0))
            tabsContainer.setPadding(mIndicatorPaddingLeft, 0, mIndicatorPaddingRight, 0)
        }

        if (mTabCenter) {
            return
        }

        // Skipped until the tabs and the view have a real width. Tabs that fit in mode 1 get the
        // weighted params; other cases use wrap params.
        if (!checkedTabWidths && totalMeasureWidth > 0 && measuredWidth > 0) {
            if (totalMeasureWidth <= measuredWidth && currentIndicatorMode == MODE_WEIGHT_NO_EXPAND_NO_SAME || currentIndicatorMode == MODE_NO_WEIGHT_EXPAND_NO_SAME) {
                for (i in 0 until tabCount) {
                    tabsContainer.getChildAt(i).layoutParams = weightTabLayoutParams
                }
            } else {
                for (i in 0 until tabCount) {
                    tabsContainer.getChildAt(i).layoutParams = wrapTabLayoutParams
                }
            }
            checkedTabWidths = true
        }
    }

    /**
     * Scrolls the strip so that the tab at the given position, shifted by a pixel offset, sits
     * near the left edge.
     */
    private fun scrollToChild(position: Int, offset: Int) {
        // Nothing is scrolled when there are no tabs.
        if (tabCount == 0) {
            return
        }

        // The only direct child is the tab row, so hvWidth is the content width without the right
        // padding that onMeasure may add.
        val child = getChildAt(0)
        val childWidth = child.width
        val hvWidth = childWidth - mIndicatorPaddingRight - paddingStart - paddingEnd
        val myWidth = width - paddingStart - paddingEnd
        // clamp limits the target to the scrollable range. If that equals the current scroll, no
        // move is made.
        if (clamp(tabsContainer.getChildAt(position).left + offset, myWidth, hvWidth) == scrollX) {
            return
        }

        val newScrollX = tabsContainer.getChildAt(position).left + offset
        var finalScrollX = newScrollX

        // Apart from the first tab at rest, the target is pulled back by scrollOffset so the
        // previous tab stays partly visible. For example, a tab left of 400 with a 30 px offset
        // scrolls to 370.
        if (position > 0 || offset > 0) {
            finalScrollX -= scrollOffset
        }

        if (finalScrollX == lastScrollX) {
            return
        }

        lastScrollX = finalScrollX
        scrollTo(finalScrollX, 0)
    }

    /**
     * Sets the layout flags for a mode and rebuilds the tabs if titles are known. Flags that a
     * branch does not assign keep their earlier values, and values outside 0 to 5 change no flag.
     */
    fun setCurrentIndicatorModeInt(indicatorMode: Int) {
        currentIndicatorMode = indicatorMode
        when (currentIndicatorMode) {
            MODE_WEIGHT_NO_EXPAND_SAME -> {
                this.isExpand = false
                this.isSameLine = true
            }

            MODE_WEIGHT_NO_EXPAND_NO_SAME -> {
                this.isExpand = false
                this.isSameLine = false
            }

            MODE_NO_WEIGHT_EXPAND_SAME -> {
                this.isExpand = true
                this.isExpandSameLine = true
                // Modes 4 and 5 replace only a negative padding, while modes 2 and 3 below also
                // replace a padding of 0.
                if (mTabPadding < 0) mTabPadding = 10f.getDp()
            }

            MODE_NO_WEIGHT_EXPAND_NO_SAME -> {
                this.isExpand = true
                this.isExpandSameLine = false
                if (mTabPadding < 0) mTabPadding = 10f.getDp()
            }
            MODE_NO_WEIGHT_NO_EXPAND_SAME -> {
                this.isExpand = false
                this.isSameLine = true
                this.isExpandSameLine = true
                if (mTabPadding <= 0) mTabPadding = 10f.getDp()
            }

            MODE_NO_WEIGHT_NO_EXPAND_NO_SAME -> {
                this.isExpand = false
                this.isSameLine = true
                this.isExpandSameLine = true
                if (mTabPadding <= 0) mTabPadding = 10f.getDp()
            }
        }
        if (mTitleArray != null) notifyUpdateView(mTitleArray!!)
    }

    /**
     * Draws over the tabs after the children, so the indicator, underline and dividers appear on
     * top of the tab backgrounds.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (isInEditMode || tabCount == 0) {
            return
        }

        val height = height
        rectPaint?.color = mIndicatorColor

        // 当前选中Tab
        val currentTab = tabsContainer.getChildAt(currentPosition)

        var lineLeft: Float
        var lineRight: Float
        var lineOffset: Float

        // Centers the indicator on the tab's natural width. For example, a tab 200 wide with a
        // recorded width of 120 gives an offset of 40, so the bar runs from left + 40 to right -
        // 40.
        lineOffset = if (!isExpand && widths != null) {
            ((currentTab.width - widths!![currentPosition]) / 2).toFloat()
        } else {
            0F
        }

        lineLeft = currentTab.left + lineOffset
        lineRight = currentTab.right - lineOffset

        // While a swipe is in progress, the bar blends linearly toward the next tab. With an
        // offset of 0.25, a current left of 0 and a next left of 200, the left edge is at 50.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            val nextTab = tabsContainer.getChildAt(currentPosition + 1)
            lineOffset = if (!isExpand && widths != null) {
                ((nextTab.width - widths!![currentPosition + 1]) / 2).toFloat()
            } else {
                0F
            }

            val nextTabLeft = nextTab.left + lineOffset
            val nextTabRight = nextTab.right - lineOffset

            lineLeft = currentPositionOffset * nextTabLeft + (1.0f - currentPositionOffset) * lineLeft
            lineRight = currentPositionOffset * nextTabRight + (1.0f - currentPositionOffset) * lineRight
        }
        // Mode 3 widens the bar by the tab padding on both sides, so it covers the margins as
        // well.
        if (currentIndicatorMode == 3) {
            rectPaint?.let {
                canvas.drawRect(
                    paddingStart + lineLeft - mTabPadding, height - mIndicatorHeight - mIndicatorPaddingBottom.toFloat(), lineRight + mTabPadding +
                        paddingStart, (height - mIndicatorPaddingBottom).toFloat(), it
                )
            }
        } else {
            rectPaint?.let {
                canvas.drawRect(
                    paddingStart + lineLeft, height - mIndicatorHeight - mIndicatorPaddingBottom.toFloat(), paddingStart + lineRight, (height - mIndicatorPaddingBottom).toFloat(), it
                )
            }
        }

        // draw underline
        rectPaint?.color = mUnderlineColor

        rectPaint?.let {
            // The underline runs the full width of the tab row along the bottom edge.
            canvas.drawRect(0f, (height - mUnderlineHeight).toFloat(), tabsContainer.width.toFloat(), height.toFloat(), it)
        }

        // draw divider
        dividerPaint?.color = mDividerColor

        // Draws one divider fewer than the number of tabs, one after each tab except the last. In
        // modes that use margins it is shifted right by the tab padding.
        for (i in 0 until tabCount - 1) {
            val tab = tabsContainer.getChildAt(i)
            if (!isExpandSameLine) {
                dividerPaint?.let {
                    canvas.drawLine(
                        tab.right.toFloat(), mDividerPadding.toFloat(), tab.right.toFloat(), (height - mDividerPadding).toFloat(), it
                    )
                }
            } else {
                dividerPaint?.let {
                    canvas.drawLine(
                        (tab.right + mTabPadding).toFloat(), mDividerPadding.toFloat(), (tab.right + mTabPadding).toFloat(), (height - mDividerPadding).toFloat(), it
                    )
                }
            }
        }
    }

    /**
     * postInvalidate can be called from any thread, and it schedules a redraw with the new color.
     */
    fun setIndicatorColor(indicatorColor: Int) {
        this.mIndicatorColor = indicatorColor
        postInvalidate()
    }

    fun setIndicatorColorResource(resId: Int) {
        this.mIndicatorColor = resources.getColor(resId)
        postInvalidate()
    }

    fun setIndicatorHeight(indicatorLineHeightPx: Int) {
        this.mIndicatorHeight = indicatorLineHeightPx
        postInvalidate()
    }

    fun setUnderlineColor(underlineColor: Int) {
        this.mUnderlineColor = underlineColor
        postInvalidate()
    }

    fun setUnderlineColorResource(resId: Int) {
        this.mUnderlineColor = resources.getColor(resId)
        postInvalidate()
    }

    fun setDividerColor(dividerColor: Int) {
        this.mDividerColor = dividerColor
        postInvalidate()
    }

    fun setDividerColorResource(resId: Int) {
        this.mDividerColor = resources.getColor(resId)
        postInvalidate()
    }

    fun setUnderlineHeight(underlineHeightPx: Int) {
        this.mUnderlineHeight = underlineHeightPx
        postInvalidate()
    }

    fun setDividerPadding(dividerPaddingPx: Int) {
        this.mDividerPadding = dividerPaddingPx
        postInvalidate()
    }

    fun getScrollOffset(): Int {
        return scrollOffset
    }

    /**
     * The new offset takes effect at the next scrollToChild call.
     */
    fun setScrollOffset(scrollOffsetPx: Int) {
        this.scrollOffset = scrollOffsetPx
        invalidate()
    }

    val sameLine: Boolean
        get() = isSameLine

    /**
     * isSameLine is read only when a tab is created, so existing tabs keep their LayoutParams
     * until they are rebuilt.
     */
    fun setSameLine(sameLine: Boolean) {
        this.isSameLine = sameLine
        this.requestLayout()
    }

    val textSize: Int
        get() = mTabTextSize

    /**
     * Restyles the existing tabs. The new size is given in pixels, since updateTabStyles applies
     * it in COMPLEX_UNIT_PX.
     */
    fun setTextSize(textSizePx: Int) {
        this.mTabTextSize = textSizePx
        updateTabStyles()
    }

    val textColor: Int
        get() = mTabTextColor

    fun setTextColor(textColor: Int) {
        this.mTabTextColor = textColor
        updateTabStyles()
    }

    fun setTextColorSelected(textColorSelected: Int) {
        this.mTabTextColorSelected = textColorSelected
        updateTabStyles()
    }

    fun setTextColorResource(resId: Int) {
        this.mTabTextColor = resources.getColor(resId)
        updateTabStyles()
    }

    val tabBackground: Int
        get() = mTabBackgroundResId

    fun setTabBackground(resId: Int) {
        this.mTabBackgroundResId = resId
        updateTabStyles()
    }

    val tabPaddingLeftRight: Int
        get() = mTabPadding

    /**
     * The padding is read by addTextTab, onMeasure and dispatchDraw. updateTabStyles itself does
     * not apply it.
     */
    fun setTabPaddingLeftRight(paddingPx: Int) {
        this.mTabPadding = paddingPx
        updateTabStyles()
    }

    /**
     * Only the selected position is saved. Titles and mode come back from XML or from the caller.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val savedState = super.onSaveInstanceState()
        val state = SavedState(savedState)
        state.currentPosition = currentPosition
        return state
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // This cast assumes that the state was produced by onSaveInstanceState above.
        val savedState = state as SavedState?
        super.onRestoreInstanceState(savedState!!.getSuperState())
        currentPosition = savedState.currentPosition
        requestLayout()
    }

    /**
     * Limits a scroll target to the range from 0 to child - my. For example, with my = 1000, child
     * = 1500 and n = 700, the sum exceeds 1500, so the result is 500. A negative n, or content
     * that fits, gives 0.
     */
    private fun clamp(n: Int, my: Int, child: Int): Int {
        if (my >= child || n < 0) {
            return 0
        }
        if (my + n > child) {
            return child - my
        }
        return n
    }

    val dividerColor: Int
        get() = mDividerColor

    val dividerPadding: Int
        get() = mDividerPadding

    val indicatorColor: Int
        get() = mIndicatorColor

    val indicatorHeight: Int
        get() = mIndicatorHeight

    val indicatorMode: Int
        get() = currentIndicatorMode

    val indicatorPaddingLeft: Int
        get() = mIndicatorPaddingLeft

    val indicatorPaddingRight: Int
        get() = mIndicatorPaddingRight

    val isTextAllCaps: Boolean
        get() = this.textAllCaps

    val underlineColor: Int
        get() = mUnderlineColor

    val underlineHeight: Int
        get() = mUnderlineHeight

    /**
     * Holds one delegate, and each call replaces the previous one. PageListener forwards every
     * event to it after handling the event itself.
     */
    fun registerPageChangeListener(listener: ViewPager2.OnPageChangeCallback?) {
        this.delegatePageListener = listener
    }

    fun setAllCaps(textAllCaps: Boolean) {
        // Applied to the current tabs here, and again on each updateTabStyles, which only sets all
        // caps on.
        this.textAllCaps = textAllCaps
        for (index in 0 until tabsContainer.childCount) {
            val textView = tabsContainer.getChildAt(index) as? TextView ?: continue
            textView.setAllCaps(textAllCaps)
            // setAllCaps replaces the TextView's transformation method, so single-line mode is
            // applied again when caps are turned off.
            if (!textAllCaps) textView.setSingleLine()
        }
    }

    fun setIndicatorPaddingLeft(indicatorPaddingLeft: Int) {
        this.mIndicatorPaddingLeft = indicatorPaddingLeft
    }

    /**
     * In modes 2 and 3, onMeasure overwrites this value with the computed free space.
     */
    fun setIndicatorPaddingRight(indicatorPaddingRight: Int) {
        this.mIndicatorPaddingRight = indicatorPaddingRight
    }

    /**
     * 点击监听接口
     */
    interface TabClickListener {
        // 点击回调
        fun onTabClick(index: Int)
    }

    /**
     * 设置Tab点击监听
     *
     * @param listener 點擊監聽
     */
    fun setOnTabClickListener(listener: TabClickListener?) {
        this.mTabClickListener = listener
    }

    /**
     * Receives the pager's events, updates the strip's position, scroll and colors, and then
     * forwards each event to the optional delegate.
     */
    private inner class PageListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            currentPosition = position
            currentPositionOffset = positionOffset
            // Scrolls by the same fraction of the current tab's width. For example, an offset of
            // 0.5 on a tab 200 wide gives 100 px.
            val offset = (positionOffset * tabsContainer.getChildAt(position).width).toInt()
            scrollToChild(position, offset)
            invalidate()
            if (delegatePageListener != null) {
                delegatePageListener!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            for (index in 0 until tabCount) {
                val textView = tabsContainer.getChildAt(index) as? TextView ?: continue
                // The color is picked by comparing each tab with the pager's current item, not
                // with the callback's position.
                textView.setTextColor(
                    if (pager != null && index == pager!!.currentItem) mTabTextColorSelected else mTabTextColor
                )
            }
            if (delegatePageListener != null) {
                delegatePageListener!!.onPageSelected(position)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // State 0 is ViewPager2's idle state. Once the swipe settles, the strip snaps to the
            // current page's tab with no offset.
            if (state == 0) {
                scrollToChild(if (pager != null) pager!!.currentItem else 0, 0)
            }
            if (delegatePageListener != null) {
                delegatePageListener!!.onPageScrollStateChanged(state)
            }
        }
    }

    class SavedState : BaseSavedState {
        var currentPosition: Int = 0

        constructor(superState: Parcelable?) : super(superState)
        /**
         * Reads in the same order writeToParcel writes: the superclass state first, then the
         * position.
         */
        private constructor(`in`: Parcel) : super(`in`) {
            this.currentPosition = `in`.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(this.currentPosition)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Parcelable framework calls this creator to rebuild SavedState from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
