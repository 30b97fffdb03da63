/*
 * Catches links whose scheme is exactly rmeeting, compared case-sensitively, and hands them to the
 * system as a view intent, ending the chain whether or not the start succeeded; every other link
 * goes on.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.content.Intent
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.wlog.WLog

class KRMeetingDeepLinkInterceptor : KUrlInterceptor() {

    companion object {
        private const val RMEETING = "rmeeting"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        return if (chain.data.uri.scheme == RMEETING) {
            openWebAppWithIntent(chain.data)
            chain.end(chain.data)
        } else {
            chain.doNext(chain.data)
        }
    }

    private fun openWebAppWithIntent(cd: KUrlChainData) {
        try {
            val context = cd.context
            val intent = Intent(Intent.ACTION_VIEW, cd.uri)
            // NEW_TASK lets the start work from a context that is not an Activity; a failure such
            // as no matching app is only logged.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            WLog.logError(e.message)
        }
    }
}
