/*
 * Lays out a list of images as ImageView children in a grid of up to three columns, or as one view
 * sized from a single image's own dimensions. setImageList truncates the list, works out rows and
 * columns, adds or removes children to match, stores the list, sets a pending-load flag and
 * requests layout. onMeasure then derives the cell size gridWidth × gridHeight, measures every
 * child at exactly that size and sizes the whole grid. onLayout places children in row-major order
 * and, once per setImageList, hands each child to the loader. Removed children go into a ViewPool
 * stack, which getView reuses before asking the provider for new views; clicks are mapped back to
 * the image at the child's index.
 */
package com.velberia.kim.kit.message.ext.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velberia.kim.kit.message.ext.R
import com.norvavio.woa.lib.wlog.WLog
import java.util.Stack

/**
 * 九宫格图片控件，只是进行九宫格布局
 */
class KNineGridImageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {

    /**
     * 使用NineGridImageLayout需要实现的接口
     */
    interface Image {
        /**
         * Read only in onMeasure for the single-image case; a zero or negative value makes the
         * layout fall back to the default single-image size.
         */
        val width: Int
        val height: Int
    }

    /**
     * 图片内容加载器
     */
    interface NineGridImageLoader {
        /**
         * Called once per child after layout, with the image at the same index as the child.
         */
        fun load(view: ImageView, image: Image)
    }

    /**
     * 图片点击
     */
    interface OnItemClickedListener {
        fun onItemClicked(view: ImageView, image: Image)
        /**
         * The returned value becomes the view's long-click result; without a listener the result
         * is false.
         */
        fun onItemLongClicked(view: ImageView, image: Image): Boolean
    }

    /**
     * createView runs only when the pool is empty, and the layout attaches its own click and
     * long-click listeners to each created view; onViewRecycled runs after the view has been
     * detached and before it enters the pool.
     */
    open class NineGridViewProvider {
        /**
         * 返回九宫格中的ImageView
         * 默认使用的是Android原生ImageView
         */
        open fun createView(context: Context): ImageView {
            return ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }

        /**
         * 当ImageView进入缓存池时，触发该事件
         */
        open fun onViewRecycled(view: ImageView) {
        }
    }

    companion object {
        /**
         * The mode matters only for exactly four images: by default they form 2 rows by 3 columns
         * (3 + 1), while MODE_GRID makes them 2 × 2.
         */
        const val MODE_FILL = 0    //一排固定3个图片
        const val MODE_GRID = 1    //4个图片时按2x2排列
    }

    /**
     * 在ImageView中显示的img
     */
    private var showImageList: List<out Image>? = null

    /**
     * 九宫格大小限制
     */
    private var maxImageCount = 9

    /**
     * 单张图片时的的默认大小
     */
    private var singleImageDefaultSize = 0

    /**
     * 单张图片时的最小高
     */
    private var singleImageMinHeight = 0

    /**
     * 单张图片时的最小宽
     */
    private var singleImageMinWidth = 0

    /**
     * 单张图片时的最大宽
     */
    private var singleImageMaxWidth = 0

    /**
     * 单张图片时的最大高
     */
    private var singleImageMaxHeight = 0

    /**
     * 单张图片时，较大边是否使用最大尺寸
     */
    private var largerSideUseMaxSize = false

    /**
     * 最终确定的宽
     */
    private var gridWidth = 0

    /**
     * 最终确定的高
     */
    private var gridHeight = 0

    /**
     * 九宫格4个图片时，显示模式
     */
    private var mode = 0

    /**
     * 宫格间的间隔
     */
    private var gridSpacing = 3

    /**
     * 最终确定的行数
     */
    private var rowCount = 0

    /**
     * 最终确定的列数
     */
    private var columnCount = 0

    /**
     * ImageView的缓存池
     */
    private val viewPool = ViewPool()

    /**
     * 生成ImageView的接口
     */
    var viewProvider: NineGridViewProvider = NineGridViewProvider()

    /**
     * 具体填充图片逻辑的实现接口
     */
    var viewLoader: NineGridImageLoader? = null

    var onItemClickListener: OnItemClickedListener? = null
    /**
     * Set by setImageList and cleared in onLayout after loading, so images load once per new list
     * rather than on every layout pass.
     */
    private var needNotifyImageLayout: Boolean = false

    /**
     * 图片总最大宽度
     */
    private val totalMaxWidth: Int

