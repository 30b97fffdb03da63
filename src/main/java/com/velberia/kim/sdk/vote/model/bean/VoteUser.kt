/*
 * Immutable holder for a voter's avatar and display names.
 */
package com.velberia.kim.sdk.vote.model.bean

data class VoteUser(
    //用户的头像
    val avatar: String,
    //已经组织好的群成员名称信息
    val showNameWithMember: String,
    //可能存在的群昵称
    val showGroupNickName: String
)
