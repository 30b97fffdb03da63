/*
 * Holds a person's reminder settings: an email address plus flags for app and email notices.
 */
package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

data class RemindSetting(
    val accountNo: String? = null,
    val name: String? = null,
    val email: String,
    val noticeApp: Boolean,
    val noticeEmail: Boolean,
)
