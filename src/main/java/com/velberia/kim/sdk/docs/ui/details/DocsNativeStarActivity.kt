/*
 * Hosts the starred-docs list: on creation it records a stat event, sets a light status bar,
 * inflates the layout and places the star main fragment into its container. Dialog-style fragments
 * are routed to a SupportDialogDelegate, which exists only when the layout holds a
 * MockedDialogView. Without it, the dialog methods do nothing or return null, and the container
 * getter builds a fresh, unattached view. Entry slides in from the right, and finish swaps in a
 * matching exit animation.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeStarBinding
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WStatusBarUtil

/**
 * Star 列表页
 */
class DocsNativeStarActivity : BaseActivity() , SupportDialogAbility {

    companion object {
        /**
         * Given a launcher, the activity starts through it so the caller receives a result;
         * otherwise it starts with plain startActivity. Both paths use the same enter-right and
         * stay animation, and the extras bundle is empty.
         */
        fun startDocsNativeStarActivity(
            context: Context,
            activityLaunch: ActivityResultLauncher<Intent>?
        ) {
            val intent = Intent(context, DocsNativeStarActivity::class.java).apply {
                val bundle = Bundle()
                putExtras(bundle)
            }
            if (activityLaunch != null) {
                activityLaunch.launch(
                    intent, ActivityOptionsCompat.makeCustomAnimation(
                        context, R.anim.docs_native_common_enter_right, R.anim.docs_native_common_stay
                    )
                )
            } else {
                context.startActivity(
                    intent, ActivityOptionsCompat.makeCustomAnimation(
                        context, R.anim.docs_native_common_enter_right, R.anim.docs_native_common_stay
                    ).toBundle()
                )
            }

        }
    }

    private var mBinding: DocsActivityNativeStarBinding? = null

    /**
     * This stays null when the layout lacks a MockedDialogView, and each dialog method below
     * checks for that.
     */
    private var mSupportDialogDelegate: SupportDialogDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DocsStat.trackingDocsCloudNativeClick(content = "star")
        // 设置状态栏模式
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeStarBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)
        // The delegate is created only if the found view really is a MockedDialogView; a missing
        // id or another type leaves it null.
        val dialogContainer = mBinding!!.root.findViewById<View>(R.id.mocked_dialog_view)
        if (dialogContainer is MockedDialogView) {
            mSupportDialogDelegate = SupportDialogDelegate(this, dialogContainer)
        }
        initFragment()
    }

    private fun initFragment() {
        DocsNativeStarMainFragment.newNativeStarMainFragment(
            supportFragmentManager, R.id.docs_activity_star_main_container
        )
    }

    override fun finish() {
        super.finish()
        // This is called after super.finish so the stay and exit-left pair replaces the default
        // close transition.
        overridePendingTransition(
            R.anim.docs_native_common_stay,
            R.anim.docs_native_share_cooperator_exit_left
        )
    }


    override fun finishFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.finishFragment(fragment)
    }

    /**
     * 获取dialog容器
     */
    override fun getSupportDialogContainer(): MockedDialogView =
        mSupportDialogDelegate?.getSupportDialogContainer() ?: MockedDialogView(this)

    override fun getSupportDialogFragment(): MockedBaseDialogFragment? =
        mSupportDialogDelegate?.getSupportDialogFragment()

    override fun startFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.startFragment(fragment)
    }

    /**
     * This always answers false.
     */
    override fun closeActivity(): Boolean = false

}
