package com.velberia.kim.sdk.vote2.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each row records one chooser's pick; id 0 lets SQLite assign the key.
 */
@Entity(tableName = "vote2_table")
data class Vote2Entity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "vote_id") val voteId: Long,
    @ColumnInfo(name = "item_id") val itemId: String,
    @ColumnInfo(name = "chooser_id") val chooserId: Long
)
