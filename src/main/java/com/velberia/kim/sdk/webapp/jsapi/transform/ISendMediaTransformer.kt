/*
 * Contract that turns one media Uri, with an original-quality flag, into nullable send-message
 * parameters.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform

import android.net.Uri
import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendMediaParams

/**
 * 单张发送的媒体消息转换
 */
interface ISendMediaTransformer {

    fun transform(uri: Uri, useOrigin: Boolean): KSendMediaParams?
}
