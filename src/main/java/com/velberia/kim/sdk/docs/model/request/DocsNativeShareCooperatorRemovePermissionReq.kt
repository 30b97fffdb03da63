/*
 * Request holding an sid, a user id defaulting to 0, and two team fields.
 */
package com.velberia.kim.sdk.docs.model.request

data class DocsNativeShareCooperatorRemovePermissionReq(
    val sid: String?,
    var userid: Long = 0,
    var team_id: String? = "",
    var team_type: String? = ""
)
