/*
 * Holds file id, group id, source and switch for a document star-mark request.
 */
package com.velberia.kim.sdk.docs.model.request

data class DocStarMarkReq(
    val fileid: Long,
    val groupid: Long,
    val source: String,
    val switch: String,
)
