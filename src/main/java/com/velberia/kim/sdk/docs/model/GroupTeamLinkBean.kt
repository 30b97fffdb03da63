/*
 * Immutable holder tying a link ID to its file, group and drive IDs.
 */
package com.velberia.kim.sdk.docs.model

data class GroupTeamLinkBean(
    val linkId:String?,
    val fileId:Long?,
    val groupId:Long?,
    val driveId:String?
)
