/*
 * Identifies the file by its file id, group id and drive id.
 */
package com.velberia.kim.sdk.docs.model.request

data class DocsNativeCancelShareReq(
    val fileid: Long,
    val groupid: Long,
    val drive_id: String,
)
