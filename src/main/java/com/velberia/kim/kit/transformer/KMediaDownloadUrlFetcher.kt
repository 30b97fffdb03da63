/*
 * Resolves a media store key to a download URL, delivered through a callback; the second overload
 * also passes extra download data.
 */
package com.velberia.kim.kit.transformer

import com.velberia.kim.core.api.callback.IResultCallback

/**
 * 媒体下载url 获取
 */
interface KMediaDownloadUrlFetcher {
    fun getDownloadUrl(
        storeKey: String?,
        callback: IResultCallback<String>?
    )

    fun getDownloadUrl(
        storeKey: String?,
        extData: KDownloadExtData?,
        callback: IResultCallback<String>?
    )
}
