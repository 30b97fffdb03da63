/*
 * Send parameters for a plain file; mimeType is stored as the base contentType.
 */
package com.velberia.kim.message.ext.p.input.send.transform.params

class KSendFileParams(
    name: String, filePath: String, mimeType: String, size: Long
) :
    KSendMediaParams(name, filePath, mimeType, size)
