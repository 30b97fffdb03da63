/*
 * Turns a MockedDialogView dismissal into finishing the fragment it was built for. It holds the
 * fragment weakly, so the listener does not keep it alive. Once the fragment has been collected, a
 * dismissal does nothing.
 */
package com.norvavio.koa

import com.norvavio.koa.multiscreen.frame.MockedDialogView

import java.lang.ref.WeakReference

class MockedDialogViewDismissOnDismissListener(mockedDialogFragment: MockedBaseDialogFragment) :
    MockedDialogView.OnDismissListener {
    private var mMockDialogViewWeak: WeakReference<MockedBaseDialogFragment>
    override fun onDismiss() {
        val dialog = mMockDialogViewWeak.get()
        dialog?.finishFragment()
    }

    init {
        mMockDialogViewWeak = WeakReference(mockedDialogFragment)
    }
}
