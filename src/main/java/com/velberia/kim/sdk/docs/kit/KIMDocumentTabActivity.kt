/*
 * Shows a KIMDocumentTabFragment over the whole screen and sends back presses to it first.
 * onCreate inflates the layout, calls the overridable init hook, and then commits the fragment
 * synchronously into tabFullPanelLayout.
 */
package com.velberia.kim.sdk.docs.kit

import android.os.Bundle
import com.velberia.kim.sdk.docs.databinding.KimActivityDocsTabBinding
import com.velberia.kim.sdk.docs.ui.KIMDocumentTabFragment
import com.norvavio.koa.MultiFrameActivity
import com.norvavio.woa.sdk.browser.web.interf.IBrowserCallback

/**
 * 文档 Tab 界面。
 * 可继承以扩展。
 */
open class KIMDocumentTabActivity : MultiFrameActivity(), IBrowserCallback {
    protected lateinit var mDocsTabFragment: KIMDocumentTabFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(KimActivityDocsTabBinding.inflate(layoutInflater)) {
            setContentView(root)
            // Must run before the transaction, because reading the lateinit mDocsTabFragment while
            // it is unset throws.
            initKIMDocumentTabFragment()
            supportFragmentManager.beginTransaction().add(root.tabFullPanelLayout.id, mDocsTabFragment).commitNow()
        }
    }

    open fun initKIMDocumentTabFragment() {
        mDocsTabFragment = KIMDocumentTabFragment()
    }

    override fun onBackPressed() {
        // The activity closes only when the fragment's onBack returns false.
        if (!mDocsTabFragment.onBack()) {
            super.onBackPressed()
        }
    }

    override fun requestBack() {
        finish()
    }

    override fun requestClose() {
        // ignore
    }
}
