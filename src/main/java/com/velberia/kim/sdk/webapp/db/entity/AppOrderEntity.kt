/*
 * Stores one sort position per appId, and each save replaces the previous one.
 */
package com.velberia.kim.sdk.webapp.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AppOrderEntity(
    @PrimaryKey
    var appId: String = "",
    var order: Int = 0
)
