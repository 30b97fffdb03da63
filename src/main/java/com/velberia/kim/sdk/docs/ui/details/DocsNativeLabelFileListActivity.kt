/*
 * Opens a screen that lists the files under one label, given a tag id and a label name, and
 * forwards dialog-fragment requests to a delegate. The companion launcher puts both values in the
 * intent extras and starts the activity with a slide-in animation. onCreate reads the values back
 * through argument delegates, inflates the layout, builds the dialog delegate from a view in that
 * layout, and then adds the list fragment. The dialog overrides pass their calls to the delegate,
 * and each has a fallback for when no delegate exists.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeLabelFileListBinding
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil

class DocsNativeLabelFileListActivity : BaseActivity(), SupportDialogAbility {
    /**
     * Read under the same key the launcher writes, with -1 given as the default.
     */
    private val mTagId: Long by argument(KEY_TAG_ID, -1L)
    /**
     * Defaults to the generic label string from resources when no name is supplied.
     */
    private val mLabelName: String by argument(KEY_LABEL_NAME, WResourcesUtil.getString(R.string.doc_category_label))
    private var mBinding: DocsActivityNativeLabelFileListBinding? = null
    /**
     * Stays null if the layout has no MockedDialogView with that id; finishFragment and
     * startFragment then do nothing, and getSupportDialogFragment returns null.
     */
    private var mSupportDialogDelegate: SupportDialogDelegate? = null

    companion object {
        private const val KEY_TAG_ID = "tagId"
        private const val KEY_LABEL_NAME = "labelName"

        /**
         * 启动标签文件列表页面
         * @param context Context
         * @param activityLaunch 回调ActivityResultLauncher，为空时直接启动
         * @param tagId 标签id
         * @param labelName 标签name
         */
        fun startDocsLabelFilesActivity(context: Context, activityLaunch: ActivityResultLauncher<Intent>?, tagId: Long, labelName: String) {
            val intent = Intent(context, DocsNativeLabelFileListActivity::class.java)
            val bundle = Bundle()
            bundle.putLong(KEY_TAG_ID, tagId)
            bundle.putString(KEY_LABEL_NAME, labelName)
            intent.putExtras(bundle)
            // With a launcher the caller gets the result back; without one this is a plain start
            // with no result. Both paths use the same enter and stay animation pair.
            if (activityLaunch != null) {
                activityLaunch.launch(intent, ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.docs_native_common_enter_right,
                    R.anim.docs_native_common_stay,
                ))
            } else {
                context.startActivity(
                    intent, ActivityOptionsCompat.makeCustomAnimation(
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
        //状态栏字色改为深色
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeLabelFileListBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        // Only builds a delegate when the view exists and is actually a MockedDialogView; any
        // other view type yields null.
        mSupportDialogDelegate = mBinding?.root?.findViewById<View>(R.id.mocked_dialog_view)?.let {
            if (it is MockedDialogView) SupportDialogDelegate(this, it) else null
        }
        // Runs after setContentView so that the container id passed to the fragment is already in
        // the view hierarchy.
        initFragment()
        val bundle = Bundle()
        bundle.putLong(KEY_TAG_ID, mTagId)
        bundle.putString(KEY_LABEL_NAME, mLabelName)
    }

    private fun initFragment() {
        DocsNativeLabelFileListFragment.showNativeLabelFileFragment(
            supportFragmentManager,
            R.id.docs_native_label_file_list_container,
            mTagId,
            mLabelName
        )
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that the stay and exit-left pair applies to this closing
        // transition.
        overridePendingTransition(R.anim.docs_native_common_stay, R.anim.docs_native_share_cooperator_exit_left)
    }

    override fun finishFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.finishFragment(fragment)
    }

    override fun getSupportDialogContainer(): MockedDialogView {
        // Without a delegate, a new MockedDialogView is built on every call.
        return mSupportDialogDelegate?.getSupportDialogContainer() ?: MockedDialogView(this)
    }

    override fun getSupportDialogFragment(): MockedBaseDialogFragment? {
        return mSupportDialogDelegate?.getSupportDialogFragment()
    }

    override fun startFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.startFragment(fragment)
    }

    override fun closeActivity(): Boolean {
        // Always returns false.
        return false
    }
}
