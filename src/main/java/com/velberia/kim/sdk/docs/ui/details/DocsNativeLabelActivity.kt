/*
 * Hosts the label fragment in a light-status-bar screen that slides in from the right. Callers go
 * through startDocsLabelActivity. onCreate inflates the binding and places DocsNativeLabelFragment
 * into its container. finish swaps in a stay-then-exit-left transition so that closing mirrors the
 * opening.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeLabelBinding
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil

class DocsNativeLabelActivity : BaseActivity() {
    private var mBinding: DocsActivityNativeLabelBinding? = null

    companion object {

        fun startDocsLabelActivity(context: Context, activityLaunch: ActivityResultLauncher<Intent>?) {
            val intent = Intent(context, DocsNativeLabelActivity::class.java)
            intent.putExtras(Bundle())
            // launch returns Unit, so the elvis branch runs only when no launcher was given. Both
            // paths use the same enter-right and stay animations, but only the launcher path can
            // deliver a result back.
            activityLaunch?.launch(intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.docs_native_common_enter_right, R.anim.docs_native_common_stay))
                    ?: context.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.docs_native_common_enter_right, R.anim.docs_native_common_stay).toBundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WStatusBarUtil.setLightMode(this)
        mBinding = DocsActivityNativeLabelBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        initFragment()
    }

    private fun initFragment() {
        DocsNativeLabelFragment.showNativeLabelFragment(supportFragmentManager, R.id.docs_activity_label_container)
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the exit-left animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.docs_native_common_stay, R.anim.docs_native_share_cooperator_exit_left)
    }
}
