/*
 * Adds an AI document summary entry to a message's long-press menu and handles taps on it. A tap
 * does nothing when no share info was supplied, and shows a toast when a summary is already in
 * progress. Otherwise it defers work to the tapped view's queue. There it looks up the hosting
 * fragment and activity and passes them, with the message and share info, to KAIDocSummaryManager.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.app.Activity
import android.view.View
import androidx.fragment.app.findFragment
import com.velberia.kim.api.docs.model.KDocsShareInfo
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMMessagePressExtProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMAIDocSummaryMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.sdk.docs.R
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.ext.findActivity

class KAIDocSummaryMenuBySelectionProcessor(private val docsShareInfo: KDocsShareInfo?) :
    KIMMessagePressExtProcessor() {

    companion object {
        private const val TAG = "KAIDocSummaryMenuBySelectionProcessor"
    }

    override fun extMenuItems(): MutableList<KIMMessageMenuItem> {
        return mutableListOf(KIMAIDocSummaryMenuItem)
    }

    override fun filterSupportItem(allMenuItems: MutableList<KIMMessageMenuItem>) {
    }

    override fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any?
    ): Boolean {
        // With no share info the tap is still reported as handled (true), so nothing else reacts
        // to it.
        docsShareInfo ?: run {
            WLog.log(TAG, "docsShareInfo is null return")
            return true
        }
        // Only one summary may run at a time, and a second request is rejected with a toast.
        if (KAIDocSummaryManager.hasProcessingState()) {
            WToastUtil.show(R.string.docs_ai_summary_has_process)
            WLog.log(TAG, "KIMAIDocSummaryMenuItem return")
            return true
        }
        // The lookups and hand-off run later on the view's message queue, after this method has
        // already returned true.
        view.post {
            var baseFragment: BaseFragment? = null
            var activity: Activity? = null
            try {
                // findFragment throws when the view is not inside a fragment, and the cast throws
                // when that fragment is not a BaseFragment; either case leaves baseFragment null.
                baseFragment = view.findFragment() as BaseFragment
            } catch (e: java.lang.Exception) {
            }
            try {
                activity = view.findActivity()
            } catch (e: java.lang.Exception) {
            }
            // activity and baseFragment may both be null here.
            KAIDocSummaryManager.handleDocAISummary(
                activity, baseFragment, message, docsShareInfo
            )
        }
        return true
    }
}
