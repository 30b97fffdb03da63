/*
 * Shows a message's text full screen and closes on a tap, unless the user is selecting text. It
 * also closes by itself when the shown message is recalled. The message id and content come from
 * the bundle built by defaultArguments. The view binding is inflated lazily on its first use in
 * onCreate, and onCreateView then returns that same root view. Closing always goes through
 * finishSelf, which ends the host activity without an animation.
 */
package com.velberia.kim.message.ext.p.message.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiTextPreviewFragmentBinding
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class KIMTextPreviewFragment : BaseFragment() {

    companion object {
        private const val TAG = "KIMTextPreviewFragment"

        private const val KEY_MSG_ID = "msg_id"
        private const val KEY_CONTENT = "content"
        private const val DELAY_REQUEST_FOCUS = 200L

        @JvmStatic
        fun defaultArguments(content: String, msgId: String) = bundleOf(KEY_CONTENT to content, KEY_MSG_ID to msgId)
    }

    /**
     * requireArguments throws if no arguments were set. A missing key yields an empty string.
     */
    private val msgId: String by lazy { requireArguments().getString(KEY_MSG_ID, "") }

    private val content: String by lazy { requireArguments().getString(KEY_CONTENT, "") }

    /**
     * Because onCreate touches this first, the view is inflated before onCreateView runs, so
     * listeners and text can be set up early.
     */
    private val mViewBinding by lazy {
        KimUiTextPreviewFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return mViewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        touchToDismiss(mViewBinding.root)
        mViewBinding.text.setOnClickListener { checkSelectionStateOrFinish(it as TextView) }
        mViewBinding.text.setOnClickListener { checkSelectionStateOrFinish(it as TextView) }
        // Focus is requested after 200 ms inside lifecycleScope, so the request is dropped if the
        // lifecycle ends first.
        lifecycleScope.launch {
            delay(DELAY_REQUEST_FOCUS)
            mViewBinding.text.requestFocus()
        }
        mViewBinding.text.visibility=View.VISIBLE
        mViewBinding.text.setText(content, -1)
        // The fragment itself is passed as the owner. For each received message, only one whose
        // msgId matches this preview and which is a recall shows the recall hint and closes the
        // screen.
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(this, object :
            OnReceiveMessageListener {
            override fun onReceived(msg: KIMCoreMessage) {
                if (msg == null) {
                    WLog.log(TAG, "addOnReceiveMessageListener msg is null")
                    return
                }
                if (msg.msgId == msgId && msg.isRecall()) {
                    WToastUtil.showLong(R.string.kim_ui_common_recall_hint)
                    finishSelf()
                }
            }
        })
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    private fun touchToDismiss(view: View) {
        // The listener returns true and so consumes every touch on the root. Only ACTION_UP acts,
        // and it always checks the text view rather than the touched view v.
        view.setOnTouchListener { v, event ->
            if (MotionEvent.ACTION_UP == event.action) {
                checkSelectionStateOrFinish(mViewBinding.text)
            }
            true
        }
    }

    /**
     * When text is selected, focus is cleared and then requested again instead of closing, so a
     * tap during selection keeps the preview open. A null view or one with no selection finishes
     * the screen.
     */
    private fun checkSelectionStateOrFinish(textView: TextView?) {
        if (textView?.hasSelection() == true) {
            textView.clearFocus()
            textView.requestFocus()
        } else {
            finishSelf()
        }
    }

    /**
     * requireActivity throws if the fragment is no longer attached. The zero transition keeps the
     * exit free of animation, matching the start.
     */
    fun finishSelf() {
        requireActivity().finish()
        requireActivity().overridePendingTransition(0, 0)
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

}
