/*
 * Draws grouped header labels over a RecyclerView, with the data list set through setDataList
 * supplying one entry per layout position. For each item whose canShowSuspend is true and whose
 * tag differs from the previous entry's (or which is at position 0), getItemOffsets reserves
 * mTitleHeight pixels above it. onDraw writes the tag text into that gap. onDrawOver paints a
 * pinned header for the first visible item and pushes it upward as the next group arrives. The
 * color resource ids live in the companion, so they are shared by every instance, while the paint,
 * height and padding belong to each instance.
 */
package com.velberia.kim.sdk.docs.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * RecyclerView的ItemDecoration 悬浮分组标签
 */
class DocsSuspendItemDecoration(context: Context): RecyclerView.ItemDecoration() {

    /**
     * These vars are shared by all instances, so setColorTitleBg or setColorTitleFont on one
     * decoration recolors every other one, and each init overwrites mTitleFontSize.
     */
    companion object {
        /**
         * 标题背景色（静态的，一遍初始化后所有实例都不需要去重新获取了）
         */
        @ColorRes
        private var COLOR_TITLE_BG:Int = R.color.kd_color_background_middle

        /**
         * 标题字体颜色（静态的，一遍初始化后所有实例都不需要去重新获取了）
         */
        @ColorRes
        private var COLOR_TITLE_FONT:Int = R.color.kd_color_text_tertiary

        /**
         * 标题字体大小（静态的，一遍初始化后所有实例都不需要去重新获取了）
         */
        private var mTitleFontSize: Float = 0f
    }

    /**
     * 标题高度
     */
    private var mTitleHeight:Float

    /**
     * 画笔，用于绘制所有东西（不同实例不同的画笔）
     */
    private val mPaint = Paint()

    /**
     * 用于计算标题文字的边界
     */
    private val mBounds = Rect()

    /**
     * 保存数据是的helper
     */
    private var mDataList:List<IDocsSuspendProtoDecoration?>? = null

    /**
     * 设置悬浮标题的padding，叠加在RecyclerView自身的padding之上
     */
    private var mSuspendPadding = Rect()

