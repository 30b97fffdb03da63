/*
 * Holds a file check result: secrecy and sharing flags, plus cropId and sid.
 */
package com.velberia.kim.sdk.docs.model

data class DocsNativeCheckFileBean(
    /** 是否保密文件 **/
    val isSecure: Boolean,
    /** 是否有分享权限 **/
    val hasSharePermission: Boolean,
    val cropId: Long,
    val sid: String,
    /** 是否被分享 **/
    val hasOpenShare: Boolean
)
