/*
 * Each invoke builds a new error status whose retry action is bound to the given fragment.
 */
package com.velberia.kim.sdk.docs.ui

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal class DocsNativeErrorPageStatusFactory(private val fragment: KIMDocumentNativeFragment): Function0<PageBaseStatus> {
    override fun invoke(): PageBaseStatus {
        return DocsNativeErrorPageStatus(DocsNativeRetryListener(fragment))
    }
}
