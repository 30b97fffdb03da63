/*
 * Pairs a user ID string with a wpsSid string as one value object.
 */
package com.velberia.kim.kit.userinfo.service.model

data class AccountInfo(
    var userId: String,
    var wpsSid: String
)
