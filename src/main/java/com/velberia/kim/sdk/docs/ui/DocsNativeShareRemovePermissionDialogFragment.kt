/*
 * Shows a confirmation dialog for removing a collaborator's permission on a document and, on
 * confirm, asks a view model to carry out the removal. The companion entry point either shows an
 * existing fragment found by TAG again or builds a new one through the nested builder. For a new
 * fragment it stores sid, cooperator id and team type in the fragment arguments via putData before
 * show. onViewCreated reads them back and wires the positive button, then initData creates the
 * view model and subscribes to its removal result, which dismisses the dialog; onStart sizes the
 * window.
 */
package com.velberia.kim.sdk.docs.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareCooperatorOperateViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment

/**
 * 原生文档删除协作者dialog
 */
class DocsNativeShareRemovePermissionDialogFragment(builder: Builder) : CommonDialogFragment(builder) {

    /**
     * Filled from arguments in onViewCreated; stays empty when the argument is absent.
     */
    private var mSid: String = ""
    private var mCooperatorId: String = ""
    private var mTeamType: String = ""
    /**
     * Created in initData, which runs after the click listener is attached, so the listener
     * reaches it through this nullable reference at click time.
     */
    private var mShareCooperatorOperateViewModel: DocsNativeShareCooperatorOperateViewModel? = null

    companion object {
        const val TAG = "DocsNativeShareRemovePermissionDialogFragment"
        private const val PARAM_SID_KEY = "sid"
        private const val PARAM_COOPERATOR_ID_KEY = "cooperatorId"
        private const val PARAM_TEAM_TYPE_KEY = "team_type"
        fun showDocsNativeCooperatorRemovePermissionFragment(fragmentManager: FragmentManager?, content:String?,
                                                             sid: String?, cooperatorId: String?, teamType: String?) {
            // Without a manager nothing is shown and nothing is logged.
            fragmentManager ?: return
            try {
                val dialogFragment =
                    fragmentManager.findFragmentByTag(TAG)
                // A fragment under TAG of another type casts to null here, so a new dialog is
                // built.
                val dialog = dialogFragment as? CommonDialogFragment
                if (dialog == null) {
                    val builder = DocsNativeShareRemovePermissionBuilder()
                        .setLayout(com.velberia.kim.sdk.docs.R.layout.docs_fragment_confirm_dialog)
                        .setTitle(WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.docs_native_share_cooperator_operate_remove_permission_title))
                        .setContent(content ?: "")
                        .setPositiveButton(WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.docs_native_share_cooperator_operate_remove), Color.RED, null)
                        .setNegativeButton(
                            WResourcesUtil.getString(com.velberia.kim.sdk.docs.R.string.public_cancel),
                            Color.BLACK,
                            null
                        )
                    val fragment: CommonDialogFragment? = builder.create()
                    // The nested builder's create returns this class, so the ids are attached for
                    // every dialog built here.
                    if (fragment is DocsNativeShareRemovePermissionDialogFragment) {
                        // These calls must come before show so that onViewCreated finds the values
                        // in arguments.
                        fragment.putData(PARAM_SID_KEY, sid)
                        fragment.putData(PARAM_COOPERATOR_ID_KEY, cooperatorId)
                        fragment.putData(PARAM_TEAM_TYPE_KEY, teamType)
                    }
                    fragment?.show(fragmentManager, TAG)
                } else {
                    // The existing dialog is only made visible again; it keeps its stored ids, and
                    // the content and ids passed to this call are not applied.
                    val manager = fragmentManager.beginTransaction()
                    manager.show(dialog)
                    manager.commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                // Exceptions from the lookup, building or showing end here; they are logged and
                // nothing is shown.
                WLog.log("DocsNativeShareFragment", "showDocsNativeShareFragment fail:" + e.message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null arguments bundle, a missing key or a stored null value all end as an empty
        // string.
        mSid = arguments?.getString(PARAM_SID_KEY, "") ?: ""
        mCooperatorId = arguments?.getString(PARAM_COOPERATOR_ID_KEY, "") ?: ""
        mTeamType = arguments?.getString(PARAM_TEAM_TYPE_KEY, "")?:""
        view.findViewById<View>(R.id.positive).setOnClickListener {
            // The last flag is true only when team type is non-empty, so "" gives false; a click
            // before initData has run does nothing.
            mShareCooperatorOperateViewModel?.removeCooperatorPermission(mSid, mCooperatorId, mTeamType, mTeamType != "")
        }
        initData()
    }

    private fun initData() {
        val application = WAppRuntime.getApplication()
        // The factory receives the view lifecycle owner, and the model is scoped to this fragment.
        mShareCooperatorOperateViewModel = ViewModelProvider(
            this, DocsNativeShareCooperatorOperateViewModel.Factory(application, viewLifecycleOwner)
        )[DocsNativeShareCooperatorOperateViewModel::class.java]
        // The subscription is bound so that it ends at the view's ON_DESTROY.
        mShareCooperatorOperateViewModel?.cooperatorRemovePermissionInfo
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe({
                // A true result posts "operateSelect" with businessCode "1002"; a false result
                // dismisses without posting anything.
                if (it) {
                    setFragmentResult("operateSelect", Bundle().apply {
                        putString("businessCode", "1002")
                    })
                }
                dismissAllowingStateLoss()
            },{
                WLog.log("DocsNativeShareCooperatorOperateFragment","update cooperator permission fail:" + it.message)
            })
    }

    /**
     * Runs once the dialog window exists; the width comes from the dp_300 dimension and falls back
     * to MATCH_PARENT while the view is null.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.width = view?.resources?.getDimension(com.velberia.kim.sdk.docs.R.dimen.dp_300)?.toInt() ?: WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        // The attributes are assigned back to the window so the changed size and gravity are
        // applied.
        if (attributes != null) {
            dialog?.window?.attributes = attributes
        }
    }

    /**
     * Builds this subclass rather than a plain CommonDialogFragment, which the type check in the
     * companion depends on.
     */
    class DocsNativeShareRemovePermissionBuilder : Builder() {
        override fun create(): CommonDialogFragment {
            val dialogFragment =
                DocsNativeShareRemovePermissionDialogFragment(
                    this
                )
            dialogFragment.isCancelable = dialogFragment.isCancelable
            return dialogFragment
        }
    }

    /**
     * Adds to the existing arguments bundle, so successive calls accumulate keys; Fragment rejects
     * setting arguments once the fragment is added and its state is saved, so callers use it
     * before show.
     */
    fun putData(key: String, value: String?) {
        val bundle = arguments ?: Bundle()
        bundle.putString(key, value)
        arguments = bundle
    }

}
