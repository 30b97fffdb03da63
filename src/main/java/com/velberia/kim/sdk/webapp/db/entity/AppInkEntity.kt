/*
 * One row per appId; InkDao sorts rows by ctime, newest first.
 */
package com.velberia.kim.sdk.webapp.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AppInkEntity(
    @PrimaryKey
    var appId: String,
    var ctime: Long = 0
)