    init {

        val displayMetrics = context.resources.displayMetrics
        // The default spacing of 3 is taken as dp and turned into pixels, e.g. 9 px at density 3;
        // an XML attribute given below replaces it.
        gridSpacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            gridSpacing.toFloat(),
            displayMetrics
        ).toInt()

        // Used as the single-image height when the image reports no size, e.g. 660 px at density
        // 3.
        singleImageDefaultSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            220f,
            displayMetrics
        ).toInt()

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KNineGridImageLayout)
        gridSpacing = typedArray.getDimensionPixelSize(
            R.styleable.KNineGridImageLayout_k_ngv_gridSpacing,
            gridSpacing
        )
        // A value of 0 or below disables truncation, because setImageList truncates only when the
        // limit is in 1 until size.
        maxImageCount = typedArray.getInt(R.styleable.KNineGridImageLayout_k_ngv_maxCount, maxImageCount)
        singleImageMinHeight =
            typedArray.getDimensionPixelSize(R.styleable.KNineGridImageLayout_k_ngv_singleImageMinHeight, 0)
        singleImageMinWidth =
            typedArray.getDimensionPixelSize(R.styleable.KNineGridImageLayout_k_ngv_singleImageMinWidth, 0)
        singleImageMaxWidth =
            typedArray.getDimensionPixelSize(R.styleable.KNineGridImageLayout_k_ngv_singleImageMaxWidth, 0)
        singleImageMaxHeight =
            typedArray.getDimensionPixelSize(R.styleable.KNineGridImageLayout_k_ngv_singleImageMaxHeight, 0)
        largerSideUseMaxSize =
            typedArray.getBoolean(R.styleable.KNineGridImageLayout_k_ngv_largerSideUseMaxSize, false)
        // 0 means no cap; onMeasure applies it only when it is positive and smaller than the
        // offered width.
        totalMaxWidth =
            typedArray.getDimensionPixelSize(R.styleable.KNineGridImageLayout_k_ngv_totalMaxWidth, 0)
        mode =
            typedArray.getInt(R.styleable.KNineGridImageLayout_k_ngv_mode, mode)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The spec size is used whatever the spec mode is.
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = 0

        if (totalMaxWidth in 1 until widthSize) {
            widthSize = totalMaxWidth
        }

        (widthSize - paddingLeft - paddingRight).let { width ->
            if (singleImageMaxWidth == 0) {
                // When no maximum width is configured, it becomes two cells plus one gap, e.g.
                // width 300 and spacing 9 give (282 / 3) * 2 + 9 = 197. The result is stored, so
                // later measures keep the value computed from the first width.
                singleImageMaxWidth = (width - gridSpacing * 2) / 3 * 2 + gridSpacing
            }

            // With no list, height stays 0 and the spec width is reported.
            showImageList?.let { imgs ->
                if (imgs.size == 1) {
                    val imageInfo = imgs[0]
                    val imgWidth = imageInfo.width
                    val imgHeight = imageInfo.height

                    // When the size is unknown, the view is 220dp high and half as wide.
                    if (imgWidth <= 0 || imgHeight <= 0) {
                        gridHeight = singleImageDefaultSize
                        gridWidth = (0.5f * gridHeight).toInt()
                    } else {
                        // For a landscape image, width is the driving side and height follows the
                        // aspect ratio.
                        if (imgWidth > imgHeight) {
                            // 尽量撑满单位宽度
                            gridWidth = imgWidth
                            // Order of precedence: a forced maximum wins, then clamping down to
                            // the maximum, then raising to the minimum.
                            if (largerSideUseMaxSize && singleImageMaxWidth > 0) {
                                gridWidth = singleImageMaxWidth
                            } else if (singleImageMaxWidth in 1 until imgWidth) {
                                gridWidth = singleImageMaxWidth
                            } else if (singleImageMinWidth > 0 && imgWidth < singleImageMinWidth) {
                                gridWidth = singleImageMinWidth
                            }
                            // E.g. 800 × 400 with max width 197 gives gridWidth 197 and height 98.
                            // The min/max height clamp below can then break the aspect ratio.
                            gridHeight = (imgHeight * 1f / imgWidth * gridWidth).toInt()
                            if (singleImageMinHeight > 0 && gridHeight < singleImageMinHeight) {
                                gridHeight = singleImageMinHeight
                            } else if (singleImageMaxHeight in 1 until gridHeight) {
                                gridHeight = singleImageMaxHeight
                            }
                        } else {
                            // 高为单位长度
                            gridHeight = imgHeight
                            // Portrait and square images use height as the driving side, with the
                            // same precedence as the width branch.
                            if (largerSideUseMaxSize && singleImageMaxHeight > 0) {
                                gridHeight = singleImageMaxHeight
                            } else if (singleImageMaxHeight in 1 until imgHeight) {
                                gridHeight = singleImageMaxHeight
                            } else if (singleImageMinHeight > 0 && imgHeight < singleImageMinHeight) {
                                gridHeight = singleImageMinHeight
                            }

                            // E.g. 400 × 800 with no height limits keeps height 800 and gives
                            // width 400.
                            gridWidth = (imgWidth * 1.0 / imgHeight * gridHeight).toInt()
                            if (singleImageMinWidth > 0 && gridWidth < singleImageMinWidth) {
                                gridWidth = singleImageMinWidth
                            } else if (singleImageMaxWidth in 1 until gridWidth) {
                                gridWidth = singleImageMaxWidth
                            }
                        }
                    }
                } else {
                    // Several images get square cells of one third of the width less two gaps,
                    // e.g. (300 - 18) / 3 = 94.
                    gridWidth = (width - gridSpacing * 2) / 3
                    gridHeight = gridWidth
                }

                measureChildren()
                // E.g. 3 columns of 94 with spacing 9 give 282 + 18 = 300 plus padding; rows are
                // computed the same way for the height.
                widthSize = gridWidth * columnCount + gridSpacing * (columnCount - 1) + paddingLeft + paddingRight
                heightSize = gridHeight * rowCount + gridSpacing * (rowCount - 1) + paddingTop + paddingBottom
            }
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Assumes there are at least as many children as images, which setImageList arranges before it
     * requests layout.
     */
    private fun measureChildren() {
        showImageList?.let { imgs ->

            for (i in 0 until imgs.size) {
                val childView = getChildAt(i) as ImageView
                // The new size is written into the layout params as well as passed in EXACTLY
                // specs, so the params agree with the measured size.
                if (null != childView.layoutParams) {
                    childView.layoutParams.width = gridWidth
                    childView.layoutParams.height = gridHeight
                }
                val widthMeasureSpec = MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY)
                val heightMeasureSpec = MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY)
                childView.measure(widthMeasureSpec, heightMeasureSpec)
            }

        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        showImageList?.let { imgs ->

            for (i in 0 until imgs.size) {
                val childView = getChildAt(i) as ImageView

                // Row-major placement, e.g. index 4 with 3 columns lands at row 1, column 1; in 2
                // × 2 mode index 3 lands at row 1, column 1.
                val rowNum = i / columnCount
                val columnNum = i % columnCount

                val left = paddingLeft + columnNum * (gridWidth + gridSpacing)
                val top = paddingTop + rowNum * (gridHeight + gridSpacing)
                val right = left + gridWidth
                val bottom = top + gridHeight

                childView.layout(left, top, right, bottom)
            }

            // Loading waits until children have their final bounds; the flag is cleared even when
            // no loader is set.
            if (needNotifyImageLayout) {
                notifyImageViewLayout()
                needNotifyImageLayout = false
            }
        }
    }

    override fun addView(child: View?, index: Int) {
        // Any child that is not an ImageView is dropped without notice, which the ImageView casts
        // in measure, layout and loading depend on.
        if (child !is ImageView) {
            return
        }
        super.addView(child, index)
    }

    override fun addViewInLayout(child: View?, index: Int, params: LayoutParams?, preventRequestLayout: Boolean): Boolean {
        if (child !is ImageView) {
            return false
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout)
    }

    override fun onClick(v: View?) {
        if (v is ImageView) {
            val childIndex = indexOfChild(v)
            // getOrNull covers a child index that has no matching image, e.g. after clear.
            showImageList?.getOrNull(childIndex)?.let { info ->
                onItemClickListener?.onItemClicked(v, info)
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        if (v is ImageView) {
            val childIndex = indexOfChild(v)
            showImageList?.getOrNull(childIndex)?.let { info ->
                return onItemClickListener?.onItemLongClicked(v, info) ?: false
            }
        }
        return false
    }

    /**
     * 当onLayout后，将图片数据填充进ImageView
     */
    private fun notifyImageViewLayout() {
        viewLoader?.let { loader ->
            val count = childCount
            for (i in 0 until count) {
                // Loading stops at the first child that has no image at its index.
                val imgInfo = showImageList?.getOrNull(i) ?: return
                val ivContent = getChildAt(i) as ImageView
                loader.load(ivContent, imgInfo)
            }
        }
    }

    /**
     * 设置展示的图片列表
     */
    fun <T : Image> setImageList(infoList: List<T>) {
        // Returns before touching children or showImageList, so the previous list stays stored
        // while the view is hidden.
        if (infoList.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        val imageCount = infoList.size
        // E.g. 12 images with a limit of 9 keep the first 9; otherwise a copy is taken so later
        // changes to the caller's list do not affect layout.
        val infoList2 = if (maxImageCount in 1 until imageCount) {
            infoList.subList(0, maxImageCount)
        } else {
            infoList.toList()
        }
        val finalImageCount = infoList2.size

        // Rows are the ceiling of count / 3, e.g. 7 images give 3 rows.
        rowCount = if (finalImageCount % 3 == 0) {
            finalImageCount / 3
        } else {
            finalImageCount / 3 + 1
        }
        columnCount = if (finalImageCount == 1) 1 else 3

        if (mode == MODE_GRID && finalImageCount == 4) {
            rowCount = 2
            columnCount = 2
        }

        val viewCount = childCount
        // Surplus children are collected first and cached afterwards, since removing by index
        // while looping would shift the later positions.
        if (viewCount > finalImageCount) {
            mutableListOf<View>().let {
                for (i in finalImageCount until viewCount) {
                    it.add(getChildAt(i))
                }
                for (i in it) {
                    cacheView(i as ImageView)
                }
            }
        } else if (viewCount < finalImageCount) {
            for (i in viewCount until finalImageCount) {
                // addViewInLayout avoids a layout request per added view; the single requestLayout
                // at the end covers all of them. Index -1 appends.
                addViewInLayout(getView(), -1, generateDefaultLayoutParams())
            }

        }

        showImageList = infoList2
        needNotifyImageLayout = true
        requestLayout() // request parent and self layout all.
    }

    /**
     * 将view缓存（view会从父容器中移除，之后再使用该View，必须再次被addView）
     * Cache the view and remove it from current layout.
     * <p>Note: you must add this view to some layout if you want to use it again.</p>
     */
    private fun cacheView(view: ImageView) {
        // The view is detached first, because the pool expects views without a parent.
        removeViewInLayout(view)
        WLog.debugLog("NineGridImageLayout", "recycled imageview~")
        // The provider sees the view before the pool clears its drawable.
        viewProvider.onViewRecycled(view)
        viewPool.recycleView(view)
    }

    /**
     * 获取ImageView，ngl会自动判断要不要新创建或从缓存取现有的ImageView
     *
     * @return the view will be used latered and added to an proper gravity layout.
     */
    private fun getView() = viewPool.obtainView()?.also {
        // Reused views keep the click listeners set when they were first created, so none are
        // added here.
        WLog.debugLog("NineGridImageLayout", "get imageview from cache~")
    } ?: viewProvider.createView(context)
        .also {
            WLog.debugLog("NineGridImageLayout", "create new imageview~")
            it.setOnClickListener(this@KNineGridImageLayout)
            it.setOnLongClickListener(this@KNineGridImageLayout)
        }

    /**
     * Children stay attached, but with no list, measure, layout and click handling skip them;
     * pooled views are dropped.
     */
    fun clear() {
        showImageList = null
        viewPool.clear()
    }

    private fun setSingleImageMaxWidth(singleImageMaxWidth: Int) {
        this.singleImageMaxWidth = singleImageMaxWidth
    }

    fun setGridSpacing(spacing: Int) {
        // The value is in pixels and no layout is requested, so it takes effect on the next
        // measure.
        gridSpacing = spacing
    }

    /**
     * ImageView的缓存池
     */
    class ViewPool {
        /**
         * Last in, first out: the most recently recycled view is handed out first.
         */
        private val pool = Stack<ImageView>()

        /**
         * 向缓存池索取ImageView
         *
         * @return recycled view in the pool, or null if pool doesn't holds any view.
         */
        fun obtainView(): ImageView? {
            return if (pool.isEmpty()) {
                null
            } else pool.pop()

        }

        /**
         * 缓存ImageView。
         * 如果出现ImageView缓存池过大的问题，可以考虑在此处进行控制
         *
         * Note that you must make sure the view doesn't have a parent before recycling this view.
         */
        fun recycleView(view: ImageView) {
            // Clearing the drawable keeps pooled views from holding on to image content.
            view.setImageDrawable(null)
            pool.push(view)
        }

        fun clear() {
            pool.clear()
        }
    }
}
