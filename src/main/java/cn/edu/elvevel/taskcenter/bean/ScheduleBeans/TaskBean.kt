/*
 * Holds one task's data; its create, end and reminder times are kept as unparsed strings, with
 * reminderOn as a separate flag.
 */
package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

data class TaskBean(
    val id: String,
    val taskGroupId: String,
    val createTime: String,
    val endTime: String,
    val reminderTime: String,
    val title: String,
    val creatorName: String,
    val status: String,
    val reminderOn: Boolean,
)
