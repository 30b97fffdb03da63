/*
 * Per-MIME-type converter contract: match tells whether a converter handles a type, and transform
 * then builds send parameters for that file.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform

import com.velberia.kim.sdk.webapp.jsapi.transform.params.KSendMediaParams
import java.io.File

/**
 * 按照 文件类型 来转换为发送消息体参数
 */
interface ISendMediaTypeTransformer {

    fun match(mimeType: String): Boolean

    /**
     * @param useOrigin - 是否原图
     */
    fun transform(file: File, useOrigin: Boolean, mimeType: String): KSendMediaParams?
}
