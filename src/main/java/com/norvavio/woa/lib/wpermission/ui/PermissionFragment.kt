/*
 * Runs one system permission request in a viewless framework fragment, always reading the first
 * PermissionRequest of mRequestList. onCreate reports success at once if everything is already
 * held, otherwise asks the system and may show a delayed rationale; after a restore it only
 * reopens the window that was showing. onRequestPermissionsResult splits the answer into granted
 * and denied lists for the callback and may show a denial dialog. The fragment removes itself
 * through pop(), at once or when that dialog is dismissed.
 */
package com.norvavio.woa.lib.wpermission.ui

import android.app.Fragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.norvavio.woa.lib.wpermission.R
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wpermission.model.PermissionRequest
import com.norvavio.woa.lib.wui.util.SystemSettingNavigationUtils
import com.norvavio.woa.lib.wpermission.widget.ConfirmDialog
import com.norvavio.woa.lib.wpermission.widget.RationaleWindow

import java.util.ArrayList
import java.util.LinkedList

class PermissionFragment: Fragment() {

    companion object {
        private const val BUNDLE_REQUEST_LIST = "RequestList"
        private const val BUNDLE_FLOW = "Flow"

        /**
         * Stored under BUNDLE_FLOW to record which window was open; a missing value reads back as
         * -1 and matches neither.
         */
        private const val FLOW_RATIONALE = 1
        private const val FLOW_DENIED = 2
    }

