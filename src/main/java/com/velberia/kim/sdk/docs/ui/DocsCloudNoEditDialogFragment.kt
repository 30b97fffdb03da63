/*
 * A confirmation dialog that runs one of three share or file operations through
 * DocsNativeMoreOperateViewModel and reports the outcome to its parent. Callers store every
 * setting as a string argument with putData before showing the dialog. onViewCreated parses those
 * arguments, subscribes to the view model's delete, cancel and exit result streams, and wires the
 * positive button to start the operation chosen by the operate code. A true result from a stream
 * goes through dealWithOperation, and a false result closes the dialog without notifying the
 * parent. onStart sets the window size each time the dialog starts.
 */
package com.velberia.kim.sdk.docs.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeMoreOperateViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

/**
 * Confirmation dialog for cancelling a share, exiting a share or deleting a file. On success it
 * reports the operation code and list position to the parent, then closes unless auto-dismiss
 * is off.
 */
class DocsCloudNoEditDialogFragment(builder: CommonDialogFragment.Builder) : CommonDialogFragment(builder) {

    /**
     * Null until onViewCreated builds it, so the click listener reaches the view model through a
     * safe call.
     */
    private var mDocsNativeMoreOperateViewModel: DocsNativeMoreOperateViewModel? = null
    /**
     * Parsed from mDefaultBusiness and compared with GROUP_BUSINESS to choose between group and
     * non-group handling.
     */
    private var mBusinessKey: Int = 0
    private var mGroupId: Long = 0L
    private var mFileId: Long = 0L
    /**
     * -1 matches none of the operate codes, so without a valid operate argument the positive
     * button does nothing.
     */
    private var mOperateCode: Int = -1
    private var mSid: String = ""
    private var mItemName: String = ""
    /**
     * Returned unchanged in the result bundle so the parent can find the list item; stays -1 when
     * not supplied.
     */
    private var mFileItemPosition: Int = -1
    private var mAutoDismiss: Boolean = true
    /**
     * Set on click for cancel and delete; when true, the click-tracking call is skipped.
     */
    private var mOperateGroup: Boolean = false

    /**
     * Read as text with default "0" and turned into a number by toInt in onViewCreated.
     */
    private val mDefaultBusiness: String by argument(PARAM_OPERATE_BUSINESS_KEY, "0")
    private val mDriveId: String by argument(PARAM_DRIVE_ID, "")

