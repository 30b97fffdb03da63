package com.velberia.kim.sdk.docs.ui

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager

/**
 * The page states of the docs home list, made by the factories of this package.
 */
internal fun loadingPage(): PageBaseStatus = DocsNativeLoadingPageStatusFactory()

internal fun emptyPage(): PageBaseStatus = DocsNativeEmptyPageStatusFactory()

internal fun errorPage(fragment: KIMDocumentNativeFragment): PageBaseStatus =
    DocsNativeErrorPageStatusFactory(fragment)()

internal fun dataArrivePage(builder: PageStatusManager.ReplacePageStatusBuilder): PageBaseStatus =
    NormalPageStatusFactory(builder)()
