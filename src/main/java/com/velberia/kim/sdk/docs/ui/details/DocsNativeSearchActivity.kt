/*
 * Shows the docs search screen: it inflates the binding, sets a light status bar and places the
 * main search fragment in its container. When the layout holds a MockedDialogView, a
 * SupportDialogDelegate is built around it and the SupportDialogAbility calls are forwarded to it.
 * Dialog-style fragments can then be started and finished inside that view. Start and finish use
 * fade animations.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeSearchBinding
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WStatusBarUtil

class DocsNativeSearchActivity: BaseActivity(),SupportDialogAbility {
    private var mBinding: DocsActivityNativeSearchBinding? = null
    /**
     * Null when the layout has no MockedDialogView; startFragment and finishFragment then do
     * nothing, and getSupportDialogFragment returns null.
     */
    private var mSupportDialogDelegate: SupportDialogDelegate? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeSearchBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        // The type check guards the delegate, since findViewById only promises a plain View here.
        mBinding?.root?.findViewById<View>(R.id.mocked_dialog_view)?.let {
            if(it is MockedDialogView){
                mSupportDialogDelegate = SupportDialogDelegate(this, it)
            }
        }
        initFragment()
    }

    private fun initFragment() {
        DocsNativeSearchMainFragment.newNativeSearchMainFragment(supportFragmentManager, R.id.docs_activity_search_main_container)
    }

    override fun finish() {
        super.finish()
        // Fades this screen out while the one below stays in place, matching the fade-in used by
        // startDocsSearchActivity.
        overridePendingTransition(R.anim.docs_native_common_fade_stay, R.anim.docs_native_common_fade_out)
    }

    override fun finishFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.finishFragment(fragment)
    }

    override fun getSupportDialogContainer(): MockedDialogView {
        // With no delegate, a newly built MockedDialogView is returned, so callers still get a
        // non-null container.
        return mSupportDialogDelegate?.getSupportDialogContainer() ?: MockedDialogView(this)
    }

    override fun getSupportDialogFragment(): MockedBaseDialogFragment? {
        return mSupportDialogDelegate?.getSupportDialogFragment()
    }

    override fun startFragment(fragment: MockedBaseDialogFragment) {
        mSupportDialogDelegate?.startFragment(fragment)
    }

    override fun closeActivity(): Boolean {
        return false
    }

    companion object{
        fun startDocsSearchActivity(context: Context, activityLaunch: ActivityResultLauncher<Intent>?){
            val intent = Intent(context, DocsNativeSearchActivity::class.java)
            // An empty extras bundle is attached, so the intent carries no search parameters.
            intent.putExtras(Bundle())

            // Without a result launcher, start the activity directly
            activityLaunch?.launch(intent, ActivityOptionsCompat.makeCustomAnimation(
                context,
                R.anim.docs_native_common_fade_in,
                R.anim.docs_native_common_fade_stay
            ))?: context.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(
                context,
                R.anim.docs_native_common_fade_in,
                R.anim.docs_native_common_fade_stay
            ).toBundle())
        }
    }
}
