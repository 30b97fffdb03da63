/*
 * Send parameters for a plain file; every field goes straight to the media base.
 */
package com.velberia.kim.sdk.webapp.jsapi.transform.params

class KSendFileParams(
    name: String,
    filePath: String,
    mimeType: String,
    size: Long
) : KSendMediaParams(
    name,
    filePath,
    mimeType,
    size
)
