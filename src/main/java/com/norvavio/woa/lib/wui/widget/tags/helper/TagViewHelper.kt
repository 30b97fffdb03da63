/*
 * Manages up to five optional tag views (external, cooperation, dimission, department, all-staff)
 * inside one container, creating each on its first show and then only toggling its visibility. The
 * display methods enforce precedence. A visible dimission tag blocks the external and cooperation
 * calls. Showing external or cooperation hides the other one. Department and all-staff calls are
 * refused while any of those three is visible. New views are appended to the container, which is
 * shown on every add and hidden once its last child is removed.
 */
package com.norvavio.woa.lib.wui.widget.tags.helper

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.widget.tags.AllStaffTagView
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView
import com.norvavio.woa.lib.wui.widget.tags.DepartmentTagView
import com.norvavio.woa.lib.wui.widget.tags.DimissionTagView
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView

class TagViewHelper(private val tagViewContainer: LinearLayoutCompat) {

    private var mExternalTagView: ExternalTagView? = null
    private var mDepartmentTagView: DepartmentTagView? = null
    private var mAllStaffTagView: AllStaffTagView? = null
    private var mDimissionTagView: DimissionTagView? = null
    private var mCooperationTagView: CooperationTagView? = null
    private var mExternalVisibleBeforeDimission = false
    private var mCooperationVisibleBeforeDimission = false

    /**
     * Whatever show is, department and all-staff are hidden afterwards, so
     * displayExternalTagView(false) also clears a visible department tag.
     */
    fun displayExternalTagView(show: Boolean) {
        if (mDimissionTagView?.isVisible == true) {
            return
        }
        val context = tagViewContainer.context ?: return
        // Falls back to true when the container has no Boolean under this tag id; the value is
        // applied only when the view is created, so later tag changes do not reach existing views.
        val needFitAppFont = tagViewContainer.getTag(R.id.wui_kim_font_need_fit_app_font_tag) as? Boolean ?: true
        // show=false with no existing view creates nothing; only the hiding steps below still run.
        if (show && mExternalTagView == null) {
            mExternalTagView = ExternalTagView(context)
                .apply { setFitAppFont(needFitAppFont) }
            addTagView(mExternalTagView)
        }
        mExternalTagView?.isVisible = show

        // Only when showing, so external and cooperation are never both left visible by this call.
        if (show && mCooperationTagView?.isVisible == true) {
            mCooperationTagView?.isVisible = false
        }
        // Runs even for show=false.
        if (mDepartmentTagView?.isVisible == true) {
            mDepartmentTagView?.isVisible = false
        }
        if (mAllStaffTagView?.isVisible == true) {
            mAllStaffTagView?.isVisible = false
        }
    }

    /**
     * Mirror of displayExternalTagView with external and cooperation swapped.
     */
    fun displayCooperationTagView(show: Boolean) {
        if (mDimissionTagView?.isVisible == true) {
            return
        }
        val needFitAppFont = tagViewContainer.getTag(R.id.wui_kim_font_need_fit_app_font_tag) as? Boolean ?: true
        val context = tagViewContainer.context ?: return
        if (show && mCooperationTagView == null) {
            mCooperationTagView = CooperationTagView(context)
                .apply { setFitAppFont(needFitAppFont) }
            addTagView(mCooperationTagView)
        }
        mCooperationTagView?.isVisible = show

        if (show && mExternalTagView?.isVisible == true) {
            mExternalTagView?.isVisible = false
        }
        if (mDepartmentTagView?.isVisible == true) {
            mDepartmentTagView?.isVisible = false
        }
        if (mAllStaffTagView?.isVisible == true) {
            mAllStaffTagView?.isVisible = false
        }
    }

