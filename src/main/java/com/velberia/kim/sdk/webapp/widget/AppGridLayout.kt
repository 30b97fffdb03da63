/*
 * Arranges a banner child and a run of equal item cells in a grid whose column count follows the
 * available width. onMeasure picks one of four modes from the width and reports any change to
 * onModeChangeListener. It then measures every item at one cell width, sizes the banner from the
 * tallest item, and derives the total height from a row count in which the banner stands for a
 * fixed number of cells. onLayout passes the final size to a per-mode routine that walks the
 * children with a running cell position, placing child 0 as the banner and the rest in cells. The
 * mode field is set only in onMeasure, so layout and the row and column helpers depend on a
 * measure pass having run first.
 */
package com.velberia.kim.sdk.webapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.children
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * Child 0 is always the banner slot, even when it is GONE, and items begin at child 1. Whether
 * cells are reserved for the banner depends on its visibility, not on whether it is present.
 */
class AppGridLayout : ViewGroup {
    /**
     *   1     1 2     1 2      1 2
     *         3 4     3 4 5    3 4
     */
    enum class Mode {
        // 4列布局
        Large4Column,

        // 3列布局
        Large3Column,

        // 2列布局
        Large2Column,

        // 4小列布局
        Small4Column
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    // 宽度足以显示4列时的单个宽度
    private val preferGridWidth = WDisplayUtil.dip2px(200f)

