/*
 * Defines integer codes for online status and member role, with checks that each compare a role
 * against a single code.
 */
package com.velberia.kim.kit.group.util

object Const {
  object OnlineStatus {
    const val INVISIBLE = -1
    const val OFFLINE = 0
    const val PC_ONLINE = 1
    const val MOBILE_ONLINE = 2
  }

  object Role {
    const val OWNER = 1
    const val ADMIN = 10
    const val MASSES = 0
  }

  /**
   * True only for 10, so an owner (1) does not count as admin here.
   */
  fun isAdmin(role: Int):Boolean {
    return role == Role.ADMIN
  }

  /**
   * True only for the owner code 1.
   */
  fun isMaster(role: Int):Boolean {
    return (role == Role.OWNER)
  }
}
