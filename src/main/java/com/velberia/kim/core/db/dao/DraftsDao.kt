/*
 * Inserts, deletes and reads drafts keyed by assumer and remote user. getDraft is declared
 * non-null.
 */
package com.velberia.kim.core.db.dao

import com.velberia.kim.core.db.entity.DraftsEntity

abstract class DraftsDao {
    abstract fun insertDraft(drafts: DraftsEntity)

    abstract fun deleteDraft(assumerId: String, remoteUserId: String)

    abstract fun getDraft(assumerId: String, remoteUserId: String): DraftsEntity
}
