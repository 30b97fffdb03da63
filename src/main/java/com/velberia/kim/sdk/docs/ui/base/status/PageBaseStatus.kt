/*
 * Every callback defaults to a no-op, and the parameterised show falls back to the plain one.
 */
package com.velberia.kim.sdk.docs.ui.base.status

interface PageBaseStatus {

    fun showPageStatusView(param: Map<String, Any?>) {
        showPageStatusView()
    }

    fun showPageStatusView() {}

    fun hidePageStatusView() {}

}
