/*
 * Lays out tag views left to right and wraps to a new row when the next tag would pass the
 * available width. setTagDataList copies the data, inflates one item view per entry and binds its
 * text and delete button. onMeasure computes a Rect for each child into childrenBounds, and
 * onLayout places the children from those Rects by index, so layout relies on a measure pass over
 * the same children. Delete clicks go to tagClickListener with the tag's position and data, and
 * removeTagAt drops a view and its data together, then rebinds the rest.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velberia.kim.kit.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class KFlowTagLayout : ViewGroup {

    private var context: Context

    /**
     * 每个TagView的显示区域
     */
    private val childrenBounds = ArrayList<Rect>()

    /**
     * 自定义TagView的数据源
     */
    private var tagDataList: MutableList<TagData> = mutableListOf()

    // 水平间距
    private val horizontalSpacing = WDisplayUtil.dip2px(3f)

    // 垂直间距
    private val verticalSpacing = WDisplayUtil.dip2px(3f)

    /**
     * TagView的点击事件
     */
    private var tagClickListener: TagClickListener? = null

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        this.context = context
    }

    /**
     * Children get MarginLayoutParams because measureChildWithMargins in onMeasure casts each
     * child's params to that type.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return MarginLayoutParams(LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Used when item layouts are inflated into this view, so their margin attributes are kept.
     */
    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return MarginLayoutParams(getContext(), attrs)
    }

    /**
     * 移除第i个TagView,并且更新显示
     */
    fun removeTagAt(i: Int) {
        // View and data are removed at the same index, so child j keeps matching tagDataList[j].
        // Rebinding is needed because each delete listener captured its position when bound: after
        // index 1 of 3 is removed, the old third tag would otherwise still report 2.
        removeViewAt(i)
        tagDataList.removeAt(i)
        val count = childCount

        //更新剩下的TagView
        for (j in 0 until count) {
            val childAt = getChildAt(j)
            bindTagView(j, childAt, tagDataList[j])
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = childCount
        for (i in 0 until count) {
            val childAt = getChildAt(i)
            // onMeasure filled childrenBounds in the same child order, and the Rects are already
            // in this view's coordinates with padding and spacing applied.
            val rect = childrenBounds[i]
            childAt.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //记录容器的宽度
        var width = 0
        // Right edge of the last placed tag plus one horizontal spacing, starting from the left
        // padding.
        var lineWidth = paddingLeft
        // 当前行的顶部位置
        var lineTop = paddingTop
        // 最近一个TagView所占的行高（含上下间距）
        var lineHeight = 0

        // 自身的宽度和模式
        val selfWidth = MeasureSpec.getSize(widthMeasureSpec)
        val selfWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val count = childCount
        // Bounds are rebuilt from scratch on every measure pass.
        childrenBounds.clear()
        for (i in 0 until count) {
            val childAt = getChildAt(i)
            measureChildWithMargins(childAt, widthMeasureSpec, 0, heightMeasureSpec, 0)
            // Each tag starts one spacing past the previous tag's trailing spacing, so neighbours
            // are two spacings apart.
            var startL = lineWidth + horizontalSpacing

            // 判断宽度，如果超过了预定的宽度，则换到下一行。
            val suggestWidth = childAt.measuredWidth + startL + horizontalSpacing + paddingRight

            //TagView的宽度超过了设定宽度
            if (selfWidthMode != MeasureSpec.UNSPECIFIED
                && suggestWidth > selfWidth
            ) {
                // Wrap example with 3px spacing, no padding and a 100px width: 40px tags start at
                // 3 and 49. A third would start at 95 and need 40+95+3=138 > 100, so it moves to
                // x=3 on the next row. With an UNSPECIFIED width nothing wraps.
                startL = paddingLeft + horizontalSpacing
                // The row advances by the height of the last tag placed, not by the tallest tag in
                // that row.
                lineTop += lineHeight
                measureChildWithMargins(childAt, widthMeasureSpec, 0, heightMeasureSpec, 0)
                // Once any wrap happens, the view claims the full offered width.
                width = selfWidth
            }
            val rect = Rect()
            val startT = verticalSpacing + lineTop
            val endR = childAt.measuredWidth + startL
            // lineHeight includes one spacing above and one below, and the Rect covers only the
            // child between them.
            lineHeight = childAt.measuredHeight + verticalSpacing * 2
            val endB = lineTop + lineHeight - verticalSpacing
            rect.set(startL, startT, endR, endB)
            childrenBounds.add(rect)
            lineWidth = startL + (childAt.measuredWidth + horizontalSpacing)
        }
        // Width is the larger of the full width (after a wrap) and the last row's extent plus
        // right padding. resolveSizeAndState then fits both sizes to the parent's specs.
        val measureWidth = width.coerceAtLeast(lineWidth + paddingRight)
        val measureHeight = lineTop + lineHeight + paddingBottom
        setMeasuredDimension(
            resolveSizeAndState(measureWidth, widthMeasureSpec, 0),
            resolveSizeAndState(measureHeight, heightMeasureSpec, 0)
        )
    }

    /**
     * 设置Tag的数据源
     *
     * @param list[TagData]
     */
    fun setTagDataList(list: List<TagData>?) {
        // 移除之前添加的View
        removeAllViews()

        // 添加数据
        tagDataList = mutableListOf()
        if (list != null && list.isNotEmpty()) {
            // A copy is kept, so later changes to the caller's list don't affect the tags.
            tagDataList = mutableListOf<TagData>().apply { addAll(list) }

            // 为每条数据添加一个TagView
            for (i in 0 until tagDataList.size) {
                // Inflating with this view as root attaches the item at once, which is why child i
                // is the view just added.
                LayoutInflater.from(context).inflate(R.layout.kim_ui_item_flow_select_tag, this)
                val selectedTagView = getChildAt(i)
                bindTagView(i, selectedTagView, tagDataList[i])
            }
        }
    }

    /**
     * 绑定Tag的View
     */
    private fun bindTagView(
        i: Int,
        selectedTagView: View,
        tagData: TagData
    ) {
        val itemText = selectedTagView.findViewById<TextView>(R.id.itemText)
        itemText.setTextColor(WResourcesUtil.getColor(R.color.black))
        // The single-argument setTextSize uses sp units.
        itemText.setTextSize(14f)
        itemText.text = tagData.value
        val deleteIv = selectedTagView.findViewById<ImageView>(R.id.deleteIv)
        deleteIv.tag = tagData
        // The data (through the view tag) and the position i are both fixed at bind time.
        // removeTagAt rebinds the tags to keep i current.
        deleteIv.setOnClickListener { v -> onDeleteClicked(this@KFlowTagLayout, i, v) }
    }

    /**
     * Tag的删除事件
     */
    private fun onDeleteClicked(
        parent: KFlowTagLayout,
        i: Int,
        v: View?
    ) {
        // Nothing is removed here. The listener is only notified, and only when one is set and the
        // tag holds TagData.
        val tag = v?.getTag()
        if (parent.tagClickListener != null && tag is TagData) {
            parent.tagClickListener?.onTagClick(i, tag)
        }
    }


    /**
     * 获取tag的数据源
     *
     * @return tag数据源
     */
    fun getTagDataList(): List<TagData> {
        // Returns the live internal list rather than a copy, so it reflects later removals.
        return tagDataList
    }

    /**
     * 设置TagView的点击事件
     *
     * @param listener
     */
    fun setTagClickListener(listener: TagClickListener?) {
        tagClickListener = listener
    }


}
