/*
 * Holds the text, link, group name and group id used to share a group invite link.
 */
package com.velberia.kim.sdk.docs.model

class DocsNativeCategoryInviteGroupLinkInfoBean(
    val shareText: String,
    val linkUrl: String,
    val groupName: String,
    val groupId: Long
)
