/*
 * Marks an app as a favorite; the primary key keeps each appId listed only once.
 */
package com.velberia.kim.sdk.webapp.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FavoriteAppEntity(
    @PrimaryKey
    var appId: String = ""
)
