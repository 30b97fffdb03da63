/*
 * Shows scanned text in a view whose text can be selected, and closes on a tap. The content getter
 * reads the KEY_CONTENT extra on each access and gives an empty string when it is absent. A tap on
 * the background or on the text finishes the screen, unless text is selected; in that case focus
 * is cycled instead.
 */
package com.velberia.kim.abilitypool.p.scan.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.velberia.kim.abilitypool.p.scan.KEY_CONTENT
import com.velberia.kim.sdk.abilitypool.databinding.KimUiActivityScanTextPreviewBinding
import com.norvavio.koa.SingleFrameActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil

class KIMScanTextPreViewActivity : SingleFrameActivity() {
    private lateinit var mBinding: KimUiActivityScanTextPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = KimUiActivityScanTextPreviewBinding.inflate(layoutInflater, null, false)
        setContentView(mBinding.root)
        WStatusBarUtil.setTransparent(this)
        WStatusBarUtil.setLightMode(this)
        touchToDismiss(mBinding.root)
        mBinding.text.setOnClickListener {
            checkSelectionStateOrFinish()
        }
        mBinding.text.setText(content)
        // Focus goes to the text after the 200 ms DELAY_REQUEST_FOCUS rather than during onCreate.
        postDelay({
            mBinding.text.requestFocus()
        }, DELAY_REQUEST_FOCUS)
        initTitleBar()
    }

    private fun initTitleBar() {
        // Only click id 0 closes the screen; other ids from the app bar are ignored.
        mBinding.appbar.setClickListener { id: Int, view: View? ->
            if (id == 0) {
                finish()
            }
        }
    }

    private fun touchToDismiss(view: View) {
        view.setOnTouchListener { v, event ->
            if (MotionEvent.ACTION_UP == event.action) {
                checkSelectionStateOrFinish()
            }
            // Returning true consumes every touch on the root, and only ACTION_UP runs the check.
            true
        }
    }

    private fun checkSelectionStateOrFinish() {
        // While text is selected, focus is cleared and requested again instead of finishing, so
        // the tap does not close the screen.
        if (mBinding.text.hasSelection()) {
            mBinding.text.clearFocus()
            mBinding.text.requestFocus()
        } else {
            finish()
        }
    }

    private val content: String
        get() = intent.getStringExtra(KEY_CONTENT) ?: ""

    override fun enableCreatePage(): Boolean {
        return false
    }

    companion object {
        private const val DELAY_REQUEST_FOCUS = 200L
    }
}
