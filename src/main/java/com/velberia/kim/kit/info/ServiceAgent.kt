/*
 * Immutable value holding a user's display name, avatar, id and service-agent flag.
 */
package com.velberia.kim.kit.info

data class ServiceAgent(
    val isServiceAgent: Boolean,
    val name: String,
    val avatar: String,
    val userId: String,
)
