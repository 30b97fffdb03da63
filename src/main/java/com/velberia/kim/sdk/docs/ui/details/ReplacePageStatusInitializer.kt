/*
 * Configures a ReplacePageStatusBuilder by passing LoadingPageStatusFactory under "Loading" and a
 * NormalPageStatusFactory under "Data arrive". The NormalPageStatusFactory is built with that same
 * builder.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

internal object ReplacePageStatusInitializer : (PageStatusManager.ReplacePageStatusBuilder) -> Unit {
    override fun invoke(builder: PageStatusManager.ReplacePageStatusBuilder) {
        with(builder) {
            "Loading".invoke(LoadingPageStatusFactory)
            "Data arrive".invoke(
                NormalPageStatusFactory(builder)
            )
        }
    }
}
