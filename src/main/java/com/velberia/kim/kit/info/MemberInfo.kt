/*
 * Holds a group name paired with a ServiceAgent, compared by value.
 */
package com.velberia.kim.kit.info

data class MemberInfo(
    val groupName: String,
    val serviceAgent: ServiceAgent
)
