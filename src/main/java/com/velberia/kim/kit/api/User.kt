/*
 * Bundles a user's id, picture, names, block flag, ctime, state and optional Mark, with every
 * field defaulted so an empty User can be built.
 */
package com.velberia.kim.kit.api

data class User(
        val userid: String? = null,
        val pic: String? = null,
        val name: String? = null,
        val isBlocked: Boolean = false,
        val ctime: Long = 0L,
        val state: Int = 0,
        val nickName: String? = null,
        val mark: Mark? = null
)
