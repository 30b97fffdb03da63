/*
 * Hosts the native share screen. onCreate records a click stat, sets light status-bar mode,
 * inflates the layout and adds the main share fragment to its container. If the layout holds a
 * MockedDialogView, a SupportDialogDelegate wraps it and receives every SupportDialogAbility call.
 * Without one, the delegate stays null: start and finish calls do nothing, the dialog fragment is
 * null, and each container request gets a new MockedDialogView. The companion launcher opens the
 * screen with an enter-from-right animation, and finish plays the matching exit.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeShareBinding
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WStatusBarUtil

class DocsNativeShareActivity : BaseActivity(), SupportDialogAbility {
    private var mBinding: DocsActivityNativeShareBinding? = null
    private var mSupportDialogDelegate: SupportDialogDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DocsStat.trackingDocsCloudNativeClick(action = "star")
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeShareBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)

        // The as? cast yields null when the found view is not a MockedDialogView, which leaves the
        // delegate unset.
        mBinding?.root
            ?.findViewById<View>(R.id.mocked_dialog_view)
            ?.let { it as? MockedDialogView }
            ?.also { mockedDialogView ->
                mSupportDialogDelegate = SupportDialogDelegate(this, mockedDialogView)
            }
        // The fragment is added only after the delegate has been set up.
        initFragment()
    }

    private fun initFragment() {
        DocsNativeShareMainFragment.newNativeShareMainFragment(
            supportFragmentManager, R.id.docs_activity_share_main_container
        )
    }

    override fun closeActivity(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        // Called right after super.finish so that the stay/exit-left pair applies to this closing
        // transition.
        this.overridePendingTransition(
            R.anim.docs_native_common_stay,
            R.anim.docs_native_share_cooperator_exit_left
        )
    }

    override fun getSupportDialogContainer(): MockedDialogView {
        // The fallback is a fresh view that is not in the layout, created on every call.
        return mSupportDialogDelegate?.getSupportDialogContainer() ?: MockedDialogView(this)
    }

    override fun getSupportDialogFragment(): MockedBaseDialogFragment? {
        return mSupportDialogDelegate?.getSupportDialogFragment()
    }

    override fun finishFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.finishFragment(fragment)
    }

    override fun startFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.startFragment(fragment)
    }

    companion object {
        /**
         * Starts the screen either through a result launcher or as a plain startActivity, with the
         * same custom enter animation either way.
         */
        fun startDocsNativeShareActivity(
            context: Context, activityLaunch: ActivityResultLauncher<Intent>?
        ) {
            val docsNativeShareIntent = Intent(
                context, DocsNativeShareActivity::class.java
            ).apply {
                putExtras(Bundle())
            }
            // With a launcher, the result comes back through the launcher's registered callback.
            // With null, the activity starts with no result delivery.
            activityLaunch?.run {
                this.launch(
                    docsNativeShareIntent, ActivityOptionsCompat.makeCustomAnimation(
                        context, R.anim.docs_native_common_enter_right, R.anim.docs_native_common_stay,
                    )
                )
            } ?: run {
                context.startActivity(
                    docsNativeShareIntent, ActivityOptionsCompat.makeCustomAnimation(
                        context, R.anim.docs_native_common_enter_right, R.anim.docs_native_common_stay,
                    ).toBundle()
                )
            }
        }
    }
}
