package com.velberia.kim.core.db.entity

/**
 * The job ids started for one send or upload task, so the task can be cancelled as a whole.
 */
class TaskJobEntity(val taskId: String?, val jobIds: List<String>?) {
    @JvmField
    var id: Int = 0
}
