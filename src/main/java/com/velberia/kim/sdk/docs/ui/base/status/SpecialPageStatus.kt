/*
 * Shows a status view by inflating a ViewStub on first use and then toggling the cached view with
 * the visible() and gone() helpers.
 */
package com.velberia.kim.sdk.docs.ui.base.status

import android.view.View
import android.view.ViewStub
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible

internal open class SpecialPageStatus(private val viewStub: ViewStub) : PageBaseStatus {

    private var actualView: View? = null

    override fun showPageStatusView(param: Map<String, Any?>) {
        super<PageBaseStatus>.showPageStatusView(param)
    }
    override fun showPageStatusView() {
        // The result is cached because a ViewStub leaves its parent when inflated, so a second
        // inflate() would throw.
        val view = actualView ?: viewStub.inflate().also { actualView = it }
        view.visible()
    }

    override fun hidePageStatusView() {
        // Hiding before the first show does nothing, because no view exists yet.
        actualView?.gone()
    }
}
