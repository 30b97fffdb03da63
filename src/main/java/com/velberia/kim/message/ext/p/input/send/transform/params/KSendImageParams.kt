/*
 * Image send parameters adding nullable original and thumbnail paths, which have no defaults, and
 * width and height defaulting to 0.
 */
package com.velberia.kim.message.ext.p.input.send.transform.params

class KSendImageParams(
    name: String, localPath: String, contentType: String, size: Long, var originalFilePath: String?, var width: Int = 0, var height: Int = 0, var thumbnailFilePath: String?,
) : KSendMediaParams(name, localPath, contentType, size)
