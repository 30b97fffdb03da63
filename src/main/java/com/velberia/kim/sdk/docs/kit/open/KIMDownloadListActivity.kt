/*
 * Download list page built on KIMAppDownloadActivity. It always allows font size changes and
 * enables page creation when either the base allows it or the global slide-back setting is on, and
 * start opens it from a given context.
 */
package com.velberia.kim.sdk.docs.kit.open

import android.content.Context
import android.content.Intent
import com.velberia.kim.widgets.SlideBackLayout
import com.norvavio.woa.sdk.browser.openplatform.downloaded.KIMAppDownloadActivity

class KIMDownloadListActivity : KIMAppDownloadActivity() {
    override fun enableCreatePage(): Boolean {
        return if (super.enableCreatePage()) {
            true
        } else {
            SlideBackLayout.globalEnableSetting
        }
    }

    override fun canChangeFontSize(): Boolean {
        return true
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, KIMDownloadListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