    fun displayDimissionTagView(show: Boolean) {
        // These run before the context check. Hiding dimission restores the external and
        // cooperation visibility recorded when it was shown.
        if (mDimissionTagView?.isVisible != true) {
            // Skipped while dimission is already visible, so a second show(true) cannot overwrite
            // the record with the hidden state. Example: external visible, show(true) records true
            // and hides it, show(true) again keeps true, show(false) restores external.
            mExternalVisibleBeforeDimission = mExternalTagView?.isVisible == true
            mCooperationVisibleBeforeDimission = mCooperationTagView?.isVisible == true
        }
        if (show) {
            mExternalTagView?.isVisible = false
            mCooperationTagView?.isVisible = false
        } else if (mDimissionTagView?.isVisible == true) {
            mExternalTagView?.isVisible = mExternalVisibleBeforeDimission
            mCooperationTagView?.isVisible = mCooperationVisibleBeforeDimission
        }
        val needFitAppFont = tagViewContainer.getTag(R.id.wui_kim_font_need_fit_app_font_tag) as? Boolean ?: true
        val context = tagViewContainer.context ?: return
        if (show && mDimissionTagView == null) {
            mDimissionTagView = DimissionTagView(context)
                .apply { setFitAppFont(needFitAppFont) }
            addTagView(mDimissionTagView)
        }
        mDimissionTagView?.isVisible = show
    }

    /**
     * Refused entirely, including hide requests, while external, dimission or cooperation is
     * visible.
     */
    fun displayDepartmentTagView(show: Boolean) {
        if (mExternalTagView?.isVisible == true) {
            return
        }
        if (mDimissionTagView?.isVisible == true) {
            return
        }
        if (mCooperationTagView?.isVisible == true) {
            return
        }
        val context = tagViewContainer.context ?: return
        val needFitAppFont = tagViewContainer.getTag(R.id.wui_kim_font_need_fit_app_font_tag) as? Boolean ?: true
        if (show && mDepartmentTagView == null) {
            mDepartmentTagView = DepartmentTagView(context)
                .apply { setFitAppFont(needFitAppFont) }
            addTagView(mDepartmentTagView)
        }
        mDepartmentTagView?.isVisible = show
    }

    /**
     * Same guards as displayDepartmentTagView; the two never hide each other.
     */
    fun displayAllStaffTagView(show: Boolean) {
        if (mExternalTagView?.isVisible == true) {
            return
        }
        if (mDimissionTagView?.isVisible == true) {
            return
        }
        if (mCooperationTagView?.isVisible == true) {
            return
        }
        val context = tagViewContainer.context ?: return
        val needFitAppFont = tagViewContainer.getTag(R.id.wui_kim_font_need_fit_app_font_tag) as? Boolean ?: true
        if (show && mAllStaffTagView == null) {
            mAllStaffTagView = AllStaffTagView(context)
                .apply { setFitAppFont(needFitAppFont) }
            addTagView(mAllStaffTagView)
        }
        mAllStaffTagView?.isVisible = show
    }

    /**
     * Clearing the reference makes the next show create a new view; the before-dimission flags are
     * kept.
     */
    fun removeExternalTagView() = removeTagView(mExternalTagView).also { mExternalTagView = null }
    fun removeCooperationTagView() = removeTagView(mCooperationTagView).also {
        mCooperationTagView = null
    }
    fun removeDimissionTagView() = removeTagView(mDimissionTagView).also { mDimissionTagView = null }
    fun removeDepartmentTagView() = removeTagView(mDepartmentTagView).also { mDepartmentTagView = null }
    fun removeAllStaffTagView() = removeTagView(mAllStaffTagView).also { mAllStaffTagView = null }

    /**
     * Children stay in creation order, since each new view is appended at the end.
     */
    private fun addTagView(tagView: View?) {
        if (tagView == null) return
        val params = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_VERTICAL
        tagViewContainer.addView(tagView, params)
        // Shown on every add even if the new view is then hidden by the caller.
        tagViewContainer.isVisible = true
    }

    private fun removeTagView(tagView: View?) {
        if (tagView == null) return
        tagViewContainer.removeView(tagView)
        // A child hidden through isVisible still counts, so the container stays visible until
        // views are actually removed.
        if (tagViewContainer.childCount == 0) {
            tagViewContainer.isVisible = false
        }
    }
}
