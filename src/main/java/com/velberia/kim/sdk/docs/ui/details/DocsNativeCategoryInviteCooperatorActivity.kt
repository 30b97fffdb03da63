/*
 * Hosts the invite-cooperator screen for one group. The screen's permission flag, drive id, group
 * id and name come from the launch extras. The view model is asked for permission and group-link
 * data, and each emitted wrapper decides which of two fragments fills the container. Dialog
 * support is forwarded to a SupportDialogDelegate, which exists only when the layout holds a
 * MockedDialogView. Child fragments report back through fragment results, which can set this
 * activity's result for the caller. initFragment must run after setContentView, because it looks
 * up views through the binding root.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeCategoryInviteBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteWrapper
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryInviteViewModel
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WStatusBarUtil
import io.reactivex.rxjava3.functions.Consumer

class DocsNativeCategoryInviteCooperatorActivity: BaseActivity(), SupportDialogAbility {
    private var mBinding: DocsActivityNativeCategoryInviteBinding? = null
    private val mHasPermission by argument(PARAM_PERMISSION_KEY, false)
    private val mGroupId by argument(PARAM_GROUP_ID_KEY, -1L)
    private val mCropId by argument(PARAM_CROP_ID_KEY, -1L)
    private val mDriveId by argument(PARAM_DRIVE_ID, "")
    private var mSupportDialogDelegate: SupportDialogDelegate? = null
    private var mDocsNativeCategoryInviteViewModel: DocsNativeCategoryInviteViewModel? = null
    /**
     * Starts as the passed-in name; the first emitted wrapper fills it from the group link only
     * when it is still empty.
     */
    private var mGroupName =  ""
    private val mGroupDefaultName by argument(PARAM_GROUP_NAME_KEY, "")

    companion object {
        private const val PARAM_PERMISSION_KEY = "permission"
        private const val PARAM_GROUP_ID_KEY = "groupId"
        private const val PARAM_CROP_ID_KEY = "cropId"
        private const val PARAM_GROUP_NAME_KEY = "groupName"
        private const val PARAM_DRIVE_ID = "driveId"
        private const val TAG = "DocsNativeCategoryInviteCooperatorActivity"
        const val REQUEST_RESULT_CONTACT_KEY = "request_contact_key"
        const val REQUEST_PARAM_NEED_REFRESH = "requestNeedRefresh"
        const val REQUEST_RESULT_CONTACT_CODE = 100000

        // Launching through activityLaunch lets the caller receive REQUEST_RESULT_CONTACT_CODE.
        // When activityLaunch is null, a plain startActivity is used and any result set here is
        // not delivered. Both paths slide in from the right, and finish() plays the matching exit.
        fun startDocsCategoryInviteActivity(context: Context, activityLaunch: ActivityResultLauncher<Intent>?,
                                            permission: Boolean, driveId: String, groupId: Long, cropId: Long, groupName: String?) {
            val intent = Intent(context, DocsNativeCategoryInviteCooperatorActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean(PARAM_PERMISSION_KEY, permission)
            bundle.putString(PARAM_DRIVE_ID, driveId)
            bundle.putLong(PARAM_GROUP_ID_KEY, groupId)
            bundle.putLong(PARAM_CROP_ID_KEY, cropId)
            // groupName may be null, and is stored as a null string extra.
            bundle.putString(PARAM_GROUP_NAME_KEY, groupName)
            intent.putExtras(bundle)
            if (activityLaunch != null) {
                activityLaunch.launch(intent, ActivityOptionsCompat.makeCustomAnimation(context,
                    R.anim.docs_native_common_enter_right,
                    R.anim.docs_native_common_stay))
            } else {
                context.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(context,
                    R.anim.docs_native_common_enter_right,
                    R.anim.docs_native_common_stay).toBundle())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeCategoryInviteBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        initFragment()
    }

    private fun initFragment() {
        val view = mBinding?.root?.findViewById<View>(R.id.mocked_dialog_view)
        // If the view is missing or of another type, no delegate is created. Then
        // getSupportDialogContainer hands out a new MockedDialogView and the other dialog calls do
        // nothing.
        val mockedDialogView = if (view is MockedDialogView) {
            view
        } else {
            null
        }
        mGroupName = mGroupDefaultName
        mockedDialogView?.let {
            mSupportDialogDelegate = SupportDialogDelegate(this, it)
        }
        mDocsNativeCategoryInviteViewModel = ViewModelProvider(this, DocsNativeCategoryInviteViewModel.Factory(
            WAppRuntime.getApplication(), this)).get(DocsNativeCategoryInviteViewModel::class.java)
        // The permission and group-link result arrives through permissionAndGroupLinkPermission,
        // which is subscribed further down.
        mDocsNativeCategoryInviteViewModel?.fetchPermissionAndGroupLink(mGroupId, mDriveId, mHasPermission)
        val owner = this
        // This listener is registered only for REQUEST_RESULT_CONTACT_KEY and is tied to this
        // activity's lifecycle. A child posting needRefresh = true sets result code 100000 so the
        // caller can refresh. False or a missing flag leaves the result untouched.
        supportFragmentManager.setFragmentResultListener(REQUEST_RESULT_CONTACT_KEY, owner) { key, bundle ->
            when (key) {
                REQUEST_RESULT_CONTACT_KEY -> {
                    val needRefresh = bundle.getBoolean(REQUEST_PARAM_NEED_REFRESH)
                    if (needRefresh) {
                        setResult(REQUEST_RESULT_CONTACT_CODE)
                    }
                }
            }
        }

        // The subscription is disposed at ON_DESTROY. If bindLifecycle returns null, nothing is
        // subscribed and no fragment is shown.
        mDocsNativeCategoryInviteViewModel?.permissionAndGroupLinkPermission?.let { flowable ->
            RxLifecycleConvert.bindLifecycle(flowable, owner, Lifecycle.Event.ON_DESTROY)?.subscribe(Consumer<DocsNativeCategoryInviteWrapper> {
                if (TextUtils.isEmpty(mGroupName)) {
                    mGroupName = it.groupLink.groupName
                }
                // The no-permission fragment appears only when the user lacks permission and the
                // group disallows invites. Example: hasPermission = false with allowInvite = false
                // gives the no-permission fragment. hasPermission = false with allowInvite = true
                // and needApprove = true gives the invite fragment with needApprove = true.
                if (!it.hasPermission && !it.groupSetting.allowInvite) {
                    // Takes driveId before groupId, while the invite fragment below takes groupId
                    // first.
                    DocsNativeCategoryInviteCooperatorNoPermissionFragment.showNativeCategoryInviteCooperatorNoPermissionFragment(supportFragmentManager,
                        R.id.docs_activity_category_invite_container, mDriveId, mGroupId, mCropId)
                } else {
                    // A user with permission never needs approval; needApprove = true counts only
                    // for users without it.
                    val needApprove = !it.hasPermission && it.groupSetting.needApprove
                    DocsNativeCategoryInviteCooperatorFragment.showNativeCategoryInviteCooperatorFragment(supportFragmentManager,
                        R.id.docs_activity_category_invite_container, mGroupId, mDriveId, it.groupLink.shareText, it.groupLink.linkUrl, mGroupName, needApprove)
                }
            })
        }
    }

    override fun getSupportDialogContainer(): MockedDialogView {
        return mSupportDialogDelegate?.getSupportDialogContainer() ?: MockedDialogView(this)
    }

    override fun getSupportDialogFragment(): MockedBaseDialogFragment? {
        return mSupportDialogDelegate?.getSupportDialogFragment()
    }

    override fun startFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.startFragment(fragment)
    }

    override fun finishFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.finishFragment(fragment)
    }

    /**
     * Posts operate = "finish" under "contactSlideRequestKey" to whichever fragment-result
     * listener is registered for that key on this fragment manager.
     */
    fun onSlideLayout() {
        val result = Bundle()
        result.putString("operate", "finish")
        supportFragmentManager.setFragmentResult("contactSlideRequestKey", result)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so the current screen leaves to the left while the one
        // beneath stays still. This mirrors the launch animation.
        overridePendingTransition(R.anim.docs_native_common_stay, R.anim.docs_native_share_cooperator_exit_left)
    }

    override fun closeActivity(): Boolean {
        return false
    }
}
