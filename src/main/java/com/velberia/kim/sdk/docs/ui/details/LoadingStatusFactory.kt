/*
 * Makes a new loading status on each call, so separate pages get separate status instances.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object LoadingStatusFactory : () -> PageBaseStatus {

    override fun invoke(): PageBaseStatus =
            LoadingReplaceStatus()

}

/**
 * 文件夹列表加载页
 */
internal fun loadingPage(): PageBaseStatus = LoadingStatusFactory()
