/*
 * Hosts the link-permission fragment for one file and reports back to the caller through the
 * activity result code. launch packs the file details into intent extras. onCreate checks those
 * same extras and hands them to the fragment as its arguments, then listens to the permission view
 * model for tip updates. The result starts as SELECT_PERMISSION_COOPERATOR_DEFAULT_CODE and
 * becomes SELECT_PERMISSION_COOPERATOR_CODE once an update emits. Back presses and activity
 * results go to the fragment first, and entry and exit use matching slide animations.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSharePermissionViewModel
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

class DocsNativePermissionActivity: BaseActivity(){
    /**
     * Set only after the arguments pass the check; it stays null if onCreate finishes early, which
     * is why the back and result handlers test it.
     */
    private var mFragment: DocsNativeLinkPermissionFragment? = null
    private var mPermissionViewModel: DocsNativeSharePermissionViewModel? = null

    companion object{
        const val SELECT_PERMISSION_COOPERATOR_DEFAULT_CODE = 10004

        const val SELECT_PERMISSION_COOPERATOR_CODE = 10005

        const val SELECT_PERMISSION_CLOSE_PAGE_CODE = 10008

        private const val TAG_FRAGMENT = "DocsNativePermissionActivity"

        /**
         * Starts the screen only through the given launcher, so a null activityLaunch starts
         * nothing; expirePeriod is stored under "period" and defaults to -1.
         */
        fun launch(
            context: Context,
            activityLaunch: ActivityResultLauncher<Intent>?,
            driveId: String,
            groupId: Long,
            sId: String,
            fileId: Long,
            fileName: String,
            permissionTips: String?,
            expirePeriod: Long = -1L,
            groupRangeReason: String?
        ) {
            val intent = Intent(context, DocsNativePermissionActivity::class.java)
            val bundle = Bundle()
            bundle.putString("driveId", driveId)
            bundle.putLong("groupID", groupId)
            bundle.putString("sId", sId)
            bundle.putLong("fileId", fileId)
            bundle.putString("fileName", fileName)
            bundle.putString("permissionTips", permissionTips)
            bundle.putLong("period", expirePeriod)
            bundle.putString("groupRangeReason", groupRangeReason)
            // These extras become the fragment's arguments in onCreate, so these keys, including
            // "groupID", are what checkValidFragArguments receives.
            intent.putExtras(bundle)

            activityLaunch?.launch(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.docs_native_share_cooperator_enter_right,
                    R.anim.docs_native_share_cooperator_stay
                )
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.docs_activity_native_permission)

        val arguments = intent.extras
        // Bad extras end the activity before any fragment or view model exists, showing a toast
        // and writing a log line.
        if (!DocsNativeLinkPermissionFragment.checkValidFragArguments(arguments)) {
            WToastUtil.show(R.string.error_invalid_argument)
            WLog.log(TAG_FRAGMENT, "invalid arguments, finish activity.")
            finish()
            return
        }

        mFragment = DocsNativeLinkPermissionFragment.showLinkPermissionFragment(
            supportFragmentManager,
            R.id.fragment_docs_native_permission,
            arguments
        )

        val application = WAppRuntime.getApplication()
        val factory = DocsNativeSharePermissionViewModel.Factory(application, this)

        mPermissionViewModel = ViewModelProvider(this, factory).get(
            DocsNativeSharePermissionViewModel::class.java
        ).also {
            // The subscription is bound to ON_DESTROY, and each emission replaces the default
            // result so the caller learns the tips changed.
            it.mUpdatePermissionTipsInner?.let { it1 ->
                    RxLifecycleConvert.bindLifecycle(it1, this, Lifecycle.Event.ON_DESTROY)
                        ?.subscribe {
                        setResult(SELECT_PERMISSION_COOPERATOR_CODE)
                    }
            }
        }
        setResult(SELECT_PERMISSION_COOPERATOR_DEFAULT_CODE)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.docs_native_share_cooperator_stay,
            R.anim.docs_native_share_cooperator_exit_left
        )
    }

    override fun onBackPressed() {
        // The fragment gets the first chance at back; a true return from performBack consumes the
        // press.
        if(mFragment != null && mFragment!!.performBack()){
            return
        }else{
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
