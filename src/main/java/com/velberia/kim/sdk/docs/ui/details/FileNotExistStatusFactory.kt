/*
 * Creates a new file-not-exist status on every call, and fileNotExistPage hands that status
 * straight to callers.
 */
package com.velberia.kim.sdk.docs.ui.details

import com.velberia.kim.sdk.docs.ui.base.status.PageBaseStatus

internal object FileNotExistStatusFactory : () -> PageBaseStatus {

    override fun invoke(): PageBaseStatus {
        return FileNotExistReplaceStatus()
    }
}

/**
 * 文件夹已不存在页
 */
internal fun fileNotExistPage(): PageBaseStatus = FileNotExistStatusFactory()
