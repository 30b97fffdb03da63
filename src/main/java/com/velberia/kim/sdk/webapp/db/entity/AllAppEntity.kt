/*
 * Room table that stores only app IDs, one row per distinct appId.
 */
package com.velberia.kim.sdk.webapp.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AllAppEntity(
    @PrimaryKey
    var appId: String = ""
)
