/*
 * Room entity for a category keyed by id, shown by default.
 */
package com.velberia.kim.kit.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CategoryEntity(@PrimaryKey val id: Long, val name: String, val key: String, val isShow: Boolean = true)
