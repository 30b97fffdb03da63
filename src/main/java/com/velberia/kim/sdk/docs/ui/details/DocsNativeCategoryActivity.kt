/*
 * Hosts DocsNativeCategoryFragment inside its binding's container. startDocsCategoryActivity opens
 * it with a slide-in from the right. When a launcher is given, the result returns to that
 * launcher; otherwise plain startActivity is used. finish() plays a stay/exit-left transition when
 * the activity closes.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeCategoryBinding
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil

class DocsNativeCategoryActivity : BaseActivity() {

    private var mBinding: DocsActivityNativeCategoryBinding? = null

    companion object {
        /**
         * As with the other docs launchers, the run block executes only when activityLaunch is
         * null, since launch returns Unit.
         */
        fun startDocsCategoryActivity(
            context: Context, activityLaunch: ActivityResultLauncher<Intent>?,
        ) {
            val intent = Intent(context, DocsNativeCategoryActivity::class.java)
            val bundle = Bundle()
            intent.putExtras(bundle)
            activityLaunch?.launch(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.docs_native_common_enter_right,
                    R.anim.docs_native_common_stay
                )
            ) ?: kotlin.run {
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
        mBinding = DocsActivityNativeCategoryBinding.inflate(layoutInflater)
        // The binding was assigned on the previous line, so root is non-null here.
        setContentView(mBinding?.root)
        initFragment()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * showNativeCategoryFragment places the fragment in docs_activity_category_container, which
     * must exist in the inflated layout.
     */
    private fun initFragment() {
        DocsNativeCategoryFragment.showNativeCategoryFragment(
            supportFragmentManager,
            R.id.docs_activity_category_container
        )
    }

    override fun finish() {
        super.finish()
        // Must follow super.finish() so that this closing transition applies rather than the
        // default one.
        overridePendingTransition(
            R.anim.docs_native_common_stay,
            R.anim.docs_native_share_cooperator_exit_left
        )
    }
}