    /**
     * Called from inside onMeasure with the new mode and its column count. It fires on the first
     * measure and afterwards only when the width crosses into another mode.
     */
    var onModeChangeListener: OnModeChangeListener? = null
    /**
     * Unset until the first onMeasure, so reading it earlier, for example through getColumnCount,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mode: Mode

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Each threshold is a multiple of preferGridWidth. If that value were 200 px, a width of
        // 850 gives Large4Column, 650 gives Large3Column, 450 gives Large2Column and 300 gives
        // Small4Column.
        val newMode = when {
            width >= preferGridWidth * 4 -> Mode.Large4Column
            width >= preferGridWidth * 3 -> Mode.Large3Column
            width >= preferGridWidth * 2 -> Mode.Large2Column
            else -> Mode.Small4Column
        }
        // The isInitialized check makes the first measure always report a mode, while later
        // measures stay silent as long as the mode is unchanged.
        if (!::mode.isInitialized || mode != newMode) {
            mode = newMode
            onModeChangeListener?.onModeChanged(newMode, getColumnCount())
        }

        if (childCount > 1) {
            // Items are measured at exactly this cell width with unbounded height so that their
            // natural height can be read. Integer division can leave up to columnCount-1 pixels
            // unused.
            val gridWidth = width / getColumnCount()
            children.drop(1).forEach {
                it.measure(
                    MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.UNSPECIFIED
                )
            }

            // The tallest item sets the height of every row, so all cells share one height.
            val gridMaxHeight = children.drop(1).map {
                it.measuredHeight
            }.maxOrNull() ?: 100
            // The banner is measured after the items because in Large4Column, Large3Column and
            // Large2Column its height is two item rows.
            val banner = hasBanner()
            measureBanner(width, gridMaxHeight)
            // In Small4Column, getRowCount counts the banner as eight cells, which is two rows of
            // four. Those two rows are taken off and the banner's ratio height is added. For a
            // banner plus 4 items, (5+7)/4 = 3 rows, so the height is one item row plus the
            // banner.
            if (mode == Mode.Small4Column) {
                // 总高度只需要减一个banner的高度
                val bannerHeight = getBannerHeight(width, gridMaxHeight)
                setMeasuredDimension(
                    widthMeasureSpec,
                    if (hasBanner()) gridMaxHeight * (getRowCount(banner) - 2) + bannerHeight else gridMaxHeight * getRowCount(
                        banner
                    )
                )
            } else {
                // In the wide modes the banner fills four cells, so the height is rows times item
                // height. For Large4Column with a banner and 6 items, 10 cells over 4 columns
                // rounds up to 3 rows.
                setMeasuredDimension(widthMeasureSpec, gridMaxHeight * getRowCount(banner))
            }
        } else {
            // With no items there is no row height, so the banner falls back to its ratio height.
            measureBanner(width, 0)
            if (hasBanner()) {
                // The view takes the banner's size. For example, Large4Column at width 1000 gives
                // 500 wide and 500*375/1029 = 182 high.
                setMeasuredDimension(
                    getBannerWidth(width),
                    getBannerHeight(width, 0)
                )
            } else {
                // 父布局摆烂
                setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    /**
     * Measures child 0 with an exact width and height so it fills the block onLayout later gives
     * it. Does nothing when there are no children or child 0 is GONE.
     */
    private fun measureBanner(width: Int, gridMaxHeight: Int) {
        if (hasBanner()) {
            val bannerWidth = getBannerWidth(width)
            val bannerHeight = getBannerHeight(width, gridMaxHeight)
            getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(bannerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bannerHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * 获得banner的宽度
     */
    private fun getBannerWidth(width: Int): Int {
        return when (mode) {
            // Dividing before multiplying keeps this equal to the 2*gridWidth that the layout
            // routines give the banner. A width of 1001 yields 250*2 = 500.
            Mode.Large4Column -> width / 4 * 2
            Mode.Large3Column -> width / 3 * 2
            Mode.Large2Column -> width
            Mode.Small4Column -> width
        }
    }

    /**
     * 获得banner的高度
     */
    private fun getBannerHeight(
        width: Int,
        gridMaxHeight: Int
    ): Int {
        // 根据宽计算高
        return when (mode) {
            Mode.Large2Column -> {
                // The banner spans two item rows; with no items it keeps a 1029:375 width-to-height
                // ratio.
                if (gridMaxHeight > 0) gridMaxHeight * 2 else getBannerWidth(width) * 375 / 1029
            }
            Mode.Small4Column -> {
                // Small4Column always uses the ratio, regardless of item height. A width of 360
                // gives 135000/1029 = 131.
                getBannerWidth(width) * 375 / 1029
            }
            else -> {
                // A gridMaxHeight of 0 marks the no-item path from onMeasure.
                if (gridMaxHeight > 0) {
                    gridMaxHeight * 2
                } else {
                    getBannerWidth(width) * 375 / 1029
                }
            }
        }
    }

    /**
     * 是否包含banner
     */
    private fun hasBanner(): Boolean {
        // Only GONE removes the banner. An INVISIBLE child 0 still reserves its cells and space.
        return childCount > 0 && getChildAt(0).visibility != GONE
    }

    private fun getColumnCount(): Int {
        return when (mode) {
            Mode.Large4Column -> 4
            Mode.Large3Column -> 3
            Mode.Large2Column -> 2
            Mode.Small4Column -> 4
        }
    }

    /**
     * Turns the child count into a cell count before rounding up. Child 0 is dropped (-1) and the
     * banner's cells are added: four in the wide modes and eight in Small4Column, hence +3 and +7.
     */
    private fun getRowCount(banner: Boolean): Int {
        return when (mode) {
            Mode.Large4Column -> getRowCount(childCount + if (banner) 3 else -1, 4)
            Mode.Large3Column -> getRowCount(childCount + if (banner) 3 else -1, 3)
            Mode.Large2Column -> getRowCount(childCount + if (banner) 3 else -1, 2)
            Mode.Small4Column -> getRowCount(childCount + if (banner) 7 else -1, 4)
        };
    }

    /**
     * Ceiling division. For example, 10 cells in 4 columns gives 2 + 1 = 3 rows, and 0 cells gives
     * 0 rows.
     */
    private fun getRowCount(sumCount: Int, columnCount: Int): Int {
        return sumCount / columnCount + if (sumCount % columnCount == 0) 0 else 1
    }

    /**
     * Bounds are converted to this view's own coordinates (0,0 to width,height), which is what
     * child.layout expects.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount > 1) {
            when (mode) {
                Mode.Large4Column -> {
                    layoutLarge4Column(0, 0, r - l, b - t)
                }
                Mode.Large3Column -> {
                    layoutLarge3Column(0, 0, r - l, b - t)
                }
                Mode.Large2Column -> {
                    layoutLarge2Column(0, 0, r - l, b - t)
                }
                Mode.Small4Column -> {
                    layoutSmall4Column(0, 0, r - l, b - t)
                }
            };
        } else if (childCount == 1) {
            // A lone child is the banner and fills the whole view, in line with the banner-sized
            // measurement.
            getChildAt(0).layout(0, 0, r - l, b - t)
        }
    }

    /**
     * 4列布局
     */
    private fun layoutLarge4Column(l: Int, t: Int, r: Int, b: Int) {
        val bannerVisible = hasBanner()
        val gridWidth = (r - l) / getColumnCount()
        val gridHeight = (b - t) / getRowCount(bannerVisible)
        val bannerHeightCount = if (bannerVisible) 2 else 0
        // startGridPosition numbers cells in a virtual sequence. Positions 4 to 7 form the 2x2
        // block right of the banner, and 8 and above are full rows below it. Without a banner,
        // items start at 8 and fill full rows from the top.
        var startGridPosition = 0
        children.forEachIndexed { index, child ->
            if (index == 0) {
                // banner
                if (bannerVisible) {
                    // The banner covers columns 0 and 1 across the first two rows, so its height
                    // is two cell heights.
                    child.layout(l, t, l + gridWidth * 2, t + bannerHeightCount * gridHeight)
                    startGridPosition = 1 * 4
                } else {
                    // 没有banner则将第一位空出来
                    startGridPosition = 8
                }
            } else {
                // 4列布局部分
                if (startGridPosition >= 8) {
                    // With a banner and 6 items, items 5 and 6 reach positions 8 and 9 and land in
                    // columns 0 and 1 of the third row.
                    val realGridPosition = startGridPosition - 8
                    val realColumn = realGridPosition % 4
                    val realRow = realGridPosition / 4
                    child.layout(
                        l + realColumn * gridWidth,
                        t + bannerHeightCount * gridHeight + realRow * gridHeight,
                        l + realColumn * gridWidth + gridWidth,
                        t + bannerHeightCount * gridHeight + realRow * gridHeight + gridHeight
                    )
                } else if (startGridPosition >= 4) {
                    // Positions 4 to 7 fill the right half two per row: 4 and 5 on row 0, 6 and 7
                    // on row 1.
                    val realGridPosition = startGridPosition - 4
                    val realColumn = realGridPosition % 2
                    val realRow = realGridPosition / 2
                    child.layout(
                        l + 2 * gridWidth + realColumn * gridWidth,
                        t + realRow * gridHeight,
                        l + 2 * gridWidth + realColumn * gridWidth + gridWidth,
                        t + realRow * gridHeight + gridHeight
                    )
                }
                startGridPosition++
            }
        }
    }

    /**
     * 3列布局
     */
    private fun layoutLarge3Column(l: Int, t: Int, r: Int, b: Int) {
        val bannerVisible = hasBanner()
        val gridWidth = (r - l) / 3
        // Dividing by the same row count onMeasure used gives each row an equal share of the final
        // height.
        val gridHeight = (b - t) / getRowCount(bannerVisible)
        val bannerHeightCount = if (bannerVisible) 2 else 0
        var startGridPosition = 0
        children.forEachIndexed { index, child ->
            if (index == 0) {
                // banner
                if (bannerVisible) {
                    child.layout(l, t, l + gridWidth * 2, t + bannerHeightCount * gridHeight)
                    // Beside the banner there is room for only two cells, positions 4 and 5,
                    // stacked in column 2. Full rows start at 6.
                    startGridPosition = 1 * 4
                } else {
                    // 没有banner则将第一位空出来
                    startGridPosition = 6
                }
            } else {
                // 3列布局部分
                if (startGridPosition >= 6) {
                    val realGridPosition = startGridPosition - 6
                    val realColumn = realGridPosition % 3
                    val realRow = realGridPosition / 3
                    child.layout(
                        l + realColumn * gridWidth,
                        t + bannerHeightCount * gridHeight + realRow * gridHeight,
                        l + realColumn * gridWidth + gridWidth,
                        t + bannerHeightCount * gridHeight + realRow * gridHeight + gridHeight
                    )
                } else if (startGridPosition >= 4) {
                    val realColumn = 0
                    val realRow = startGridPosition - 4
                    child.layout(
                        l + 2 * gridWidth + realColumn * gridWidth,
                        t + realRow * gridHeight,
                        l + 2 * gridWidth + realColumn * gridWidth + gridWidth,
                        t + realRow * gridHeight + gridHeight
                    )
                }
                startGridPosition++
            }
        }
    }

    /**
     * In two columns the banner spans the whole width, so nothing sits beside it and items always
     * start at position 4, the first full row. A GONE banner only leaves bannerHeightCount at 0.
     */
    private fun layoutLarge2Column(l: Int, t: Int, r: Int, b: Int) {
        val bannerVisible = hasBanner()
        val gridWidth = (r - l) / 2
        val gridHeight = (b - t) / getRowCount(bannerVisible)
        val bannerHeightCount = if (bannerVisible) 2 else 0
        var startGridPosition = 0
        children.forEachIndexed { index, child ->
            if (index == 0) {
                // banner
                if (bannerVisible) {
                    child.layout(l, t, l + gridWidth * 2, t + bannerHeightCount * gridHeight)
                }
                startGridPosition = 4
            } else {
                // 2列布局部分
                if (startGridPosition >= 4) {
                    val realGridPosition = startGridPosition - 4
                    val realColumn = realGridPosition % 2
                    val realRow = realGridPosition / 2
                    child.layout(
                        l + realColumn * gridWidth,
                        t + bannerHeightCount * gridHeight + realRow * gridHeight,
                        l + realColumn * gridWidth + gridWidth,
                        t + bannerHeightCount * gridHeight + realRow * gridHeight + gridHeight
                    )
                }
                startGridPosition++
            }
        }
    }

    /**
     *   1
     *   2 3 4 5
     */
    private fun layoutSmall4Column(l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        val bannerVisible = hasBanner()
        // banner宽高比 1029:375
        val bannerHeight = if (bannerVisible) width * 375 / 1029 else 0
        val gridWidth = width / 4
        val rowCount = getRowCount(bannerVisible)
        // With a banner, the two rows getRowCount reserved for it are removed before the remaining
        // height is shared out. If no rows are left, gridHeight is 0.
        val gridHeight =
            if (rowCount > 0) if (!bannerVisible) (height - bannerHeight) / rowCount else if (rowCount > 2) (height - bannerHeight) / (rowCount - 2) else 0 else 0
        var startGridPosition = 0
        children.forEachIndexed { index, child ->
            if (index == 0) {
                // banner
                if (bannerVisible) {
                    // The banner takes the full width at the ratio height, matching
                    // getBannerHeight in onMeasure.
                    child.layout(l, t, r, t + bannerHeight)
                }
                // Position 8 is the first cell below the banner whether or not the banner is
                // shown, and items run four per row from there.
                startGridPosition = 8
            } else {
                // 4列布局部分
                if (startGridPosition >= 8) {
                    val realGridPosition = startGridPosition - 8
                    val realColumn = realGridPosition % 4
                    val realRow = realGridPosition / 4
                    child.layout(
                        l + realColumn * gridWidth,
                        t + bannerHeight + realRow * gridHeight,
                        l + realColumn * gridWidth + gridWidth,
                        t + bannerHeight + realRow * gridHeight + gridHeight
                    )
                }
                startGridPosition++
            }
        }
    }


    /**
     * Receives the mode and column count chosen during onMeasure.
     */
    interface OnModeChangeListener {
        fun onModeChanged(mode: Mode, columnCount: Int)
    }
}
