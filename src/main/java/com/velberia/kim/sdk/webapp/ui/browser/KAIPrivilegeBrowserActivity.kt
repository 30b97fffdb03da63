/*
 * Hosts KAIPrivilegeBrowserFragment over android.R.id.content, passing the "url" intent extra, or
 * an empty string when the extra is missing.
 */
package com.velberia.kim.sdk.webapp.ui.browser

import android.os.Bundle
import com.norvavio.koa.BaseActivity

class KAIPrivilegeBrowserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(KAIPrivilegeBrowserFragment.PARAM_NAME_URL)
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, KAIPrivilegeBrowserFragment(url?: ""), null)
            .commit()
    }
}
