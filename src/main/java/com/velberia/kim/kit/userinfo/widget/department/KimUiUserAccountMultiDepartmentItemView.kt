/*
 * Builds one vertical block for a single department relation: a position label, a tappable
 * department row showing the department path, a divider, a title row, and a second divider. init
 * lays out these children once at construction. setDepartRelationMsg then fills the texts, and it
 * must run after the view is added to a KimUiUserAccountMultiDepartmentView, because the position
 * label comes from this view's place among its sibling item views. Taps on either row pass the
 * stored DepartmentDetailMsg to onDepartmentViewClickListener.
 */
package com.velberia.kim.kit.userinfo.widget.department

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.velberia.kim.kit.common.extensions.internal.getDimension
import com.velberia.kim.kit.contacts.service.model.DepartmentDetailMsg
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.KimUiLayoutUserAccountDepartmentItemViewBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

/**
 * Each constructor calls init from its body, which Kotlin runs after the property initializers
 * below, so the child views already exist when init adds them.
 */
class KimUiUserAccountMultiDepartmentItemView : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private val tagView: TextView = TextView(context)
    /**
     * Inflated without attaching, so init can add it with its own layout params.
     */
    private val departmentBinding: KimUiLayoutUserAccountDepartmentItemViewBinding =
        KimUiLayoutUserAccountDepartmentItemViewBinding.inflate(
            LayoutInflater.from(context), this, false
        );
    private val divideLine = View(context)
    private val divideLine2 = View(context)

    /**
     * A second copy of the same row layout, used here as the title row.
     */
    private val titleBinding: KimUiLayoutUserAccountDepartmentItemViewBinding =
        KimUiLayoutUserAccountDepartmentItemViewBinding.inflate(
            LayoutInflater.from(context), this, false
        );


    /**
     * Click handlers read this when tapped, not when created, so a listener assigned after the
     * message is set still receives the clicks.
     */
    var onDepartmentViewClickListener: OnDepartmentViewClickListener? = null
    private fun init(context: Context) {
        orientation = VERTICAL
        var lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Padding on the top and sides but not the bottom, so the label sits directly above the
        // department row.
        tagView.setPadding(
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            0
        )
        tagView.textSize = 13f
        addView(tagView, lp)
        lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        departmentBinding.root.setPadding(
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt()
        )
        departmentBinding.itemTitle.setTextSize(16f)
        departmentBinding.itemContent.setTextSize(14f)
        UiModeHelper.setTextColor(departmentBinding.itemTitle, R.color.kd_color_text_primary)
        UiModeHelper.setTextColor(departmentBinding.itemContent, R.color.kd_color_text_tertiary)
        addView(departmentBinding.root, lp)
        departmentBinding.itemTitle.text = context.getString(R.string.setting_base_info_dept)
        // Keeps the department path to a single line, however long it is.
        departmentBinding.itemContent.setLines(1)
        // The handler reads the stored message at tap time, so it reports whichever message was
        // set last and does nothing while none is stored.
        departmentBinding.root.setOnClickListener {
            mDepartmentRelationMsg?.departmentDetailMsg?.let {
                onDepartmentViewClickListener?.onDepartmentClick(it)
            }
        }

        // Divider 1 pixel high, inset from the left by the common spacing.
        lp = LayoutParams(LayoutParams.MATCH_PARENT, 1)
        lp.leftMargin = context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt()
        UiModeHelper.setBackgroundResource(divideLine, R.color.kd_color_line_light)
        addView(divideLine, lp)

        lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleBinding.root.setPadding(
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt()
        )
        titleBinding.itemTitle.setTextSize(16f)
        titleBinding.itemContent.setTextSize(14f)
        UiModeHelper.setTextColor(titleBinding.itemTitle, R.color.kd_color_text_primary)
        UiModeHelper.setTextColor(titleBinding.itemContent, R.color.kd_color_text_tertiary)
        addView(titleBinding.root, lp)
        titleBinding.itemTitle.text = context.getString(R.string.userinfo_public_title)

        lp = LayoutParams(LayoutParams.MATCH_PARENT, 1)
        lp.leftMargin = context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt()
        UiModeHelper.setBackgroundResource(divideLine2, R.color.kd_color_line_light)
        addView(divideLine2, lp)
    }

    /**
     * Latest message given to setDepartRelationMsg; both row click handlers read it.
     */
    var mDepartmentRelationMsg: DepartmentRelationMsg? = null

    fun setDepartRelationMsg(departmentRelationMsg: DepartmentRelationMsg?) {
        mDepartmentRelationMsg = departmentRelationMsg
        // A null message is stored, but returning here leaves the texts, arrow and title listener
        // from any earlier message in place.
        if (departmentRelationMsg == null) return

        departmentBinding.itemContent.text =
            departmentRelationMsg.departmentDetailMsg.jumpDepartmentMsg?.path ?: ""
        // The position is zero-based and shown one-based: the second item view in the parent gets
        // 1, so its label is filled with "2". Outside such a parent the label gets an empty
        // number.
        val position = getItemPosition()
        if (position >= 0) {
            tagView.text =
                context.getString(R.string.setting_base_info_position_info, (position + 1).toString())
        } else {
            tagView.text = context.getString(R.string.setting_base_info_position_info, "")
        }

        // The no-result text is used only when the relation or its title is null.
        titleBinding.itemContent.text = departmentRelationMsg.departmentDetailMsg.departmentRelation?.title
                ?: WResourcesUtil.getString(R.string.setting_base_info_position_select_no_result)

        // Both branches set the arrow and the listener, so a message that forbids editing also
        // removes a title handler left by an earlier one.
        if (departmentRelationMsg.isSupportEditTitle) {
            titleBinding.ivArrow.visibility = View.VISIBLE
            titleBinding.root.setOnClickListener {
                mDepartmentRelationMsg?.departmentDetailMsg?.let {
                    onDepartmentViewClickListener?.onTitleClick(it)
                }
            }
        } else {
            titleBinding.ivArrow.visibility = View.GONE
            titleBinding.root.setOnClickListener(null)
        }
    }

    /**
     * 获取当前View在DepartmentView中的位置
     */
    private fun getItemPosition(): Int {
        // Starts at -1 and counts sibling item views up to and including this one, skipping other
        // child types. For children [item A, other view, this], A raises it to 0 and this to 1, so
        // 1 is returned. Without a parent of the expected type, -1 is returned.
        var curIndex = -1
        val parent = parent as? KimUiUserAccountMultiDepartmentView ?: return curIndex
        val parentChildCount = parent.childCount
        for (index in 0 until parentChildCount) {
            val childAt = parent.getChildAt(index)
            if (childAt == this) {
                curIndex++
                break
            } else if (childAt is KimUiUserAccountMultiDepartmentItemView) {
                curIndex++
            }
        }

        return curIndex
    }

    /**
     * Pairs the department details, which are shown and reported on click, with whether the title
     * row can be edited.
     */
    data class DepartmentRelationMsg(
        val departmentDetailMsg: DepartmentDetailMsg,
        /**
         * 是否支持编辑头衔
         */
        val isSupportEditTitle: Boolean
    )
}
