/*
 * Base activity that hides the support action bar after the parent's setup runs, in both onCreate
 * overloads; the safe call skips hiding when no action bar exists.
 */
package com.norvavio.woa.sdk.browser.base

import android.os.Bundle
import android.os.PersistableBundle
import com.norvavio.koa.SingleFrameActivity

open class UniActivity : SingleFrameActivity() {

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        supportActionBar?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
    }
}
