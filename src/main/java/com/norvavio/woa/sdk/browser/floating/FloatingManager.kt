/*
 * Stores a floating entry for a user on the disk IO executor, purging expired rows before
 * inserting, so callers never block on the database.
 */
package com.norvavio.woa.sdk.browser.floating

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.FloatingEntity

object FloatingManager {
    fun addFloating(userId: String?, entity: FloatingEntity) {
        ThreadManager.getInstance().diskIO().execute {
            val db = BrowserDatabase.getInstance(userId)
            // One transaction keeps the purge and the insert together, so a failure leaves neither
            // applied.
            db.runInTransaction {
                db.floatingDao().deleteExpiredData()
                db.floatingDao().insert(entity)
            }
        }
    }
}
