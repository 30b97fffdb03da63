/*
 * Supplies a chat message cell's bottom view. addView reads a KIMCoreMessage from the Bundle key
 * "message", reuses one KAIDocSummaryReplyView per service, puts it in the container and registers
 * a summary state listener that shows or hides that container. onRecycled removes the manager's
 * listener for the key, passes the recycle on to the view and drops it, so the next addView builds
 * a new view.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.KExpMsgCellBottomViewService
import com.velberia.kim.sdk.docs.kit.message.ai.KAIDocSummaryReplyView
import com.norvavio.woa.lib.utils.oom.oomSafe

/**
 * 聊天增强-自定义消息底部控件
 */
class KExpMsgCellBottomViewServiceImpl : KExpMsgCellBottomViewService() {
    companion object {
        private const val TAG = "KExpMsgCellBottomViewServiceImpl"
    }

    /** 当前的摘要回复视图 */
    private var curSummaryReplyView: KAIDocSummaryReplyView? = null

    override fun onRecycled(key: String) {
        KAIDocSummaryManager.removeStateListener(key)
        curSummaryReplyView?.onRecycled(key)
        curSummaryReplyView = null
    }

    override fun addView(
        recyclerView: ViewGroup,
        rootView: ViewGroup,
        viewGroup: ViewGroup,
        params: Bundle
    ) {
        (params.getSerializable("message") as? KIMCoreMessage)?.let { message ->
            viewGroup.context?.let { context ->
                val summaryReplyView = curSummaryReplyView ?: KAIDocSummaryReplyView(context).also {
                    curSummaryReplyView = it
                }
                // The container is cleared and the view is detached from any old parent first,
                // since Android throws IllegalStateException when adding a view that still has a
                // parent.
                viewGroup.removeAllViews()
                (summaryReplyView.parent as? ViewGroup)?.removeView(summaryReplyView)
                summaryReplyView.init(message, recyclerView, rootView)
                viewGroup.addView(summaryReplyView)
                summaryReplyView.oomSafe {
                    outer?.setDocSummaryStateListener(object :
                        KAIDocSummaryManager.IAIDocSummaryStateListener {
                        override fun onChange(
                            key: String,
                            state: KAIDocSummaryManager.ToAIState
                        ) {
                            // The visibility change is posted rather than applied inline. When
                            // outer is null, nothing is posted and visibility stays as it was.
                            this@oomSafe.outer?.post {
                                // 根据摘要状态切换底部容器的可见性
                                when (state.state) {
                                    -1, 0 -> {
                                        viewGroup.visibility = View.GONE
                                    }

                                    1, 2, 3 -> {
                                        viewGroup.visibility = View.VISIBLE
                                    }

                                    else -> {
                                        // Values outside -1..3, such as 4, also hide the
                                        // container, the same as -1 and 0.
                                        viewGroup.visibility = View.GONE
                                    }
                                }


                            }
                        }
                    })
                }

            }
        }
    }
}