    /**
     * Converts 33dp and 13sp to pixels with the context's display metrics; at density 2 the title
     * height becomes 66px.
     */
    init {
        mTitleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33f, context.resources.displayMetrics)
        mTitleFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, context.resources.displayMetrics)
        mPaint.textSize = mTitleFontSize
        mPaint.isAntiAlias = true
    }

    /**
     * Entries are looked up by layout position, so the list must line up with the adapter; with
     * null, every callback returns early and nothing is offset or drawn.
     */
    fun setDataList(dataList:List<IDocsSuspendProtoDecoration?>?): DocsSuspendItemDecoration {
        mDataList = dataList
        return this;
    }

    /**
     * Takes a value in pixels; getItemOffsets truncates it to Int, while both draw passes use it
     * as a Float.
     */
    fun setTitleHeight(mTitleHeight: Float): DocsSuspendItemDecoration {
        this.mTitleHeight = mTitleHeight
        return this;
    }

    /**
     * Stores a resource id, not a color; it is resolved through WResourcesUtil.getColor on every
     * draw and applies to all instances.
     */
    fun setColorTitleBg(@ColorRes colorTitleBg:Int): DocsSuspendItemDecoration {
        COLOR_TITLE_BG = colorTitleBg
        return this;
    }

    /**
     * Changes only this instance's paint; the companion mTitleFontSize keeps the value set in
     * init.
     */
    fun setTitleFontSize(titleFontSize: Float): DocsSuspendItemDecoration {
        mPaint.textSize = titleFontSize
        return this;
    }

    fun setColorTitleFont(@ColorRes colorTitleFont:Int): DocsSuspendItemDecoration {
        COLOR_TITLE_FONT = colorTitleFont
        return this;
    }

    /**
     * The Rect is kept by reference, and only its left and right insets are read.
     */
    fun setSuspendPadding(rect: Rect): DocsSuspendItemDecoration {
        this.mSuspendPadding = rect
        return this
    }

    /**
     * Runs before the children are drawn and writes text only, with no background, into the gaps
     * that getItemOffsets reserved above each attached child that starts a group.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        //处理padding
        val paddingLeft = parent.paddingLeft + this.mSuspendPadding.left
        val right = parent.width - parent.paddingRight - this.mSuspendPadding.right

        //遍历当前屏幕显示的所有itemView
        for (i in 0 until parent.childCount) {

            //标题的下边就是对应position itemView的top
            val view = parent.getChildAt(i)
            // A child whose params are not RecyclerView.LayoutParams gets position -1, which the
            // range check below skips.
            val layoutParams = view?.layoutParams as? RecyclerView.LayoutParams
            val postion = (layoutParams)?.viewLayoutPosition ?:-1

            val itemList = mDataList?: continue
            if (itemList.isEmpty() || postion > itemList.size - 1 || postion < 0){
                continue
            }

            //不是嵌入的部分,才需要画悬浮框
            if(itemList[postion]?.canShowSuspend() != true){
                continue
            }

            layoutParams?:continue

            //第一个view，或者和上一个相比，tag不一样，那么就需要告诉
            if (postion == 0) {
                //第一个
                drawTitleArea(c, paddingLeft, right, view, layoutParams, postion)
            } else {
                //分类不一致那么就需要画悬浮
                val tag = itemList[postion]?.acquireSuspendTag()
                val preTag = itemList[postion-1]?.acquireSuspendTag()
                // A null tag never gets text here; with tags A, A, B, text is drawn above
                // positions 0 and 2 only.
                if (tag != null && tag != preTag) {
                    drawTitleArea(
                        c,
                        paddingLeft,
                        right,
                        view,
                        layoutParams,
                        postion
                    )
                }
            }
        }

    }


    /**
     * 各个参数的意思
     *
     * @param c            Canvas
     * @param paddingLeft  itemView的left
     * @param paddingRight itemView的right
     * @param itemView     当前的itemView
     * @param params      itemView对应的布局参数
     * @param position     itemView对应的position
     */
    private fun drawTitleArea(
        c: Canvas,
        paddingLeft: Int,
        paddingRight: Int,
        itemView: View,
        params: RecyclerView.LayoutParams,
        position: Int
    ) {
        //设置文字颜色
        mPaint.color = WResourcesUtil.getColor(COLOR_TITLE_FONT)
        //获取对应position的数据tag
        val tag = mDataList?.get(position)?.acquireSuspendTag() ?: ""
        //获取文字宽高的矩形,计算文字居中
        mPaint.getTextBounds(tag, 0, tag.length, mBounds)
        // The baseline sits mTitleHeight/2 - textHeight/2 above the item's margin edge; with a
        // 66px title and 26px text, that is 20px above it, which centers the text in the gap.
        // mBounds.height()/2 is an integer division.
        c.drawText(
            tag,
            itemView.paddingLeft.toFloat() + this.mSuspendPadding.left,
            (itemView.top
                    - params.topMargin
                    - (mTitleHeight / 2 - mBounds.height() / 2)),
            mPaint
        )
    }

    /**
     * Runs after the children are drawn, so the pinned header covers the scrolled content. A
     * layout manager other than LinearLayoutManager or its subclasses yields -1 and returns.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        //Canvas是View的，而不是item的，所以可以把它理解成一张画布
        //这种方式，相当于在RecyclerView上面盖上一层画布，把标题绘制在上面，所以列表滑动的时候实际上是底层的RecyclerView在滑动
        val firstPosition =
            (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1

        val itemList = mDataList?: return
        if (itemList.isEmpty() || firstPosition > itemList.size - 1 || firstPosition < 0){
            return
        }

        //不是嵌入的部分,才需要画悬浮框
        if(itemList[firstPosition]?.canShowSuspend() != true){
            return
        }

        //标签
        val tag: String = itemList[firstPosition]?.acquireSuspendTag() ?: ""

        //第一个可见位置对应的ItemView
        val nextView = parent.findViewHolderForLayoutPosition(firstPosition)?.itemView

        //根据对下一个View的判断，进而判断当前悬浮的是否要停止，
        val flag =
            if (firstPosition + 1 < itemList.size) {
                //获取到下一个悬浮的标签。
                val tagNext = itemList[firstPosition + 1]?.acquireSuspendTag() ?: " "

                // The header is pushed only when its tag is not blank, the next entry's tag
                // differs (a null next tag counts as " "), and the first visible view's bottom
                // (top + height) has risen above mTitleHeight.
                if (tag.isNotBlank() && tag != tagNext
                    //当下一个View生成时
                    && nextView != null && nextView.height + nextView.top < mTitleHeight) {
                    //下一个View了这个标题
                    //相当于第一个View0，第二个View1
                    //1渐渐的顶了0，0需要一直往上退
                    //如果需要发生偏移
                    //首先将Canvas绘制的view向上移动
                    c.save()
                    // The offset is bottom - mTitleHeight, which is negative; with bottom 40 and
                    // height 66, the header shifts up 26px, so its bottom meets the first view's
                    // bottom.
                    c.translate(0.0f, (nextView.height + nextView.top - mTitleHeight))
                    true
                }else{
                    false
                }
            }else{
                false
            }

        //绘制Canvas
        mPaint.color = WResourcesUtil.getColor(COLOR_TITLE_BG)
        //背景在上方重新布局了一个标题View 的位置
        c.drawRect(
            parent.paddingLeft.toFloat() + this.mSuspendPadding.left,
            parent.paddingTop.toFloat(),
            (parent.width - parent.paddingRight - this.mSuspendPadding.right).toFloat(),
            parent.paddingTop + mTitleHeight,
            mPaint
        )
        // The baseline is paddingTop + mTitleHeight/2 + textHeight/2; with 66 and 26, that is 46px
        // below paddingTop.
        mPaint.color = WResourcesUtil.getColor(COLOR_TITLE_FONT)
        mPaint.getTextBounds(tag, 0, tag.length, mBounds)
        c.drawText(
            tag,
            (nextView?.paddingLeft?:0).toFloat() + this.mSuspendPadding.left,
            parent.paddingTop.toFloat() + mTitleHeight - (mTitleHeight / 2 - mBounds.height() / 2),
            mPaint
        )
        // Restores only when save was called above, which keeps save and restore balanced.
        if(flag){
            //1渐渐的顶了0，0需要一直往上退，绘制代码和得到nextView下一个View，是相反的所以这里就会是负数
            c.restore()
        }
    }


    /**
     * 为需要显示标题的item设置顶部偏移
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // The super call zeroes outRect, so items that return early get no offset.
        super.getItemOffsets(outRect, view, parent, state)

        // This is a hard cast, so a view without RecyclerView.LayoutParams throws
        // ClassCastException here.
        val postion = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        val itemList = mDataList?: return
        if (itemList.isEmpty() || postion > itemList.size - 1 || postion <= -1){
            return
        }

        //不是嵌入的部分,才需要设置悬浮的偏移
        if(itemList[postion]?.canShowSuspend() != true){
            return
        }

        //outRect就是将一个矩形从四个方向向内缩小，和Padding类似
        //outRect.set(左,上,右,下)
        if (postion == 0) {
            outRect.set(0, mTitleHeight.toInt(), 0, 0)
        } else {
            //获取前一个position的标签
            val tag = itemList[postion]?.acquireSuspendTag()
            val tagPre = itemList[postion - 1]?.acquireSuspendTag()
            // Null tags take part in this comparison, so a null tag that follows A still gets the
            // gap, even though onDraw writes no text for it.
            if (tag != tagPre) {
                //当前的和上一个不相等，那么就需要设置开头的标题偏移
                //在上面去绘制
                outRect.set(0, mTitleHeight.toInt(), 0, 0)
            }
        }
    }

}
