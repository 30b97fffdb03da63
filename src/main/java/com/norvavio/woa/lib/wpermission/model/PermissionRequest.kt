/*
 * Holds one batch of permissions with its optional rationale and denial texts and its callback;
 * being Serializable lets PermissionFragment save its request list.
 */
package com.norvavio.woa.lib.wpermission.model

import com.norvavio.woa.lib.wpermission.WPermission

import java.io.Serializable

data class PermissionRequest constructor(var perms: Array<String>) : Serializable {
    var rationaleTitle: String? = null
    var rationaleContent: String? = null
    var deniedTitle: String? = null
    var deniedContent: String? = null
    var callback: WPermission.PermissionCallback? = null
    var next: PermissionRequest? = null
}
