/*
 * Holds an app ID together with an integer order value.
 */
package com.velberia.kim.sdk.webapp.db.entity

data class OfficialAppEntity(
        var appId: String = "",
        var order: Int
)