    /**
     * Set by PermissionsConstructor before the fragment is added, or taken from the saved bundle
     * in onCreate.
     */
    lateinit var mRequestList: LinkedList<PermissionRequest>
    private var mRationaleWindow: RationaleWindow? = null
    private var mDeniedDialog: ConfirmDialog? = null
    /**
     * Non-null only while the delayed rationale is pending; both the runnable and
     * onRequestPermissionsResult clear it.
     */
    private var mRationaleRunnable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val requestList = savedInstanceState.getSerializable(BUNDLE_REQUEST_LIST)
            if (requestList != null) mRequestList = requestList as LinkedList<PermissionRequest>
        }

        if (mRequestList == null) {
            pop()
            return
        }

        // After a restore the request is not sent again; only the window that was open is shown.
        if (savedInstanceState != null) {
            when (savedInstanceState.getInt(BUNDLE_FLOW, -1)) {
                FLOW_RATIONALE -> {
                    showRationale()
                    return
                }
                FLOW_DENIED -> {
                    showDeniedPrompt()
                    return
                }
            }
        }

        // 判断权限是否已经全部通过
        if (WPermission.hasPermissions(activity, *mRequestList.first.perms)) {
            // Everything already held: the whole perms array goes to onPermissionsGranted without
            // asking the system.
            mRequestList.first.callback?.onPermissionsGranted(mRequestList.first.perms.toList())
            pop()
            return
        }

        // The request code is never read back. With neither rationale text set, no rationale
        // window is scheduled.
        requestPermissions(mRequestList.first.perms, 0)
        if (mRequestList.first.rationaleTitle == null && mRequestList.first.rationaleContent == null) return

        // 如果在准备框弹出前，权限就通过了，那就不显示权限异常提示框
        mRationaleRunnable = Runnable {
            // Clearing the field first leaves onRequestPermissionsResult nothing to cancel.
            mRationaleRunnable = null
            if (activity.isFinishing || isDetached) return@Runnable
            showRationale()
        }
        // A result arriving within the 350 ms delay removes this callback before it runs.
        activity?.window?.decorView?.postDelayed(mRationaleRunnable, 350)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(activity)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // Both the list and the open-window flag are saved so onCreate can resume without
        // requesting again; with no window open, no flag is written.
        outState?.putSerializable(BUNDLE_REQUEST_LIST, mRequestList)

        if (mRationaleWindow != null && mRationaleWindow!!.isShowing()) {
            outState?.putInt(BUNDLE_FLOW, FLOW_RATIONALE)
        } else if (mDeniedDialog != null && mDeniedDialog!!.isShowing) {
            outState?.putInt(BUNDLE_FLOW, FLOW_DENIED)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clear()
    }

    /**
     * 销毁对象
     */
    private fun clear() {
        // 权限提示框销毁
        mRationaleWindow?.dismiss()
        mRationaleWindow = null

        // 权限被拒绝弹窗销毁
        mDeniedDialog?.dismiss()
        mDeniedDialog = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (mRationaleRunnable != null) {
            val runnable = mRationaleRunnable
            mRationaleRunnable = null
            activity?.window?.decorView?.removeCallbacks(runnable)
        }

        val grantedPerms = ArrayList<String>()
        val deniedPerms = ArrayList<String>()
        // Results are matched by index. Example: [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED]
        // sends [CAMERA] to onPermissionsGranted and [RECORD_AUDIO] to onPermissionsDenied.
        for (i in permissions.indices) {
            val p = permissions[i]
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPerms.add(p)
            } else {
                deniedPerms.add(p)
            }
        }

        if (grantedPerms.isNotEmpty()) {
            mRequestList.first.callback?.onPermissionsGranted(grantedPerms)
        }
        if (deniedPerms.isNotEmpty()) {
            mRequestList.first.callback?.onPermissionsDenied(deniedPerms)
        }

        // 如果有权限被拒绝了，且有设置拒绝权限的提示
        if (!isGrant(grantResults) && hasDeniedPrompt()) {
            // 确保权限说明框已关闭
            mRationaleWindow?.dismiss()
            // Shown only when something was refused and a denied title or content exists;
            // otherwise pop() runs at once.
            showDeniedPrompt()
        } else {
            pop()
        }
    }

    /**
     * Any non-granted entry gives false; an empty array gives true, so such a result pops without
     * a denial dialog.
     */
    private fun isGrant(grantResults: IntArray): Boolean {
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }


    private fun getRationaleWindow(): RationaleWindow {
        if (mRationaleWindow == null) {
            mRationaleWindow = RationaleWindow(activity)
        }
        return mRationaleWindow!!
    }

    private fun getDeniedWindow(): ConfirmDialog {
        if (mDeniedDialog == null) {
            mDeniedDialog = ConfirmDialog(activity)
            // Set once on creation, so every dismissal of the denial dialog, including the one in
            // clear(), removes the fragment.
            mDeniedDialog!!.setOnDismissListener {
                pop()
            }
        }
        return mDeniedDialog!!
    }

    private fun pop() {
        val fm: FragmentManager? = fragmentManager
        if (fm != null) {
            val ft: FragmentTransaction? = fm.beginTransaction()
            if (ft != null) {
                // commitAllowingStateLoss lets removal go through after the activity has saved its
                // state; without a FragmentManager nothing happens.
                ft.remove(this)
                ft.commitAllowingStateLoss()
            }
        }
    }

    private fun hasDeniedPrompt(): Boolean {
        // TextUtils.isEmpty treats null and "" alike, so either non-empty denial text is enough.
        return !TextUtils.isEmpty(mRequestList.first.deniedTitle) ||
                !TextUtils.isEmpty(mRequestList.first.deniedContent)
    }

    private fun showRationale() {
        val window = getRationaleWindow()
        window.show()
        // A missing title falls back to the library's string resource; the content is passed as
        // is, even when null.
        window.setTitle(mRequestList.first.rationaleTitle
                ?: activity?.getString(R.string.wpermission_rationale_title))
        window.setContent(mRequestList.first.rationaleContent)
    }

    private fun showDeniedPrompt() {
        val window = getDeniedWindow()
        window.setTitle(mRequestList.first.deniedTitle
                ?: activity?.getString(R.string.wpermission_denied_title))
        window.setMessage(mRequestList.first.deniedContent)
        // Positive calls SystemSettingNavigationUtils.toPermissionSetting with the activity;
        // negative only runs the interface's default onNegative.
        window.setOnSelectedListener(object : ConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                SystemSettingNavigationUtils.toPermissionSetting(activity)
            }

            override fun onNegative() {
                super.onNegative()
            }
        })
        window.show()
    }
}
