/*
 * Shows one document category screen. The companion launcher packs the group, drive and parent
 * ids, an optional title and two flags into intent extras. onCreate reads them back through lazy
 * `argument` delegates keyed by the same names and passes them to
 * DocsNativeCategoryDocumentMainFragment in the layout's container. Dialog-style fragments go
 * through a SupportDialogDelegate built on the layout's MockedDialogView; if that view is not
 * found, the delegate stays null and the dialog calls do nothing. Opening and closing use paired
 * custom slide animations.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeCategoryDocumentBinding
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil

class DocsNativeCategoryDocumentActivity : BaseActivity(), SupportDialogAbility {
    private val mGroupIdLazy = argument(PARAM_GROUP_ID_KEY, -1L)
    private val mDriveIdLazy = argument(PARAM_DRIVE_ID_KEY, "")
    private val mParentIdLazy: Lazy<Long> = argument(PARAM_PARENT_ID_KEY, -1L)
    /**
     * The group name falls back to a string resource; this is the value used when the launcher
     * leaves the title empty and skips the key.
     */
    private val mGroupNameLazy = argument(PARAM_GROUP_NAME_KEY, WResourcesUtil.getString(R.string.doc_recent_item_from_private))
    /**
     * The key is written as a literal rather than a companion constant, so renaming it means
     * changing the launcher's putBoolean call as well.
     */
    private val mNeedFakeLazy = argument("needFake", true)
    private val mNeedSearchLazy = argument(PARAM_NEED_SEARCH_KEY, true)
    private val mGroupId: Long by mGroupIdLazy
    private val mDriveId by mDriveIdLazy
    private val mParentId by mParentIdLazy
    private val mGroupName by mGroupNameLazy
    private val mNeedFake by mNeedFakeLazy
    private val mNeedSearch: Boolean by mNeedSearchLazy

    private var mBinding: DocsActivityNativeCategoryDocumentBinding? = null
    private var mSupportDialogDelegate: SupportDialogDelegate? = null
    companion object {

        const val PARAM_GROUP_ID_KEY: String = "groupId"
        const val PARAM_DRIVE_ID_KEY: String = "driveId"
        const val PARAM_PARENT_ID_KEY: String = "parentId"
        const val PARAM_GROUP_NAME_KEY: String = "groupName"
        const val PARAM_NEED_SEARCH_KEY: String = "needSearch"

        fun startDocsCategoryDocumentActivity(
            context: Context,
            activityLaunch: ActivityResultLauncher<Intent>?,
            groupId: Long,
            driveId: String,
            parentId:Long,
            title: String = "",
            needFake: Boolean = true,
            needSearch: Boolean = true
        ) {
            val intent = Intent(context, DocsNativeCategoryDocumentActivity::class.java)
            val bundle = Bundle()
            // These literal keys equal the PARAM_ constants that the delegates read, so any key
            // change must be made in both places.
            bundle.putLong("groupId", groupId)
            bundle.putString("driveId", driveId)
            bundle.putLong("parentId", parentId)
            bundle.putBoolean("needFake", needFake)
            // An empty title is left out of the bundle on purpose, so the receiving side shows its
            // fallback group name instead of a blank one.
            if (title.isNotEmpty()){
                bundle.putString(PARAM_GROUP_NAME_KEY, title)
            }
            bundle.putBoolean(PARAM_NEED_SEARCH_KEY, needSearch)
            intent.putExtras(bundle)
            // With a launcher, the caller gets this activity's result back through its registered
            // callback. Without one, the activity starts normally and no result is returned. Both
            // paths use the same enter animation.
            if (activityLaunch != null) {
                activityLaunch.launch(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(
                        context,
                        R.anim.docs_native_common_enter_right,
                        R.anim.docs_native_common_stay
                    )
                )
            } else {
                context.startActivity(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(
                        context,
                        R.anim.docs_native_common_enter_right,
                        R.anim.docs_native_common_stay
                    ).toBundle()
                )
            }

        }
    }








    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeCategoryDocumentBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        // The safe cast turns a missing or differently typed view into a null delegate, which
        // makes finishFragment, startFragment and getSupportDialogFragment no-ops.
        mSupportDialogDelegate =
            (mBinding?.root?.findViewById<View>(R.id.mocked_dialog_view) as? MockedDialogView)?.let {
                SupportDialogDelegate(
                    this,
                    it
                )
            }
        // This runs after setContentView, so the container id passed to the fragment factory
        // already exists in the view hierarchy.
        initFragment()
    }

    private fun initFragment() {
        DocsNativeCategoryDocumentMainFragment.newNativeCategoryDocumentFragment(
            supportFragmentManager, R.id.docs_native_category_document_container,
            mGroupId,
            mDriveId,
            mParentId,
            mGroupName,
            mNeedFake,
            mNeedSearch
        )
    }

    override fun finish() {
        super.finish()
        // The exit animation is set right after super.finish: the screen beneath stays still while
        // this one leaves, mirroring the launch animation.
        overridePendingTransition(R.anim.docs_native_common_stay,R.anim.docs_native_share_cooperator_exit_left)
    }

    override fun finishFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.finishFragment(fragment)
    }

    override fun getSupportDialogContainer(): MockedDialogView {
        // Without a delegate, each call builds a new MockedDialogView that is not added to any
        // layout, so callers always get a non-null container.
        return mSupportDialogDelegate?.getSupportDialogContainer() ?: MockedDialogView(this)
    }

    override fun getSupportDialogFragment(): MockedBaseDialogFragment? {
        return mSupportDialogDelegate?.getSupportDialogFragment()
    }

    override fun startFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.startFragment(fragment)
    }

    override fun closeActivity(): Boolean {
        // Returns false in every case, whatever the screen's state.
        return false
    }




}
