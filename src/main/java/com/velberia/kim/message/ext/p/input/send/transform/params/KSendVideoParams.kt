/*
 * Video send parameters: a required original path, plus a cover size, cover path and duration that
 * default to 0 or null.
 */
package com.velberia.kim.message.ext.p.input.send.transform.params

class KSendVideoParams(
    name: String, localPath: String, contentType: String, size: Long, var originalPath: String, var coverWidth: Int = 0, var coverHeight: Int = 0, var coverFilePath: String? = null, var duration: Long = 0L,
) : KSendMediaParams(name, localPath, contentType, size)
