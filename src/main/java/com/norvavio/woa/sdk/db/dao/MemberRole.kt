package com.norvavio.woa.sdk.db.dao

/**
 * 群成员角色（member 表 role 列）：群主
 */
const val CHAT_ROLE_MASTER = 1

/**
 * 群成员角色：管理员
 */
const val CHAT_ROLE_ADMIN = 10
