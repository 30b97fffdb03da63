/*
 * Immutable holder for a voter's avatar and two display names.
 */
package com.velberia.kim.sdk.vote2.model.bean

data class VoteUser(
    val avatar: String,
    val showNameWithMember: String,
    val showGroupNickName: String
)
