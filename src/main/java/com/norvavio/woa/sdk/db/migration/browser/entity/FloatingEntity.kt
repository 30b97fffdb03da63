/*
 * Room row for table t_floating whose string primary key is derived from key and listType at
 * construction.
 */
package com.norvavio.woa.sdk.db.migration.browser.entity

import androidx.room.Entity
import com.norvavio.woa.lib.utils.WMD5Util

@Entity(tableName = "t_floating", primaryKeys = ["id"])
class FloatingEntity(
    val title: String?,
    var icon: String?,
    val type: Int,
    var listType: Int,
    val key: String,
    val extra: String?
) {
    /**
     * The id is WMD5Util.encode over key followed by listType, so key "a" with listType 2 encodes
     * "a2".
     */
    var id: String = WMD5Util.encode("$key$listType")
    var ctime: Long

    init {
        // The time is set when the object is built, not when it is inserted.
        this.ctime = System.currentTimeMillis()
    }
}
