/*
 * Shows its optional view by making it visible and hides it with gone; a null view does nothing.
 */
package com.velberia.kim.sdk.docs.ui.base.status

import android.view.View
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible

open class NormalPageStatus(protected val view: View?) : PageBaseStatus {

    override fun showPageStatusView() {
        view?.visible()
    }

    override fun hidePageStatusView() {
        view?.gone()
    }

}
