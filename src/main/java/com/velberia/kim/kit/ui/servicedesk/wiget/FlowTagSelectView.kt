/*
 * Shows a flow of tags inside a bordered box, or an empty-state text when there are none. initView
 * creates the paint, enables drawing and inflates the binding that every other method reads, so it
 * must run first. Setting tags and clicking a tag both keep the empty state in sync. A click
 * removes that tag and then tells the remove listener. onDraw strokes a rounded border whose shade
 * darkens toward the bottom.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.velberia.kim.kit.databinding.KimUiViewFlowSelectListInputBinding
import com.norvavio.woa.lib.utils.WDisplayUtil

class FlowTagSelectView : ConstraintLayout {

    private lateinit var binding: KimUiViewFlowSelectListInputBinding
    private var paint: Paint? = null

    // 渐变颜色数组
    private val gradientColors = intArrayOf(
        Color.parseColor("#1A0D0D0D"),
        Color.parseColor("#1A0D0D0D"),
        Color.parseColor("#330D0D0D")
    )

    /**
     * These are the color positions along the height. The first two colors match, so the shade
     * stays constant down to 80% and then fades to the darker third color at the bottom.
     */
    private val gradientStops = floatArrayOf(0f, 0.8f, 1f)

    // 描边宽度和圆角半径
    private var strokeWidth = WDisplayUtil.dip2px(2f).toFloat() // 2dp
    private var cornerRadius = WDisplayUtil.dip2px(4f).toFloat() // 4dp

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun setEmptyDataUI(isEmpty: Boolean) {
        binding.flowTagLayout.isVisible = !isEmpty
        binding.flowItemEmptyTv.isVisible = isEmpty
    }

    fun getFlowData(): List<TagData> {
        return binding.flowTagLayout.getTagDataList()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint?.let {
            val gradient = LinearGradient(
                0f,
                0f,
                0f,
                height.toFloat(),
                gradientColors, gradientStops,
                Shader.TileMode.CLAMP
            )
            it.shader = gradient
            it.strokeWidth = strokeWidth
            it.style = Paint.Style.STROKE

            // The rectangle is inset by half the stroke width because the stroke is centered on
            // the path; this keeps the whole stroke inside the view. For example, a 2dp stroke is
            // inset 1dp on each side.
            val rectF = RectF(
                strokeWidth / 2, strokeWidth / 2,
                width - strokeWidth / 2,
                height - strokeWidth / 2
            )
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, it)
        }
    }

    fun setDragListener(listener: View.OnClickListener) {
        // Both the drag control and the empty-state text pass this whole view to the listener, not
        // the child that was tapped.
        binding.flowItemDrag.setOnClickListener { listener.onClick(this) }
        binding.flowItemEmptyTv.setOnClickListener { listener.onClick(this) }
    }

    fun setFlowTagRemoveListener(removeListener: TagRemoveListener?) {
        binding.flowTagLayout.setTagClickListener(object : TagClickListener {
            override fun onTagClick(index: Int, tag: TagData) {
                binding.flowTagLayout.removeTagAt(index)
                setEmptyDataUI(binding.flowTagLayout.getTagDataList().isEmpty())
                removeListener?.onTagRemove(this@FlowTagSelectView, tag)
            }
        })
    }

    fun setTagDataList(list: MutableList<TagData>?) {
        setEmptyDataUI(list.isNullOrEmpty())
        binding.flowTagLayout.setTagDataList(list)
    }

    fun initView(viewContext: Context) {
        paint = Paint()
        // ViewGroups skip onDraw by default, so without this the border would never be drawn.
        setWillNotDraw(false)
        binding = KimUiViewFlowSelectListInputBinding.inflate(LayoutInflater.from(viewContext), this, true)
    }
}
