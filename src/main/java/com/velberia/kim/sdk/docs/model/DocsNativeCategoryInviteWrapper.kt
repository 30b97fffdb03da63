/*
 * Bundles the caller's permission flag with the group link info and the server group settings
 * needed to build the invite screen.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.model.response.DocsNativeCategoryGroupSettingServerBean

class DocsNativeCategoryInviteWrapper(
    val hasPermission: Boolean,
    val groupLink: DocsNativeCategoryInviteGroupLinkInfoBean,
    val groupSetting: DocsNativeCategoryGroupSettingServerBean
)
