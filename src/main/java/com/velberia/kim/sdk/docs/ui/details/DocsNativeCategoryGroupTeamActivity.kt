/*
 * An activity that opens a group's internal documents: a static starter packs group parameters
 * into intent extras and launches it with a slide-in animation, either through a result launcher
 * or a plain startActivity. onCreate inflates the layout, binds a SupportDialogDelegate to the
 * layout's MockedDialogView when one is found, and adds DocsNativeCategoryGroupTeamMainFragment
 * into docs_native_category_group_team_container with the values read back from those extras. The
 * dialog-ability methods all forward to that delegate, so they only act once onCreate has set it.
 * finish plays the matching exit animation.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeCategoryGroupTeamBinding
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WStatusBarUtil

/**
 * 类描述：组织群内部文档入口
 */
class DocsNativeCategoryGroupTeamActivity : BaseActivity(), SupportDialogAbility {
    /**
     * Extras keys shared by the starter and the argument properties below, so both sides read and
     * write the same names.
     */
    companion object {
        const val PARAM_GROUP_ID_KEY = "groupId"
        const val PARAM_DRIVE_ID_KEY = "driveId"
        const val PARAM_PARENT_ID_KEY = "parentId"
        const val PARAM_GROUP_NAME_KEY = "groupName"
        const val PARAM_CROP_ID_KEY = "cropId"
        const val PARAM_NEED_SEARCH_KEY = "needSearch"
        const val PARAM_GROUP_TYPE_KEY = "groupType"
        const val PARAM_GROUP_SECURE_KEY = "groupSecure"
        /**
         * When activityLaunch is given, the result comes back to whoever registered that launcher;
         * otherwise the activity is started without a result path.
         */
        fun startDocsCategoryGroupTeamActivity(
            context: Context,
            activityLaunch: ActivityResultLauncher<Intent>?,
            groupId: Long,
            driveId: String,
            parentId: Long,
            groupName: String,
            cropId: Long,
            groupType: String = "",
            secure: Boolean = false,
            needSearch: Boolean = true
        ) {
            val intent = Intent(context, DocsNativeCategoryGroupTeamActivity::class.java)
            val bundle = Bundle()
            bundle.putLong(PARAM_GROUP_ID_KEY, groupId)
            bundle.putString(PARAM_DRIVE_ID_KEY, driveId)
            bundle.putLong(PARAM_PARENT_ID_KEY, parentId)
            bundle.putString(PARAM_GROUP_NAME_KEY, groupName)
            bundle.putLong(PARAM_CROP_ID_KEY, cropId)
            bundle.putString(PARAM_GROUP_TYPE_KEY, groupType)
            bundle.putBoolean(PARAM_GROUP_SECURE_KEY, secure)
            bundle.putBoolean(PARAM_NEED_SEARCH_KEY, needSearch)
            intent.putExtras(bundle)
            if(activityLaunch != null) {
                activityLaunch.launch(intent, ActivityOptionsCompat.makeCustomAnimation(
                    context, R.anim.docs_native_common_enter_right,
                    R.anim.docs_native_common_stay))
            } else {
                context.startActivity(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(
                        context, R.anim.docs_native_common_enter_right,
                        R.anim.docs_native_common_stay
                    ).toBundle()
                )
            }

        }
    }

    /**
     * The fallback values here apply when the starter was bypassed and an extra is missing.
     */
    private val mGroupId by argument(PARAM_GROUP_ID_KEY, -1L)
    private val mDriveId by argument(PARAM_DRIVE_ID_KEY, "")
    private val mParentId by argument(PARAM_PARENT_ID_KEY, -1L)
    private val mCropId by argument(PARAM_CROP_ID_KEY, -1L)
    private val mNeedSearch by argument(PARAM_NEED_SEARCH_KEY, true)
    private val mGroupName by argument(PARAM_GROUP_NAME_KEY, "")
    private val mGroupType by argument(PARAM_GROUP_TYPE_KEY, "")
    private val mGroupSecure by argument(PARAM_GROUP_SECURE_KEY, false)

    private var mBinding: DocsActivityNativeCategoryGroupTeamBinding? = null
    /**
     * Stays null if the layout has no MockedDialogView under mocked_dialog_view, and every
     * delegating method below then does nothing or returns a fallback.
     */
    private var mSupportDialogDelegate: SupportDialogDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView so the status-bar style is applied before the first layout.
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeCategoryGroupTeamBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        (mBinding?.root?.findViewById<View>(R.id.mocked_dialog_view) as? MockedDialogView)?.let {
            mSupportDialogDelegate = SupportDialogDelegate(this, it)
        }
        initFragment()
    }

    private fun initFragment() {
        // All arguments are positional, so this order must match the factory's signature; note
        // that needSearch comes before groupType here, unlike in the starter.
        DocsNativeCategoryGroupTeamMainFragment.newNativeCategoryGroupTeamMainFragment(
            supportFragmentManager,
            R.id.docs_native_category_group_team_container,
            mGroupId,
            mDriveId,
            mParentId,
            mCropId,
            mGroupName,
            mNeedSearch,
            mGroupType,
            mGroupSecure
        )
    }

    override fun closeActivity(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the transition replaces the default one: the activity
        // underneath stays still while this one leaves, mirroring the enter animation used by the
        // starter.
        overridePendingTransition(
            R.anim.docs_native_common_stay,
            R.anim.docs_native_share_cooperator_exit_left
        )
    }

    override fun finishFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.finishFragment(fragment)
    }

    /**
     * Without a delegate this returns a new MockedDialogView that is not in the layout, so each
     * call gets a different, unattached instance.
     */
    override fun getSupportDialogContainer(): MockedDialogView {
        return mSupportDialogDelegate?.getSupportDialogContainer() ?: MockedDialogView(this)
    }

    override fun getSupportDialogFragment(): MockedBaseDialogFragment? {
        return mSupportDialogDelegate?.getSupportDialogFragment()
    }

    override fun startFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.startFragment(fragment)
    }
}
