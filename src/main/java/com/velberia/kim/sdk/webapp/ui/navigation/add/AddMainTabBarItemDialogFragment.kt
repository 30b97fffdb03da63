/*
 * Shows AddMainTabBarItemFragment inside a dialog whose window fills the screen. The inner parent
 * panel is laid out as a bottom sheet on small screens and as a fixed centred box otherwise.
 * Sizing runs in onStart and again on each configuration change. The setters only store values,
 * and onCreateView copies them into the child fragment once, so they must be called before the
 * view is created.
 */
package com.velberia.kim.sdk.webapp.ui.navigation.add

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment

import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiLayoutDialogAddMainTabBarBinding
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil

class AddMainTabBarItemDialogFragment : DialogFragment() {
    /**
     * Null is passed on to the child fragment unchanged.
     */
    private var mAddedAppList: ArrayList<String>? = null
    private var mIsTempAddMode = false
    private lateinit var mBinding: KimUiLayoutDialogAddMainTabBarBinding

    /**
     * 剩余可添加数量，默认不限制
     */
    private var mSurplusSize = Int.MAX_VALUE

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFragmentSize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = KimUiLayoutDialogAddMainTabBarBinding.inflate(inflater, container, false)
        mBinding.close.setOnClickListener { this.dismiss() }
        // The child gets the field values as they are at this moment; later setter calls do not
        // reach it.
        val fragment = AddMainTabBarItemFragment()
        fragment.setAddedList(mAddedAppList)
        fragment.setTempAddMode(mIsTempAddMode)
        fragment.setSurplusSize(mSurplusSize)
        // replace clears any fragment already in the container, so a recreated view does not stack
        // a second copy.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Fresh params with MATCH_PARENT on both sides make the dialog window cover the screen,
        // leaving updateFragmentSize to place the panel inside it.
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.apply {
            setAttributes(params)
        }
        // Runs after super.onStart so the dialog window exists when its background is set.
        updateFragmentSize()
    }

    private fun updateFragmentSize() {
        val isSmallSize = WMultiScreenUtil.isSmallSize(activity)
        if (isSmallSize) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The panel fills the screen except for an 82dp gap at the top, anchored to the
            // bottom. For example, an 800dp tall screen gives a panel 718dp high.
            params.topMargin = WDisplayUtil.dip2px(82f)
            params.gravity = Gravity.BOTTOM
            mBinding.parent.setLayoutParams(params)
            mBinding.parent.setBackgroundResource(R.drawable.kim_ui_bg_add_main_tab_bar_bottom)
            dialog?.window?.apply {
                // Both branches set the same window backdrop colour; only the panel's size,
                // gravity and background differ.
                setBackgroundDrawable(ColorDrawable(Color.parseColor("#66000000")))
            }
        } else {
            // A fixed 540 by 544 dp box, converted to pixels and centred in the window.
            val params = FrameLayout.LayoutParams(
                WDisplayUtil.dip2px(540f),
                WDisplayUtil.dip2px(544f)
            )
            params.gravity = Gravity.CENTER
            mBinding.parent.setLayoutParams(params)
            mBinding.parent.setBackgroundResource(R.drawable.kim_ui_bg_add_main_tab_bar_dialog)
            dialog?.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.parseColor("#66000000")))
            }
        }
    }

    /**
     * Like setSurplusSize and setTempAddMode, this takes effect only if called before
     * onCreateView; the list is stored here by reference.
     */
    fun setAddedList(addedList: ArrayList<String>?) {
        mAddedAppList = addedList
    }

    fun setSurplusSize(surplusSize: Int) {
        mSurplusSize = surplusSize
    }

    /**
     * 设置是否临时添加模式
     */
    fun setTempAddMode(isTempAddMode: Boolean) {
        mIsTempAddMode = isTempAddMode
    }

}
