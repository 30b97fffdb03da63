/*
 * Singleton supplier that builds a new empty-state status for the star list on every invocation.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

object DocsNativeStarEmptyPageStatusFactory : () -> PageBaseStatus {

    override fun invoke(): PageBaseStatus {
        return DocsNativeStarEmptyPageStatus()
    }

}
