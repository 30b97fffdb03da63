/*
 * Builds one tappable row that shows a fixed department title above the department path, with 16dp
 * padding on every side and the path kept to one line. Each constructor inflates the layout
 * unattached and then calls init, which adds the layout's root as this view's only child.
 * setDepartRelationMsg stores the message and fills in the path text. A tap hands the stored
 * message's detail to whichever listener is set at the moment of the tap.
 */
package com.velberia.kim.kit.userinfo.widget.department

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velberia.kim.kit.common.extensions.internal.getDimension
import com.velberia.kim.kit.contacts.service.model.DepartmentDetailMsg
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.KimUiLayoutUserAccountDepartmentItemViewBinding
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class
KimUiUserAccountNormalDepartmentItemView : LinearLayout {

    // Inflated without being attached to this view; init adds its root, so every constructor must
    // assign this before calling init.
    private val departmentBinding: KimUiLayoutUserAccountDepartmentItemViewBinding

    constructor(context: Context) : super(context) {
        departmentBinding = KimUiLayoutUserAccountDepartmentItemViewBinding.inflate(LayoutInflater.from(context), this, false)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        departmentBinding = KimUiLayoutUserAccountDepartmentItemViewBinding.inflate(LayoutInflater.from(context), this, false)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        departmentBinding = KimUiLayoutUserAccountDepartmentItemViewBinding.inflate(LayoutInflater.from(context), this, false)
        init(context)
    }

    // Holds the last message passed to setDepartRelationMsg; while it is null, taps on the row do
    // nothing.
    var mDepartmentMsg: DepartmentMsg? = null

    // Read only when a tap happens, so it may be set before or after the message; the parent list
    // views assign it for each row.
    var onDepartmentViewClickListener: OnDepartmentViewClickListener? = null

    private fun init(context: Context) {
        orientation = VERTICAL
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        with(departmentBinding) {
            root.setPadding(
                context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
                context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
                context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
                context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(),
            )
            itemTitle.textSize = 16F
            itemContent.textSize = 14F
            UiModeHelper.setTextColor(itemTitle, R.color.kd_color_text_primary)
            UiModeHelper.setTextColor(itemContent, R.color.kd_color_text_tertiary)
            // Adds the inflated root at full width and content height, since inflate was told not
            // to attach it.
            addView(root, lp)
        }
        departmentBinding.run {
            itemTitle.text = context.getString(R.string.setting_base_info_dept)
            // Fixes the path to a single line so each row keeps the same height, however long the
            // path is.
            itemContent.setLines(1)
            root.setOnClickListener {
                // The message and the listener must both be present; if either is missing, the
                // click is dropped without any callback.
                mDepartmentMsg?.let {
                    onDepartmentViewClickListener?.onDepartmentClick(it.departmentDetailMsg)
                }
            }
        }
    }

    fun setDepartRelationMsg(departmentMsg: DepartmentMsg) {
        mDepartmentMsg = departmentMsg
        with(departmentBinding) {
            // Shows an empty string when the jump department message or its path is null, which
            // also clears any path shown before.
            itemContent.text = departmentMsg.departmentDetailMsg.jumpDepartmentMsg?.path ?: ""
        }
    }

    data class DepartmentMsg(
        val departmentDetailMsg: DepartmentDetailMsg,
    )
}
