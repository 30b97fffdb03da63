/*
 * match picks a handler by MIME type; transform then builds send parameters for that file, or
 * null.
 */
package com.velberia.kim.message.ext.p.input.send.transform

import com.velberia.kim.message.ext.p.input.send.transform.params.KSendMediaParams
import java.io.File

interface ISendMediaTypeTransformer {

    fun match(mimeType: String): Boolean

    fun transform(file: File, useOrigin: Boolean, mimeType: String): KSendMediaParams?
}
