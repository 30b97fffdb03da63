/*
 * Describes one calendar subscription source, with its display text, icon and a boolean status
 * flag.
 */
package cn.edu.elvevel.taskcenter.bean.ScheduleBeans

data class SubscribeBean(
    val source: String,
    val sourceName: String,
    val displayName: String,
    val calendar: String,
    val icon: String,
    val status: Boolean,
)
