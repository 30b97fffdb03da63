/*
 * Reads one sync record by sync id, pull type and event key, and inserts sync records.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.SyncEntity

abstract class SyncDao {
    abstract fun getSync(
        syncId: String,
        pullType: Int,
        eventKey: String
    ):  SyncEntity?

    abstract fun insertSync(sync: SyncEntity)
}