    companion object {
        const val TAG : String = "DocsCloudNoEditDialogFragment"
        // 响应参数
        const val OPERATE_SELECT_CODE = "1400"
        // 操作参数
        const val PARAM_OPERATE_KEY = "operate_key"
        // putData stores every value as a string, so numbers and booleans must be passed as
        // decimal or "true"/"false" text and are parsed in onViewCreated.
        const val PARAM_FILE_ID_KEY = "file_id_key"
        const val PARAM_GROUP_ID_KEY = "group_id_key"
        const val PARAM_AUTO_DISMISS_KEY = "auto_dismiss_key"
        const val PARAM_FILE_ITEM_POSITION_KEY = "file_position_key"
        const val PARAM_OPERATE_BUSINESS_KEY = "businessKey"
        const val PARAM_SID_KEY = "sid_key"
        const val PARAM_ITEM_NAME_KEY = "item_name_key"
        const val PARAM_DRIVE_ID = "drive_id_key"

        // 业务参数
        const val OPERATE_CANCEL_CODE = 0x1000
        // Operate codes travel as decimal text; OPERATE_EXIT_CODE 0x1001 is passed as "4097".
        const val OPERATE_EXIT_CODE = 0x1001
        const val OPERATE_DELETE_CODE = 0x1002
        // As a business argument this is "10086" (0x2766); only that value turns on group mode.
        const val GROUP_BUSINESS = 0x2766
        const val LABEL_BUSINESS = 0x2767
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = DocsNativeMoreOperateViewModel.Factory(
            WAppRuntime.getApplication(),
            viewLifecycleOwner
        )
        val viewModelProvider =
            ViewModelProvider(this, factory).get(DocsNativeMoreOperateViewModel::class.java)
        mDocsNativeMoreOperateViewModel = viewModelProvider
        // toInt and toLong throw NumberFormatException on non-numeric text, and that exception is
        // not caught in this method.
        mOperateCode = arguments?.getString(PARAM_OPERATE_KEY, "-1")?.toInt() ?: -1
        mFileId = arguments?.getString(PARAM_FILE_ID_KEY, "-1")?.toLong() ?: -1L
        mGroupId = arguments?.getString(PARAM_GROUP_ID_KEY, "-1")?.toLong() ?: -1L
        // String.toBoolean is true only for "true" in any case, so any other supplied text turns
        // auto-dismiss off.
        mAutoDismiss = arguments?.getString(PARAM_AUTO_DISMISS_KEY, "true")?.toBoolean() ?: true
        mFileItemPosition = arguments?.getString(PARAM_FILE_ITEM_POSITION_KEY, "-1")?.toInt() ?: -1
        mSid = arguments?.getString(PARAM_SID_KEY, "") ?: ""
        mItemName = arguments?.getString(PARAM_ITEM_NAME_KEY, "") ?: ""
        mBusinessKey = mDefaultBusiness.toInt()
        // The click listener at the end of this method is attached to this button.
        val positive = view.findViewById<View>(R.id.positive)
        // 订阅删除
        viewModelProvider.deleteFileData?.let {
            // The subscription ends when the view lifecycle reaches ON_DESTROY; if bindLifecycle
            // returns null, nothing subscribes.
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                ?.subscribe {
                    try {
                        // True means the delete succeeded and the parent is notified; false only
                        // closes the dialog.
                        if (it) {
                            dealWithOperation(OPERATE_DELETE_CODE)
                        } else {
                            dismissAllowingStateLoss()
                        }
                    } catch (e: Exception) {
                        // catch exception
                    }
                }
        }
        // 订阅取消分享
        viewModelProvider.cancelFileData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                ?.subscribe {
                    try {
                        if (it) {
                            // needNotify is already the default, so all three streams notify the
                            // parent on success.
                            dealWithOperation(OPERATE_CANCEL_CODE, needNotify = true)
                        } else {
                            dismissAllowingStateLoss()
                        }
                    } catch (e: Exception) {
                        // catch exception
                    }
                }
        }
        // 退出分享
        viewModelProvider.exitFileData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
                ?.subscribe {
                    try {
                        if (it) {
                            dealWithOperation(OPERATE_EXIT_CODE)
                        } else {
                            dismissAllowingStateLoss()
                        }
                    } catch (e: Exception) {
                        // catch exception
                    }
                }
        }
        positive.setOnClickListener {
            try {
                // Only the operate code read in onViewCreated is used here; any other value makes
                // the click a no-op.
                when (mOperateCode) {
                    OPERATE_CANCEL_CODE -> {
                        // mOperateGroup is assigned here and in the delete branch.
                        mOperateGroup = mBusinessKey == GROUP_BUSINESS
                        // Cancel receives the derived group flag, while delete below receives the
                        // raw business key.
                        mDocsNativeMoreOperateViewModel?.cancelRecentShare(
                            mOperateGroup,
                            mGroupId,
                            mFileId,
                            mDriveId,
                            mItemName
                        )
                        if (!mOperateGroup) {
                            DocsStat.trackingDocsCloudNativeMoreItemClick("sharecancel")
                        }
                    }
                    OPERATE_EXIT_CODE -> {
                        // Exit needs a sid; when it is empty, a toast is shown and the dialog
                        // closes without calling the view model.
                        if (TextUtils.isEmpty(mSid)) {
                            WToastUtil.show(WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.doc_star_fail_data_not_ready))
                            dismissAllowingStateLoss()
                        } else {
                            mDocsNativeMoreOperateViewModel?.exitRecentShare(
                                mSid,
                                mFileId
                            )
                        }
                        // Tracked in both branches, including when the sid is empty.
                        DocsStat.trackingDocsCloudNativeMoreItemClick("shareexit")
                    }
                    OPERATE_DELETE_CODE -> {
                        // The flag only decides tracking here; the view model gets mBusinessKey
                        // itself.
                        mOperateGroup = mBusinessKey == GROUP_BUSINESS
                        mDocsNativeMoreOperateViewModel?.deleteFile(
                            mBusinessKey,
                            mGroupId,
                            mFileId,
                            mDriveId
                        )
                        if (!mOperateGroup) {
                            DocsStat.trackingDocsCloudNativeMoreItemClick("delete")
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // catch exception
            }
        }

    }

    /**
     * The result is published under request key OPERATE_SELECT_CODE, and the bundle also uses that
     * key for the code. Dismissal follows the auto-dismiss argument, whether or not the parent is
     * notified.
     */
    private fun dealWithOperation(operateCode: Int, needNotify: Boolean = true) {
        if (needNotify) {
            val bundle = Bundle()
            // Position and code are stored as ints, unlike the string arguments this fragment
            // reads.
            bundle.putInt(PARAM_FILE_ITEM_POSITION_KEY, mFileItemPosition)
            bundle.putInt(OPERATE_SELECT_CODE, operateCode)
            setFragmentResult(OPERATE_SELECT_CODE, bundle)
        }
        // With auto-dismiss off, the dialog stays open after a success.
        if (mAutoDismiss) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Reuses the existing arguments or creates a bundle. A fragment refuses new arguments once its
     * state is saved, so this must be called before that point.
     */
    fun putData(key: String, value: String?) {
        val data = arguments ?: Bundle()
        data.putString(key, value)
        arguments = data
    }

    /**
     * The size is applied in onStart because the dialog window exists by then.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.apply {
            // Width comes from KIMSdkDisplayUtils.standFontDpSize with 300; height wraps the
            // content.
            width = KIMSdkDisplayUtils.standFontDpSize(300)
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }?.let {
            // Assigning the attributes back to the window applies them; editing the object alone
            // does not update the window.
            dialog?.window?.attributes = it
        }
    }

    /**
     * Builder whose create returns this dialog type.
     */
    class DocsCloudNoEditBuilder : CommonDialogFragment.Builder() {
        override fun create(): CommonDialogFragment {
            return DocsCloudNoEditDialogFragment(this).apply {
                isCancelable = this.isCancelable
            }
        }
    }
}
