/*
 * Sync record whose sequence, type, key and tag are public fields, while synced is private and
 * reached only through setSynced and getSynced, defaulting to false.
 */
package com.velberia.kim.core.db.entity

class SyncEntity {

    @JvmField
    var syncSeq: Long = 0
    @JvmField
    var syncType: Int = 0
    @JvmField
    var syncKey: String? = null
    private var synced: Boolean = false
    @JvmField
    var syncTag: String = ""


    fun setSynced(value: Boolean) {
        synced = value
    }

    fun getSynced(): Boolean {
        return synced
    }
}
