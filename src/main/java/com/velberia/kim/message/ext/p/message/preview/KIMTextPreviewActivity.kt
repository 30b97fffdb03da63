/*
 * Launches KIMTextPreviewActivity to show one message's text. The fragment's own defaultArguments
 * bundle is nested inside the intent under Router.EXTRA_DATA.
 */
package com.velberia.kim.message.ext.p.message.preview

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.velberia.kim.kit.Router
import com.velberia.kim.kit.ui.KIMBaseActivity
import com.norvavio.woa.lib.utils.WMultiScreenUtil

class KIMTextPreviewActivity : KIMBaseActivity<KIMTextPreviewFragment>() {

    companion object {

        fun start(context: Context, messageId: String, content: String) {
            val bundle = KIMTextPreviewFragment.defaultArguments(content, messageId)
            val intent = Intent(context, KIMTextPreviewActivity::class.java)
            intent.putExtra(Router.EXTRA_DATA, bundle)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            (context as? Activity)?.takeIf {
                !WMultiScreenUtil.isSmallSize(it)
            }?.overridePendingTransition(0, 0)
        }
    }
}
