/*
 * Encodes a store key as a URL under a fixed prefix and extracts the key from such a URL again.
 */
package com.velberia.kim.kit.download

import com.velberia.kim.kit.transformer.KDownloadExtData
import com.norvavio.woa.lib.utils.WUrlUtil
import android.net.Uri

object KStoryKeyUrl {
    const val HEADER_KEY_URL = "original_url"
    const val TAG_KEY_STORE_KEY = 1000
    private const val STORE_KEY_PREFIX = "http://storekey.example/?key="

    /**
     * The key is URL-encoded and followed by a message_id parameter, which is empty when
     * kDownloadExtData or its messageId is null.
     */
    fun toUrl(storeKey: String, kDownloadExtData: KDownloadExtData?): String {
        return StringBuilder()
            .append(STORE_KEY_PREFIX).append(WUrlUtil.encode(storeKey))
            .append("&message_id=").append(kDownloadExtData?.messageId ?: "")
            .toString()
    }

    /**
     * Any string not starting with the prefix yields null, which is how the interceptor tells
     * these URLs from ordinary ones.
     */
    fun getStoreKey(storeKeyUrl: String): String? {
        if (!storeKeyUrl.startsWith(STORE_KEY_PREFIX)) return null
        return WUrlUtil.getQueryParameter(Uri.parse(storeKeyUrl), "key")
    }
}
